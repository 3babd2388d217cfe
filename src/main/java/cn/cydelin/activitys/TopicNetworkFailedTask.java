package cn.cydelin.activitys;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

/**
 * 网络错误
 */
class TopicNetworkFailedTask implements Runnable {

    final MyTopicActivity activity;

    // 构造器
    TopicNetworkFailedTask(MyTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Utils.showShortToast(activity.mContext, R.string.internet_failed);
        // Shows the internet-failed toast, then ends the list view's refresh.
        activity.listView.onRefreshComplete();
    }
}
