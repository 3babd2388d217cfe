/*
 * Runnable for PostActivity that shows a poor-network toast, then stops the list refresh through
 * stopListRefreshing.
 */
package cn.cydelin.activitys;

import cn.cydelin.util.Utils;

/**
 * 网络错误
 */
class PostNetworkErrorTask implements Runnable {

    final PostActivity activity;

    // 构造器
    PostNetworkErrorTask(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Utils.showShortToast(activity.mContext, "网络状况不佳，请先检查网络！");
        activity.stopListRefreshing();
    }
}
