/*
 * Uploads one image of a new post and records the outcome. The outcome goes into the activity's
 * uploadedImgIds under this image's index: the server id on success, "-1" on failure. Either way
 * the local file is deleted and message 500 is sent to the activity's handler. There
 * SendPostHandler submits the post once allImagesUploaded holds.
 */
package cn.cydelin.activitys;

import android.text.TextUtils;
import android.util.Log;

import cn.cydelin.beauty.bean.SendImageBean;
import cn.cydelin.util.JsonHelper;

import java.io.File;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SendImageUploadCallback extends RequestCallBack<String> {
    final SendPostActivity activity;
    private final String filePath;
    /**
     * The index keys this image's slot, so replies that arrive out of order still land in their
     * own slots.
     */
    private final int index;

    SendImageUploadCallback(SendPostActivity activity, String filePath, int index) {
        this.activity = activity;
        this.filePath = filePath;
        this.index = index;
    }

    @Override
    public void onStart() {
        Log.d(this.activity.className, "开始上传图片！！！！！！！！！");
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(this.activity.className, "上传图片失败！！！！！！！！！异常信息为：" + error.getMessage());
        if (!TextUtils.isEmpty(this.filePath)) {
            new File(this.filePath).delete();
        }
        // "-1" takes the place of a server id, so the slot is filled even when this upload fails.
        this.activity.uploadedImgIds.put(this.index, "-1");
        this.activity.handler.sendEmptyMessage(500);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.d(this.activity.className, "上传图片成功！！！返回数据为：" + responseInfo.result);
        SendImageBean bean = JsonHelper.getInstance().fromJson(responseInfo.result, SendImageBean.class);
        // The id is stored before message 500 is sent, so the handler's check already sees this
        // image.
        this.activity.uploadedImgIds.put(this.index, bean.data.id);
        if (!TextUtils.isEmpty(this.filePath)) {
            new File(this.filePath).delete();
        }
        this.activity.handler.sendEmptyMessage(500);
    }
}
