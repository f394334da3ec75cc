/*
 * Formats a discount amount for display in one of three units, each with a unit-suffix string and
 * an integer magnification resource. DISCOUNT and PER_OFF show a rounded, scaled whole number.
 * PRICE_REDUCTION shows the value as currency through DiscountItem.formatCurrency. The constant
 * names are also what the database stores in its discount_calc_type column.
 */
package com.fenvatia.shoptool.discountcalculator.model;

import android.content.Context;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountItem;

import java.math.BigDecimal;

public enum DiscountUnit {
    DISCOUNT(R.string.unit_discount, R.integer.magnification_discount) {
        @Override
        public String format(Context context, double value) {
            int magnification = getMagnification(context);
            int unitResId = getUnitResId();

            return formatValue(context, value, magnification, unitResId, false);
        }
    },

    PER_OFF(R.string.unit_per_off, R.integer.magnification_per_off) {
        @Override
        public String format(Context context, double value) {
            int magnification = getMagnification(context);
            int unitResId = getUnitResId();

            return formatValue(context, value, magnification, unitResId, false);
        }
    },

    PRICE_REDUCTION(R.string.unit_price_reduction1, R.integer.magnification_price_reduction) {
        @Override
        public String format(Context context, double value) {
            int magnification = getMagnification(context);
            int unitResId = getUnitResId();

            return formatValue(context, value, magnification, unitResId, true);
        }
    };

    private static String formatValue(Context context, double value, int magnification,
                                      int unitResId, boolean isPriceReductionFormat) {
        // new BigDecimal(double) keeps the binary value exactly, then HALF_EVEN rounds it to two
        // places before scaling. For example, 0.125 becomes 0.12 and 0.135 becomes 0.14.
        BigDecimal rawValue = new BigDecimal(value)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .multiply(new BigDecimal(magnification));

        String formatValue;
        if (isPriceReductionFormat) {
            // This branch uses the unrounded value and ignores the magnification.
            formatValue = DiscountItem.formatCurrency(value) + context.getString(unitResId);
        } else {
            // intValue drops any fraction of the scaled number, so the suffix always follows a
            // whole number.
            formatValue = rawValue.intValue() + context.getString(unitResId);
        }

        return formatValue;
    }

    private int unitResId;
    private int magnificationResId;

    DiscountUnit(int unitResId, int magnificationResId) {
        this.unitResId = unitResId;
        this.magnificationResId = magnificationResId;
    }

    public abstract String format(Context context, double value);

    public int getUnitResId() {
        return unitResId;
    }

    public int getMagnification(Context context) {
        // Read from resources on each call, so the factor can differ per configuration.
        return context.getResources().getInteger(this.magnificationResId);
    }
}
