/*
 * Stand-in for the app maker's in-app billing helper (com.fenvatia.billing.util), which is
 * missing: a purchase of one product (SKU).
 */
package com.fenvatia.billing.util;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
