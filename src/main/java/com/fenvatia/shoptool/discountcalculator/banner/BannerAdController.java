/*
 * Banner controller whose locale-specific hooks all drive one interstitial ad: the build hooks
 * create it for the activity, refresh shows it, pause forwards to it, and destroy releases it. The
 * Japanese and default paths do the same work.
 */
package com.fenvatia.shoptool.discountcalculator.banner;

import android.app.Activity;
import android.widget.LinearLayout;

import com.fenvatia.shoptool.discountcalculator.interstitial.InterstitialAdController;

public final class BannerAdController extends BaseBannerAdController {

    public BannerAdController(Activity activity, LinearLayout adLayout) {
        super(activity, adLayout);
    }

    private InterstitialAdController adController;

    @Override
    protected void pauseJapaneseAd() {
        adController.pause();
    }

    /**
     * Whichever build hook runs sets adController; the pause, refresh and destroy hooks all
     * dereference it, so a build must come first.
     */
    @Override
    protected void buildJapaneseBanner(Activity activity, LinearLayout linearLayout) {
        // インタースティシャルの初期化
        adController = new InterstitialAdController(activity);
    }

    @Override
    protected void pauseDefaultAd() {
        adController.pause();
    }

    @Override
    protected void buildDefaultBanner(Activity activity, LinearLayout linearLayout) {
        // インタースティシャルの初期化
        adController = new InterstitialAdController(activity);
    }

    /**
     * Releases and clears the interstitial; a pause or refresh call after this needs a build
     * method to create a new controller first.
     */
    @Override
    protected void destroyJapaneseBanner() {

        // インタースティシャル
        {
            adController.release();
            adController = null;
        }
    }

    @Override
    protected void destroyDefaultBanner() {

        // インタースティシャル
        {
            adController.release();
            adController = null;
        }
    }

    @Override
    protected void refreshJapaneseAd() {
        // Shows the interstitial if loaded; otherwise the controller starts a new load and nothing
        // is shown on this call.
        adController.showAd();
    }

    @Override
    protected void refreshDefaultAd() {
        adController.showAd();
    }
}
