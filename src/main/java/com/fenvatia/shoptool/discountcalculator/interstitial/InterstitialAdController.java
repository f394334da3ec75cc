/*
 * Concrete interstitial that supplies the production ad unit string resource; loading, showing and
 * the test-ID switch all come from BaseInterstitialAd.
 */
package com.fenvatia.shoptool.discountcalculator.interstitial;

import android.app.Activity;

import com.fenvatia.shoptool.discountcalculator.R;

public final class InterstitialAdController extends BaseInterstitialAd {

    /**
     * コンストラクタ
     */
    public InterstitialAdController(Activity activity) {
        super(activity);
    }

    /**
     * AdMob のインタースティシャル広告の広告ユニットIDを取得します。
     */
    public int getAdUnitId() {
        return R.string.ad_mob_interstitial_unit_id;
    }
}
