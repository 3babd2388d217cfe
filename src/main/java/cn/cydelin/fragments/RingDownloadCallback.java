/*
 * Reports the result of a ring file download for the timer fragment: success is only logged, and
 * failure shows a toast asking the user to check the network.
 */
package cn.cydelin.fragments;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.util.Utils;

import java.io.File;

class RingDownloadCallback extends RequestCallBack<File> {
	
	final TimerFragment fragment;

	RingDownloadCallback(TimerFragment timerFragment) {
		fragment = timerFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		Log.d(fragment.className, "加载铃声成功！");
	}

	@Override
	public void onFailure(HttpException exception, String strMsg) {
		Utils.showShortToast(fragment.activity, "铃声下载失败，请检查网络");
	}
	
}
