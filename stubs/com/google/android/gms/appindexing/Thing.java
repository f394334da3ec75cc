/*
 * Stand-in for Firebase App Indexing (Play services), which can't be had here: the thing an
 * action is about (name, description, URL, id). Nothing is indexed, so none of them is kept.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {

    public static final class Builder {

        public Builder setName(String name) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Builder setId(String id) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
