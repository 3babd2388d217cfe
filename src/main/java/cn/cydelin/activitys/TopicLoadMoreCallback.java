/*
 * Handles the reply to a load-more request for posts under a topic in MyTopicActivity. Both
 * outcomes complete the list's refresh only if it is still running. Code 0 parses the reply into
 * PostBean and appends its items to the adapter, or shows the no-more-data toast when the list is
 * empty. Code 11001 shows the login-on-other-device hint and other codes show the server's
 * "message". A non-numeric code or a transport failure shows the load-failed toast.
 */
package cn.cydelin.activitys;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty.bean.PostBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import java.util.ArrayList;

/**
 * 加载更多话题下的微帖
 */
class TopicLoadMoreCallback extends RequestCallBack<String> {

    // 请求URL
    String url;
    final MyTopicActivity activity;

    // 构造器
    TopicLoadMoreCallback(MyTopicActivity activity) {
        this.activity = activity;
        // The topic URL is captured when the callback is made. If activity.topicUrl has changed
        // before the reply arrives, the code-0 branch drops the items and shows no toast, so posts
        // from an earlier topic are never appended to the current one's list.
        url = activity.topicUrl;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.showShortToast(activity.mContext, R.string.load_failed);
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
        Log.d(activity.className, "话题加载更多返回数据为：" + responseInfo.result);
        int code;
        try {
            code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        } catch (NumberFormatException e) {
            // A body without a numeric "code" (an error page) is a failed load.
            Utils.showShortToast(activity.mContext, R.string.load_failed);
            return;
        }
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        if (code == 0) {
            PostBean bean = JsonHelper.getInstance().fromJson(responseInfo.result, PostBean.class);
            if (url.equals(activity.topicUrl)) {
                if (bean.data.size() <= 0) {
                    Utils.showShortToast(activity.mContext, R.string.no_more_data);
                } else {
                    activity.adapter.addAllItems((ArrayList) bean.data);
                }
            }
        } else if (code == 11001) {
            // 显示登录提示
            LoginHintDialog dialog = new LoginHintDialog(activity.mContext, R.style.customDialog);
            Utils.showLoginOnOtherDeviceHint(activity.mContext, dialog);
        } else {
            Utils.showShortToast(activity.mContext, message);
        }
    }
}
