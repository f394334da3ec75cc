package com.fenvatia.utility.ads.banner;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * Base class for a class to automatically create and show ad banner according to locale.
 */
public abstract class BannerAdBase {

    private boolean japanese;

    protected BannerAdBase(Activity activity, LinearLayout adLayout) {
        // The locale is read once here; later changes to the default locale are not seen by this
        // instance.
        final Locale locale = Locale.getDefault();
        // Matches only exactly ja_JP or plain ja; Japanese with any other country or variant gets
        // the default banner.
        japanese = Locale.JAPAN.equals(locale) || Locale.JAPANESE.equals(locale);
        // This runs from the constructor, so the subclass's build methods execute before that
        // subclass's own field initializers have run.
        setupBanner(activity, adLayout);
    }

    private void setupBanner(Activity activity, LinearLayout adLayout) {
        if (japanese) {
            buildJapaneseBanner(activity, adLayout);
        } else {
            buildDefaultBanner(activity, adLayout);
        }
    }

    protected abstract void buildJapaneseBanner(Activity activity, LinearLayout adLayout);

    protected abstract void buildDefaultBanner(Activity activity, LinearLayout adLayout);

    protected abstract void destroyJapaneseBanner();

    protected abstract void destroyDefaultBanner();

    /**
     * Picks the same branch that built the banner, since both read the one flag set at
     * construction.
     */
    public void destroy() {
        if (japanese) {
            destroyJapaneseBanner();
        } else {
            destroyDefaultBanner();
        }
    }

    protected boolean isJapanese() {
        return japanese;
    }
}
