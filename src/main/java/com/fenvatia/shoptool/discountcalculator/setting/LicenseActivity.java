/*
 * Screen listing the licenses of the libraries the app credits, shown in the shared
 * toolbar-and-frame layout.
 */
package com.fenvatia.shoptool.discountcalculator.setting;

import android.os.Bundle;

import com.fenvatia.license.LicenseListFragment;
import com.fenvatia.license.library.LicenseLibrary;
import com.fenvatia.license.model.LicenseList;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.ui.base.ToolbarActivity;

public final class LicenseActivity extends ToolbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toolbar_with_frame);

		setTitle(R.string.license_information);
		setupActionBar();
		// Only the four libraries added here appear in the list; crediting another library means
		// adding it here.
		LicenseList list = new LicenseList();
		list.addItem(LicenseLibrary.ANDROID_RATE);
		list.addItem(LicenseLibrary.CRASHLYTICS);
		list.addItem(LicenseLibrary.LEAK_CANARY);
		list.addItem(LicenseLibrary.MATERIAL_ICONS);
		LicenseListFragment fragment = LicenseListFragment.newInstance(list);
		
		replaceFragment(R.id.content_frame, fragment);
	}
}
