/*
 * Runs in-app billing for a single SKU on behalf of an Activity through an IabHelper. Construction
 * calls setup, which skips billing entirely when the subclass reports the product as owned.
 * Otherwise it starts the helper asynchronously, and on success queries inventory for the SKU;
 * that listener either consumes an existing purchase or reports it as purchased. Subclasses start
 * buying with launchPurchaseFlow and must forward activity results to handleActivityResult so the
 * helper can finish the flow. dispose clears the helper, activity and SKU.
 */
package com.fenvatia.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.fenvatia.billing.util.IabHelper;
import com.fenvatia.billing.util.IabResult;
import com.fenvatia.billing.util.Inventory;
import com.fenvatia.billing.util.Purchase;
import com.fenvatia.billing.util.SkuDetails;

import java.util.Arrays;

public abstract class InAppBillingManager {

    private Activity        activity;
    private IabHelper       helper;
    private String          sku;

    /*****
     * InAppBillingManager Listeners
     */
    private IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Only acts when a purchase for the SKU already exists; if none is found, no subclass
        // callback fires until launchPurchaseFlow is used.
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (result.isFailure()) {
                log("onQueryInventoryFinished Google Play\u3078\u306e\u554f\u3044\u5408\u308f\u305b\u5931\u6557");
            } else {
                // get the correct item information
                final SkuDetails skuDetails = inventory.getSkuDetails(sku);
                if(skuDetails == null){
                    log("skuDetails is null");
                }else{
                    log(String.format("%s %s", skuDetails.getTitle(), skuDetails.getPrice()));
                }

                if (inventory.hasPurchase(sku)) {
                    // the item has already been purchased

                    if(isConsumable()){
                        // consumable item: consume it and get it ready again
                        Purchase purchase = inventory.getPurchase(sku);
                        // Consumption runs asynchronously and consumeListener only logs its
                        // outcome; onProductReady is called as soon as the request is issued,
                        // without waiting for that outcome.
                        helper.consumeAsync(purchase, consumeListener);
                        onProductReady(activity);
                    }else{
                        // non-consumable item
                        onProductPurchased(activity);
                    }
                }
            }
        }
    };

    /**
     * Listener for purchase results
     */
    private IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                log(	"onIabPurchaseFinished \u8ab2\u91d1\u30a2\u30a4\u30c6\u30e0\u306e\u8cfc\u5165\u5931\u6557 : " + result);
            } else if (purchase.getSku().equals(sku)) {
                log(	"onIabPurchaseFinished \u8ab2\u91d1\u30a2\u30a4\u30c6\u30e0\u306e\u8cfc\u5165\u6210\u529f : " + result);
                // purchase the product

                onProductPurchased(activity);
            }
        }
    };

    /**
     * Listener for consume results
     */
    private IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
                log("onConsumeFinished \u8ab2\u91d1\u30a2\u30a4\u30c6\u30e0\u306e\u6d88\u8cbb\u6210\u529f result:" + result.toString());
            } else {
                // handle error
                log("onConsumeFinished \u8ab2\u91d1\u30a2\u30a4\u30c6\u30e0\u306e\u6d88\u8cbb\u5931\u6557");
            }
        }
    };


    /**
     * setup runs inside the base constructor, so the subclass's isProductOwned executes before the
     * subclass's own field initializers have run and must not depend on them.
     */
    public InAppBillingManager(Activity activity, String key, String sku, boolean debuggable){
        setup(activity, key, sku, debuggable);
    }

    private void setup(Activity activity, String key, String sku, boolean debuggable){
        this.activity   = activity;
        this.sku        = sku;
        this.helper   = new IabHelper(activity, key);

        // When the product is owned, the helper is still created but setup never starts, so no
        // inventory query or consumption takes place.
        if((isProductOwned(this.activity) == false) && (helper != null)){
            // whether the helper prints debug messages
            helper.enableDebugLogging(debuggable);
            // set up billing
            helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (result.isSuccess() == false) {
                        // billing is unavailable - the product cannot be purchased
                        log("onIabSetupFinished \u30a2\u30d7\u30ea\u5185\u8ab2\u91d1\u306e\u8a2d\u5b9a\u306b\u554f\u984c\u767a\u751f : " + result);
                        return;
                    }

                    // setup succeeded; query the registered item
                    if (helper != null) {
                        log("onIabSetupFinished \u8ab2\u91d1\u51e6\u7406\u30bb\u30c3\u30c8\u30a2\u30c3\u30d7\u5b8c\u4e86");

                        // Queries with details enabled for exactly one SKU, the one stored by
                        // setup, and routes the answer to inventoryListener.
                        helper.queryInventoryAsync(true, Arrays.asList(new String[]{InAppBillingManager.this.sku}), inventoryListener);
                    }
                }
            });
        }
    }

    private void log(String message){
        Log.i("InAppBillingManager", message);
    }

    /**
     * Forwards an activity result to the billing helper.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data){
        log("onActivityResult(" + requestCode + "," + resultCode + "," + data);

        if (helper != null){
            // The helper reports whether the request code belonged to its purchase flow, so every
            // activity result can be passed in unfiltered.
            if (helper.handleActivityResult(requestCode, resultCode, data)) {
                log("onActivityResult handled by IABUtil.");
            }else{
                log("onActivityResult not handled by IABUtil.");
            }
        }

    }

    /*************************************************
     * abstract methods
     */
    protected abstract void onProductPurchased(Activity activity);
    protected abstract void onProductReady(Activity activity);
    protected abstract boolean isConsumable();
    protected abstract boolean isProductOwned(Activity activity);

    /**
     * Returns true only when the helper accepted the launch without throwing
     * IllegalStateException, and false after dispose; the purchase outcome arrives later through
     * purchaseListener once handleActivityResult is fed the result.
     */
    protected boolean launchPurchaseFlow(Activity activity, int requestCode){

        boolean result = false;

        if (helper != null) {

            try{
                helper.launchPurchaseFlow(activity, sku, requestCode, purchaseListener);
                result = true;
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
         }

        return result;
    }

    /**
     * After this, handleActivityResult and launchPurchaseFlow do nothing because the helper is
     * null, and the activity reference is released.
     */
    public void dispose(){
        if(helper != null){
            helper.dispose();
            helper = null;
        }

        activity = null;
        sku = null;
    }
}
