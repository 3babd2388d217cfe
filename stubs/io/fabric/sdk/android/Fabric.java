/*
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric), the Twitter/Crashlytics SDK loader.
 * Only Fabric.with(Context, Kit...) is called (WelcomActivity). Its service is not rebuilt: the
 * kits are kept for the process and named in the log.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

	private static Fabric instance;

	final Context context;
	final Kit[] kits;

	private Fabric(Context context, Kit[] kits) {
		this.context = context;
		this.kits = kits;
	}

	public static Fabric with(Context context, Kit... kits) {
		// A new instance is made on every call, unlike Fabric, which keeps the first and returns
		// it on later calls.
		instance = new Fabric(context.getApplicationContext(), kits);
		for (Kit kit : kits) {
			Log.i("Fabric", "Initializing " + kit.getClass().getName());
		}
		return instance;
	}
}
