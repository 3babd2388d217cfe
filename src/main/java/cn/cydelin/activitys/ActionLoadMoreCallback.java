/*
 * Handles the server's reply to a request for one more page of actions on the activity's
 * pull-to-refresh list. Both outcomes end the list's refresh spinner, and a success appends the
 * page's items to the adapter.
 */
package cn.cydelin.activitys;

import cn.cydelin.beauty.bean.ActionLoadMoreBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

class ActionLoadMoreCallback extends RequestCallBack<String> {
    final ActionActivity activity;

    ActionLoadMoreCallback(ActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.showShortToast(this.activity.mContext, R.string.load_failed);
        // The spinner is stopped only if the list is still refreshing, so the call is skipped when
        // no refresh is in progress.
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        // Only a "code" of 0 is parsed as a page. A non-numeric code string makes Integer.valueOf
        // throw here.
        if (Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code")) == 0) {
            ActionLoadMoreBean actionLoadMoreBean = JsonHelper.getInstance().fromJson(responseInfo.result, ActionLoadMoreBean.class);
            // An empty data list means the end has been reached. The adapter is left untouched and
            // only a toast is shown.
            if (actionLoadMoreBean.data.size() <= 0) {
                Utils.showShortToast(this.activity.mContext, R.string.no_more_data);
            } else {
                this.activity.adapter.addAllItems((ArrayList) actionLoadMoreBean.data);
            }
        } else {
            Utils.showShortToast(this.activity.mContext, R.string.load_failed);
        }
    }
}
