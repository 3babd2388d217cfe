/*
 * Finishes one image upload for the skin-care record screen. It removes the local file path from
 * the activity's imagePaths, deletes that file, adds either the server id or "-1", and sends
 * message 500 to the activity's handler. The handler submits the record once no path still ends in
 * ".jpg", so each upload must swap out exactly its own entry.
 */
package cn.cydelin.activitys;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.beauty.bean.SendImageBean;
import cn.cydelin.util.JsonHelper;

import java.io.File;

/**
 * 图片上传回调
 */
class ImageUploadCallback extends RequestCallBack<String> {

    /**
     * filePath is the local path this upload sent; it is the value removed from imagePaths when
     * the upload ends.
     */
    ImageUploadCallback(SkinCareRecordActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    final SkinCareRecordActivity activity;
    private final String filePath;

    @Override
    public void onStart() {
        Log.d(activity.className, "开始上传图片！！！！！！！！！");
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.d(activity.className, "上传图片成功！！！返回数据为：" + responseInfo.result);
        // The bean is parsed before the local path is replaced. An error reply carries no data, so
        // the image counts as failed ("-1") as in onFailure.
        SendImageBean bean = JsonHelper.getInstance().fromJson(responseInfo.result, SendImageBean.class);
        // The local path must be gone before the handler runs, or the handler would still count
        // this image as pending.
        activity.imagePaths.remove(filePath);
        if (!TextUtils.isEmpty(filePath)) {
            new File(filePath).delete();
        }
        activity.imagePaths.add(bean != null && bean.data != null ? bean.data.id : "-1");
        // 500 is the one message code PendingUploadHandler acts on.
        activity.handler.sendEmptyMessage(500);

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(activity.className, "上传图片失败！！！！！！！！！异常信息为：" + error.getMessage());
        activity.imagePaths.remove(filePath);
        if (!TextUtils.isEmpty(filePath)) {
            new File(filePath).delete();
        }
        activity.imagePaths.add("-1");
        // A failed upload still sends 500, so one bad image does not keep the record from being
        // submitted.
        activity.handler.sendEmptyMessage(500);
    }
}
