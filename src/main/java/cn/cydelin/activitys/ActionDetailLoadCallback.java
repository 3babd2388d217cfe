/*
 * Handles the HTTP response for loading an activity detail into ActionDetailActivity. onStart
 * shows the loading layout only on a first load; while isRefreshing is set it keeps the layout
 * gone. onSuccess and onFailure both clear isRefreshing, call stopLoading and hide the loading
 * layout if it is showing. On success the JSON code field chooses between showDetail with the raw
 * response and a toast of the server message.
 */
package cn.cydelin.activitys;

import android.util.Log;
import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ActionDetailLoadCallback extends RequestCallBack<String>
{
  final ActionDetailActivity activity;
  /**
   * Captured when the callback is constructed, not when the request starts, and passed to
   * hideViewAfterDelay as the reference time.
   */
  long startTime = System.currentTimeMillis();

  ActionDetailLoadCallback(ActionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    Log.d(this.activity.className, "活动详情加载失败！！！！！！");
    Utils.showShortToast(this.activity.mContext, R.string.load_failed);
    // The visibility check skips hiding when onStart left the layout gone during a pull refresh.
    if (this.activity.loadingLayout.getVisibility() == View.VISIBLE)
      Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
    this.activity.isRefreshing = false;
    this.activity.stopLoading();
  }

  @Override
  public void onStart()
  {
    if (!this.activity.isRefreshing)
    {
      this.activity.loadingLayout.setVisibility(View.VISIBLE);
      this.activity.loadingHintView.setText(R.string.uploading);
    }
    else
    {
      this.activity.loadingLayout.setVisibility(View.GONE);
    }
    super.onStart();
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    Log.d(this.activity.className, responseInfo.result);
    this.activity.isRefreshing = false;
    this.activity.stopLoading();
    if (this.activity.loadingLayout.getVisibility() == View.VISIBLE)
      Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
    // The code field must hold an integer string, because Integer.valueOf throws on anything else
    // before the branch runs.
    int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
    String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
    if (code == 0)
    {
      // The whole response text, not only its data part, is handed to showDetail for parsing.
      this.activity.showDetail(responseInfo.result);
    }
    else
    {
        Utils.showShortToast(this.activity.mContext, message);
    }
  }
}
