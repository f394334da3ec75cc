/*
 * Supplies a null nullColumnHack for insert; BaseColumns adds the _ID name.
 */
package com.fenvatia.shoptool.discountcalculator.database.contract;

import android.provider.BaseColumns;

public final class TotalPriceContract implements BaseColumns {
    public static final String nullColumnHack = null;
}
