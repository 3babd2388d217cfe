/*
 * Handles the server's pre-check before an SMS code is requested. A code of 0 marks the code as
 * sent and asks SMSSDK to text the phone with country code 86. Any other code clears the flag and
 * shows the server's message.
 */
package cn.cydelin.activitys;

import android.util.Log;

import cn.smssdk.SMSSDK;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RegisterVerificationCallback extends RequestCallBack<String> {
    final RegisterActivity activity;

    RegisterVerificationCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d(this.activity.className, error.toString());
        Utils.showShortToast(this.activity.mContext, R.string.http_request_failed);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.d(this.activity.className, responseInfo.result);
        if (Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code")) == 0) {
            // The flag is set before the SMS request, and it is set even if that SMS later fails.
            this.activity.codeSent = true;
            SMSSDK.getVerificationCode("86", this.activity.phone);
            return;
        }
        // Any non-zero code leaves the flag false, whatever its earlier value.
        this.activity.codeSent = false;
        Utils.showShortToast(this.activity, JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message"));
    }
}
