/*
 * Stand-in for Google Analytics (Play services), which can't be had here: a tracker holding the
 * settings of its configuration. Nothing is sent.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private final Map<String, String> settings;

    Tracker(Map<String, String> settings) {
        this.settings = settings;
    }
}
