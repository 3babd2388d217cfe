/*
 * Loads the activity list for ActionActivity over HTTP and shows progress in its UI. onStart shows
 * the loading layout only when the list is not already pull-refreshing, and each outcome ends
 * whichever indicator was active. A reply with code 0 is cached under the activity list URL and
 * passed to showData. Code 10005 shows the account_not_exit text and closes the screen, and any
 * other code shows the server message.
 */
package cn.cydelin.activitys;

import android.util.Log;
import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ActionRequestCallback extends RequestCallBack<String>{
    final ActionActivity activity;
    /**
     * Set when the callback is built, just before the request is sent, and passed to
     * hideViewAfterDelay on both outcomes.
     */
    long startTime = System.currentTimeMillis();

    ActionRequestCallback(ActionActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (!activity.listView.isRefreshing()) {
            activity.loadingLayout.setVisibility(View.VISIBLE);
        }
        super.onStart();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Utils.showShortToast(activity.mContext, R.string.load_failed);
        // Only one indicator is active per request: a pull refresh is completed, otherwise the
        // loading layout is hidden.
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        } else {
            Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        } else {
            Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        }
        Log.d(activity.className, responseInfo.result);
        // The code field is read as a string and parsed to an int before the branches below
        // compare it.
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        String msg=JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        if (code == 0) {
            CacheUtils.writeCache(activity.mContext, responseInfo.result, ApiUrls.activityListUrl);
            activity.showData(responseInfo.result);
        } else if (code == 10005) {
            Utils.showShortToast(activity.mContext, R.string.account_not_exit);
            activity.finish();
        } else {
            Utils.showShortToast(activity.mContext, msg);
        }
    }
}
