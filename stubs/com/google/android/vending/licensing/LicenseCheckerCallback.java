/*
 * Stand-in for the License Verification Library (LVL), which can't be had here: receives the
 * answer of a licence check.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

    /** The app may run; reason is a Policy answer. */
    void allow(int reason);

    /** The app may not run; reason is a Policy answer (NOT_LICENSED here). */
    void dontAllow(int reason);

    /** The check itself could not be made. */
    void applicationError(int errorCode);
}
