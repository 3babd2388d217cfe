/*
 * Calls MyCircle.onUserChanged for every broadcast it receives without checking the action; the
 * filter used at registration decides which broadcasts arrive.
 */
package cn.cydelin.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 这是我的圈子的广播接收器
 */
class MyCircleReceiver extends BroadcastReceiver
{

    /** 外部类对象 */
    final MyCircle circle;
    
    /**
     * 构造函数
     * @param circle 外部类对象
     */
    MyCircleReceiver(MyCircle circle)
    {
        this.circle = circle;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        circle.onUserChanged();
    }
    
}
