package com.fenvatia.utility.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvatia.utility.AppResources.StringRes;

/**
 * Base class for a settings class
 */
public abstract class PreferencesBase {

    private SharedPreferences preferences;

    private boolean initialized;

    public PreferencesBase(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Hook for subclasses; runs after the preferences and initialized flag are set.
     */
    public void onPreferencesLoaded(SharedPreferences preferences, Context context) {}

    /**
     * Changes the in-memory flag only; nothing here writes it back to preferences.
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void load(Context context) {
        // Re-reads preferences from the given context, replacing the instance taken in the
        // constructor.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true when the key has never been stored.
        initialized = preferences.getBoolean(context.getString(StringRes.settings_init_key), true);
        onPreferencesLoaded(preferences, context);
    }

    public boolean getInitialized() {
        return initialized;
    }
}
