/*
 * Stand-in for Fabric's Kit (io.fabric.sdk.android.Kit): the base of what Fabric.with starts.
 * Fabric's crash reporting service is not rebuilt here.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
