/*
 * Supplies the app's analytics tracker resources to AnalyticsTrackers: a string resource for the
 * app tracker and two XML resources for the global and ecommerce trackers.
 */
package com.fenvatia.shoptool.discountcalculator.support;

import android.content.Context;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.analytics.AnalyticsTrackers;

public final class AnalyticsConfig extends AnalyticsTrackers {
    public AnalyticsConfig(Context context) {
        super(context);
    }


    @Override
    protected int getAppTrackerId() {
        // Returns a resource ID, not the tracking ID string itself.
        return R.string.google_analytics_tracking_id;
    }


    @Override
    protected int getGlobalTrackerId() {
        return R.xml.custom_global_tracker;
    }


    @Override
    protected int getEcommerceTrackerId() {
        return R.xml.ecommerce_tracker;
    }
}
