package cn.cydelin.activitys;

import android.text.TextUtils;
import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import java.io.File;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Handles the answer to a comment on the post itself, in the same flow as PostReplyCallback: on
 * failure the file is deleted, and on success the input is cleared and onUserChanged runs.
 */
class PostCommentCallback extends RequestCallBack<String> {
    final PostActivity activity;
    /**
     * The start time is taken when the callback is built. Both outcomes pass it to
     * hideViewAfterDelay.
     */
    long startTime = System.currentTimeMillis();

    PostCommentCallback(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The shared loading layout is reused here, with its hint text switched to the uploading
        // message.
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.loadingHintText.setText(R.string.uploading);
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The loading view is hidden first, so it goes away whatever else happens on failure.
        Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
        Utils.showShortToast(this.activity.mContext, R.string.upload_failed);
        // The local image file is removed whether or not the upload reached the server, and the
        // path and picture button with it, so a retry does not attach the missing file.
        if (!TextUtils.isEmpty(this.activity.imagePath)) {
            new File(this.activity.imagePath).delete();
            this.activity.imagePath = null;
            this.activity.addPictureButton.setImageResource(R.drawable.icon_tpicture);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
        String code = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code");
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        // "code" is parsed twice; a non-numeric value throws before any branch runs.
        if (Integer.valueOf(code) == 0) {
            Utils.showShortToast(this.activity.mContext, R.string.upload_success);
            if (!TextUtils.isEmpty(this.activity.imagePath)) {
                new File(this.activity.imagePath).delete();
            }
            // Clearing imagePath stops the next send from attaching or deleting the old file.
            this.activity.imagePath = null;
            this.activity.addPictureButton.setImageResource(R.drawable.icon_tpicture);
            // Passing null empties the comment field, including any "@" reply prefix.
            this.activity.commentEdit.setText(null);
            this.activity.onUserChanged();
        } else if (Integer.valueOf(code) == 11001) {
            // With 11001, the image path and file are kept, so sending again after logging in
            // still attaches the picture.
            Utils.showLoginOnOtherDeviceHint(this.activity.mContext, new LoginHintDialog(this.activity.mContext, R.style.customDialog));
        } else {
            // With any other code, the input and the picked image stay as they were, so the user
            // can send again.
            Utils.showShortToast(this.activity.mContext, message);
        }
    }
}
