/*
 * Receives the result of a social-platform authorization started from LoginActivity. When it
 * succeeds, it asks the activity to fetch the user's profile for the same login type. Start and
 * error are only logged; a cancel or a failed result shows a toast.
 */
package cn.cydelin.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import cn.cydelin.util.Utils;

/**
 * 第三方的授权监听器
 *
 */
class LoginAuthListener implements SocializeListeners.UMAuthListener{
    
    /** 外部类对象 */
    final LoginActivity activity;
    
    /** 第三方的登录类型【1微信 ， 2新浪 ， 3qq】 */
    private final int loginType;
    
    /**
     * 构造函数
     * @param loginType 第三方的登录类型【1微信 ， 2新浪 ， 3qq】
     * @param activity 外部类对象
     */
    LoginAuthListener(LoginActivity activity, int loginType)
    {
        this.activity = activity;
        // loginType is kept so it reaches getUserData together with the platform, openid and
        // token.
        this.loginType = loginType;
    }
    @Override
    public void onStart(SHARE_MEDIA platform) {
        Log.d(activity.tag, "开始用————————" + platform.name()+"_______平台登录");
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        Log.d(activity.tag, platform.name()+"_______平台登录失败");
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        // 授权结果中含有access_token，不写入日志
        Log.d(activity.tag, platform.name()+"_______平台登录成功");
        
        // Success is judged only by a non-empty uid. The openid and access_token are read from the
        // same bundle and passed on as found, so either may be null.
        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
            
            //uid不为空，授权成功；获取用户的信息。
            activity.getUserData(platform, loginType, value.getString("openid"), value.getString("access_token"));
            
        } else {
            Utils.showShortToast(activity, "授权失败！");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Utils.showShortToast(activity, "授权取消！");
    }
}
