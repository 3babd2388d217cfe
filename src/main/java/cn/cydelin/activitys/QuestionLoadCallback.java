/*
 * Loads the skin test questionnaire. onStart shows the loading layout. On code 0 the raw reply is
 * cached under the questionnaire URL, parsed into the activity's questionBean, an empty answer
 * list is created in answersMap for each questionId, and the first question is shown. Code 11001
 * opens the login-on-other-device dialog, and other codes and network failures toast a message.
 */
package cn.cydelin.activitys;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.beauty.bean.QuestionTestBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import java.util.ArrayList;

/**
 * 加载问题回调
 */
class QuestionLoadCallback extends RequestCallBack<String> {

    QuestionLoadCallback(SkinTestActivity activity) {
        this.activity = activity;
    }

    final SkinTestActivity activity;
    /**
     * The start time is taken when the callback is constructed, not in onStart; hideViewAfterDelay
     * measures from it.
     */
    long startTime = System.currentTimeMillis();

    @Override
    public void onStart() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The loading layout is hidden for every reply, whatever its code, before any parsing.
        Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        Log.d(activity.className, responseInfo.result);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        if (code == 0) {
            // Only a code-0 reply is cached, so an error reply never replaces the cached
            // questionnaire.
            CacheUtils.writeCache(activity.mContext, responseInfo.result, ApiUrls.questionnaireUrl);
            activity.questionBean = JsonHelper.getInstance().fromJson(responseInfo.result, QuestionTestBean.class);
            if (activity.questionBean.data.size() > 0) {
                for (int i = 0; i < activity.questionBean.data.size(); i++) {
                    QuestionTestBean.Data tempData = activity.questionBean.data.get(i);
                    // put replaces any earlier entry, so a repeated questionId ends up with a
                    // single empty list.
                    activity.answersMap.put(tempData.questionId, new ArrayList<String>());
                }
                // With an empty data list no question is shown, though the loading layout is still
                // hidden.
                activity.showQuestion(activity.questionBean.data.get(0));
            }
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
