/*
 * Handles the server reply to a follow or unfollow request for one circle, issued from
 * CircleListAdapter. weibas.isSubscribe still holds the state from before the request, so it
 * decides both the toast text and which state the follow button is reset to. Only a reply with
 * code 0 flips isSubscribe and then refreshes the circle lists, either directly or by broadcast.
 */
package cn.cydelin.beauty.adapter;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;

import cn.cydelin.activitys.MyCircle;
import cn.cydelin.beauty.bean.AllCircleBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class FollowCallback extends RequestCallBack<String> {
	
	final CircleListAdapter owner;
	private final AllCircleBean.RecommendWeibas weibas;
	private final ImageView followView;

	FollowCallback(CircleListAdapter adapter, AllCircleBean.RecommendWeibas info, ImageView followView) {
		owner = adapter;
		weibas = info;
		this.followView = followView;
	}

	// request failed: report it and restore the follow state
	@Override
	public void onFailure(HttpException exception, String msg) {
		// On network failure the button is reset to match isSubscribe, whatever it showed while
		// the request was running.
		if (weibas.isSubscribe) {
			Utils.showShortToast(owner.context, owner.context.getString(
					R.string.cancel_attention_failed, weibas.name));
			followView.setSelected(true);
		} else {
			Utils.showShortToast(owner.context, owner.context.getString(
					R.string.attention_failed, weibas.name));
			followView.setSelected(false);
		}
	}

	// request answered: evaluate the returned code
	@Override
	public void onSuccess(ResponseInfo<String> response) {

		Log.d(owner.className, "关注或取消关注返回数据为：" + response.result);
		// The JSON "code" field is read as a string and parsed to int; 0 means the toggle
		// succeeded.
		int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(response.result,
				"code"));
		String message = JsonHelper.getInstance().getStringFromJson(response.result, "message");
		if (code == 0) {
			if (weibas.isSubscribe) {
				Utils.showShortToast(owner.context, owner.context.getString(
						R.string.cancel_attention_success, weibas.name));
				weibas.isSubscribe = false;
			} else {
				Utils.showShortToast(owner.context, owner.context.getString(
						R.string.attention_success, weibas.name));
				weibas.isSubscribe = true;
			}

			Log.d(owner.className, "关注或取消tag为：" + owner.category);
			// In the my_circle list the context must be a MyCircle, which is told directly; the
			// all_circle list instead broadcasts mycircle_refresh_data so another screen can
			// reload.
			if (owner.category.equals("my_circle")) {
				((MyCircle) owner.context).onUserChanged();
			} else if (owner.category.equals("all_circle")) {
				owner.context.sendBroadcast(new Intent(
						"mycircle_refresh_data"));
			}
		} else if (11001 == code) {
			// Code 11001 leads to the other-device login hint; any dialog already showing is
			// dismissed first so two are not stacked.
			if (owner.hintDialog != null && owner.hintDialog.isShowing()) {
				owner.hintDialog.dismiss();
			}
			Utils.showLoginOnOtherDeviceHint(owner.context, owner.hintDialog);

			if (weibas.isSubscribe)
				followView.setSelected(true);
			else
				followView.setSelected(false);
		} else {
			Utils.showShortToast(owner.context, message);
			if (weibas.isSubscribe) {
				followView.setSelected(true);
			} else {
				followView.setSelected(false);
			}
		}
	}
}
