/*
 * Stand-in for the Fabric SDK, which can't be had here: with(Context, Kit...) keeps the kits of
 * the application; nothing is sent anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Fabric {

    private static volatile Fabric singleton;

    private final Context context;
    private final Map<Class<? extends Kit>, Kit> kits;

    private Fabric(Context context, Map<Class<? extends Kit>, Kit> kits) {
        this.context = context;
        this.kits = Collections.unmodifiableMap(kits);
    }

    /**
     * Starts the kits for this application. Only the first call counts; later calls return the
     * instance made then.
     */
    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    Map<Class<? extends Kit>, Kit> map = new LinkedHashMap<>();
                    for (Kit kit : kits) {
                        map.put(kit.getClass(), kit);
                    }
                    singleton = new Fabric(context.getApplicationContext(), map);
                }
            }
        }
        return singleton;
    }
}
