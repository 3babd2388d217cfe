/*
 * Loads the Me fragment's user-center data. A code 0 response is cached under
 * ApiUrls.userCenterInfoUrl and bound to the views through bindUserInfo, and the refresh time is
 * saved as a formatted date. Code 11001 dismisses the activity's login hint dialog if it is
 * showing, then reuses that dialog for the other-device hint; other codes toast the server
 * message. The loading layout is shown in onStart and hidden after a delay counted from
 * construction.
 */
package cn.cydelin.fragments;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.activitys.MainActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

class PersonalDataCallback extends RequestCallBack<String> {
	final MeFragment fragment;
	long startTime;

	PersonalDataCallback(MeFragment meFragment) {
		fragment = meFragment;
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

		Log.d(fragment.className, responseInfo.result);

		int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
		String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");

		if (code == 0) {
			// The raw JSON string is cached, not a parsed bean.
			CacheUtils.writeCache(fragment.activity, responseInfo.result, ApiUrls.userCenterInfoUrl);

			fragment.bindUserInfo(responseInfo.result);

			PreferenceHelper.putString("personal_data_refresh_date", Utils.formatDate(System.currentTimeMillis()), false);

		} else if (code == 11001) {
			LoginHintDialog hintDialog = ((MainActivity) fragment.activity).getLoginHintDialog();
			// The null check covers an activity that has no dialog yet; the dialog is passed on to
			// the hint even if it is null.
			if(hintDialog != null && hintDialog.isShowing()) {
				hintDialog.dismiss();
			}
			Utils.showLoginOnOtherDeviceHint(fragment.activity, hintDialog);
		} else {
			Utils.showShortToast(fragment.activity, message);
		}
	}

}
