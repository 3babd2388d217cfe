/*
 * Handles the reply that loads a post for PostActivity. onStart shows the loading layout with the
 * loading hint text, and both outcomes pass it with startTime to Utils.hideViewAfterDelay. Code 0
 * passes the raw reply to bindPost with false as its second argument, and 11001 shows the
 * login-on-other-device hint. Any other code shows the server's "message", while a transport
 * failure shows the load-failed toast.
 */
package cn.cydelin.activitys;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

/**
 * 加载请求回调
 */
class PostLoadCallback extends RequestCallBack<String> {

    final PostActivity activity;
    long startTime = System.currentTimeMillis();

    // 构造器
    PostLoadCallback(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.loadingHintText.setText(R.string.loading);
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        Utils.showShortToast(activity.mContext, R.string.load_failed);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        // Parsed for every reply, but shown only for codes other than 0 and 11001.
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");

        // 解析帖子内容并展示
        if (code == 0) {
            activity.bindPost(responseInfo.result, false);
        } else if (code == 11001) {
            // 显示登录提示
            LoginHintDialog dialog = new LoginHintDialog(activity.mContext, R.style.customDialog);
            Utils.showLoginOnOtherDeviceHint(activity.mContext, dialog);
        } else {
            Utils.showShortToast(activity.mContext, message);
        }
    }
}
