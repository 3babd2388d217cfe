package cn.cydelin.activitys;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.d.c;
import com.lidroid.xutils.e.a.d;
import com.lidroid.xutils.e.e;

import cn.cydelin.fragments.RecordFragment;

/**
 * 日志上传回调
 */
class LogUploadCallback extends d<String> {

    LogUploadCallback(SkinCareRecordActivity activity) {
        this.activity = activity;
    }

    final SkinCareRecordActivity activity;

    @Override
    public void a() {
        Log.d(activity.className, "开始上传日志！！！！！！！！！");
        super.a();
    }

    @Override
    public void a(e<String> responseInfo) {
        Log.d(activity.className, "上传日志成功！！！返回数据为：" + responseInfo.a);
        activity.loadingLayout.setVisibility(View.GONE);
        // The record list reloads on its next display; on failure no refresh is flagged, but the
        // screen still closes.
        RecordFragment.pendingRefresh = true;
        activity.finish();
    }

    @Override
    public void a(c error, String msg) {
        Log.d(activity.className, "上传日志失败！！！！！！！！！异常信息为：" + error.getMessage());
        activity.loadingLayout.setVisibility(View.GONE);
        activity.finish();
    }

}
