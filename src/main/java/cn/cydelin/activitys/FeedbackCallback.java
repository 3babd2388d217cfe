/*
 * Handles the feedback upload for FeedbackActivity. The loading layout is shown when the request
 * starts and hidden after a delay measured from when this callback was built. Code 0 reports
 * success and closes the screen, any other code shows the server's message, and a network failure
 * shows the upload_failed toast.
 */
package cn.cydelin.activitys;

import android.util.Log;
import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FeedbackCallback extends RequestCallBack<String>{

    final FeedbackActivity activity;
    /**
     * Set at construction, before the request is sent, and passed to hideViewAfterDelay on both
     * outcomes.
     */
    long startTime = System.currentTimeMillis();

    FeedbackCallback(FeedbackActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    public void onFailure(HttpException exception, String s) {
        Utils.showShortToast(activity.mContext, R.string.upload_failed);
        Utils.hideViewAfterDelay(activity.loadingLayout,startTime);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Utils.hideViewAfterDelay(activity.loadingLayout,startTime);
        Log.d(activity.className, responseInfo.result);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        String msg = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        if (code == 0) {
            Utils.showShortToast(activity.mContext, R.string.upload_success);
            // The screen closes only on code 0, so after a server error the user stays on it and
            // can send again.
            activity.finish();
        } else {
            Utils.showShortToast(activity.mContext, msg);
        }
    }
}
