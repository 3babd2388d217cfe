/*
 * Handles the server's reply to a subscribe request for the post's group (weiba). While the
 * request runs the loading layout is shown. On success the subscription flag is set to true, and
 * the server's message is shown for a success and for any other code except 11001.
 */
package cn.cydelin.activitys;

import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PostSubscribeCallback extends RequestCallBack<String> {
    final PostActivity activity;
    /**
     * Taken when the callback is constructed. The hide delay is therefore measured from creation,
     * not from onStart.
     */
    long startTime = System.currentTimeMillis();

    PostSubscribeCallback(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.loadingHintText.setText(R.string.loading);
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
        Utils.showShortToast(this.activity.mContext, R.string.load_failed);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        if (code == 0) {
            // Only the model flag changes. No view is updated here.
            this.activity.postBean.data.post.weiba.isSubscribe = true;
            Utils.showShortToast(this.activity.mContext, message);
        } else if (code == 11001) {
            Utils.showLoginOnOtherDeviceHint(this.activity.mContext, new LoginHintDialog(this.activity.mContext, R.style.customDialog));
        } else {
            Utils.showShortToast(this.activity.mContext, message);
        }
    }
}
