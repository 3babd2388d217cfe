/*
 * Handles the reply that loads a user's home page data for MyHomePage, after either a
 * pull-to-refresh or a first load. On both outcomes, whether pullRefreshScrollView is refreshing
 * decides if the refresh is completed or the loading layout is hidden. Code 0 caches the raw
 * reply, then renders it with showUserInfo. Code 10005 shows the account-missing toast and closes
 * the page, and other codes and transport failures show the load-failed toast.
 */
package cn.cydelin.activitys;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

/**
 * 请求回调
 */
class HomePageLoadCallback extends RequestCallBack<String> {

    final MyHomePage page;
    /**
     * Creation time, used only when the loading layout is hidden, that is when no refresh was
     * running.
     */
    long 		  startTime = System.currentTimeMillis();

    // 构造器
    HomePageLoadCallback(MyHomePage page) {
        this.page = page;
    }

    @Override
    public void onStart() {
        // The loading layout is shown only when the view is not refreshing. The same check in onFailure and
        // onSuccess picks whether the refresh is completed or the layout is hidden.
        if (!page.pullRefreshScrollView.isRefreshing()) {
            page.loadingLayout.setVisibility(View.VISIBLE);
        }
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.showShortToast(page.mContext, R.string.load_failed);
        if (page.pullRefreshScrollView.isRefreshing()) {
            page.pullRefreshScrollView.onRefreshComplete();
        } else {
            Utils.hideViewAfterDelay(page.loadingLayout, startTime);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (page.pullRefreshScrollView.isRefreshing()) {
            page.pullRefreshScrollView.onRefreshComplete();
        } else {
            Utils.hideViewAfterDelay(page.loadingLayout, startTime);
        }
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        if (code == 0) {
            // 缓存个人主页额资料
            CacheUtils.writeCache(page.mContext, responseInfo.result, ApiUrls.userHomeInfoUrl + page.profileUserId);

            // 解析数据，显示到界面上上面
            page.showUserInfo(responseInfo.result);
        } else if (code == 10005) {
            Utils.showShortToast(page.mContext, R.string.account_not_exit);
            page.finish();
        } else {
            Utils.showShortToast(page.mContext, R.string.load_failed);
        }
    }
}
