/*
 * Loads the skin test result. onStart shows the loading layout unless it is already visible. Code
 * 0 parses the reply into resultBean, hands it to showResult and sets
 * RecordFragment.pendingRefresh. Code 11001 opens the login-on-other-device dialog, and other
 * codes toast the server message. Every reply and failure hides the loading layout after a delay
 * measured from the callback's creation.
 */
package cn.cydelin.activitys;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.beauty.bean.QuestionTestResultBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.fragments.RecordFragment;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

/**
 * 获取测试结果回调
 */
class TestResultCallback extends RequestCallBack<String> {

    TestResultCallback(SkinTestActivity activity) {
        this.activity = activity;
    }

    final SkinTestActivity activity;
    long startTime = System.currentTimeMillis();

    @Override
    public void onStart() {
        // When an earlier step left the layout showing, it is not set again.
        if (activity.loadingLayout.getVisibility() != View.VISIBLE) {
            activity.loadingLayout.setVisibility(View.VISIBLE);
        }
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        Log.d(activity.className, "获取测试结果返回结果为：" + responseInfo.result);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        if (code == 0) {
            // The parsed result is kept on the activity as well as passed to showResult.
            activity.resultBean = JsonHelper.getInstance().fromJson(responseInfo.result, QuestionTestResultBean.class);
            activity.showResult(activity.resultBean);
            RecordFragment.pendingRefresh = true;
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
        Utils.showShortToast(activity.mContext, R.string.load_failed);
    }
}
