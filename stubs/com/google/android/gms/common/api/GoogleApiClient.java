/*
 * Stand-in for the Google Play services client library, which can't be had here: a client for
 * the APIs it was built with. There is no Play services process to reach, so connect() makes the
 * client connected at once and disconnect() ends that.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    private boolean connected;

    public void connect() {
        // Connected at once; the real client connects asynchronously and reports it by callback.
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
