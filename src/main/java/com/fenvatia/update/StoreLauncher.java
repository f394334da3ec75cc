/*
 * Opens an app's listing in the store that installed the running app. The installer package name
 * from the package manager decides the store; each store is tried first through its own app scheme
 * and, if no activity handles that, through a web page. When the installer matches neither store,
 * nothing is opened.
 */
package com.fenvatia.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Webページを開いたり、ストアを起動するクラスです。
 */
public final class StoreLauncher {

    /**
     * ViewのIntentを生成するメソッド
     */
    private static Intent createViewIntent(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /**
     * 自アプリのストアページを開きます。
     */
    public static void openOwnStorePage(Activity activity) {
        openStorePage(activity, activity.getPackageName());
    }

    /**
     * インストール元のストアを開く。
     */
    public static void openStorePage(Activity activity, String packageName) {

        Context context = activity.getApplicationContext();

        // Order matters: a null installer counts as the Play Store, so apps with no recorded
        // installer never reach the Amazon branch.
        if (isFromPlayStore(context)) {
            // Google Play Storeからインストールされたアプリ
            openInPlayStore(activity, packageName);
        } else if (isFromAmazon(context)) {
            // Amazonからインストールされたアプリ
            openInAmazonStore(activity, packageName);
        }
    }

    /**
     * Google Play Store からインストールされたか(インストール元が不明な場合も含む)判定します。
     */
    public static boolean isFromPlayStore(Context context) {

        final String PLAY_STORE_PACKAGE = "com.android.vending";

        String installerPackage = getInstallerPackage(context);

        // A null installer name, meaning none is recorded, is treated as the Play Store.
        return null == installerPackage
                || PLAY_STORE_PACKAGE.equals(installerPackage);
    }

    /**
     * Google Play Store を開きます。
     */
    public static void openInPlayStore(Activity activity, String packageName) {
        try {
            activity.startActivity(createViewIntent("market://details?id=" + packageName));
        }
        catch (ActivityNotFoundException e) {
            // Fallback for devices without the store app; if no browser handles it either,
            // ActivityNotFoundException propagates to the caller.
            activity.startActivity(createViewIntent("https://play.google.com/store/apps/details?id=" + packageName));
        }
    }

    /**
     * Amazon からインストールされたか判定します。
     */
    public static boolean isFromAmazon(Context context) {

        final String AMAZON_STORE_PACKAGE_HEADER = "com.amazon";

        String installerPackage = getInstallerPackage(context);

        // Prefix match, so any installer whose package starts with that prefix counts.
        return null != installerPackage
                && installerPackage.startsWith(AMAZON_STORE_PACKAGE_HEADER);
    }

    /**
     * {@link android.content.pm.PackageManager PackageManager}からインストール元を取得するメソッド
     */
    public static String getInstallerPackage(Context context) {
        // Asks about the calling app's own package, whatever package is later passed to
        // openStorePage.
        return context
                .getPackageManager()
                .getInstallerPackageName(context.getPackageName());
    }

    /**
     * Amazon のストアを開きます。
     */
    public static void openInAmazonStore(Activity activity, String packageName) {
        try {
            activity.startActivity(createViewIntent("amzn://apps/android?p=" + packageName));
        }
        catch (ActivityNotFoundException e) {
            activity.startActivity(
                    createViewIntent("http://www.amazon.com/gp/mas/dl/android?p="
                            + packageName));
        }
    }
}
