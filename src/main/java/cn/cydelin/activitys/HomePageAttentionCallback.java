/*
 * Handles the reply to a follow or unfollow request on MyHomePage, reading userInfo.isSubscribe as
 * the state before the request. On failure that flag picks the toast: true means an unfollow
 * failed and false means a follow failed, both formatted with the user's uname. On success the
 * server's "message" is always shown first. Code 0 then flips the flag, the button text and the
 * icon selection and calls page.onUserChanged, while 11001 shows the login-on-other-device hint.
 */
package cn.cydelin.activitys;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

/**
 * 关注请求回调
 */
class HomePageAttentionCallback extends RequestCallBack<String> {

    final MyHomePage page;

    // 构造器
    HomePageAttentionCallback(MyHomePage page) {
        this.page = page;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (page.userInfoBean.data.userInfo.isSubscribe) {
            Utils.showShortToast(page.mContext, page.mContext.getString(R.string.cancel_attention_failed, page.userInfoBean.data.userInfo.uname));
        } else {
            Utils.showShortToast(page.mContext, page.mContext.getString(R.string.attention_failed, page.userInfoBean.data.userInfo.uname));
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.d(page.className, responseInfo.result);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        Utils.showShortToast(page.mContext, message);
        // Example: with isSubscribe true and code 0, the text becomes R.string.attention, the icon
        // is deselected and the flag is stored as false, which is the value onFailure reads on the
        // next reply.
        if (code == 0) {
            if (page.userInfoBean.data.userInfo.isSubscribe) {
                page.attentionButtonText.setText(R.string.attention);
                page.attentionIcon.setSelected(false);
                page.userInfoBean.data.userInfo.isSubscribe = false;
            } else {
                page.attentionButtonText.setText(R.string.had_attention);
                page.userInfoBean.data.userInfo.isSubscribe = true;
                page.attentionIcon.setSelected(true);
            }

            page.onUserChanged();
        } else if (code == 11001) {
            // 显示登录提示
            LoginHintDialog dialog = new LoginHintDialog(page.mContext, R.style.customDialog);
            Utils.showLoginOnOtherDeviceHint(page.mContext, dialog);
        }
    }
}
