package cn.cydelin.activitys;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

/**
 * 网络失败处理操作
 */
class ActionNetworkErrorTask implements Runnable {

    final ActionActivity activity;

    // 构造器
    ActionNetworkErrorTask(ActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posted as a Runnable when the network is unavailable. It shows the internet-failed
        // toast, then ends the list view's refresh.
        Utils.showShortToast(activity.mContext, R.string.internet_failed);
        activity.listView.onRefreshComplete();
    }
}
