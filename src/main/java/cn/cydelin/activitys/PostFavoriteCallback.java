/*
 * Handles the server's reply to a favorite toggle on the shown post and keeps the post's
 * isFavorite flag and the collect checkbox in step. The flag read at reply time decides which
 * action was attempted. A success flips the flag. Every other outcome writes the flag back
 * unchanged and sets the checkbox to match, with a toast naming the action that failed.
 */
package cn.cydelin.activitys;

import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PostFavoriteCallback extends RequestCallBack<String> {
    final PostActivity activity;
    /**
     * Set when the callback is constructed, not in onStart. The loading layout's hide delay is
     * therefore measured from creation.
     */
    long startTime = System.currentTimeMillis();

    PostFavoriteCallback(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.loadingHintText.setText(R.string.loading);
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
        Utils.showShortToast(this.activity.mContext, R.string.load_failed);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        if (code == 0) {
            // The flag still holds the state from before the request. For example, false here
            // means the request added the favorite, so the flag becomes true and the toast reports
            // the collect.
            if (!this.activity.postBean.data.post.isFavorite) {
                this.activity.postBean.data.post.isFavorite = true;
                this.activity.collectCheckBox.setChecked(true);
                Utils.showShortToast(this.activity.mContext, R.string.collect_succeed);
            } else {
                this.activity.postBean.data.post.isFavorite = false;
                this.activity.collectCheckBox.setChecked(false);
                Utils.showShortToast(this.activity.mContext, R.string.undocollect_succeed);
            }
        } else if (code == 11001) {
            Utils.showLoginOnOtherDeviceHint(this.activity.mContext, new LoginHintDialog(this.activity.mContext, R.style.customDialog));
            // The flag is unchanged, so the checkbox is reset to it. This undoes any change made
            // to the checkbox before the reply. The toast is chosen by the attempted action:
            // collect_unsucceed when the post was not a favorite, uncollect_unsucceed when it was.
            if (!this.activity.postBean.data.post.isFavorite) {
                this.activity.postBean.data.post.isFavorite = false;
                this.activity.collectCheckBox.setChecked(false);
                Utils.showShortToast(this.activity.mContext, R.string.collect_unsucceed);
            } else {
                this.activity.postBean.data.post.isFavorite = true;
                this.activity.collectCheckBox.setChecked(true);
                Utils.showShortToast(this.activity.mContext, R.string.uncollect_unsucceed);
            }
        } else if (!this.activity.postBean.data.post.isFavorite) {
            this.activity.postBean.data.post.isFavorite = false;
            this.activity.collectCheckBox.setChecked(false);
            Utils.showShortToast(this.activity.mContext, R.string.collect_unsucceed);
        } else {
            this.activity.postBean.data.post.isFavorite = true;
            this.activity.collectCheckBox.setChecked(true);
            Utils.showShortToast(this.activity.mContext, R.string.uncollect_unsucceed);
        }
    }
}
