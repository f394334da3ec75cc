/*
 * Decides where a tax rate comes from. NONE always reports zero, while VALUE reads a stored float
 * preference and falls back to a default parsed from a string resource. Both modes save to the
 * same preference key.
 */
package com.fenvatia.shoptool.discountcalculator.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvatia.shoptool.discountcalculator.R;

public enum TaxMode {
    NONE {
        @Override
        public float readRate(Context context) {
            return 0f;
        }
    },

    VALUE {
        @Override
        public float readRate(Context context) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            return preferences.getFloat(context.getString(R.string.settings_tax_rate_key),
                    getDefaultRate(context));
        }
    };

    public abstract float readRate(Context context);

    public float getDefaultRate(Context context) {
        // A default string that is not a number makes parseDouble throw NumberFormatException.
        return (float) Double.parseDouble(context.getString(R.string.settings_tax_rate_default_value));
    }

    public void saveRate(Context context, float rate) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putFloat(context.getString(R.string.settings_tax_rate_key), rate);
        // apply persists in the background; the new rate is visible to readRate immediately.
        editor.apply();
    }
}
