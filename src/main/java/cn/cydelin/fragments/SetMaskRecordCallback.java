/*
 * Handles the reply to saving a mask record for one calendar date. On code 0 it parses the month's
 * records and caches them under a year-month key. It then redraws the current calendar card and
 * the mask state views while the card's refreshing flag is set, and sets the status hint text with
 * no date check. A failure is only logged, and no loading view is touched.
 */
package cn.cydelin.fragments;

import android.graphics.Color;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.activitys.MainActivity;
import cn.cydelin.beauty.bean.UsedMaskMsgBean;
import cn.cydelin.beauty.calendar.CalendarCard;
import cn.cydelin.beauty.calendar.CalendarDate;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

class SetMaskRecordCallback extends RequestCallBack<String> {
	
	final RecordFragment fragment;
	/**
	 * The date the record was saved for; only its year and month are used to build the cache key.
	 */
	private final CalendarDate calendarDate;

	SetMaskRecordCallback(RecordFragment recordFragment, CalendarDate date) {
		fragment = recordFragment;
		calendarDate = date;
	}

	@Override
	public void onFailure(HttpException exception, String strMsg) {
		Log.d(fragment.className, "设置面膜记录失败++++++httpException::::" + exception.toString());
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.d(fragment.className, "设置面膜记录返回数据为：：：："+responseInfo.result.toString());
		
		int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
		String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");

		if (code == 0) {

			fragment.usedMaskMsg = JsonHelper.getInstance().fromJson(responseInfo.result, UsedMaskMsgBean.class);
			
			// The month is zero-padded to two digits after the year, so month 3 appends 03 and
			// month 11 appends 11.
			String dateKey = new StringBuilder().append(calendarDate.year)
												.append(calendarDate.getMonth() > 9 ? calendarDate.getMonth() : "0" + calendarDate.getMonth()).toString();
			
			RecordFragment.recordCache.put(dateKey, fragment.usedMaskMsg.data.userRecords);
			
			CalendarCard card = fragment.calendarAdapter.getView(fragment.calendarPager.getCurrentItem());
			
			// The refreshing flag stays true across both the card refresh and
			// refreshMaskStateViews, and is cleared after both.
			card.setRefreshing(true);
			card.refresh();
			fragment.refreshMaskStateViews();
			card.setRefreshing(false);
			
			fragment.stateHintText.setTextColor(Color.parseColor("#676767"));
			fragment.stateHintText.setText(fragment.usedMaskMsg.data.status);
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
