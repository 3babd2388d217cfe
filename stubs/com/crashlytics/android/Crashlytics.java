/*
 * Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics), passed to Fabric.with.
 * The crash reporting service is not rebuilt: the kit is only started by Fabric.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
