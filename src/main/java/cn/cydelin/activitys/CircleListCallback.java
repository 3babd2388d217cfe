package cn.cydelin.activitys;

import android.util.Log;

import com.lidroid.xutils.d.c;
import com.lidroid.xutils.e.a.d;
import com.lidroid.xutils.e.e;

import cn.cydelin.beauty.bean.CategoryCircleList;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

/**
 * Fills the circle list for the chosen category and sets the default target circle.
 */
class CircleListCallback extends d<String> {

    final SendPostActivity activity;

    CircleListCallback(SendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e<String> responseInfo) {
        Log.d(activity.className, "发帖获取圈子列表：" + responseInfo.a);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.a, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.a, "message");
        if (code == 0) {
            CategoryCircleList categoryCircleList = JsonHelper.getInstance().fromJson(responseInfo.a, CategoryCircleList.class);
            // The adapter always gets the new list, even an empty one, so the old circles are
            // cleared.
            activity.circleAdapter.setData(categoryCircleList.data);
            // On an empty list weibaId keeps its previous value; otherwise the first circle
            // becomes the default.
            if (categoryCircleList.data.size() > 0) {
                activity.weibaId = categoryCircleList.data.get(0).id;
            }
        } else {
            Utils.showShortToast(activity.mContext, message);
        }
    }

    @Override
    public void a(c error, String msg) {
    }

}
