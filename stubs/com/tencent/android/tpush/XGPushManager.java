/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush.XGPushManager), a push service that is not
 * rebuilt. registerPush gives this device a token made here (random, kept for the process) and
 * answers the callback with it on the main thread, as the service does after registering.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

	private static String token;

	public static void registerPush(Context context, XGIOperateCallback callback) {
		registerPush(context, null, callback);
	}

	public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
		}
		final String deviceToken = token;
		Log.i("XGPushManager", "registered device token " + deviceToken + (account == null ? "" : " for account " + account));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// This stub never calls onFail, unlike XG, which reports a failed registration
				// there.
				callback.onSuccess(deviceToken, 0);
			}
		});
	}
}
