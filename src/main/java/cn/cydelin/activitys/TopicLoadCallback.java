package cn.cydelin.activitys;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.Utils;

/**
 * 话题加载请求回调
 */
class TopicLoadCallback extends RequestCallBack<String> {

    // 外部类引用
    final MyTopicActivity activity;

    String originalUrl;
    long   startTime = System.currentTimeMillis();

    // 构造器
    TopicLoadCallback(MyTopicActivity activity) {
        this.activity    = activity;
        // The topic URL in effect when the request was created. Its response is cached under it,
        // and it is compared in onSuccess to detect that the topic changed meanwhile.
        this.originalUrl = activity.topicUrl;
    }

    @Override
    public void onStart() {
        // The loading view is shown only when the list is not refreshing. The same check decides
        // later whether onRefreshComplete() is called or the view is hidden.
        if (!activity.listView.isRefreshing()) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.showShortToast(activity.mContext, R.string.load_failed);
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        } else {
            Utils.hideViewAfterDelay(activity.loadingView, startTime);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        } else {
            Utils.hideViewAfterDelay(activity.loadingView, startTime);
        }
        Log.d(activity.className, "URL=======" + activity.topicUrl + responseInfo.result);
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
            // 保存到缓存
            CacheUtils.writeCache(activity.mContext, responseInfo.result, originalUrl);
            // Posts are rendered only if the activity still points at the URL this request was
            // made for, so a superseded response does not replace the current list.
            if (originalUrl.equals(activity.topicUrl)) {
                activity.renderPosts(responseInfo.result);
            }
        } else if (code == 11001) {
            // 显示登录提示
            LoginHintDialog dialog = new LoginHintDialog(activity.mContext, R.style.customDialog);
            // Code 11001 shows the logged-in-elsewhere login hint.
            Utils.showLoginOnOtherDeviceHint(activity.mContext, dialog);
        } else {
            Utils.showShortToast(activity.mContext, message);
        }
    }
}
