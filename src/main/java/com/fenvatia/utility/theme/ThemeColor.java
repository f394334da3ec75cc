package com.fenvatia.utility.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenvatia.utility.AppResources.StringRes;
import com.fenvatia.utility.AppResources.StyleRes;
import com.fenvatia.utility.util.ThemeUtils;

public enum ThemeColor {

    BLUE(StringRes.settings_theme_color_blue_value, StyleRes.BaseTheme_Blue),
    BLUE_LIGHT(StringRes.settings_theme_color_blue_light_value, StyleRes.BaseTheme_BlueLight),
    CYAN(StringRes.settings_theme_color_cyan_value, StyleRes.BaseTheme_Cyan),
    PINK(StringRes.settings_theme_color_pink_value, StyleRes.BaseTheme_Pink),
    PINK_LIGHT(StringRes.settings_theme_color_pink_light_value, StyleRes.BaseTheme_PinkLight),
    PURPLE(StringRes.settings_theme_color_purple_value, StyleRes.BaseTheme_Purple),
    GREEN(StringRes.settings_theme_color_green_value, StyleRes.BaseTheme_Green),
    BLUE_GRAY(StringRes.settings_theme_color_blue_gray_value, StyleRes.BaseTheme_BlueGray);

    private static final String TAG = ThemeColor.class.getSimpleName();

    public static final ThemeColor DEFAULT = BLUE;

    private int nameResId;

    private int themeResId;

    ThemeColor(int nameResId, int themeResId) {
        this.nameResId = nameResId;
        this.themeResId = themeResId;
    }

    public static ThemeColor fromName(Context context, String name) {
        // Compares against the localized resource strings, so stored names must match the current
        // string resources exactly.
        for (ThemeColor themeColor : values()) {
            if (themeColor.getName(context).equals(name)) {
                return themeColor;
            }
        }
        // An unknown name throws rather than falling back, so a stored value that matches no
        // constant fails here.
        throw new IllegalArgumentException("no such " + TAG + " enum object");
    }

    public static ThemeColor loadFromPreferences(SharedPreferences sharedPreferences, Context context, ThemeColor defaultThemeColor) {
        // The default only applies when the key is absent; a present but unmatched value still
        // throws in fromName.
        String themeName = sharedPreferences.getString(getPreferenceKey(context), defaultThemeColor.getName(context));
        return fromName(context, themeName);
    }

    public static String getPreferenceKey(Context context) {
        return context.getString(StringRes.settings_theme_color_key);
    }

    public int getThemeResId() {
        return themeResId;
    }

    /**
     * Call before the activity inflates its views, as setTheme does not restyle views that already
     * exist.
     */
    public void applyTo(Activity activity) {
        ThemeUtils.applyTheme(activity, getThemeResId());
    }

    /**
     * Compares style resources, not constants, so two constants sharing a style count as unchanged
     * and do not restart.
     */
    public void restartIfChanged(Activity activity, ThemeColor newThemeColor) {
        if (getThemeResId() != newThemeColor.getThemeResId()) {
            // Starts a fresh instance of the same activity class, then finishes this one so the
            // new theme applies from creation.
            activity.startActivity(new Intent(activity, activity.getClass()));
            activity.finish();
        }
    }

    public String getName(Context context) {
        return context.getString(nameResId);
    }
}
