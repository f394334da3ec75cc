/*
 * Stand-in for the Google Play services client library, which can't be had here: names an API
 * that a GoogleApiClient is built to use.
 */
package com.google.android.gms.common.api;

public final class Api {

    public Api(String name) {
    }
}
