/*
 * Stand-in for Firebase App Indexing (Play services), which can't be had here: the thing an
 * action is about (name, description, URL, id).
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {

    private final String name;
    private final String description;
    private final Uri url;
    private final String id;

    private Thing(Builder builder) {
        name = builder.name;
        description = builder.description;
        url = builder.url;
        id = builder.id;
    }

    public static final class Builder {

        private String name;
        private String description;
        private Uri url;
        private String id;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Thing build() {
            return new Thing(this);
        }
    }
}
