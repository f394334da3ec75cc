/*
 * Application entry point that supplies the app's preference object to the base application and,
 * when the process starts, brings up crash reporting, leak detection, the global analytics tracker
 * and the change-log dialog.
 */
package com.fenvatia.shoptool.discountcalculator;

import com.fenvatia.shoptool.discountcalculator.support.AnalyticsConfig;
import com.fenvatia.shoptool.discountcalculator.support.ChangeLog;
import com.fenvatia.shoptool.discountcalculator.model2.AppPreferences;
import com.fenvatia.utility.app.ConfigurableApplication;
import com.crashlytics.android.Crashlytics;
import com.squareup.leakcanary.LeakCanary;
import io.fabric.sdk.android.Fabric;

public class AppApplication
        extends ConfigurableApplication<AppPreferences> {

    public AppPreferences createAppPreferences() {
        return new AppPreferences(getApplicationContext());
    }

    @Override
    public AppPreferences createSettings() {
        // Both factory methods yield a fresh AppPreferences bound to the application context, not
        // to any activity.
        return createAppPreferences();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        LeakCanary.install(this);

        new AnalyticsConfig(getApplicationContext()).initGlobalTracker();

        // バージョン情報ダイアログを表示
        ChangeLog.showChangeLog(getApplicationContext());
    }
}
