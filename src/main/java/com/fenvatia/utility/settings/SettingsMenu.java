package com.fenvatia.utility.settings;

import android.content.Context;

import com.fenvatia.utility.AppResources.StringRes;

/**
 * Settings menu data
 */
public class SettingsMenu {

    /**
     * Enum constants are process-wide singletons, so setEnabled changes the item for every
     * SettingsMenu instance.
     */
    public enum MenuItem {

        VERSION(true, StringRes.settings_version_key),
        REVIEW(true, StringRes.settings_review_key),
        CHEER_APP(true, StringRes.settings_google_plus_one_key),
        SHARE(true, StringRes.settings_share_key),
        RECOMMENDED_APPS_DEVELOPER(true, StringRes.settings_recommended_apps_developer_key),
        RECOMMENDED_APPS(true, StringRes.settings_recommended_apps_key),
        TWITTER_FOLLOW(true, StringRes.settings_twitter_follow_key),
        TUTORIAL(true, StringRes.settings_tutorial_key),
        REPORT_FORM(true, StringRes.settings_report_form_key),
        LICENSE(true, StringRes.settings_license_key),
        PRIVACY_POLICY(true, StringRes.settings_privacy_policy_key)
        ;

        private boolean enabled;

        private int keyResId;

        MenuItem(boolean enabled, int keyResId) {
            this.enabled = enabled;
            this.keyResId = keyResId;
        }

        /**
         * Returns the preference key given second in each constant.
         */
        public String getKey(Context context) {
            return context.getString(keyResId);
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /**
     * These fields alias the shared constants; they hold no per-instance state.
     */
    public final MenuItem version = MenuItem.VERSION;
    public final MenuItem review = MenuItem.REVIEW;
    public final MenuItem cheerApp = MenuItem.CHEER_APP;
    public final MenuItem share = MenuItem.SHARE;
    public final MenuItem recommendedAppsDeveloper = MenuItem.RECOMMENDED_APPS_DEVELOPER;
    public final MenuItem recommendedApps = MenuItem.RECOMMENDED_APPS;
    public final MenuItem twitterFollow = MenuItem.TWITTER_FOLLOW;
    public final MenuItem tutorial = MenuItem.TUTORIAL;
    public final MenuItem reportForm = MenuItem.REPORT_FORM;
    public final MenuItem license = MenuItem.LICENSE;
    public final MenuItem privacyPolicy = MenuItem.PRIVACY_POLICY;

}
