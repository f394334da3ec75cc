package com.fenvatia.shoptool.discountcalculator.banner;

import android.app.Activity;
import android.widget.LinearLayout;

import com.fenvatia.utility.ads.banner.BannerAdLoader;

public abstract class BaseBannerAdController extends BannerAdLoader {

    protected BaseBannerAdController(Activity activity, LinearLayout adLayout) {
        super(activity, adLayout);
    }

    protected abstract void showPortraitAd();

    protected abstract void showLandscapeAd();

    /**
     * The locale picks the method, not the screen orientation: Japanese goes to showPortraitAd,
     * all others to showLandscapeAd.
     */
    public void refreshAd() {

        if (isJapanese()) {
            // 日本だったら
            showPortraitAd();
        } else {
            // 国外の場合
            showLandscapeAd();
        }
    }
}
