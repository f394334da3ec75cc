package com.fenvatia.shoptool.discountcalculator.banner;

import android.app.Activity;
import android.widget.LinearLayout;

import com.fenvatia.shoptool.discountcalculator.interstitial.InterstitialAdController;

/**
 * Drives an interstitial ad in place of a banner; these overrides never use adLayout.
 */
public final class BannerAdController extends BaseBannerAdController {

    public BannerAdController(Activity activity, LinearLayout adLayout) {
        super(activity, adLayout);
    }

    private InterstitialAdController adController;

    @Override
    protected void showJapaneseAd() {
        adController.onAdLoaded();
    }

    /**
     * Both build methods create the same controller whatever the locale.
     */
    @Override
    protected void buildJapaneseBanner(Activity activity, LinearLayout linearLayout) {
        // インタースティシャルの初期化
        adController = new InterstitialAdController(activity);
    }

    @Override
    protected void showDefaultAd() {
        adController.onAdLoaded();
    }

    @Override
    protected void buildDefaultBanner(Activity activity, LinearLayout linearLayout) {
        // インタースティシャルの初期化
        adController = new InterstitialAdController(activity);
    }

    /**
     * Releases and clears the interstitial; a show*Ad call after this needs a build method to
     * create a new controller first.
     */
    @Override
    protected void showJapaneseBanner() {

        // インタースティシャル
        {
            adController.release();
            adController = null;
        }
    }

    @Override
    protected void showDefaultBanner() {

        // インタースティシャル
        {
            adController.release();
            adController = null;
        }
    }

    @Override
    protected void showPortraitAd() {
        adController.showAd();
    }

    @Override
    protected void showLandscapeAd() {
        adController.showAd();
    }
}
