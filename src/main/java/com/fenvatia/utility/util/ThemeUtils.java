package com.fenvatia.utility.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenvatia.utility.AppResources.attr;

/**
 * Utility for theme
 */
public final class ThemeUtils {

    public static int getPrimaryDarkColor(Context context) {
        return resolveThemeColor(context, attr.colorPrimaryDark);
    }

    private static int resolveThemeColor(Context context, int attrId) {
        final TypedValue tv = new TypedValue();
        // Passing true resolves references, so a colour given through a resource reference still
        // yields its value.
        context.getTheme().resolveAttribute(attrId, tv, true);
        if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return tv.data;
        } else {
            // Zero is fully transparent, so a non-colour attribute gives a transparent status bar.
            return 0;
        }
    }

    public static void applyTheme(Activity activity, int themeResId) {
        activity.setTheme(themeResId);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(getPrimaryDarkColor(activity));
        }
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
