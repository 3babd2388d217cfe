/*
 * Handles the load-more request of a FriendsDynamicActivity's feed, appending the next page to the
 * adapter. Unlike the first-page callback, it does not touch the loading layout. It closes the
 * pull-to-refresh header if it is open and reports results by toast.
 */
package cn.cydelin.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty.bean.MoreUserInfoHomePageBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import java.util.ArrayList;

/**
 * 这是加载更多网络请求成功或失败的回调类
 */
class FriendsDynamicPageCallback extends RequestCallBack<String>
{
    /** 外部类对象 */
    final FriendsDynamicActivity activity;
    
    /**
     * 构造函数
     * @param activity 外部类对象
     */
    FriendsDynamicPageCallback(FriendsDynamicActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(HttpException exception, String strMsg)
    {
        Utils.showShortToast(activity.mContext, R.string.load_failed);
        // The header is closed only if it is still refreshing, so a load-more started without a
        // pull leaves the list header untouched.
        if (activity.pullToRefreshList.isRefreshing()) {
            activity.pullToRefreshList.onRefreshComplete();
        }
    }
    
    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        if (activity.pullToRefreshList.isRefreshing()) {
            activity.pullToRefreshList.onRefreshComplete();
        }
        
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(response.result, "code"));
        if (code == 0) {
            MoreUserInfoHomePageBean moreUserInfoBean = JsonHelper.getInstance().fromJson(response.result, MoreUserInfoHomePageBean.class);
            // An empty page of size 0 marks the end of the feed: a no_more_data toast is shown and
            // nothing is added.
            if (moreUserInfoBean.data.size() <= 0) {
                Utils.showShortToast(activity.mContext, R.string.no_more_data);
            } else {
                // New items go after the existing ones through addAllItems; the raw ArrayList cast
                // requires data to be an ArrayList at runtime.
                activity.dynamicAdapter.addAllItems((ArrayList) moreUserInfoBean.data);
            }
        } else if (code == 10005) {
            Utils.showShortToast(activity.mContext, R.string.account_not_exit);
            activity.finish();
        } else {
            Utils.showShortToast(activity.mContext, R.string.load_failed);
        }
        
    }
}
