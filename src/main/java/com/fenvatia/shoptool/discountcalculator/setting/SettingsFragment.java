/*
 * Settings screen content. The preference XML is inflated first, then the theme and tax summaries
 * are filled in and the premium option entry is set up. Clicking the premium option opens the
 * premium screen for a result. A theme change recreates the host activity, while a tax type change
 * only refreshes its summary. The remaining overrides give the base fragment the license, tutorial
 * and report activities, the share text and the privacy policy link.
 */
package com.fenvatia.shoptool.discountcalculator.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.Preference;

import com.fenvatia.shoptool.discountcalculator.AppApplication;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.model.TaxType;
import com.fenvatia.shoptool.discountcalculator.tutorial.TutorialListActivity;
import com.fenvatia.update.UpdateInfoDialog;
import com.fenvatia.utility.fragments.BasePreferenceFragment;
import com.fenvatia.utility.settings.SettingsMenu;
import com.fenvatia.utility.theme.ThemeColor;
import com.fenvatia.utility.util.IntentUtils;

public final class SettingsFragment extends BasePreferenceFragment<AppApplication> {
	
	private AppCompatActivity host;
	private String premiumOptionKey;
	private boolean adVisible;
	
	public static SettingsFragment newInstance() {
		
		Bundle args = new Bundle();
		SettingsFragment fragment = new SettingsFragment();
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Stored here and cleared in onDetach(). Handlers that use host assume the fragment is still
		// attached.
		host = (AppCompatActivity) context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		addPreferencesFromResource(R.xml.pref_settings);
		// Computed from the app-wide settings, so it reflects the ad status at the time the screen
		// is built.
		adVisible = getBaseApplication().getSettings().shouldShowAd(getContext());
		
		super.onCreatePreferences(savedInstanceState, rootKey);
		
		// The key must be read before setupPreferences, which passes it to setupScreen.
		readPremiumOptionKey();
		setupPreferences();
	}
	
	@Override
	public void onVersionClick(AppCompatActivity activity) {
		// Version clicks show the update information dialog.
		UpdateInfoDialog.showDialog(activity);
	}
	
	@Override
	protected String getPrivacyPolicyUrl() {
		return getContext().getString(R.string.privacy_policy_url);
	}
	
	@Override
	protected void configureSettings(SettingsMenu settings) {
		// The recommended apps entry is shown but disabled, and its open handler is left empty.
		settings.recommendedApps.setEnabled(false);
	}
	
	@Override
	public void openRecommendedApps() {
	}

	
	private void readPremiumOptionKey() {
		premiumOptionKey = getString(R.string.settings_premium_option_key);
	}
	
	/**
	 * Setup field for the various elements of the settings screen.
	 */
	private void setupPreferences() {
		// Relies on premiumOptionKey having been set by readPremiumOptionKey.
		updateListSummary(ThemeColor.getPreferenceKey(getContext()));
		updateListSummary(TaxType.getPreferenceKey(getContext()));
		setupScreen(premiumOptionKey, true);
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		super.onPreferenceClick(preference);
		
		// Assumes every clickable preference has a key; a preference without one would throw here.
		String key = preference.getKey();
		
		if (key.equals(premiumOptionKey)) {
			// Uses host, so this only works while the fragment is attached.
			openPremiumOptions(host);
		}
		
		// Returns false whatever the key, so the click is never reported as handled, even after
		// opening the premium screen.
		return false;
	}

	/**
	 * Request code 101 must match the check in SettingsActivity.onActivityResult, or the premium
	 * screen's result is not passed on.
	 */
	public static void openPremiumOptions(Activity activity) {
		Intent intent = new Intent(activity.getApplicationContext(), PremiumAdOptionActivity.class);
		activity.startActivityForResult(intent, 101);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		host = null;
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		super.onSharedPreferenceChanged(sharedPreferences, key);
		
		// A theme change recreates the host activity so the screen is rebuilt with the new theme.
		// A tax type change needs only its summary refreshed. Other keys are left to the base
		// class.
		if (key.equals(ThemeColor.getPreferenceKey(getContext()))) {
			updateListSummary(key);
			host.recreate();
		} else if (key.equals(TaxType.getPreferenceKey(getContext()))) {
			updateListSummary(key);
		} 
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	protected Class getLicenseActivityClass() {
		return LicenseActivity.class;
	}
	
	@Override
	protected Class getTutorialActivityClass() {
		return TutorialListActivity.class; 
	}
	
	@Override
	protected Class getReportFormActivityClass() {
		return ReportActivity.class;
	}
	
	@Override
	public String getShareText() {
		return getString(R.string.app_name_share);
	}

	/**
	 * Shares using the same app-name text that getShareText returns.
	 */
	public static void shareApp(Activity activity) {
		IntentUtils.shareApp(activity, activity.getString(R.string.app_name_share));
	}
}
