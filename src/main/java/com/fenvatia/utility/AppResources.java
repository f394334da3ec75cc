/*
 * Gathers the resource ids this package's code reads into one holder, grouped by resource kind
 * into nested classes the way R is, so callers write AppResources.StringRes.hide and the like
 * instead of naming R. Every field is an alias set from the matching R field when its nested class
 * is initialised, and it holds the same int. Only ids live here: turning one into a string, style,
 * layout or boolean still goes through Context or Resources. A resource added to R is reachable
 * here only once a field for it is added by hand.
 */
package com.fenvatia.utility;

/**
 * Resource ids the utility library reads, taken from the generated R of this package.
 */
public final class AppResources {

    /**
     * String ids, most of them with names that start with settings_. The eight theme colour values
     * near the end share their colour names with the eight styles in StyleRes.
     */
    public static final class StringRes {
        public static final int hide = R.string.hide;
        public static final int message_thank_you = R.string.message_thank_you;
        public static final int recommended_apps = R.string.recommended_apps;
        public static final int settings_google_plus_one_key = R.string.settings_google_plus_one_key;
        public static final int settings_init_key = R.string.settings_init_key;
        public static final int settings_license_key = R.string.settings_license_key;
        public static final int settings_privacy_policy_key = R.string.settings_privacy_policy_key;
        public static final int settings_recommended_apps_developer_key = R.string.settings_recommended_apps_developer_key;
        public static final int settings_recommended_apps_key = R.string.settings_recommended_apps_key;
        public static final int settings_report_form_key = R.string.settings_report_form_key;
        public static final int settings_review_key = R.string.settings_review_key;
        public static final int settings_share_key = R.string.settings_share_key;
        public static final int settings_share_message = R.string.settings_share_message;
        public static final int settings_show_ad_date_key = R.string.settings_show_ad_date_key;
        public static final int settings_theme_color_blue_gray_value = R.string.settings_theme_color_blue_gray_value;
        public static final int settings_theme_color_blue_light_value = R.string.settings_theme_color_blue_light_value;
        public static final int settings_theme_color_blue_value = R.string.settings_theme_color_blue_value;
        public static final int settings_theme_color_cyan_value = R.string.settings_theme_color_cyan_value;
        public static final int settings_theme_color_green_value = R.string.settings_theme_color_green_value;
        public static final int settings_theme_color_key = R.string.settings_theme_color_key;
        public static final int settings_theme_color_pink_light_value = R.string.settings_theme_color_pink_light_value;
        public static final int settings_theme_color_pink_value = R.string.settings_theme_color_pink_value;
        public static final int settings_theme_color_purple_value = R.string.settings_theme_color_purple_value;
        public static final int settings_tutorial_key = R.string.settings_tutorial_key;
        public static final int settings_twitter_follow_key = R.string.settings_twitter_follow_key;
        public static final int settings_version_key = R.string.settings_version_key;
        public static final int show = R.string.show;
    }

    /**
     * Style ids for the eight base themes. A theme id is applied with setTheme or a
     * ContextThemeWrapper, as the keypad test does with R.style.BaseTheme_Blue.
     */
    public static final class StyleRes {
        public static final int BaseTheme_Blue = R.style.BaseTheme_Blue;
        public static final int BaseTheme_BlueLight = R.style.BaseTheme_BlueLight;
        public static final int BaseTheme_BlueGray = R.style.BaseTheme_BlueGray;
        public static final int BaseTheme_Cyan = R.style.BaseTheme_Cyan;
        public static final int BaseTheme_Green = R.style.BaseTheme_Green;
        public static final int BaseTheme_Pink = R.style.BaseTheme_Pink;
        public static final int BaseTheme_PinkLight = R.style.BaseTheme_PinkLight;
        public static final int BaseTheme_Purple = R.style.BaseTheme_Purple;
    }

    /**
     * Holds the id only. The boolean it names is read with Resources.getBoolean for the current
     * configuration.
     */
    public static final class BoolRes {
        public static final int isTablet = R.bool.isTablet;
    }

    /**
     * Named in lowercase, unlike its siblings. It holds an attribute id, not a colour: the colour
     * comes from resolving the attribute against a theme.
     */
    public static final class attr {
        public static final int colorPrimaryDark = R.attr.colorPrimaryDark;
    }

    public static final class LayoutRes {
        public static final int fragment_tab = R.layout.fragment_tab;
        public static final int fragment_tab_with_shadow = R.layout.fragment_tab_with_shadow;
        public static final int fragment_toolbar = R.layout.fragment_toolbar;
        public static final int view_google_plus_one = R.layout.view_google_plus_one;
        public static final int view_premium_ad_option = R.layout.view_premium_ad_option;
    }

    /**
     * View ids, looked up with findViewById inside an inflated layout.
     */
    public static final class IdRes {
        public static final int ad_delete_purchase_button = R.id.ad_delete_purchase_button;
        public static final int ad_status_text = R.id.ad_status_text;
        public static final int form_button = R.id.form_button;
        public static final int plus_one_button = R.id.plus_one_button;
        public static final int tab_layout = R.id.tab_layout;
        public static final int tab_viewpager = R.id.tab_viewpager;
        public static final int toolbar = R.id.toolbar;
    }

    public static final class XmlRes {
        public static final int pref_settings_other = R.xml.pref_settings_other;
    }
}
