/*
 * Stand-in for the Google Play services client library, which can't be had here: the result of a
 * call. The stand-in's calls finish at once, so the callback gets the result when it is set.
 */
package com.google.android.gms.common.api;

public final class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
