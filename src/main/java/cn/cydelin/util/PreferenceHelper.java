/*
 * Static facade over two SharedPreferences files chosen by the store flag. init must run before
 * any other method, since both fields stay null until then. Every put and remove commits
 * synchronously. The login methods split state so that logout clears user data entirely, while app
 * settings survive apart from uId.
 */
package cn.cydelin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 两个偏好文件：store 为 true 时是应用设置（uId、屏幕尺寸、推送 token、首次启动等），
 * 为 false 时是登录用户的数据（oauthToken、oauthTokenSecret、未读消息数）。
 */
public class PreferenceHelper {

	private static SharedPreferences settings;
	private static SharedPreferences userData;

	public static void init(Context context) {
		settings = context.getSharedPreferences("beauty_face_settings",
				Context.MODE_PRIVATE);
		userData = context.getSharedPreferences("beauty_face_user",
				Context.MODE_PRIVATE);
	}

	private static SharedPreferences prefs(boolean store) {
		// true selects app settings, false selects user data.
		return store ? settings : userData;
	}

	public static String getString(String key, String defValue, boolean store) {
		return prefs(store).getString(key, defValue);
	}

	public static void putString(String key, String value, boolean store) {
		// commit blocks until the value is written; its result is ignored.
		prefs(store).edit().putString(key, value).commit();
	}

	public static int getInt(String key, int defValue, boolean store) {
		return prefs(store).getInt(key, defValue);
	}

	public static void putInt(String key, int value, boolean store) {
		prefs(store).edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue, boolean store) {
		return prefs(store).getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value, boolean store) {
		prefs(store).edit().putBoolean(key, value).commit();
	}

	public static float getFloat(String key, float defValue, boolean store) {
		return prefs(store).getFloat(key, defValue);
	}

	public static void putFloat(String key, float value, boolean store) {
		prefs(store).edit().putFloat(key, value).commit();
	}

	public static void remove(String key, boolean store) {
		prefs(store).edit().remove(key).commit();
	}

	// 登录成功：uId 存到应用设置，token 存到用户数据
	public static void saveLoginInfo(String uid, String oauthToken,
			String oauthTokenSecret) {
		putString("uId", uid, true);
		putString("oauthToken", oauthToken, false);
		putString("oauthTokenSecret", oauthTokenSecret, false);
	}

	// 退出登录：去掉 uId，清空用户数据（token 和未读消息数）
	public static void clearLoginInfo() {
		remove("uId", true);
		// clear removes every key in user data, including the unread counts stored by
		// MessageCountCallback.
		userData.edit().clear().commit();
	}
}
