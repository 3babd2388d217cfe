/*
 * Drives the header pager of a MyCircle as an endless slideshow: each handled message moves it one
 * page forward with animation and then schedules the next message.
 */
package cn.cydelin.activitys;

import android.os.Handler;
import android.os.Message;

/**
 * 这是一个实现头部滚动的自动滚动类
 *
 */
class AutoScrollHandler extends Handler
{
    /** 外部类对象 */
    final MyCircle circle;
    
    /**
     * 构造函数
     * @param circle 外部类对象
     */
    AutoScrollHandler(MyCircle circle)
    {
        this.circle = circle;
    }
    @Override
    public void handleMessage(Message msg)
    {
        circle.headerViewPager.setCurrentItem(circle.headerViewPager
                .getCurrentItem() + 1, true);
        // Posting what 100 again after 3000 ms keeps the loop running; removing the pending
        // messages from this handler stops it.
        sendEmptyMessageDelayed(100, 3000);
    }
}
