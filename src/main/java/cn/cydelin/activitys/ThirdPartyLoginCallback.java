/*
 * Handles the server reply to a social-platform login in LoginActivity. Success is detected from
 * the reply text, not from a parsed code. On success the platform name is stored as login_type and
 * the JSON goes to handleLoginResponse; otherwise a plain failure toast is shown.
 */
package cn.cydelin.activitys;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

/**
 * 第三方登录的网络请求回调类
 */
class ThirdPartyLoginCallback extends RequestCallBack<String>
{
    /** 第三方的登录类型【1微信 ， 2新浪 ， 3qq】 */
    private final int loginType;
    
    /** 外部类对象 */
    final LoginActivity activity;
    
    /**
     * 构造函数
     * @param loginType 第三方的登录类型【1微信 ， 2新浪 ， 3qq】
     * @param activity 外部类对象
     */
    ThirdPartyLoginCallback(LoginActivity activity , int loginType)
    {
        this.activity = activity;
        this.loginType = loginType;
    }
    
    @Override
    public void onFailure(HttpException exception, String strMsg)
    {
        Log.d(activity.tag, "登录失败！！！！！！！！+exception == " + exception.getExceptionCode() 
                + "   " + exception.getMessage() + "  String == " + strMsg );
        Utils.showShortToast(activity, "登录失败，请检查网络");
    }
    
    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        LogUtils.d(response.result);
        // Any reply whose raw text contains 成功 anywhere counts as success, including inside a
        // message field.
        if (response.result.contains("成功")) {
            
            // 2 maps to sina, 3 to qq and 1 to weixin; any other loginType stores nothing but
            // still reaches handleLoginResponse.
            if (loginType == 2) {
                PreferenceHelper.putString("login_type", "sina", true);
            } else if (loginType == 3) {
                PreferenceHelper.putString("login_type", "qq", true);
            } else if (loginType == 1) {
                PreferenceHelper.putString("login_type", "weixin", true);
            }
            activity.handleLoginResponse(response.result);
        } else {
            Utils.showShortToast(activity, "登录失败");
        }
    }
}
