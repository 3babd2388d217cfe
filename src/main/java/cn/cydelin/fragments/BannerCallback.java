/*
 * Handles the reply to the header carousel request. A failure is only logged, and the header keeps
 * whatever it already showed. A reply whose code is 0 is cached as raw JSON under the header info
 * URL, then parsed into the fragment's headerData and passed to showHeaderAds.
 */
package cn.cydelin.fragments;

import android.text.TextUtils;
import android.util.Log;

import cn.cydelin.beauty.bean.SquareViewPagerDataBean;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class BannerCallback extends RequestCallBack<String> {

	final CircleFragment fragment;

	BannerCallback(CircleFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException exception, String strMsg) {
		Log.d(fragment.className, "初始化轮播数据失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.d(fragment.className, "初始化轮播数据返回结果："
				+ responseInfo.result);
		// A reply with no "code" (an error page or an empty body) is not taken as a success.
		String code = JsonHelper
				.getInstance().getStringFromJson(
						responseInfo.result, "code");
		if (!TextUtils.isEmpty(code) && Integer.valueOf(code) == 0) {
			// The raw body is cached before parsing, keyed by the request URL, so the cached copy
			// is exactly what the server sent.
			CacheUtils.writeCache(
					fragment.activity,
					responseInfo.result,
					ApiUrls.headerInfoUrl);
			if (!TextUtils
					.isEmpty(responseInfo.result)) {
				fragment.headerData = JsonHelper
						.getInstance()
						.fromJson(
								responseInfo.result,
								SquareViewPagerDataBean.class);
				// headerData is assigned before showHeaderAds runs, so the fragment's field and
				// the shown ads come from the same reply.
				fragment.showHeaderAds(fragment.headerData);
			}
		}
	}
}
