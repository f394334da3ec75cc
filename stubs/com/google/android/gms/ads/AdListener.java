/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which can't be had here: the callbacks of an
 * ad. Each does nothing until overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad was closed and the user is back in the app. */
    public void onAdClosed() {
    }

    /** The load failed; errorCode tells why. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The user clicked the ad and left the app. */
    public void onAdLeftApplication() {
    }

    /** The ad was opened over the app. */
    public void onAdOpened() {
    }

    /** The ad is loaded and can be shown. */
    public void onAdLoaded() {
    }
}
