package com.fenvatia.shoptool.discountcalculator.banner;

import android.app.Activity;
import android.widget.LinearLayout;

import com.fenvatia.utility.ads.banner.BannerAdLoader;

public abstract class BaseBannerAdController extends BannerAdLoader {

    protected BaseBannerAdController(Activity activity, LinearLayout adLayout) {
        super(activity, adLayout);
    }

    protected abstract void refreshJapaneseAd();

    protected abstract void refreshDefaultAd();

    /**
     * The locale picks the method: Japanese goes to refreshJapaneseAd, all others to
     * refreshDefaultAd.
     */
    public void refreshAd() {

        if (isJapanese()) {
            // 日本だったら
            refreshJapaneseAd();
        } else {
            // 国外の場合
            refreshDefaultAd();
        }
    }
}
