/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which can't be had here: a full-screen ad.
 * With no ad network to ask, a load of an ad unit succeeds on the main thread (onAdLoaded), and
 * show() opens the loaded ad and closes it at once (onAdOpened, onAdClosed); a shown ad must be
 * loaded again. Nothing is displayed and nothing is sent.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Every load succeeds here, even without an ad unit id; the SDK asks the network and may call
     * onAdFailedToLoad.
     */
    public void loadAd(AdRequest adRequest) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            // The SDK sends onAdClosed only once the user closes the shown ad.
            adListener.onAdClosed();
        }
    }
}
