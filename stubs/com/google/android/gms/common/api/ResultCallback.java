/*
 * Stand-in for the Google Play services client library, which can't be had here: receives the
 * result of a PendingResult.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {

    void onResult(R result);
}
