/*
 * Stand-in for the License Verification Library (LVL), which can't be had here: the policy that
 * follows the licence server's answers, kept through an obfuscator.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
    }
}
