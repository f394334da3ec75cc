/*
 * Stand-in for the Fabric SDK, which can't be had here: with(Context, Kit...) starts the kits of
 * the application, which send nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static volatile Fabric singleton;

    /**
     * Starts the kits for this application. Only the first call counts; later calls return the
     * instance made then.
     */
    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    // The kits are ignored; the real Fabric initializes each one.
                    singleton = new Fabric();
                }
            }
        }
        return singleton;
    }
}
