/*
 * Stand-in for Firebase App Indexing (Play services), which can't be had here: a user action of
 * a schema.org type on a Thing, with its status. Nothing is indexed, so none of them is kept.
 */
package com.google.android.gms.appindexing;

public final class Action {

    public static final class Builder {

        public Builder(String type) {
        }

        public Builder setObject(Thing object) {
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }
}
