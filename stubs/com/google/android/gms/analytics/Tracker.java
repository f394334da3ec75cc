/*
 * Stand-in for Google Analytics (Play services), which can't be had here: a tracker. Nothing is
 * sent.
 */
package com.google.android.gms.analytics;

public class Tracker {

    Tracker() {
    }
}
