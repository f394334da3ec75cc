/*
 * Stand-in for Firebase App Indexing (Play services), which can't be had here: the App Indexing
 * API for a GoogleApiClient. A start or an end succeeds only while the client is connected;
 * nothing is sent to an index.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class AppIndex {

    /** Status code of a success. */
    private static final int SUCCESS = 0;
    /** Status code of a call on a client that is not connected. */
    private static final int API_NOT_CONNECTED = 17;

    public static final Api API = new Api("AppIndex.API");

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public PendingResult<Status> start(GoogleApiClient apiClient, Action action) {
            return answer(apiClient);
        }

        @Override
        public PendingResult<Status> end(GoogleApiClient apiClient, Action action) {
            return answer(apiClient);
        }
    };

    private AppIndex() {
    }

    private static PendingResult<Status> answer(GoogleApiClient apiClient) {
        // The answer comes at once from isConnected; the real API sends the action and reports its
        // status later.
        return new PendingResult<>(new Status(apiClient.isConnected() ? SUCCESS : API_NOT_CONNECTED));
    }
}
