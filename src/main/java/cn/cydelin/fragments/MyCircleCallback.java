/*
 * Fetches the user's circles for the circle fragment, showing the loading layout while the request
 * is pending and hiding it after a delay. On code 0 it gives the adapter a two-entry list: the
 * user's own circles first, then the recommended ones. Code 11001 opens the login-on-other-device
 * hint with a newly created dialog, and any other code toasts the server message.
 */
package cn.cydelin.fragments;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.beauty.bean.MyCircleBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import java.util.ArrayList;

class MyCircleCallback extends RequestCallBack<String> {//获取我的圈子

	long startTime;
	final CircleFragment fragment;
	
	MyCircleCallback(CircleFragment circleFragment) {
		fragment = circleFragment;
		// Taken at construction rather than in onStart, so the hide delay counts from when this
		// callback was created.
		startTime = System.currentTimeMillis();
	}

	@Override
	public void onStart() {
		
		fragment.loadingLayout.setVisibility(View.VISIBLE);
		
		super.onStart();
	}

	@Override
	public void onFailure(HttpException exception, String strMsg) {
		
		Utils.hideViewAfterDelay(fragment.loadingLayout, startTime);

		Utils.showShortToast(fragment.activity, R.string.load_failed);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		
		Utils.hideViewAfterDelay(fragment.loadingLayout, startTime);

		Log.d(fragment.className, "获取我的圈子返回数据为：" + responseInfo.result);

		// Integer.valueOf throws NumberFormatException when code is absent or not a number.
		int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
		String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");

		if (code == 0) {
			MyCircleBean bean = JsonHelper.getInstance().fromJson(responseInfo.result, MyCircleBean.class);

			ArrayList list = new ArrayList();// 存放“我的圈子”和“推荐圈子”两组数据

			Log.d(fragment.className, "我的圈子数据长度为：" + bean.data.myWeibas.size() + "  推荐圈子数据长度为：" + bean.data.recommendWeibas.size());
			
			// Add order fixes the indexes: entry 0 holds my circles and entry 1 holds the
			// recommended circles.
			list.add(bean.data.myWeibas);
			list.add(bean.data.recommendWeibas);
			
			fragment.circleAdapter.setItems(list);
		} else if (code == 11001) {

			LoginHintDialog hintDialog = new LoginHintDialog(fragment.activity, R.style.customDialog);

			Utils.showLoginOnOtherDeviceHint(fragment.activity, hintDialog);
		} else {
			Utils.showShortToast(fragment.activity, message);
		}
	}
}
