/*
 * Handles the unread-message count response. On code 0 it stores the four counts and their total
 * in user-data preferences, then broadcasts show_new_msg so listeners can reread them. Any other
 * code leaves the stored counts and the UI unchanged. Because the counts live in user data,
 * PreferenceHelper.clearLoginInfo wipes them at logout.
 */
package cn.cydelin.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.cydelin.beauty.bean.MsgBean;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MessageCountCallback extends RequestCallBack<String>
{
    /**
     * Used only to send the broadcast.
     */
    private final Context context;

    MessageCountCallback ( final Context context )
    {
        super();
        this.context = context;
    }

    @Override
    public void onFailure ( HttpException e, String s )
    {
        Log.d("Utils", "获取未读消息数失败：" + s);
    }

    @Override
    public void onSuccess ( ResponseInfo<String> responseInfo )
    {
        MsgBean msgBean = JsonHelper.getInstance().fromJson(responseInfo.result, MsgBean.class);
        if ( msgBean.code == 0 )
        {
            // 未读消息数存到用户数据里，再通知界面显示
            PreferenceHelper.putInt("diggCount", msgBean.data.diggCount, false);
            PreferenceHelper.putInt("fansCount", msgBean.data.fansCount, false);
            PreferenceHelper.putInt("replyCount", msgBean.data.replyCount, false);
            PreferenceHelper.putInt("systemCount", msgBean.data.systemCount, false);
            // For example, diggCount 2, fansCount 1, replyCount 0 and systemCount 3 give a
            // totalCount of 6.
            PreferenceHelper.putInt("totalCount", msgBean.data.diggCount + msgBean.data.fansCount
                    + msgBean.data.replyCount + msgBean.data.systemCount, false);
            // Sent after the writes, and commit writes synchronously, so receivers read the new
            // values.
            context.sendBroadcast(new Intent("show_new_msg"));
        }
    }
}
