/*
 * Runnable for a FriendsDynamicActivity that reports a network failure with the internet_failed
 * toast and closes the pull-to-refresh header, whether or not a refresh is in progress.
 */
package cn.cydelin.activitys;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

/**
 * 提示网络失败并结束下拉刷新的任务类
 */
class FriendsDynamicTimeoutTask implements Runnable
{
    /** 外部类对象 */
    final FriendsDynamicActivity activity;
    
    /**
     * 构造函数
     * @param activity FriendsDynamicActivity对象
     */
    FriendsDynamicTimeoutTask(FriendsDynamicActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        Utils.showShortToast(activity.mContext, R.string.internet_failed);
        activity.pullToRefreshList.onRefreshComplete();
    }
}
