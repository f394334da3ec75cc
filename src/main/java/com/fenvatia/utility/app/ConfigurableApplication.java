package com.fenvatia.utility.app;

import android.app.Application;

import com.fenvatia.utility.settings.PreferencesBase;

/**
 * Application that has settings
 */
public abstract class ConfigurableApplication<T extends PreferencesBase> extends Application {

    private T settings;

    public abstract T createSettings();

    /**
     * Null until onCreate has run.
     */
    public T getSettings() {
        return settings;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The guard keeps createSettings and load to a single call even if onCreate runs again.
        if (null == settings) {
            settings = createSettings();
            settings.load(getApplicationContext());
        }
    }
}
