/*
 * Handles the reply to MyCircle's request for the user's circles. onStart shows the loading
 * layout, and both outcomes pass it with startTime to Utils.hideViewAfterDelay. A "code" of 0
 * writes the raw reply to the cache keyed by ApiUrls.myWeibaUrl, then renders it through
 * showCircles. Code 11001 shows the login-on-other-device hint, and any other code shows the
 * server's "message" as a toast.
 */
package cn.cydelin.activitys;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

/**
 * 微吧请求回调
 */
class CircleRequestCallback extends RequestCallBack<String> {

    final MyCircle circle;    // 外部类引用
    /**
     * Creation time, used only to time the hiding of the loading layout.
     */
    long		   startTime = System.currentTimeMillis();

    // 构造器
    CircleRequestCallback(MyCircle circle) {
        this.circle = circle;
    }

    @Override
    public void onStart() {
        circle.loadingLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.hideViewAfterDelay(circle.loadingLayout, startTime);
        Utils.showShortToast(circle.mContext, R.string.load_failed);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Utils.hideViewAfterDelay(circle.loadingLayout, startTime);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        // The message is parsed for every reply but is shown only for codes other than 0 and
        // 11001.
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        if (code == 0) {
            // 保存到缓存
            CacheUtils.writeCache(circle.mContext, responseInfo.result, ApiUrls.myWeibaUrl);

            // 展示微吧列表
            circle.showCircles(responseInfo.result);
        } else if (code == 11001) {
            // 显示登录提示
            LoginHintDialog dialog = new LoginHintDialog(circle.mContext, R.style.customDialog);
            Utils.showLoginOnOtherDeviceHint(circle.mContext, dialog);
        } else {
            Utils.showShortToast(circle.mContext, message);
        }
    }
}
