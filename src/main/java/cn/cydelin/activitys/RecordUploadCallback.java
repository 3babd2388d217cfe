/*
 * Handles the server's reply to a recording upload. The loading layout is shown in onStart and
 * hidden after a delay measured from that moment. A success returns the screen to its
 * start-to-record state.
 */
package cn.cydelin.activitys;

import android.util.Log;
import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RecordUploadCallback extends RequestCallBack<String> {
    long startTime;
    final RecordActivity activity;

    RecordUploadCallback(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Set in onStart, so the delay counts from when the request actually began.
        this.startTime = System.currentTimeMillis();
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
        Utils.showShortToast(this.activity.mContext, R.string.http_request_failed);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
        Log.d(this.activity.className, "上传铃声返回数据为：" + responseInfo.result);
        // Code 0 is success. Code 11001 shows the logged-in-elsewhere dialog, and any other code
        // shows the server's "message" text. A non-numeric code makes Integer.valueOf throw.
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        if (code == 0) {
            Utils.showShortToast(this.activity.mContext, R.string.upload_success);
            // Only the layouts are reset. The screen shows start-to-record again.
            this.activity.clickToRecordLayout.setVisibility(View.VISIBLE);
            this.activity.recordingLayout.setVisibility(View.GONE);
            this.activity.deleteOrSaveLayout.setVisibility(View.GONE);
        } else if (code == 11001) {
            Utils.showLoginOnOtherDeviceHint(this.activity.mContext, new LoginHintDialog(this.activity.mContext, R.style.customDialog));
        } else {
            Utils.showShortToast(this.activity.mContext, message);
        }
    }
}
