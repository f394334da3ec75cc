/*
 * Names whether entered prices already include tax. Each choice is linked to a stored preference
 * value, a radio button, a label and a TaxMode that supplies the rate. fromValue maps preference
 * text back to a constant by comparing it against the resource strings rather than constant names.
 * getDefault and load both end in fromValue, so unknown text throws.
 */
package com.fenvatia.shoptool.discountcalculator.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.shoptool.discountcalculator.R;

public enum TaxType {

    TAX_INCLUDED(R.string.settings_tax_input_default_included_value, TaxMode.NONE,  R.id.tax_included_button, R.string.tax_included),
    WITHOUT_TAX(R.string.settings_tax_input_default_without_value, TaxMode.VALUE, R.id.tax_without_button, R.string.tax_without);

    private static final String tag = TaxType.class.getSimpleName();

    private int valueResId;
    private TaxMode taxMode;
    private int buttonId;
    private int labelResId;

    TaxType(int valueResId, TaxMode taxMode, int buttonId, int labelResId) {
        this.valueResId = valueResId;
        this.taxMode = taxMode;
        this.buttonId = buttonId;
        this.labelResId = labelResId;
    }

    public static TaxType fromButtonId(int buttonId) {
        for (TaxType type : TaxType.values()) {
            // An id that matches neither button throws IllegalArgumentException.
            if (type.getButtonId() == buttonId) return type;
        }
        throw new IllegalArgumentException("no such " + tag + " enum object");
    }

    public static TaxType getDefault(Context context) {
        String defaultType = context.getString(R.string.settings_tax_input_default_default_value);

        return TaxType.fromValue(context, defaultType);
    }

    public static TaxType fromValue(Context context, String value) {
        for (TaxType type : TaxType.values()) {
            if (type.getStoredValue(context).equals(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("no such " + tag + " enum object");
    }

    public static TaxType load(SharedPreferences preferences, Context context, TaxType defaultTaxType) {
        String defaultValue = defaultTaxType.getStoredValue(context);

        // The fallback applies only when the key is absent; a stored value that matches neither
        // type still throws.
        return TaxType.fromValue(context, preferences.getString(TaxType.getPreferenceKey(context),
                defaultValue));
    }

    public static String getPreferenceKey(Context context) {
        return context.getString(R.string.settings_tax_input_default_key);
    }

    public int getButtonId() {
        return buttonId;
    }

    public void setRate(Context context, float rate) {
        // TAX_INCLUDED uses NONE, whose saveRate still writes the shared rate key even though its
        // getRate always returns 0.
        this.taxMode.saveRate(context, rate);
    }

    public String getStoredValue(Context context) {
        // Resolved from resources, so this value must match what is stored in preferences for
        // fromValue to succeed.
        return context.getString(this.valueResId);
    }

    public float getRate(Context context) {
        return taxMode.readRate(context);
    }

    public String getLabel(Context context) {
        return context.getString(labelResId);
    }
}
