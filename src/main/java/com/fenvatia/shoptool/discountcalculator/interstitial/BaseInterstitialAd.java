/*
 * Wraps one AdMob interstitial for an activity. init picks the unit ID and starts the first load;
 * showAd shows a loaded ad or, failing that, starts a fresh load; closing an ad triggers the next
 * load, so one is usually ready for the following call. Leaving the app through an ad records
 * today's date in the inherited date store.
 */
package com.fenvatia.shoptool.discountcalculator.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.adbase.ActivityAdBase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * インタースティシャル広告の基底クラス
 */
public abstract class BaseInterstitialAd extends ActivityAdBase {

    private static final String TAG = BaseInterstitialAd.class.getSimpleName();

    /**
     * インタースティシャル広告
     */
    private InterstitialAd interstitialAd;
    /**
     * 広告ユニットID
     */
    private String adUnitId;

    /**
     * コンストラクタ
     */
    public BaseInterstitialAd(Activity activity) {
        super(activity);
    }

    /**
     * Replaces any earlier InterstitialAd with a new one before loading, so the previous instance
     * and its listener are dropped.
     */
    private void initAd(final Context context) {
        interstitialAd = createInterstitial(context);
        requestAd();
    }

    private InterstitialAd createInterstitial(Context context) {
        InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adUnitId);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                // Preloads the next ad as soon as one closes, since a shown interstitial cannot be
                // shown again.
                requestAd();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.d(TAG, "CLICK AD");
                saveToday();
            }

            @Override
            public void onAdLoaded() {

            }
        });
        return interstitial;
    }

    private void requestAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        // After release() the ad is null, so a pending reload request is dropped instead of
        // loading.
        if (interstitialAd != null) {
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * The unit ID must be set before initAd, because createInterstitial copies it into the new ad;
     * when shouldSkipAd() is true the test unit resource replaces the subclass's ID.
     */
    @Override
    protected void init(Context context) {

        // 広告ユニットIDの取得。
        adUnitId = context.getString(
                shouldSkipAd() ? R.string.ad_mob_interstitial_test_unit_id
                        : getAdUnitId());

        initAd(context);
    }

    @Override
    public void release() {
        super.release();
        interstitialAd = null;
    }

    /**
     * AdMob のインタースティシャル広告の広告ユニットIDを取得します。
     */
    public abstract int getAdUnitId();

    /**
     * AdMob のインタースティシャル広告を表示します。<br>
     * 読み込みが完了していなければ、広告を読み込み直します。
     */
    public void showAd() {

        if (null != interstitialAd && interstitialAd.isLoaded()) {
            // 読み込み完了しているとき
            interstitialAd.show();
        } else {
            initAd(getActivity().getApplicationContext());
        }
    }

    /**
     * Empty hook; BannerAdController calls it when the screen pauses.
     */
    public void pause() {
    }
}
