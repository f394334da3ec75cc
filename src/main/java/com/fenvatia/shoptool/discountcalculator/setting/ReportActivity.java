/*
 * Report form screen. It builds the category and question choices from string resources and hands
 * them, with the bug report activity and the form link resource, to a report list fragment in the
 * shared toolbar-and-frame layout.
 */
package com.fenvatia.shoptool.discountcalculator.setting;

import android.os.Bundle;

import com.fenvatia.report.ReportListFragment;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.ui.base.ToolbarActivity;

import java.util.ArrayList;

public final class ReportActivity extends ToolbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.report_form);
		setContentView(R.layout.activity_toolbar_with_frame);
		setupActionBar();
		
		// Categories appear in the order added here, ending with a general other entry.
		ArrayList<String> categoryList = new ArrayList<>();
		categoryList.add(getString(R.string.calculator));
		categoryList.add(getString(R.string.total_price_calculation));
		categoryList.add(getString(R.string.settings));
		categoryList.add(getString(R.string.premium_option));
		categoryList.add(getString(R.string.tutorial));
		categoryList.add(getString(R.string.other));

		// Preset questions, also ending with the other entry.
		ArrayList<String> questionList = new ArrayList<>();
		questionList.add(getString(R.string.report_question_app_is_killed));
		questionList.add(getString(R.string.report_question_not_registered));
		questionList.add(getString(R.string.report_question_not_delete));
		questionList.add(getString(R.string.report_question_layout_collapse));
		questionList.add(getString(R.string.other));

		// Passes the bug report activity class, presumably so the fragment can open it, plus the
		// form link resource id; the extra argument is null.
		ReportListFragment formFragment = ReportListFragment.newInstance(getApplicationContext(), BugReportActivity.class,
				R.string.url_report_google_form, null, categoryList, questionList);
		replaceFragment(R.id.content_frame, formFragment);
	}
}
