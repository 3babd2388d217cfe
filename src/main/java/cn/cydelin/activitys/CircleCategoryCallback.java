/*
 * Handles the reply to the category request on the post-sending screen. On code 0 it parses the
 * reply, builds one radio button per category into the activity's categoryRadioGroup, checks the
 * first button and calls filterCirclesByCategory with that category's id. A non-zero code shows
 * the server message as a toast, and a network failure does nothing.
 */
package cn.cydelin.activitys;

import android.util.Log;
import android.widget.RadioButton;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.beauty.bean.AllCircleBean;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

/**
 * 发帖界面获取圈子类型回调
 */
class CircleCategoryCallback extends RequestCallBack<String> {

    final SendPostActivity activity;

    CircleCategoryCallback(SendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.d(activity.className, "发帖获取圈子类型为：" + responseInfo.result);
        // The code field goes through Integer.valueOf, so a reply without a numeric code throws
        // NumberFormatException here, before any branch runs.
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        if (code == 0) {
            AllCircleBean allCircleBean = JsonHelper.getInstance().fromJson(responseInfo.result, AllCircleBean.class);
            // With an empty category list the group gets no buttons and filterCirclesByCategory is
            // never called.
            if (allCircleBean.data.categorys.size() > 0) {
                int size = allCircleBean.data.categorys.size();
                for (int i = 0; i < size; i++) {
                    AllCircleBean.Category category = allCircleBean.data.categorys.get(i);
                    // Each button gets the total category count as well as its own name.
                    RadioButton button = activity.createCategoryButton(size, category.name);
                    // The category rides on the button as its tag, and its id becomes the view id,
                    // so category.id must parse as an integer.
                    button.setTag(category);
                    button.setId(Integer.valueOf(category.id));
                    // Only index 0 is checked and filtered, and it is checked before being added
                    // to the group, so one filter call runs per reply.
                    if (i == 0) {
                        button.setChecked(true);
                        activity.filterCirclesByCategory(category.id);
                    }
                    activity.categoryRadioGroup.addView(button);
                }
            }
        } else {
            Utils.showShortToast(activity.mContext, message);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
