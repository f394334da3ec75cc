/*
 * Screen that shows a bug report form inside the shared toolbar-and-frame layout. The form is
 * built from the launching intent.
 */
package com.fenvatia.shoptool.discountcalculator.setting;

import android.os.Bundle;

import com.fenvatia.report.BugReportFragment;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.ui.base.ToolbarActivity;

public final class BugReportActivity extends ToolbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.defect_report);
		setContentView(R.layout.activity_toolbar_with_frame);
		
		setupActionBar();
		// The fragment reads whatever the launching intent carries, so callers must start this
		// activity with the extras it expects.
		BugReportFragment f = BugReportFragment.fromIntent(getIntent());
		replaceFragment(R.id.content_frame, f);
	}

}
