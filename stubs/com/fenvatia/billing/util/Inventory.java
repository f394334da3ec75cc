/*
 * Stand-in for the app maker's in-app billing helper (com.fenvatia.billing.util), which is
 * missing: the products and purchases that a query found. The stand-in's store lists no product
 * and holds no purchase; only a test's own addPurchase call records one.
 */
package com.fenvatia.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> purchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    /** For tests only: the app never calls it. */
    public void addPurchase(Purchase purchase) {
        purchaseMap.put(purchase.getSku(), purchase);
    }
}
