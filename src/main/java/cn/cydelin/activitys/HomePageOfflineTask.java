package cn.cydelin.activitys;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

/**
 * 离线操作
 */
class HomePageOfflineTask implements Runnable {

    final MyHomePage page;

    // 构造器
    HomePageOfflineTask(MyHomePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Shows the internet-failed toast, then ends the pull-refresh scroll view's refresh.
        Utils.showShortToast(page.mContext, R.string.internet_failed);
        page.pullRefreshScrollView.onRefreshComplete();
    }
}
