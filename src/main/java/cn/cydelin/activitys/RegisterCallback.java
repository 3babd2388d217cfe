/*
 * Handles the server's reply to a registration request. A code of "0" stores the returned login
 * credentials, opens MainActivity and closes this screen. Any other code shows the server's
 * message.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.util.Log;

import cn.cydelin.beauty.bean.RegisterBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RegisterCallback extends RequestCallBack<String> {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(this.activity.className, error.toString());
        Utils.showShortToast(this.activity.mContext, R.string.http_request_failed);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        RegisterBean registerBean = JsonHelper.getInstance().fromJson(responseInfo.result, RegisterBean.class);
        // Code is compared as a string, so a code of "00" would not count as success.
        if (registerBean.code.equals("0")) {
            Utils.showShortToast(this.activity.mContext, "注册成功");
            // The uid, token and token secret are saved before MainActivity starts, so the new
            // screen can find them.
            PreferenceHelper.saveLoginInfo(registerBean.data.oauth.uid, registerBean.data.oauth.oauthToken, registerBean.data.oauth.oauthTokenSecret);
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
            // Finishing removes the registration screen, so Back from MainActivity does not return
            // to it.
            this.activity.finish();
            return;
        }
        Utils.showShortToast(this.activity.mContext, registerBean.message);
    }
}
