/*
 * Hosts the total-price screen: onCreate sets the layout, title and action bar, then places a new
 * TotalFragment in the content frame.
 */
package com.fenvatia.shoptool.discountcalculator.total;

import android.os.Bundle;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.ui.base.ToolbarActivity;

public class TotalActivity extends ToolbarActivity {

    protected void initContentFragment() {
        replaceFragment(R.id.content_frame, TotalFragment.newInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_total);

        setTitle(R.string.total_price_calculation);
        setupActionBar();

        // content_frame belongs to the layout set above, so this call has to come after
        // setContentView.
        initContentFragment();
    }
}
