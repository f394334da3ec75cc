package com.fenvatia.utility.ads.date;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.fenvatia.utility.AppResources;
import com.fenvatia.utility.util.DateUtils;

import java.util.Date;

/**
 * Stores the date on which an ad was shown.
 */
public abstract class AdDateStore {
    private Context context;
    private LinearLayout adLayout;

    /**
     * init is called before subclass field initializers run, so init must not rely on fields the
     * subclass sets in their declarations.
     */
    public AdDateStore(Context context, LinearLayout adLayout) {
        this.context = context;
        this.adLayout = adLayout;
        init(context);
    }

    protected abstract void init(Context context);

    public void saveDate(String date) {
        final Context context = getContext();
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sp.edit();
        // The stored value is whatever string is passed in; saveToday supplies the DateUtils
        // format.
        editor.putString(context.getString(AppResources.StringRes.settings_show_ad_date_key), date);
        // apply writes to disk asynchronously; the in-memory preferences see the new value at
        // once.
        editor.apply();
    }

    /**
     * Default never skips; subclasses can override to suppress the ad.
     */
    protected boolean shouldSkipAd() {
        return false;
    }

    protected Context getContext() {
        return context;
    }

    public void saveToday() {
        saveDate(DateUtils.formatDate(new Date()));
    }
}
