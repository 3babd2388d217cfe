/*
 * Handles the response to a request for more replies on the activity detail page and appends them
 * to the activity's reply adapter. Both outcomes call stopLoading first. On a zero code the body
 * is parsed into ActionDetailLoadMoreBean, and an empty data list produces a no-more-data toast
 * instead of an adapter change.
 */
package cn.cydelin.activitys;

import android.util.Log;

import cn.cydelin.beauty.bean.ActionDetailLoadMoreBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

class ActionDetailLoadMoreCallback extends RequestCallBack<String>
{
  final ActionDetailActivity activity;

  ActionDetailLoadMoreCallback(ActionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    Log.d(this.activity.className, "exception === " + error.getExceptionCode() + "      " + error.getMessage() + " String === " + msg);
    Utils.showShortToast(this.activity.mContext, R.string.load_failed);
    this.activity.stopLoading();
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    this.activity.stopLoading();
    int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
    String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
    if (code == 0)
    {
      ActionDetailLoadMoreBean bean = JsonHelper.getInstance().fromJson(responseInfo.result, ActionDetailLoadMoreBean.class);
      // A page with zero items marks the end of the list. A non-empty page is added through
      // addAllItems, so replies already in the adapter stay in place.
      if (bean.data.size() <= 0)
        Utils.showShortToast(this.activity.mContext, R.string.no_more_data);
      else
        this.activity.replyAdapter.addAllItems((ArrayList)bean.data);
    }
    else
    {
        Utils.showShortToast(this.activity.mContext, message);
    }
  }
}
