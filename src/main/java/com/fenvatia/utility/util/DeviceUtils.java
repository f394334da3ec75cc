package com.fenvatia.utility.util;

import android.content.Context;

import com.fenvatia.utility.AppResources.BoolRes;

/**
 * Utility for devices
 */
public final class DeviceUtils {

    public static boolean isTablet(Context context) {
        // Decided by the resource qualifiers that supply the bool, not by measuring the screen at
        // runtime.
        return context.getResources().getBoolean(BoolRes.isTablet);
    }

}
