/*
 * Lazily created singleton holding one xUtils HttpUtils that all callers share.
 */
package cn.cydelin.util;

import com.lidroid.xutils.HttpUtils;

/**
 * 全应用共用一个 HttpUtils
 */
public class HttpManager {

	private static HttpManager instance;

	private final HttpUtils httpUtils = new HttpUtils();

	private HttpManager() {
	}

	/**
	 * synchronized so that two threads calling at once cannot create two instances.
	 */
	public static synchronized HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	public HttpUtils getHttpUtils() {
		return httpUtils;
	}
}
