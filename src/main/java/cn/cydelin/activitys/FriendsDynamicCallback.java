/*
 * Handles the first-page or pull-to-refresh request for a FriendsDynamicActivity's friend feed.
 * Whether the pull-to-refresh list is refreshing decides the feedback. During a pull, only the
 * refresh header is closed; otherwise the full-page loading layout is shown at start and hidden
 * after the reply. A successful reply is cached under the feed URL and rendered. The code field
 * chooses among success, closing the activity, a login-elsewhere hint and a plain message toast.
 */
package cn.cydelin.activitys;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

/**
 * 这是好友动态请求的回调类
 */
class FriendsDynamicCallback extends RequestCallBack<String>
{
    /** 记录请求网络开始的时间 */
    long startTime = System.currentTimeMillis();
    
    /** 外部类对象 */
    final FriendsDynamicActivity activity;
    
    /**
     * 构造函数
     * @param activity 外部类对象
     */
    FriendsDynamicCallback(FriendsDynamicActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onStart()
    {
        // The same isRefreshing check is repeated in onFailure and onSuccess, so the loading
        // layout shown here is the one hidden there.
        if (!activity.pullToRefreshList.isRefreshing()) {
            //如果不是下拉刷新，则显示整个页面为加载中
            activity.loadingLayout.setVisibility(View.VISIBLE);
        }
        
        super.onStart();
    }
    
    @Override
    public void onFailure(HttpException exception, String strMsg)
    {
        //判断是否是下拉刷新
        Utils.showShortToast(activity.mContext, R.string.load_failed);
        if (activity.pullToRefreshList.isRefreshing()) {
            // 获取数据结束，取消下拉刷新
            activity.pullToRefreshList.onRefreshComplete();
        } else {
            //为了加载动画更加平滑
            Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        }
        
    }
    
    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        //判断是否是下拉刷新
        if (activity.pullToRefreshList.isRefreshing()) {
            // 获取数据结束，取消下拉刷新
            activity.pullToRefreshList.onRefreshComplete();
        } else {
            //为了动画更加平滑
            Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        }
        Log.d(activity.className, response.result);
        // Expects a numeric code field; for example, a reply with "code":"0" gives 0 and takes the
        // success branch.
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(response.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(response.result, "message");
        if (code == 0) {
            // The raw JSON is written to the cache before it is displayed, keyed by
            // friendFeedInfoUrl.
            CacheUtils.writeCache(activity.mContext, response.result, ApiUrls.friendFeedInfoUrl);
            activity.showDynamicList(response.result);
        } else if (code == 10005) {
            Utils.showShortToast(activity.mContext, R.string.account_not_exit);
            activity.finish();
        } else if (code == 11001) {
            LoginHintDialog loginHintDialog = new LoginHintDialog(activity.mContext, R.style.customDialog);
            Utils.showLoginOnOtherDeviceHint(activity.mContext, loginHintDialog);
        } else {
            Utils.showShortToast(activity.mContext, message);
        }
    }
}
