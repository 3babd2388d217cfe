/*
 * Handles the reply to a load-more request on MyHomePage that appends further items to
 * dynamicAdapter. Both outcomes complete the pull-refresh only if it is still running, and no
 * loading layout is used. Code 0 parses the reply into MoreUserInfoHomePageBean and appends every
 * item, or shows the no-more-data toast when the list is empty. Code 10005 shows the
 * account-missing toast and closes the page, and other codes show the load-failed toast.
 */
package cn.cydelin.activitys;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty.bean.MoreUserInfoHomePageBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import java.util.ArrayList;

/**
 * 加载更多请求回调
 */
class HomePageLoadMoreCallback extends RequestCallBack<String> {

    final MyHomePage page;

    // 构造器
    HomePageLoadMoreCallback(MyHomePage page) {
        this.page = page;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.showShortToast(page.mContext, R.string.load_failed);
        // The refresh is completed only while refreshing, matching the state the load-more request started
        // in.
        if (page.pullRefreshScrollView.isRefreshing()) {
            page.pullRefreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (page.pullRefreshScrollView.isRefreshing()) {
            page.pullRefreshScrollView.onRefreshComplete();
        }
        Log.d(page.className, "个人主页加载更多返回数据为：" + responseInfo.result);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        if (code == 0) {
            MoreUserInfoHomePageBean bean = JsonHelper.getInstance().fromJson(responseInfo.result, MoreUserInfoHomePageBean.class);
            // A data list with zero items counts as the end of the data and leaves the adapter
            // untouched.
            if (bean.data.size() <= 0) {
                Utils.showShortToast(page.mContext, R.string.no_more_data);
            } else {
                page.dynamicAdapter.addAllItems((ArrayList) bean.data);
            }
        } else if (code == 10005) {
            // 用户账号不存在
            Utils.showShortToast(page.mContext, R.string.account_not_exit);

            // 结束掉当前界面
            page.finish();
        } else {
            Utils.showShortToast(page.mContext, R.string.load_failed);
        }
    }
}
