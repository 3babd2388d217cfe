package cn.cydelin.activitys;

import android.util.Log;

import cn.smssdk.SMSSDK;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

/**
 * A server-side pre-check of the phone number. Only when it passes is the SMS code requested, with
 * country code 86.
 */
class RegisterVerificationCallback extends com.lidroid.xutils.e.a.d<String> {
    final RegisterActivity activity;

    RegisterVerificationCallback(RegisterActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void a(com.lidroid.xutils.d.c error, String msg) {
        Log.d(this.activity.className, error.toString());
    }

    @Override
    public void a(com.lidroid.xutils.e.e<String> responseInfo) {
        Log.d(this.activity.className, responseInfo.a);
        if (Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.a, "code")).intValue() == 0) {
            // codeSent tracks whether a code request was made, and failure resets it.
            this.activity.codeSent = true;
            SMSSDK.getVerificationCode("86", this.activity.phone);
            return;
        }
        this.activity.codeSent = false;
        Utils.showShortToast(this.activity, JsonHelper.getInstance().getStringFromJson(responseInfo.a, "message"));
    }
}
