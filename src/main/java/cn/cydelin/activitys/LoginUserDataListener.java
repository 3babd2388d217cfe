/*
 * Receives the social-platform profile requested after authorization. If it arrived, it is passed
 * to LoginActivity.thirdPartyLogin together with the login type, openid and access token captured
 * when this listener was built.
 */
package cn.cydelin.activitys;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

import cn.cydelin.util.Utils;

/**
 * 第三方登录获取用户数据的回调监听器类
 *
 */
class LoginUserDataListener implements SocializeListeners.UMDataListener{
    
    /** 外部类对象 */
    final LoginActivity activity;
    
    /** 第三方的登录类型【1微信 ， 2新浪 ， 3qq】 */
    private final int loginType;
    
    /** 第三方的openid */
    private final String openId;
    
    /** 第三方的授权access_token */
    private final String accessToken;
    
    /**
     * 构造函数
     * @param loginType 第三方的登录类型【1微信 ， 2新浪 ， 3qq】
     * @param openId 第三方的openid
     * @param accessToken 第三方的授权access_token
     * @paran activity 外部类对象
     */
    LoginUserDataListener(LoginActivity activity, int loginType, String openId, String accessToken)
    {
        this.activity = activity;
        this.loginType = loginType;
        this.openId = openId;
        this.accessToken = accessToken;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // Only status 200 with a non-null info map counts as success; any other status, or a null
        // map, shows the retry toast.
        if (status == 200 && info != null) {
            activity.thirdPartyLogin(info, loginType, openId, accessToken);
        } else {
            Utils.showShortToast(activity, "登录失败，请重试。");
        }
    }
    
}
