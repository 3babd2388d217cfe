/*
 * Loads one month of mask records for the record fragment. It shows the loading layout on start
 * and hides it after a delay measured from that start. On code 0 it parses the response, caches
 * the month's records, then redraws the current calendar card and the mask state views. Code 11001
 * leads to the login-on-other-device hint, and any other code toasts the server message.
 */
package cn.cydelin.fragments;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.activitys.MainActivity;
import cn.cydelin.beauty.bean.UsedMaskMsgBean;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import java.util.Calendar;

class MaskRecordCallback extends RequestCallBack<String> {
	/**
	 * Set in onStart, so the hide delay counts from when the request starts, not from
	 * construction.
	 */
	long startTime;
	
	final RecordFragment fragment;
	/**
	 * Cache key under which this month's records are stored in RecordFragment.recordCache.
	 */
	private final String dateKey;

	MaskRecordCallback(RecordFragment recordFragment, String key) {
		fragment = recordFragment;
		this.dateKey = key;
	}

	@Override
	public void onStart() {
		startTime = System.currentTimeMillis();
		fragment.loadingLayout.setVisibility(View.VISIBLE);

		super.onStart();
	}

	@Override
	public void onFailure(HttpException exception, String strMsg) {
		
		Utils.hideViewAfterDelay(fragment.loadingLayout, startTime);

		Log.d(fragment.className, "获取面膜记录失败++++++httpException::::" + exception.toString());
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		
		Utils.hideViewAfterDelay(fragment.loadingLayout, startTime);

		// Integer.valueOf throws NumberFormatException if code is missing or not numeric.
		int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
		String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");

		if (code == 0) {
			fragment.usedMaskMsg = JsonHelper.getInstance().fromJson(responseInfo.result, UsedMaskMsgBean.class);

			// recordCache is static, so every RecordFragment instance shares it; it is filled
			// before the card refresh and refreshMaskStateViews run.
			RecordFragment.recordCache.put(dateKey, fragment.usedMaskMsg.data.userRecords);

			fragment.calendarAdapter.getView(fragment.calendarPager.getCurrentItem()).refresh();
			fragment.refreshMaskStateViews();

			/* 仅当所选日期在今年且不晚于当前月时显示面膜状态 */
			if (fragment.selectedDate.year == Calendar.getInstance().get(Calendar.YEAR) && fragment.selectedDate.month <= Calendar.getInstance().get(Calendar.MONTH) + 1) {
				// selectedDate.month is compared with Calendar.MONTH plus one because
				// Calendar.MONTH counts from zero; e.g. in the fifth month Calendar.MONTH is 4, so
				// selected months 1 to 5 show the status text.
				fragment.stateHintText.setTextColor(Color.parseColor("#676767"));
				fragment.stateHintText.setText(fragment.usedMaskMsg.data.status);
			}
		} else if (code == 11001) {
			LoginHintDialog hintDialog = ((MainActivity) fragment.activity).getLoginHintDialog();
			if(hintDialog != null && hintDialog.isShowing()) {
				hintDialog.dismiss();
			}
			Utils.showLoginOnOtherDeviceHint(fragment.activity, hintDialog);
		} else {
			Utils.showShortToast(fragment.activity, message);
		}
	}

}
