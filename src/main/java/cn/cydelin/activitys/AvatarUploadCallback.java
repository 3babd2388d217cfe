/*
 * Handles the server reply to an avatar upload from PersonalDataActivity. onStart shows the
 * loading layout, and both onFailure and onSuccess pass it with startTime to
 * Utils.hideViewAfterDelay. On success the JSON "code" field picks the outcome. Code 0 sets the
 * "IsUpdate" preference, redraws headImage from the uploaded file and broadcasts
 * "refresh_personal_data". Code 11001 shows the login-on-other-device hint, and any other code
 * shows the updating-failed toast.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

/**
 * 头像上传请求回调
 */
class AvatarUploadCallback extends RequestCallBack<String> {

    final PersonalDataActivity activity;
    /**
     * Creation time of this callback, passed with the loading layout to Utils.hideViewAfterDelay
     * on both outcomes.
     */
    long startTime = System.currentTimeMillis();

    // 构造器
    AvatarUploadCallback(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        Utils.showShortToast(activity.mContext, R.string.updating_failed);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        Log.d(activity.className, responseInfo.result);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        if (code == 0) {
            // 更新成功
            PreferenceHelper.putBoolean("IsUpdate", true, true);

            Utils.showShortToast(activity.mContext, R.string.updating_success);

            // The image is decoded again from activity.imagePath, so that field must still hold
            // the uploaded file's path when the reply arrives. The thumbnail is cut to headImage's
            // current width and height, then the full-size bitmap is recycled and only a circular
            // copy of the thumbnail is shown.
            Bitmap bitmap = BitmapFactory.decodeFile(activity.imagePath);
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, activity.headImage.getWidth(), activity.headImage.getHeight());
            bitmap.recycle();
            activity.headImage.setImageBitmap(ImageUtils.toCircle(thumbnail));

            // 发送广播，通知刷新个人资料
            activity.sendBroadcast(new Intent("refresh_personal_data"));
        } else if (code == 11001) {
            // 显示登录提示
            LoginHintDialog dialog = new LoginHintDialog(activity.mContext, R.style.customDialog);
            Utils.showLoginOnOtherDeviceHint(activity.mContext, dialog);
        } else {
            Utils.showShortToast(activity.mContext, R.string.updating_failed);
        }
    }
}
