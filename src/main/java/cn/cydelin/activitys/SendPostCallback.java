/*
 * Handles the server's reply to submitting a new post. The loading layout is shown in onStart and
 * hidden after a delay measured from that moment. On success the saved picture selection is
 * cleared, a refresh broadcast is sent and the screen is closed. Code 11001 shows the
 * logged-in-elsewhere dialog, and other codes show the server's message.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.fragments.CircleFragment;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SendPostCallback extends RequestCallBack<String> {
    long startTime;
    final SendPostActivity activity;

    SendPostCallback(SendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Set in onStart, so the delay counts from when the request actually began.
        this.startTime = System.currentTimeMillis();
        Log.d(this.activity.className, "开始访问网络时间为：" + this.startTime);
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(this.activity.className, "上传失败异常为：" + error.getMessage() + "--------失败信息为：" + msg);
        Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
        Utils.showShortToast(this.activity.mContext, R.string.upload_failed);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
        Log.d(this.activity.className, "发帖成功返回数据为：" + responseInfo.result);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        if (code == 0) {
            Utils.showShortToast(this.activity.mContext, R.string.upload_success);
            // The stored "seleted_pics" entry is removed, so a later compose screen does not
            // restore this post's pictures.
            PreferenceHelper.remove("seleted_pics", true);
            // The broadcast uses CircleFragment's refresh action, so a receiver registered for it
            // can reload and show the new post.
            this.activity.mContext.sendBroadcast(new Intent(CircleFragment.refreshAction));
            // selectedPics is static and outlives this activity, so it must be cleared here.
            // Otherwise the next compose screen would start with these pictures.
            SendPostActivity.selectedPics.clear();
            this.activity.finish();
        } else if (code == 11001) {
            Utils.showLoginOnOtherDeviceHint(this.activity.mContext, new LoginHintDialog(this.activity.mContext, R.style.customDialog));
        } else {
            Utils.showShortToast(this.activity.mContext, message);
        }
    }
}
