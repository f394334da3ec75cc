/*
 * Shows the total screen with a new TutorialTotalFragment placed into its content frame.
 */
package com.fenvatia.shoptool.discountcalculator.tutorial.total;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.total.TotalActivity;

public final class TutorialTotalActivity extends TotalActivity {
    @Override
    protected void initContentFragment() {
        replaceFragment(R.id.content_frame, TutorialTotalFragment.newInstance());
    }
}
