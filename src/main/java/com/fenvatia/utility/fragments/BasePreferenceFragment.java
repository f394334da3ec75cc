/*
 * Builds a settings screen from an XML resource and asks the subclass to configure a SettingsMenu.
 * Each menu item's PreferenceScreen is then bound with this fragment as click listener, plus its
 * enabled flag and an optional summary. On click, onPreferenceClick matches the preference key and
 * either starts an activity, shares, opens a URL, or calls an abstract hook the subclass supplies.
 * Between onResume and onPause the fragment listens for shared preference changes and reloads the
 * application's settings. Every activity result is passed to the plus-one preference, whose button
 * is wired on each onResume.
 */
package com.fenvatia.utility.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

import com.fenvatia.utility.AppResources;
import com.fenvatia.utility.app.ConfigurableApplication;
import com.fenvatia.utility.settings.SettingsMenu;
import com.fenvatia.utility.util.IntentUtils;
import com.fenvatia.utility.views.preferences.GooglePlusOnePreference;

public abstract class BasePreferenceFragment<TApplication extends ConfigurableApplication>
    extends PreferenceFragmentCompat
    implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener
{

  /**
   * Host activity, set in onAttach and cleared in onDetach. The click handlers and
   * getBaseApplication use it, so they only work while the fragment is attached.
   */
  private AppCompatActivity activity;
  /**
   * Created and configured in onCreatePreferences and null before that. The setup methods and
   * forwardPlusOneResult read it, so they depend on that call having run.
   */
  private SettingsMenu settings;

  /**
   * Starts the given activity class with an explicit intent from the caller's activity;
   * openTutorialActivity and openReportFormActivity do the same for their classes.
   */
  public static void openLicenseActivity(Activity activity, Class licenseActivityClass) {
    Intent intent = new Intent(activity, licenseActivityClass);
    activity.startActivity(intent);
  }

  /**
   * Opens the parsed URL with ACTION_VIEW, so the system picks which app handles it.
   */
  public static void openUrl(Activity activity, String url) {
    Uri uriUrl = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
    activity.startActivity(intent);
  }

  /**
   * Passes a null summary, so the summary given in the XML stays as it is.
   */
  private void bindSetting(SettingsMenu.MenuItem menuItem) {
    setupScreen(menuItem.getKey(getContext()), menuItem.getEnabled());
  }

  private void bindSettingWithValue(SettingsMenu.MenuItem menuItem, String value) {
    setupScreenWithSummary(menuItem.getKey(getContext()), menuItem.getEnabled(), value);
  }


  /**
   * Each item bound here must be keyed to a PreferenceScreen in the loaded XML, because
   * setupScreenWithSummary casts the lookup result. The cheerApp item is not bound here; it is
   * set up in onResume().
   */
  private void setupPreferences() {
    setupVersionPreference();
    setupReviewPreference();
    setupSharePreference();
    setupDeveloperPreference();
    setupRecommendedAppsPreference();
    setupTwitterPreference();
    setupTutorialPreference();
    setupLicensePreference();
    setupReportPreference();
    setupPrivacyPreference();
  }


  private void setupVersionPreference() {
    // The version is passed as a summary, so it is always applied, even when
    // getAppVersion returns "".
    bindSettingWithValue(settings.version, getAppVersion(getContext()));
  }

  private void setupReviewPreference() {
    bindSetting(settings.review);
  }

  /**
   * The listener fires on the preference's next view bind, once its button view exists. It then
   * initializes the button with this fragment, so the click result comes back to this fragment's
   * onActivityResult.
   */
  private void setupGooglePlusOnePreference() {
    GooglePlusOnePreference preference =
        (GooglePlusOnePreference) findPreference(settings.cheerApp.getKey(getContext()));
    preference.setOnReadyListener(new GooglePlusOnePreference.OnReadyListener() {
      @Override
      public void onReady(GooglePlusOnePreference preference) {
        preference.loadPlusOneButton(BasePreferenceFragment.this);
      }
    });
  }


  private void setupSharePreference() {
    bindSetting(settings.share);
  }


  private void setupDeveloperPreference() {
    bindSetting(settings.recommendedAppsDeveloper);
  }

  private void setupRecommendedAppsPreference() {
   bindSetting(settings.recommendedApps);
  }

  private void setupTwitterPreference() {
    bindSetting(settings.twitterFollow);
  }


  private void setupLicensePreference() {
    bindSetting(settings.license);
  }

  private void setupTutorialPreference() {
    bindSetting(settings.tutorial);
  }

  private void setupReportPreference() {
    bindSetting(settings.reportForm);
  }

  private void setupPrivacyPreference() {
    bindSetting(settings.privacyPolicy);
  }


  /**
   * Reads this package's versionName from PackageManager. If the lookup throws
   * NameNotFoundException, the stack trace is printed and the initial "" is returned.
   */
  public static String getAppVersion(Context context) {
    String version = "";
    PackageManager packageManager = context.getPackageManager();
    try {
      PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
      version = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return version;
  }

  /**
   * Every result from onActivityResult reaches here, and the preference decides by request code
   * whether to act. The lookup is cast, so the loaded XML must hold a GooglePlusOnePreference
   * under the cheerApp key.
   */
  private void forwardPlusOneResult(int requestCode, int resultCode) {
    GooglePlusOnePreference preference =
        (GooglePlusOnePreference) findPreference(settings.cheerApp.getKey(getContext()));
    preference.handleActivityResult(this, requestCode, resultCode);
  }


  public static void openTutorialActivity(Activity activity, Class tutorialActivityClass) {
    Intent intent = new Intent(activity, tutorialActivityClass);
    activity.startActivity(intent);
  }

  public static void openReportFormActivity(Activity activity, Class reportFormActivityClass) {
    Intent intent = new Intent(activity, reportFormActivityClass);
    activity.startActivity(intent);
  }

  public static void openReviewPage(Activity activity) {
    IntentUtils.rateApp(activity);
  }

  public static void openDeveloperPage(Activity activity) {
    IntentUtils.openDeveloperPage(activity);
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    forwardPlusOneResult(requestCode, resultCode);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // The cast requires the host to be an AppCompatActivity; any other host throws
    // ClassCastException here.
    activity = (AppCompatActivity) context;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // Order matters: the XML is loaded first so findPreference can find the keys, and the subclass
    // configures settings before setupPreferences reads their keys and enabled flags.
    addPreferencesFromResource(AppResources.XmlRes.pref_settings_other);
    settings = new SettingsMenu();
    configureSettings(settings);
    setupPreferences();
  }

  public abstract void onVersionClick(AppCompatActivity activity);

  protected abstract void configureSettings(SettingsMenu settings);


  protected void setupScreen(String key, boolean enabled) {
    setupScreenWithSummary(key, enabled, null);
  }

  /**
   * A null summary leaves the shown summary untouched, and only the click listener
   * and the enabled flag are applied.
   */
  protected void setupScreenWithSummary(String key, boolean enabled, String summary) {
    // The cast requires the key to name a PreferenceScreen. Making this fragment its click
    // listener is what routes taps to onPreferenceClick.
    PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference(key);
    preferenceScreen.setOnPreferenceClickListener(this);
    if (summary != null) {
      preferenceScreen.setSummary(summary);
    }
    preferenceScreen.setEnabled(enabled);
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // Keys are compared with the keys of the MenuItem constants, not the instances configured in
    // configureSettings, so both must yield the same keys. A key with no match does nothing.
    String key = preference.getKey();

    if (key.equals(SettingsMenu.MenuItem.VERSION.getKey(getContext()))) {
      // The version item calls onVersionClick, so the subclass decides what tapping it does.
      onVersionClick(activity);
    } else if (key.equals(SettingsMenu.MenuItem.REVIEW.getKey(getContext()))) {
      openReviewPage(activity);
    } else if (key.equals(SettingsMenu.MenuItem.SHARE.getKey(getContext()))) {
      IntentUtils.shareApp(activity, getShareText());
    } else if (key.equals(SettingsMenu.MenuItem.RECOMMENDED_APPS_DEVELOPER.getKey(getContext()))) {
      openDeveloperPage(activity);
    } else if (key.equals(SettingsMenu.MenuItem.RECOMMENDED_APPS.getKey(getContext()))) {
      openRecommendedApps();
    } else if (key.equals(SettingsMenu.MenuItem.TWITTER_FOLLOW.getKey(getContext()))) {
      IntentUtils.openTwitter(activity);
    } else if (key.equals(SettingsMenu.MenuItem.LICENSE.getKey(getContext()))) {
      openLicenseActivity(activity, getLicenseActivityClass());
    } else if (key.equals(SettingsMenu.MenuItem.TUTORIAL.getKey(getContext()))) {
      openTutorialActivity(activity, getTutorialActivityClass());
    } else if (key.equals(SettingsMenu.MenuItem.REPORT_FORM.getKey(getContext()))) {
      openReportFormActivity(activity, getReportFormActivityClass());
    } else if (key.equals(SettingsMenu.MenuItem.PRIVACY_POLICY.getKey(getContext()))) {
      openUrl(activity, getPrivacyPolicyUrl());
    }

    // Returning false leaves the click not marked as handled.
    return false;
  }

  protected abstract Class getLicenseActivityClass();
  protected abstract Class getTutorialActivityClass();
  protected abstract Class getReportFormActivityClass();
  public abstract void openRecommendedApps();
  protected abstract String getPrivacyPolicyUrl();
  public abstract String getShareText();

  public TApplication getBaseApplication() {
    // This cast is unchecked, so a wrong TApplication fails only where the result is used. The
    // call throws NullPointerException before attach and after onDetach(), while activity is null.
    return (TApplication) activity.getApplication();
  }

  /**
   * Shows the label of the currently selected entry as the summary; the key must name a
   * ListPreference.
   */
  protected void updateListSummary(String key) {
    ListPreference listPreference = (ListPreference) findPreference(key);
    listPreference.setSummary(listPreference.getEntry());
  }

  @Override
  public void onDetach() {
    super.onDetach();
    activity = null;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Any changed key reloads the whole settings object from the context; the key argument is not
    // used.
    getBaseApplication().getSettings().load(getContext());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registered here and removed in onPause(), so this listener is active only between the two calls.
    getPreferenceScreen().getSharedPreferences()
        .registerOnSharedPreferenceChangeListener(this);
    setupGooglePlusOnePreference();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pairs with the registration in onResume.
    getPreferenceScreen().getSharedPreferences()
        .unregisterOnSharedPreferenceChangeListener(this);
  }
}
