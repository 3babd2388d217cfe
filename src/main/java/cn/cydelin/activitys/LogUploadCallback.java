/*
 * Ends the skin-care record upload. On success it hides the loading layout, sets
 * RecordFragment.pendingRefresh and closes the activity. On failure it hides the layout and closes
 * the activity without setting the flag. The reply body is only logged, so a server error code
 * still takes the success path.
 */
package cn.cydelin.activitys;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.fragments.RecordFragment;

/**
 * 日志上传回调
 */
class LogUploadCallback extends RequestCallBack<String> {

    LogUploadCallback(SkinCareRecordActivity activity) {
        this.activity = activity;
    }

    final SkinCareRecordActivity activity;

    @Override
    public void onStart() {
        Log.d(activity.className, "开始上传日志！！！！！！！！！");
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.d(activity.className, "上传日志成功！！！返回数据为：" + responseInfo.result);
        activity.loadingLayout.setVisibility(View.GONE);
        // The static flag is left for RecordFragment to read; the failure path does not set it.
        RecordFragment.pendingRefresh = true;
        activity.finish();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(activity.className, "上传日志失败！！！！！！！！！异常信息为：" + error.getMessage());
        activity.loadingLayout.setVisibility(View.GONE);
        activity.finish();
    }

}
