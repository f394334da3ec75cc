package com.fenvatia.utility.ads.banner;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Automatically create and show an ad banner according to locale.
 */
public abstract class BannerAdLoader extends BannerAdBase {

    /**
     * The base constructor has already decided the locale and built the banner by the time this
     * returns.
     */
    protected BannerAdLoader(Activity activity, LinearLayout adLayout) {
        super(activity, adLayout);
    }

    protected abstract void pauseJapaneseAd();

    protected abstract void pauseDefaultAd();

    /**
     * Pauses the ad according to locale.
     */
    public void pause() {
        // Uses the flag captured when the object was built, so a later locale change does not
        // switch the ad.
        if (isJapanese()) {
            pauseJapaneseAd();
        } else {
            pauseDefaultAd();
        }
    }
}
