/*
 * Handles the reply to submitting the skin test answers. On code 0 it shows the right title view,
 * swaps the question layout for the result layout, retitles the screen, requests the result and
 * sets RecordFragment.pendingRefresh. Other codes hide the loading layout and show either the
 * login-on-other-device dialog for 11001 or the server message. A network failure hides the layout
 * and toasts the load-failed string.
 */
package cn.cydelin.activitys;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.fragments.RecordFragment;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

/**
 * 提交题目回调
 */
class SubmitAnswersCallback extends RequestCallBack<String> {

    SubmitAnswersCallback(SkinTestActivity activity) {
        this.activity = activity;
    }

    final SkinTestActivity activity;
    long startTime = System.currentTimeMillis();

    @Override
    public void onStart() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.d(activity.className, "提交答案返回结果为：" + responseInfo.result);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        if (code == 0) {
            // On success the loading layout is deliberately left visible for the result request
            // that follows; TestResultCallback's onStart only sets it visible when it is not
            // already.
            activity.rightTitleView.setVisibility(View.VISIBLE);
            activity.questionLayout.setVisibility(View.GONE);
            activity.resultLayout.setVisibility(View.VISIBLE);
            activity.titleView.setText(R.string.test_result);
            activity.requestResult();
            // The flag is set here and again when the result itself arrives.
            RecordFragment.pendingRefresh = true;
        } else if (code == 11001) {
            Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
            LoginHintDialog dialog = new LoginHintDialog(activity.mContext, R.style.customDialog);
            Utils.showLoginOnOtherDeviceHint(activity.mContext, dialog);
        } else {
            Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
            Utils.showShortToast(activity.mContext, message);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        Utils.showShortToast(activity.mContext, R.string.load_failed);
    }

}
