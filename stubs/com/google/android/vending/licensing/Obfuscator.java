/*
 * Stand-in for the License Verification Library (LVL), which can't be had here: hides the
 * licence answers that a policy keeps on the device.
 */
package com.google.android.vending.licensing;

public interface Obfuscator {
}
