/*
 * App settings loaded from shared preferences: the tax type and theme color are read when the base
 * class reports the preferences loaded. Until that callback runs, both getters return null. It
 * also decides whether an ad should show today, from the ad-removal status and the date an ad was
 * last shown.
 */
package com.fenvatia.shoptool.discountcalculator.model2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.model.TaxType;
import com.fenvatia.shoptool.discountcalculator.support.AdRemover;
import com.fenvatia.utility.settings.PreferencesBase;
import com.fenvatia.utility.theme.ThemeColor;
import com.fenvatia.utility.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

public final class AppPreferences extends PreferencesBase implements Serializable {
	
	private TaxType taxType;
	private ThemeColor themeColor;

	public AppPreferences(Context appContext) {
		super(appContext);
	}
	
	@Override
	public void onPreferencesLoaded(SharedPreferences prefs, Context applicationContext) {
		super.onPreferencesLoaded(prefs, applicationContext);

		// Each setting falls back to its default when no stored value is found.
		taxType = TaxType.load(prefs, applicationContext, TaxType.getDefault(applicationContext));
		themeColor = ThemeColor.loadFromPreferences(prefs, applicationContext, ThemeColor.DEFAULT);
	}
	
	public TaxType getTaxType() {
		return taxType;
	}

	public ThemeColor getThemeColor() {
		return themeColor;
	}

	/**
	 * Shows an ad only if ad removal was not bought and today's formatted date differs from the
	 * stored last-shown date. At most one ad per calendar day, as the date formatter renders it,
	 * until that stored date is updated.
	 */
	public boolean shouldShowAd(Context appContext) {
		boolean shouldShow;

		boolean bAdRemoved = AdRemover.isAdRemoved(appContext);
		String lastShownDate = getLastAdDate(appContext);
		
		String todayDate = DateUtils.formatDate(new Date());

		if (!bAdRemoved && !todayDate.equals(lastShownDate)) {
			shouldShow = true;
		} else {
			shouldShow = false;
		}

		return shouldShow;
    }

	/**
	 * Reads the app's default shared preferences on each call, not a cached value, and returns an
	 * empty string when the key is absent.
	 */
	public String getLastAdDate(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.settings_show_ad_date_key), "");
	}
}
