/*
 * Stand-in for the License Verification Library (LVL), which can't be had here: the obfuscator
 * keyed by a salt, the package name and the device id. The stand-in keeps no licence answers, so
 * it has nothing to hide.
 */
package com.google.android.vending.licensing;

public class AESObfuscator implements Obfuscator {

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
