/*
 * Handles the circle list reply for one category on the post-sending screen. On code 0 the parsed
 * list replaces the adapter's items, and the first circle's id becomes the activity's weibaId. An
 * error code toasts the server message, and a network failure toasts the load-failed string.
 */
package cn.cydelin.activitys;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.beauty.bean.CategoryCircleList;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

class CircleListCallback extends RequestCallBack<String> {

    final SendPostActivity activity;

    CircleListCallback(SendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.d(activity.className, "发帖获取圈子列表：" + responseInfo.result);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        if (code == 0) {
            CategoryCircleList categoryCircleList = JsonHelper.getInstance().fromJson(responseInfo.result, CategoryCircleList.class);
            // The adapter is handed the list even when it is empty, so the shown items follow the
            // latest reply.
            activity.circleAdapter.setItems(categoryCircleList.data);
            // On an empty list weibaId stays unset (a category switch clears it); otherwise the
            // first circle becomes the default.
            if (categoryCircleList.data.size() > 0) {
                activity.weibaId = categoryCircleList.data.get(0).id;
            }
        } else {
            Utils.showShortToast(activity.mContext, message);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.showShortToast(activity.mContext, R.string.load_failed);
    }

}
