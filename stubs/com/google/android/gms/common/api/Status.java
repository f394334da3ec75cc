/*
 * Stand-in for the Google Play services client library, which can't be had here: the outcome of
 * a call; a status code of 0 or less is a success.
 */
package com.google.android.gms.common.api;

public final class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
