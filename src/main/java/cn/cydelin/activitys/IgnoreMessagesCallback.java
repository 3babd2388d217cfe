/*
 * Handles the reply to the request that marks all of a MessageActivity's notifications as ignored.
 * On success it resets the stored unread counters and broadcasts show_new_msg so listeners re-read
 * them. It then swaps each per-type count badge for its default image. Failures are only logged.
 * Code 11001 shows the login-elsewhere hint, and other codes toast the server's message.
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
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

/**
 * 这是忽略消息的提醒的网络请求回调类
 */
class IgnoreMessagesCallback extends RequestCallBack<String>
{
    
    /** 外部类的对象 */
    final MessageActivity activity;
    
    /**
     * 构造函数
     * @param activity MessageActivity的对象
     */
    IgnoreMessagesCallback(MessageActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(HttpException exception, String strMsg)
    {
        Log.d(activity.className, "忽略消息失败！！！！！！！");
    }
    
    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        Log.d(activity.className, "忽略消息返回数据：" + response.result);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(response.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(response.result, "message");
        // The counters are zeroed before the broadcast because MainActivityReceiver reads
        // totalCount when it gets show_new_msg; it hides its badge only when that value is 0 or
        // less.
        if (code == 0) {
            //清空保存的各个消息类型的未读消息
            PreferenceHelper.putInt("diggCount", 0, false);
            // The third putInt argument is false for all five counters, the same flag
            // MainActivityReceiver passes when it reads totalCount.
            PreferenceHelper.putInt("fansCount", 0, false);
            PreferenceHelper.putInt("replyCount", 0, false);
            PreferenceHelper.putInt("systemCount", 0, false);
            PreferenceHelper.putInt("totalCount", 0, false);
            // 主界面与"我"页的未读总数也随之刷新
            activity.sendBroadcast(new Intent("show_new_msg"));
                
            //隐藏各个消息的未读个数，显示无消息的默认头像
            activity.replyCount.setVisibility(View.GONE);
            // Each of the four message types has a count view and a default view, toggled as a
            // pair: the count is hidden and the default image shown.
            activity.replyDefault.setVisibility(View.VISIBLE);
            activity.praiseCount.setVisibility(View.GONE);
            activity.praiseDefault.setVisibility(View.VISIBLE);
            activity.fansCount.setVisibility(View.GONE);
            activity.fansDefault.setVisibility(View.VISIBLE);
            activity.systemCount.setVisibility(View.GONE);
            activity.systemDefault.setVisibility(View.VISIBLE);
        } else if (code == 11001) {
            LoginHintDialog loginHintDialog = new LoginHintDialog(activity.mContext, R.style.customDialog);
            Utils.showLoginOnOtherDeviceHint(activity.mContext, loginHintDialog);
        } else {                        
            Utils.showShortToast(activity.mContext, message);
        }
    }
}
