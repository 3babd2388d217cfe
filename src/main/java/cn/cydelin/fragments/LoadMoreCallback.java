/*
 * Handles a load-more request for the fragment's list. Both outcomes end the list's refresh state.
 * A reply with code 0 and at least one item is parsed and appended to postAdapter.
 */
package cn.cydelin.fragments;

import android.util.Log;

import cn.cydelin.beauty.bean.SquareHandpickDataBean;
import cn.cydelin.util.JsonHelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

class LoadMoreCallback extends RequestCallBack<String> {

	final CircleFragment fragment;
	
	LoadMoreCallback(CircleFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException exception,
			String strMsg) {
		// Failure shows nothing and leaves the list unchanged.
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.listView.onRefreshComplete();
		Log.d(fragment.className, "加载更多数据成功返回数据为："
				+ responseInfo.result);
		SquareHandpickDataBean hotData = JsonHelper
				.getInstance()
				.fromJson(
						responseInfo.result,
						SquareHandpickDataBean.class);
		if (hotData.code == 0) {
			if (hotData.data.size() > 0) {
				// Appends rather than replaces, unlike the refresh callback; an empty page changes
				// nothing.
				fragment.postAdapter.addAllItems((ArrayList) hotData.data);
			}
		}
	}
}
