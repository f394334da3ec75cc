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
    public enum MenuItem2 {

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

        private int titleResId;

        MenuItem2(boolean enabled, int titleResId) {
            this.enabled = enabled;
            this.titleResId = titleResId;
        }

        /**
         * Returns the string of the resource given second in each constant, which here are the key
         * resources.
         */
        public String getTitle(Context context) {
            return context.getString(titleResId);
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
    public final MenuItem2 version = MenuItem2.VERSION;
    public final MenuItem2 review = MenuItem2.REVIEW;
    public final MenuItem2 cheerApp = MenuItem2.CHEER_APP;
    public final MenuItem2 share = MenuItem2.SHARE;
    public final MenuItem2 recommendedAppsDeveloper = MenuItem2.RECOMMENDED_APPS_DEVELOPER;
    public final MenuItem2 recommendedApps = MenuItem2.RECOMMENDED_APPS;
    public final MenuItem2 twitterFollow = MenuItem2.TWITTER_FOLLOW;
    public final MenuItem2 tutorial = MenuItem2.TUTORIAL;
    public final MenuItem2 reportForm = MenuItem2.REPORT_FORM;
    public final MenuItem2 license = MenuItem2.LICENSE;
    public final MenuItem2 privacyPolicy = MenuItem2.PRIVACY_POLICY;

}
