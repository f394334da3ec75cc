/*
 * Stand-in for the Fabric SDK, which can't be had here: a kit is one service that
 * Fabric.with(Context, Kit...) starts for the application.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
