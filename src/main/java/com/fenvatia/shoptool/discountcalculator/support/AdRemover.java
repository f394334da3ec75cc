/*
 * Records a non-consumable ad-removal purchase as a boolean in the app's default shared
 * preferences. The billing superclass calls back when the product is ready and when it is
 * purchased, and these hooks write false or true under one key. isAdRemoved reads that key and
 * defaults to false.
 */
package com.fenvatia.shoptool.discountcalculator.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvatia.billing.InAppBillingManager;

/**
 * [iab] Ad Removal
 * <ul>
 * <li>What the User Gets - The removal of advertising for the user</li>
 * <li>Product Details - Non-consumable in-app item</li>
 * </ul>
 */
public final class AdRemover extends InAppBillingManager {

    private static final int REQUEST_CODE_PURCHASE_AD_REMOVAL = 10001;
    /**
     * Passed only to the superclass; the flag itself is kept in the default preferences under
     * KEY_PREFS_AD_DELETE.
     */
    private static final String PREFERENCE_NAME = "ad_delete";
    private static final String KEY_PREFS_AD_DELETE = "deleteAd";


    public AdRemover(final Activity activity, final String key) {
        super(activity, key, PREFERENCE_NAME, false);
    }


    public static boolean isAdRemoved(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getBoolean(KEY_PREFS_AD_DELETE, false);
    }


    @Override
    protected void onProductReady(final Activity activity) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        final SharedPreferences.Editor editor = prefs.edit();
        // Writes false whenever the product becomes ready, which resets the stored flag; only
        // onProductPurchased sets it back to true.
        editor.putBoolean(KEY_PREFS_AD_DELETE, false);
        editor.apply();
    }


    @Override
    protected boolean isConsumable() {
        return false;
    }


    @Override
    protected boolean isProductOwned(final Activity activity) {
        // Ownership is answered from the local flag and is not queried here.
        return isAdRemoved(activity);
    }


    @Override
    protected void onProductPurchased(final Activity activity) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_PREFS_AD_DELETE, true);
        editor.apply();
    }


    public boolean purchaseAdRemoval(final Activity activity) {
        // Uses request code 10001 and returns the boolean from launchPurchaseFlow unchanged.
        return launchPurchaseFlow(activity, REQUEST_CODE_PURCHASE_AD_REMOVAL);
    }
}
