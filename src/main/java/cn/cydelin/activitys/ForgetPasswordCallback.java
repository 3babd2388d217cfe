/*
 * Handles the reply to the password-reset request of a ForgetPasswardActivity. A network failure
 * is logged and shows a generic toast. A reply is parsed into a RegisterBean, and its code decides
 * between going to the login screen and showing the server's message.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty.bean.RegisterBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

/**
 * 忘记密码修改密码的网络请求回调类
 */
class ForgetPasswordCallback extends RequestCallBack<String>
{
    /** 外部类对象 */
    final ForgetPasswardActivity activity;
    
    /**
     * 构造函数
     * @param activity 外部类对象
     */
    ForgetPasswordCallback(ForgetPasswardActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(HttpException exception, String strMsg)
    {
        Log.d(activity.className, exception.toString());
        Utils.showShortToast(activity.mContext, R.string.http_request_failed);
    }
    
    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        Log.d(activity.className, response.result);                                
        RegisterBean bean = JsonHelper.getInstance().fromJson(response.result, RegisterBean.class);
        // The code field is a string parsed as an integer. Only 0 counts as success: it confirms
        // with a toast, opens LoginActivity and finishes this activity, so Back does not return to
        // the reset form.
        if (Integer.valueOf(bean.code) == 0) {
            Utils.showShortToast(activity.mContext, "修改成功");
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Any other code shows the message text from the reply as it is.
            Utils.showShortToast(activity.mContext, bean.message);
        }
    }
}
