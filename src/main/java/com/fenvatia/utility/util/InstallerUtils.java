package com.fenvatia.utility.util;

import android.content.Context;

/**
 * Utility for installer
 */
public final class InstallerUtils {

    public static boolean isFromPlayStore(Context context) {
        String installer = getInstallerPackage(context);
        // Null, as for an install with no recorded installer, counts as Play.
        return null == installer || "com.android.vending".equals(installer);
    }

    public static boolean isFromAmazon(Context context) {
        String installer = getInstallerPackage(context);
        // Cannot be true together with isFromPlayStore: one needs null or exact
        // com.android.vending, the other a non-null value with the com.amazon prefix.
        return null != installer && installer.startsWith("com.amazon");
    }

    public static String getInstallerPackage(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }
}
