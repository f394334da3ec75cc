package com.fenvatia.shoptool.discountcalculator.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.fenvatia.shoptool.discountcalculator.R;

public class NavigationNendHeaderView extends RelativeLayout {

    public NavigationNendHeaderView(Context context) {
        this(context, null, 0);
    }

    public NavigationNendHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the layout is inflated exactly once whichever one the
     * framework calls.
     */
    public NavigationNendHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout as children of this
        // RelativeLayout.
        inflater.inflate(R.layout.view_navigation_nend_header, this);
        initViews();
    }

    private void initViews() {

    }
}
