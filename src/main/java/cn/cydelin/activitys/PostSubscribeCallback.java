package cn.cydelin.activitys;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

/**
 * Subscribes the user to the post's weiba and shows the server's own message as feedback.
 */
class PostSubscribeCallback extends com.lidroid.xutils.e.a.d<String> {
    final PostActivity activity;
    long startTime = System.currentTimeMillis();

    PostSubscribeCallback(PostActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void a() {
        this.activity.loadingLayout.setVisibility(0);
        this.activity.loadingHint.setText(R.string.loading);
        super.a();
    }

    @Override
    public void a(com.lidroid.xutils.d.c error, String msg) {
        Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
        Utils.showShortToast(this.activity.mContext, R.string.load_failed);
    }

    @Override
    public void a(com.lidroid.xutils.e.e<String> responseInfo) {
        Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.a, "code")).intValue();
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.a, "message");
        // Reparses "code" instead of reusing the variable; both give the same value.
        if (Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.a, "code")).intValue() == 0) {
            // Only success changes isSubscribe; the other branches leave it as it was.
            this.activity.postBean.data.post.weiba.isSubscribe = true;
            Utils.showShortToast(this.activity.mContext, message);
        } else if (code == 11001) {
            Utils.showLoginOnOtherDeviceHint(this.activity.mContext, new LoginHintDialog(this.activity.mContext, R.style.customDialog));
        } else {
            Utils.showShortToast(this.activity.mContext, message);
        }
    }
}
