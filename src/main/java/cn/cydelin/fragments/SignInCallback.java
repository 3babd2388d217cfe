/*
 * Handles the sign-in request for the Me fragment. Code 0 toasts success and reloads user data
 * through onUserChanged, and every other code toasts the server message, including 11001, which
 * has no separate branch here.
 */
package cn.cydelin.fragments;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

class SignInCallback extends RequestCallBack<String> {

	final MeFragment fragment;

	SignInCallback(MeFragment meFragment) {
		fragment = meFragment;
	}

	@Override
	public void onFailure(HttpException exception, String strMsg) {
		Utils.showShortToast(fragment.activity, R.string.sign_in_failed);

		// The animation and label are reset only when coinAnimation exists; the failure toast is
		// shown either way.
		if(fragment.coinAnimation != null) {
			fragment.coinAnimation.start();
			fragment.signInLabel.setText(R.string.sign_in);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
		String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");

		if (code == 0) {
			Utils.showShortToast(fragment.activity, R.string.sign_in_success);

			fragment.onUserChanged();
		} else {
			Utils.showShortToast(fragment.activity, message);
		}
	}

}
