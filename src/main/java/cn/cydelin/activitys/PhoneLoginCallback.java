/*
 * Handles the reply to a phone-number login started in LoginActivity. A network failure shows the
 * http_request_failed text. A reply with code "0" records the account and login type and passes
 * the JSON to handleLoginResponse; any other reply toasts the server's message.
 */
package cn.cydelin.activitys;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

/**
 * 使用网络，手机号登陆的网络请求回调类
 */
class PhoneLoginCallback extends RequestCallBack<String>
{
    /** 登录输入的手机号 */
    private final String phoneNumber;
    
    /** 外部类对象 */
    final LoginActivity activity;
    
    /**
     * 构造函数
     * @param phoneNumber 登录输入的手机号
     * @param activity 外部类对象
     */
    PhoneLoginCallback(LoginActivity activity, String phoneNumber)
    {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }
    
    @Override
    public void onFailure(HttpException exception, String strMsg)
    {
        Log.d(activity.tag, "登录失败++++++httpException::::"+exception.toString() + "       String=====" + strMsg);
        Utils.showShortToast(activity, activity.getText(R.string.http_request_failed) + "");
    }
    
    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        Log.d(activity.tag, "登录成功++++++返回数据为：：：：" + response.result.toString());
        //获取数据中是否包含了code这个元素，如果是0，表示请求成功，否则，失败
        String code = JsonHelper.getInstance().getStringFromJson(response.result,
                "code");
        // code is compared as trimmed text, so " 0" also counts as success, and a non-numeric code
        // takes the failure branch instead of being parsed.
        if (code.trim().equals("0")) {
            
            //保存用户登录的账号。
            PreferenceHelper.putString("lastLoginAccount", phoneNumber, true);
            PreferenceHelper.putString("login_type", "phone_num", true);
            activity.handleLoginResponse(response.result);
        } else {
            String msg = JsonHelper.getInstance().getStringFromJson(
                    response.result, "message");
            Utils.showShortToast(activity, msg);
        }
    }
}
