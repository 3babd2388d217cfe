/*
 * Shares one lazily created Gson instance for mapping JSON onto classes, and reads single string
 * fields with org.json.
 */
package cn.cydelin.util;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

	private static JsonHelper instance;
	private Gson gson = null;

	private JsonHelper() {
		gson = new Gson();
	}

	public static JsonHelper getInstance() {
		if (instance == null) {
			synchronized (JsonHelper.class) {
				if (instance == null) {
					instance = new JsonHelper();
				}
			}
		}
		return instance;
	}

	public <T> T fromJson(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}

	/**
	 * Returns null when the data is not valid JSON or the key is absent, since both raise
	 * JSONException; the bytes are decoded with the platform default charset.
	 */
	public String getStringFromJsonBytes(byte[] data, String key) {
		String result = null;
		try {
			JSONObject json = new JSONObject(new String(data));
			result = json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String getStringFromJson(String data, String key) {
		String result = null;
		try {
			JSONObject json = new JSONObject(data);
			result = json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

}
