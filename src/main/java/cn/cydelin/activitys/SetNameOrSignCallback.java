/*
 * Handles the reply to saving a nickname or signature. On code 0 it toasts success, returns the
 * content with result code 101 for tag "nickName" or 111 for "sign", sets the persisted "IsUpdate"
 * flag and finishes. Code 11001 shows the login-on-other-device dialog, other codes toast the
 * server message, and a network failure toasts the update-failed string.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

class SetNameOrSignCallback extends RequestCallBack<String> {

    final SetNameOrSign activity;
    /**
     * content is the text that was sent; it goes back to the caller as the "content" extra.
     */
    private final String content;
    /**
     * Taken at construction; hideViewAfterDelay measures the loading time from it.
     */
    long startTime = System.currentTimeMillis();

    SetNameOrSignCallback(SetNameOrSign activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onStart() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        Log.d(activity.className, responseInfo.result);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        if (code == 0) {
            Utils.showShortToast(activity.mContext, R.string.updating_success);
            // The intent only carries the extra for setResult; PersonalDataActivity is not started
            // from here.
            Intent intent = new Intent(activity.mContext, PersonalDataActivity.class);
            intent.putExtra("content", content);
            // For any other tag no result is set here, but the flag is still written and the
            // activity still finishes.
            if (activity.tag.equals("nickName")) {
                activity.setResult(101, intent);
            }else if(activity.tag.equals("sign")){
                activity.setResult(111,intent);
            }
            PreferenceHelper.putBoolean("IsUpdate", true,true);
            activity.finish();
        } else if (code == 11001) {
            LoginHintDialog dialog = new LoginHintDialog(activity.mContext, R.style.customDialog);
            Utils.showLoginOnOtherDeviceHint(activity.mContext, dialog);
        } else {
            Utils.showShortToast(activity.mContext, message);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        Utils.showShortToast(activity.mContext, R.string.updating_failed);
    }
}
