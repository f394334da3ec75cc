/*
 * Settings screen that hosts the settings fragment and relays the premium screen's result to its
 * own caller.
 */
package com.fenvatia.shoptool.discountcalculator.setting;

import android.content.Intent;
import android.os.Bundle;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.ui.base.ToolbarActivity;

public final class SettingsActivity extends ToolbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toolbar_with_frame);
		setTitle(R.string.settings);
		setupActionBar();

		SettingsFragment basicFragment = SettingsFragment.newInstance();
		replaceFragment(R.id.content_frame, basicFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 101 is the request code openPremiumOptions uses. When the premium screen returns 300,
		// this activity returns 300 too; any other code leaves its result unchanged.
		if (requestCode == 101) {
			switch (resultCode) {
				case 300:
					setResult(300);
					break;
				default:
					break;
			}
		}
	}
}
