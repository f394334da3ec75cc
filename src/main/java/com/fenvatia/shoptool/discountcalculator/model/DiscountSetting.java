/*
 * Ties each discount radio button to a preference key and a default DiscountRate, for two groups
 * of four buttons. fromButton finds the setting for a tapped button, save stores a chosen rate
 * under its key, and load reads it back. load falls back to the default rate when nothing is
 * stored. The first button of each group is fixed at no discount.
 */
package com.fenvatia.shoptool.discountcalculator.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import com.fenvatia.shoptool.discountcalculator.R;

public enum DiscountSetting {
    // radio button objects
    DISCOUNT1_SET1(R.id.discount1_set1_radio_button, DiscountRate.DISCOUNT0, R.string.settings_discount1_set1_key) {
        // Overrides load to ignore preferences, so anything save writes under this key is never
        // read back.
        @Override
        public DiscountRate load(Context context) {
            return DiscountRate.DISCOUNT0;
        }
    },
    DISCOUNT1_SET2(R.id.discount1_set2_radio_button, DiscountRate.DISCOUNT2, R.string.settings_discount1_set2_key),
    DISCOUNT1_SET3(R.id.discount1_set3_radio_button, DiscountRate.DISCOUNT3, R.string.settings_discount1_set3_key),
    DISCOUNT1_SET4(R.id.discount1_set4_radio_button, DiscountRate.DISCOUNT5, R.string.settings_discount1_set4_key),
    DISCOUNT2_SET1(R.id.discount2_set1_radio_button, DiscountRate.DISCOUNT0, R.string.settings_discount2_set1_key) {
        @Override
        public DiscountRate load(Context context) {
            return DiscountRate.DISCOUNT0;
        }
    },
    DISCOUNT2_SET2(R.id.discount2_set2_radio_button, DiscountRate.DISCOUNT2, R.string.settings_discount2_set2_key),
    DISCOUNT2_SET3(R.id.discount2_set3_radio_button, DiscountRate.DISCOUNT3, R.string.settings_discount2_set3_key),
    DISCOUNT2_SET4(R.id.discount2_set4_radio_button, DiscountRate.DISCOUNT5, R.string.settings_discount2_set4_key);

    private static final String tag = DiscountSetting.class.getSimpleName();

    private int buttonId;
    private DiscountRate defaultRate; // default values = 0%, 20%, 30%, 50%
    private int keyResId;

    DiscountSetting(int buttonId, DiscountRate defaultRate, int keyResId) {
        this.buttonId = buttonId;
        this.defaultRate = defaultRate;
        this.keyResId = keyResId;
    }

    public static DiscountSetting fromButton(RadioButton radioButton) {
        for (DiscountSetting discountSetting : DiscountSetting.values()) {
            // Compares view ids only; a button outside these eight throws
            // IllegalArgumentException.
            if (radioButton.getId() == discountSetting.getButtonId()) {
                return discountSetting;
            }
        }
        throw new IllegalArgumentException("no such " + tag + " enum object");
    }

    public int getButtonId() {
        return buttonId;
    }

    public String getKey(Context context) {
        return context.getString(keyResId);
    }

    public void save(Context context, DiscountRate discountRate) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the constant name, which load turns back into a rate with valueOf.
        editor.putString(getKey(context), discountRate.toString());
        // apply writes to disk in the background and returns at once. The in-memory preferences
        // change right away, so a following load sees the new value.
        editor.apply();
    }

    public DiscountRate getDefaultRate() {
        return defaultRate;
    }

    public DiscountRate load(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // If the stored text is not a DiscountRate name, valueOf throws IllegalArgumentException
        // instead of falling back to the default.
        return DiscountRate.valueOf(preferences.getString(getKey(context), this.getDefaultRate().toString()));
    }
}
