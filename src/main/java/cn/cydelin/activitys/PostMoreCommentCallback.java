/*
 * Handles the reply to a request for more comments on a post in PostActivity, and both outcomes
 * first call stopListRefreshing. The whole reply is parsed into PostMoreCommentBean. When its code
 * is 0, a non-empty data list is appended to commentAdapter and an empty one shows the
 * no-more-data toast. Any other code shows nothing.
 */
package cn.cydelin.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty.bean.PostMoreCommentBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import java.util.ArrayList;

/**
 * 回复加载更多请求回调
 */
class PostMoreCommentCallback extends RequestCallBack<String> {

    final PostActivity activity;

    // 构造器
    PostMoreCommentCallback(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.stopListRefreshing();
        Utils.showShortToast(activity.mContext, R.string.load_more_failed);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.stopListRefreshing();
        PostMoreCommentBean bean = JsonHelper.getInstance().fromJson(responseInfo.result, PostMoreCommentBean.class);
        if (bean.code == 0) {
            if (bean.data.size() > 0) {
                activity.commentAdapter.addAllItems((ArrayList) bean.data);
            } else {
                Utils.showShortToast(activity.mContext, R.string.no_more_data);
            }
        }
    }
}
