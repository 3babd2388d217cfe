/*
 * Stand-in for Mob SMSSDK (cn.smssdk.SMSSDK), an SMS verification service that is not rebuilt.
 * getVerificationCode makes a random 4-digit code, keeps it for that phone and logs it (tag SMSSDK)
 * instead of texting it; lastCode(phone) reads it back. submitVerificationCode accepts only that
 * code (once) and otherwise reports an error whose message is JSON with a "detail". Each result
 * goes to every registered EventHandler (until unregisterAllEventHandler) on the calling thread;
 * the app's handlers post it on.
 */
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {

	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();

	/**
	 * Only logs the key; the real SDK sets itself up with the key and secret.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
		Log.i("SMSSDK", "initSDK " + appKey);
	}

	public static void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static void unregisterAllEventHandler() {
		handlers.clear();
	}

	public static void getVerificationCode(String country, String phone) {
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(phone, code);
		Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
		afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String sent = codes.get(phone);
		if (sent == null) {
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("{\"detail\":\"请先获取验证码\"}"));
		} else if (!sent.equals(code)) {
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("{\"detail\":\"验证码错误\"}"));
		} else {
			codes.remove(phone);
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
		}
	}

	/** The code last made for this phone and not yet used, or null. */
	public static String lastCode(String phone) {
		return codes.get(phone);
	}

	private static void afterEvent(int event, int result, Object data) {
		for (EventHandler handler : new ArrayList<EventHandler>(handlers)) {
			handler.afterEvent(event, result, data);
		}
	}
}
