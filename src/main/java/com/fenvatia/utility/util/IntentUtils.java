package com.fenvatia.utility.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ShareCompat;

import com.fenvatia.utility.AppResources.StringRes;

/**
 * Utility for intent
 */
public final class IntentUtils {

    private static Intent buildViewIntent(String uriText) {
        Uri uri = Uri.parse(uriText);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static void rateApp(Activity activity) {
        openStoreListing(activity, activity.getPackageName());
    }

    public static void openStoreListing(Activity activity, String packageName) {
        Context context = activity.getApplicationContext();
        // A null installer counts as the Play Store, so those installs also go to the Play
        // listing.
        if (InstallerUtils.isFromPlayStore(context)) {
            openPlayListing(activity, packageName);
        } else if (InstallerUtils.isFromAmazon(context)) {
            // When neither check matches, nothing is opened.
            openAmazonListing(activity, packageName);
        }
    }

    public static void openAmazonListingWithSuffix(Activity activity, String packageName, String suffix) {
        openAmazonListing(activity, packageName + suffix);
    }

    public static void openDeveloperPage(Activity activity) {
        Context context = activity.getApplicationContext();
        if (InstallerUtils.isFromPlayStore(context)) {
            openDeveloperSearch(activity);
        } else if (InstallerUtils.isFromAmazon(context)) {
            openRelatedApps(activity);
        }
    }

    public static void openPlayListing(Activity activity, String packageName) {
        try {
            // Falls back to the web page when no app handles the store scheme; if the fallback
            // also has no handler, its exception propagates.
            activity.startActivity(buildViewIntent("market://details?id=" + packageName));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(buildViewIntent("https://play.google.com/store/apps/details?id=" + packageName));
        }
    }

    public static void shareText(Activity activity, String title, String text) {
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity);
        builder.setChooserTitle(title);
        builder.setText(text);
        builder.setType("text/plain");
        builder.startChooser();
    }

    public static void openDeveloperSearch(Activity activity) {
        try {
            activity.startActivity(buildViewIntent("market://search?q=pub:ExampleDeveloper"));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(buildViewIntent("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        }
    }

    public static void openAmazonListing(Activity activity, String packageName) {
        try {
            // Same fallback rule as the Play listing; the web fallback is not caught.
            activity.startActivity(buildViewIntent("amzn://apps/android?p=" + packageName));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(buildViewIntent("http://www.amazon.com/gp/mas/dl/android?p=" + packageName));
        }
    }

    public static void openRelatedApps(Activity activity) {
        // The suffix is appended to the package name inside the same query parameter.
        openAmazonListingWithSuffix(activity, activity.getPackageName(), "&showAll=1");
    }

    public static void shareApp(Activity activity, String appName) {
        final String title = activity.getString(StringRes.recommended_apps);
        // The shared link always points to the Play listing, whatever store installed the app.
        final String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        final String text = activity.getString(StringRes.settings_share_message, appName, link);
        shareText(activity, title, text);
    }

    public static void openTwitter(Activity activity) {
        // Not caught; throws ActivityNotFoundException if nothing can view the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleDeveloper")));
    }
}
