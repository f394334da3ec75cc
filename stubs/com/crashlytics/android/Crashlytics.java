/*
 * Stand-in for the Crashlytics SDK, which can't be had here: the crash-reporting kit that
 * Fabric.with starts. It reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Has no members, where the real kit also offers static calls such as log and logException.
 */
public class Crashlytics extends Kit {
}
