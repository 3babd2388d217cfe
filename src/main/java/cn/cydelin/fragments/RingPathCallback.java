/*
 * Handles the ring-path response for the timer fragment and branches on the mask position given at
 * construction. Position 0 parses the default ring and records its id as the mask in use. Any
 * other position stores a RingConnectBean on the fragment, downloads the bell file, broadcasts
 * ACTION_PLAY_RING with the bean and the position, and records the id. A network failure only
 * shows a toast.
 */
package cn.cydelin.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.activitys.MainActivity;
import cn.cydelin.beauty.bean.GetDefaultRingBean;
import cn.cydelin.beauty.bean.RingConnectBean;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.service.MyTimerPlayRingService;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

class RingPathCallback extends RequestCallBack<String> {
	final TimerFragment fragment;
	/**
	 * Fixed at construction, so later changes to the fragment's own selectedPosition do not change
	 * which branch runs.
	 */
	private final int selectedPosition;

	RingPathCallback(TimerFragment timerFragment, int position) {
		super();
		
		fragment = timerFragment;
		selectedPosition = position;
	}

	@Override
	public void onFailure(HttpException exception, String strMsg) {
		Utils.showShortToast(fragment.activity, "获取铃声路径失败，将播放默认铃声");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.d(fragment.className, "获取铃声路径返回为：" + responseInfo.result);
		
		// The default ring response's data.id is used only when its code is 0.
		if (selectedPosition == 0) {// 位置0：解析默认铃声
			
			GetDefaultRingBean bean = JsonHelper.getInstance().fromJson(responseInfo.result, GetDefaultRingBean.class);
			
			if (bean.code == 0) {
				Log.d(fragment.className, "默认铃声返回为：code == "+bean.code+"  data == "+bean.data+"   id == "+bean.data.id);
				// Stores the id as useMaskId and also writes a boolean key named by the id itself,
				// set to true.
				PreferenceHelper.putString("useMaskId", bean.data.id, true);
				PreferenceHelper.putBoolean(bean.data.id, true, true);
			}
		}else {
			
			fragment.ringBean = JsonHelper.getInstance().fromJson(responseInfo.result, RingConnectBean.class);
			
			// A code 0 response with an empty bell path falls through to the final else and toasts
			// the message.
			if (fragment.ringBean.code == 0 && !TextUtils.isEmpty(fragment.ringBean.data.bell.path)) {

				// The download is started before the play broadcast is sent, and this callback
				// does not wait for it to finish.
				fragment.downloadRing(fragment.ringBean.data.bell.path, selectedPosition);

				if(fragment.ringBean == null) {
					Log.d(fragment.className, "传过去的数据为空！！！！！！");
				}else {
					Log.d(fragment.className, "传过去的的数据不为空！！！！！！");
				}

				Log.d(fragment.className, "传过去的铃声位置为：：："+fragment.selectedPosition);
				Intent intent = new Intent(MyTimerPlayRingService.ACTION_PLAY_RING);
				intent.putExtra("data", fragment.ringBean);
				intent.putExtra("selected_position", selectedPosition);
				
				fragment.activity.sendBroadcast(intent);

				// The same pair of preference writes as the default branch, done after the
				// broadcast has been sent.
				PreferenceHelper.putString("useMaskId", fragment.ringBean.data.id, true);
				PreferenceHelper.putBoolean(fragment.ringBean.data.id, true, true);
				
			} else if (fragment.ringBean.code == 11001) {
				LoginHintDialog hintDialog = ((MainActivity) fragment.activity).getLoginHintDialog();

				Utils.showLoginOnOtherDeviceHint(fragment.activity, hintDialog);
			} else {
				Utils.showShortToast(fragment.activity, fragment.ringBean.message);
			}
		}
	}
}
