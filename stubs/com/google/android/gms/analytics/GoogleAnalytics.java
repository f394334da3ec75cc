/*
 * Stand-in for Google Analytics (Play services), which can't be had here: one instance that makes
 * trackers. Nothing is sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Makes a tracker for an XML configuration resource; the stand-in reads no configuration. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
