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

/**
 * Base for the shared "other" settings screen. Subclasses fill the SettingsMenu in
 * configureSettings and supply each click destination through the abstract methods.
 */
public abstract class BasePreferenceFragment<TApplication extends ConfigurableApplication>
    extends PreferenceFragmentCompat
    implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener
{

  private AppCompatActivity activity;
  private SettingsMenu settings;

  public static void openLicenseActivity(Activity activity, Class licenseActivityClass) {
    Intent intent = new Intent(activity, licenseActivityClass);
    activity.startActivity(intent);
  }

  /**
   * startActivity throws ActivityNotFoundException if no app on the device can view the parsed
   * URI.
   */
  public static void openUrl(Activity activity, String url) {
    Uri uriUrl = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
    activity.startActivity(intent);
  }

  private void bindSetting(SettingsMenu.MenuItem2 menuItem) {
    setupScreen(menuItem.getTitle(getContext()), menuItem.getEnabled());
  }

  private void bindSettingWithValue(SettingsMenu.MenuItem2 menuItem, String value) {
    setupScreenWithDependency(menuItem.getTitle(getContext()), menuItem.getEnabled(), value);
  }


  /**
   * Each item bound here must be keyed to a PreferenceScreen in the loaded XML, because
   * setupScreenWithDependency casts the lookup result. The cheerApp item is not bound here; it is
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
    // The version is passed as a dependency value, so it is always applied, even when
    // getAppVersion returns "".
    bindSettingWithValue(settings.version, getAppVersion(getContext()));
  }

  private void setupReviewPreference() {
    bindSetting(settings.review);
  }

  /**
   * The cheerApp key must name a GooglePlusOnePreference or this cast throws. The button itself
   * loads only once the preference has bound its view and calls back.
   */
  private void setupGooglePlusOnePreference() {
    GooglePlusOnePreference preference =
        (GooglePlusOnePreference) findPreference(settings.cheerApp.getTitle(getContext()));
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
   * Returns "" if the package lookup fails. It can also return null, because versionName may be
   * unset.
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
   * Runs for every activity result. The preference ignores request codes other than its own.
   */
  private void forwardPlusOneResult(int requestCode, int resultCode) {
    GooglePlusOnePreference preference =
        (GooglePlusOnePreference) findPreference(settings.cheerApp.getTitle(getContext()));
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

    // The host must be an AppCompatActivity, or attaching throws ClassCastException.
    activity = (AppCompatActivity) context;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    addPreferencesFromResource(AppResources.XmlRes.pref_settings_other);
    // The XML must be loaded and the subclass must fill the menu before setupPreferences reads its
    // items.
    settings = new SettingsMenu();
    configureSettings(settings);
    setupPreferences();
  }

  public abstract void onActivityAttached(AppCompatActivity activity);

  protected abstract void configureSettings(SettingsMenu settings);


  protected void setupScreen(String key, boolean enabled) {
    setupScreenWithDependency(key, enabled, null);
  }

  /**
   * A null dependencyValue leaves that part of the screen untouched, and only the click listener
   * and the enabled flag are applied.
   */
  protected void setupScreenWithDependency(String key, boolean enabled, String dependencyValue) {
    PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference(key);
    preferenceScreen.setOnPreferenceClickListener(this);
    if (dependencyValue != null) {
      preferenceScreen.setSummary(dependencyValue);
    }
    preferenceScreen.setEnabled(enabled);
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // Keys are compared with titles from the MenuItem constants, not the instances configured in
    // configureSettings, so both must yield the same keys. A key with no match does nothing.
    String key = preference.getKey();

    if (key.equals(SettingsMenu.MenuItem2.VERSION.getTitle(getContext()))) {
      // The version item calls onActivityAttached, so the subclass decides what tapping it does.
      onActivityAttached(activity);
    } else if (key.equals(SettingsMenu.MenuItem2.REVIEW.getTitle(getContext()))) {
      openReviewPage(activity);
    } else if (key.equals(SettingsMenu.MenuItem2.SHARE.getTitle(getContext()))) {
      IntentUtils.shareApp(activity, getShareText());
    } else if (key.equals(SettingsMenu.MenuItem2.RECOMMENDED_APPS_DEVELOPER.getTitle(getContext()))) {
      openDeveloperPage(activity);
    } else if (key.equals(SettingsMenu.MenuItem2.RECOMMENDED_APPS.getTitle(getContext()))) {
      openRecommendedApps();
    } else if (key.equals(SettingsMenu.MenuItem2.TWITTER_FOLLOW.getTitle(getContext()))) {
      IntentUtils.openTwitter(activity);
    } else if (key.equals(SettingsMenu.MenuItem2.LICENSE.getTitle(getContext()))) {
      openLicenseActivity(activity, getLicenseActivityClass());
    } else if (key.equals(SettingsMenu.MenuItem2.TUTORIAL.getTitle(getContext()))) {
      openTutorialActivity(activity, getTutorialActivityClass());
    } else if (key.equals(SettingsMenu.MenuItem2.REPORT_FORM.getTitle(getContext()))) {
      openReportFormActivity(activity, getReportFormActivityClass());
    } else if (key.equals(SettingsMenu.MenuItem2.PRIVACY_POLICY.getTitle(getContext()))) {
      openUrl(activity, getPrivacyPolicyUrl());
    }

    // Returns false whether or not a key matched.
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
   * The key must name a ListPreference, or this cast throws.
   */
  protected void updateListSummary(String key) {
    ListPreference listPreference = (ListPreference) findPreference(key);
    listPreference.setSummary(listPreference.getEntry());
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // After this, getBaseApplication throws and the click handlers get a null activity.
    activity = null;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Any changed key reloads the whole settings object; the key itself is ignored.
    getBaseApplication().getSettings().load(getContext());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registered here and removed in onPause(), so this listener is active only between the two calls.
    getPreferenceScreen().getSharedPreferences()
        .registerOnSharedPreferenceChangeListener(this);
    // Sets the ready listener again on every call. The button loads on the preference's next bind.
    setupGooglePlusOnePreference();
  }

  @Override
  public void onPause() {
    super.onPause();
    getPreferenceScreen().getSharedPreferences()
        .unregisterOnSharedPreferenceChangeListener(this);
  }
}
