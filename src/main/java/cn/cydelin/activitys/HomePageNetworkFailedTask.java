package cn.cydelin.activitys;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

/**
 * 网络异常操作
 */
class HomePageNetworkFailedTask implements Runnable {

    final MyHomePage page;

    // 构造器
    HomePageNetworkFailedTask(MyHomePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Shows the internet-failed toast, then ends the pull-refresh scroll view's refresh.
        Utils.showShortToast(page.mContext, R.string.internet_failed);
        page.pullRefreshScrollView.onRefreshComplete();
    }
}
