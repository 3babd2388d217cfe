/*
 * Handles the server's reply to a reply on a comment. While the request runs it shows the loading
 * layout with an uploading hint. On the way out it hides that layout after a delay measured from
 * startTime. A success clears the draft, any image and the picture button, then calls
 * onUserChanged on the activity.
 */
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
 * Handles the server's answer to a reply to a comment, sent with an optional image file.
 */
class PostReplyCallback extends RequestCallBack<String> {
    final PostActivity activity;
    /**
     * Taken when the callback is constructed. Both outcome methods pass it to hideViewAfterDelay.
     */
    long startTime = System.currentTimeMillis();

    PostReplyCallback(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.loadingHintText.setText(R.string.uploading);
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
        Utils.showShortToast(this.activity.mContext, R.string.upload_failed);
        // The image file is deleted even on failure, so the path and picture button
        // are reset too: a retry sends the text alone unless a picture is picked again.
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
        // Code 0 is success. Code 11001 opens the logged-in-elsewhere dialog, and any other code
        // shows the server's "message" text. A non-numeric code makes Integer.valueOf throw.
        if (Integer.valueOf(code) == 0) {
            Utils.showShortToast(this.activity.mContext, R.string.upload_success);
            // The file is deleted only when a path is set. The path and button reset run in every
            // case, so the next send starts with no picture.
            if (!TextUtils.isEmpty(this.activity.imagePath)) {
                new File(this.activity.imagePath).delete();
            }
            this.activity.imagePath = null;
            this.activity.addPictureButton.setImageResource(R.drawable.icon_tpicture);
            this.activity.commentEdit.setText(null);
            // Runs after the input is cleared, so anything onUserChanged reads from the screen
            // already sees the empty draft.
            this.activity.onUserChanged();
        } else if (Integer.valueOf(code) == 11001) {
            // The draft and image are kept here and in the last branch, so the user can send again
            // without retyping.
            Utils.showLoginOnOtherDeviceHint(this.activity.mContext, new LoginHintDialog(this.activity.mContext, R.style.customDialog));
        } else {
            Utils.showShortToast(this.activity.mContext, message);
        }
    }
}
