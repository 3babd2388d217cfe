/*
 * Lets a MessageActivity react to the show_new_msg broadcast by calling its refreshBadges; any
 * other action that reaches it is ignored.
 */
package cn.cydelin.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 这是消息提示界面的广播接收器
 */
class MessageActivityReceiver extends BroadcastReceiver
{
    
    /** 外部类对象 */
    final MessageActivity activity;

    /**
     * 构造函数
     * @param activity 外部类对象
     */
    MessageActivityReceiver(MessageActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ("show_new_msg"
                .equals(intent.getAction())) {
            activity.refreshBadges();
        }
    }
}
