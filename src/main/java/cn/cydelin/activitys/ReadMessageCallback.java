/*
 * Handles the reply to the request that marks a MessageDetailActivity's messages as read. Only a
 * reply, not a failure, closes the pull-to-refresh header, and a failure is only logged. On code 0
 * it refreshes the user's info and redraws the list; 11001 shows the login-elsewhere hint, and
 * other codes toast the server's message.
 */
package cn.cydelin.activitys;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

/**
 * 这是读取消息接口的网络请求回调类
 */
class ReadMessageCallback extends RequestCallBack<String>
{

    /** 外部类对象 */
    final MessageDetailActivity activity;
    
    /**
     * 构造函数
     * @param activity MessageDetailActivity对象
     */
    ReadMessageCallback(MessageDetailActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(HttpException exception, String strMsg)
    {
        Log.d(activity.className, "读取消息接口访问失败！！！");
    }
    
    @Override
    public void onSuccess(ResponseInfo<String> response)
    {  
        //属于刷新则显示刷新完成
        activity.pullRefreshList.onRefreshComplete();
        
        Log.d(activity.className, "读取消息接口返回数据：" + response.result);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(response.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(response.result, "message");
        if (code == 0) {
            //重新获取用户的信息
            Utils.fetchUserInfo(activity.mContext);
            // notifyDataSetChanged redraws the adapter's current items after fetchUserInfo is
            // started with the activity's context.
            activity.adapter.notifyDataSetChanged();
        } else if (code == 11001) {
            LoginHintDialog loginHintDialog = new LoginHintDialog(activity.mContext, R.style.customDialog);
            Utils.showLoginOnOtherDeviceHint(activity.mContext, loginHintDialog);
        } else {                        
            Utils.showShortToast(activity.mContext, message);
        }
    }
}
