/*
 * Stand-in for the app maker's in-app billing helper (com.fenvatia.billing.util), which is
 * missing, over Google Play billing, which can't be had here. It answers unpaid, each answer on
 * the main thread: setup succeeds, a query finds an inventory with no product and no purchase,
 * and a purchase flow ends without payment (cancelled, no Purchase). Nothing is charged.
 */
package com.fenvatia.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    private static final String TAG = "IabHelper";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    private boolean setupDone;

    /**
     * Both arguments are ignored and no billing service is bound. Google's IabHelper keeps the
     * context, and keeps the key for checking purchase signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        handler.post(new Runnable() {
            @Override
            public void run() {
                setupDone = true;
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    /**
     * Always answers with an empty Inventory, whatever SKUs are asked for. Google's IabHelper
     * queries owned purchases and SKU details on a background thread.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        logDebug("Querying inventory, SKU details " + querySkuDetails + ", SKUs " + moreSkus);
        final Inventory inventory = new Inventory();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(
                        new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    /**
     * No billing screen is started and requestCode is only logged. Google's helper launches the
     * billing intent for a result that handleActivityResult reads.
     */
    public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener) {
        checkSetupDone("launchPurchaseFlow");
        logDebug("Purchase flow for " + sku + ", request code " + requestCode);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(
                        new IabResult(IABHELPER_USER_CANCELLED, "Purchase of " + sku + " ended without payment."), null);
            }
        });
    }

    /**
     * The stand-in starts no purchase activity, so no activity result is its own.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Reports success without contacting Google Play, which the real helper asks to consume the
     * purchase.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkSetupDone("consume");
        logDebug("Consuming " + purchase.getSku());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase,
                        new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
            }
        });
    }

    /** Ends the helper: answers still pending are dropped. */
    public void dispose() {
        logDebug("Disposing.");
        setupDone = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Log.d(TAG, msg);
        }
    }

    public interface OnIabSetupFinishedListener {

        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {

        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {

        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {

        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
