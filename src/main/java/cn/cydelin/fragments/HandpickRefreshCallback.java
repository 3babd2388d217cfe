/*
 * Handles a pull-to-refresh request for the fragment's list. onStart shows the loading layout.
 * Either result first ends the list's refresh state and hides that layout. Failure shows a
 * load-failed toast. Success replaces the adapter's items when the reply has code 0 and at least
 * one entry.
 */
package cn.cydelin.fragments;

import android.util.Log;
import android.view.View;

import cn.cydelin.beauty.bean.SquareHandpickDataBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

class HandpickRefreshCallback extends RequestCallBack<String> {
	
	final CircleFragment fragment;
	HandpickRefreshCallback(CircleFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	/**
	 * Taken when the callback object is built, not in onStart; both result paths pass it to
	 * Utils.hideViewAfterDelay.
	 */
	long startTime = System.currentTimeMillis();
	
	@Override
	public void onStart() {
		fragment.loadingLayout.setVisibility(View.VISIBLE);
		super.onStart();
	}

	@Override
	public void onFailure(HttpException exception,
			String strMsg) {
		// The refresh indicator is stopped before anything else, so it ends even when the request
		// fails.
		fragment.listView.onRefreshComplete();
		Utils.hideViewAfterDelay(fragment.loadingLayout, startTime);
		Utils.showShortToast(fragment.activity, R.string.load_failed);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.listView.onRefreshComplete();
		Utils.hideViewAfterDelay(fragment.loadingLayout, startTime);
		Log.d(fragment.className, "刷新数据成功返回数据为："
				+ responseInfo.result);
		SquareHandpickDataBean hotData = JsonHelper
				.getInstance()
				.fromJson(
						responseInfo.result,
						SquareHandpickDataBean.class);
		// An error code or an empty list leaves the current items in place instead of clearing
		// them.
		if (hotData.code == 0) {
			if (hotData.data.size() > 0) {
				fragment.postAdapter.setItems((ArrayList) hotData.data);
			}
		}
	}
}
