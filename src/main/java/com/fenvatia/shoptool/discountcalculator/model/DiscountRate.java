/*
 * Fixed discount fractions from none to 100% in steps of 0.1, each paired with a string resource
 * for its label.
 */
package com.fenvatia.shoptool.discountcalculator.model;

import android.content.Context;

import com.fenvatia.shoptool.discountcalculator.R;

public enum DiscountRate {

    DISCOUNT0(0d, R.string.discount_none),
    DISCOUNT1(0.1d, R.string.discount_1),
    DISCOUNT2(0.2d, R.string.discount_2),
    DISCOUNT3(0.3d, R.string.discount_3),
    DISCOUNT4(0.4d, R.string.discount_4),
    DISCOUNT5(0.5d, R.string.discount_5),
    DISCOUNT6(0.6d, R.string.discount_6),
    DISCOUNT7(0.7d, R.string.discount_7),
    DISCOUNT8(0.8d, R.string.discount_8),
    DISCOUNT9(0.9d, R.string.discount_9),
    DISCOUNT10(1.0d, R.string.discount_10);

    private static final String tag = DiscountRate.class.getSimpleName();

    private double rate;
    private int labelResId;

    DiscountRate(double rate, int labelResId) {
        this.rate = rate;
        this.labelResId = labelResId;
    }

    /**
     * Matches by exact double equality. fromRate(0.2) returns DISCOUNT2, but a computed
     * 0.30000000000000004 or an unlisted 0.25 throws IllegalArgumentException.
     */
    public static DiscountRate fromRate(double rate) {
        for (DiscountRate discountRate : DiscountRate.values()) {
            if (rate == discountRate.getRate()) {
                return discountRate;
            }
        }

        throw new IllegalArgumentException("no such " + tag + " enum object");
    }

    public double getRate() {
        return rate;
    }

    /**
     * Resolves the label at call time, so it follows the context's current locale.
     */
    public String getLabel(Context context) {
        return context.getString(labelResId);
    }
}
