/*
 * Handles the reply to an update of one personal-data field, given as key and value, for
 * PersonalDataActivity. onStart shows the loading layout, and both outcomes hide it through
 * Utils.hideViewAfterDelay with startTime. On code 0 the screen is updated from the stored value
 * rather than from the reply, and "refresh_personal_data" is broadcast. Code 11001 shows the
 * login-on-other-device hint, and other codes and failures show the updating-failed toast.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

/**
 * 信息更新请求回调
 */
class PersonalInfoUpdateCallback extends RequestCallBack<String> {

    final PersonalDataActivity activity;
    /**
     * Only the keys "position" and "birthday" change a view; any other key on code 0 gets just the
     * toast and the broadcast.
     */
    private final String key;
    private final String value;
    long startTime = System.currentTimeMillis();

    // 构造器
    PersonalInfoUpdateCallback(PersonalDataActivity activity, String key, String value) {
        this.activity = activity;
        this.key      = key;
        this.value    = value;
    }

    @Override
    public void onStart() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        Utils.showShortToast(activity.mContext, R.string.updating_failed);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        Log.d(activity.className, "更新地址和生日：：：" + responseInfo.result);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        if (code == 0) {
            // 更新成功
            Utils.showShortToast(activity.mContext, R.string.updating_success);

            // 更新界面上的数据
            if ("position".equals(key)) {   // 地址
                activity.cityText.setText(value);
            } else if ("birthday".equals(key)) {   // 生日，根据生日判断星座
                // The birthday must be written as year-month-day with dashes. For example,
                // "1990-3-25" splits into "1990", "3" and "25", and month 3 with day 25 go to
                // Utils.getZodiacName; the year is not used.
                String[] parts = value.split("-");
                String zodiac = Utils.getZodiacName(Integer.valueOf(parts[1]), Integer.valueOf(parts[2]));
                activity.constellationText.setText(zodiac);
            }

            // 发送广播，通知刷新个人资料
            activity.sendBroadcast(new Intent("refresh_personal_data"));

        } else if (code == 11001) {
            // 显示登录提示
            LoginHintDialog dialog = new LoginHintDialog(activity.mContext, R.style.customDialog);
            Utils.showLoginOnOtherDeviceHint(activity.mContext, dialog);
        } else {
            Utils.showShortToast(activity.mContext, R.string.updating_failed);
        }
    }
}
