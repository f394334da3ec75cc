/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which can't be had here: the request that
 * InterstitialAd.loadAd sends.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
