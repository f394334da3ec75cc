/*
 * Stand-in for the License Verification Library (LVL), which can't be had here: checks the
 * licence of the app. There is no licence server to ask and no licence to find, so every check
 * is answered on the main thread with dontAllow(Policy.NOT_LICENSED); it never allows.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The key is ignored; the LVL decodes it here and throws IllegalArgumentException on an
     * invalid one.
     */
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        });
    }

    /** Ends the checks: answers still pending are dropped. */
    public synchronized void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
