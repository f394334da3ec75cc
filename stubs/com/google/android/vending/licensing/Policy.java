/*
 * Stand-in for the License Verification Library (LVL), which can't be had here: the answers a
 * licence check can give.
 */
package com.google.android.vending.licensing;

public interface Policy {

    /** The server says the user holds no licence. */
    int NOT_LICENSED = 0x0231;
}
