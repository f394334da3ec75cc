/*
 * Stand-in for the License Verification Library (LVL), which can't be had here: the obfuscator
 * keyed by a salt, the package name and the device id. The stand-in keeps no licence answers, so
 * it has nothing to hide.
 */
package com.google.android.vending.licensing;

public class AESObfuscator implements Obfuscator {

    private final byte[] salt;
    private final String applicationId;
    private final String deviceId;

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        this.salt = salt.clone();
        this.applicationId = applicationId;
        this.deviceId = deviceId;
    }
}
