/*
 * Stand-in for the app maker's in-app billing helper (com.fenvatia.billing.util), which is
 * missing: the store listing of one product (title and price).
 */
package com.fenvatia.billing.util;

public class SkuDetails {

    private final String title;
    private final String price;

    public SkuDetails(String title, String price) {
        this.title = title;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
