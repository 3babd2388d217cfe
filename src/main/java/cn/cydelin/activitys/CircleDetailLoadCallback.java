/*
 * Handles the reply to a circle-detail request made by CircleDetail, reading and writing that
 * activity's fields directly. onStart shows the full-page loading view unless the list is already
 * refreshing. Both failure and success first end whichever loading indicator is active. On success
 * the JSON "code" decides the outcome: 0 caches the first page and hands the body to
 * parsePostData, 11001 shows the logged-in-on-another-device dialog, and any other code shows the
 * server's message.
 */
package cn.cydelin.activitys;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 加载圈子详情（圈子信息和帖子列表）的网络请求回调
 */
class CircleDetailLoadCallback extends RequestCallBack<String>
{
  final CircleDetail activity;
  /**
   * Taken when the callback is constructed and passed to Utils.hideViewAfterDelay with the loading
   * view when loading stops.
   */
  long startTime = System.currentTimeMillis();

  CircleDetailLoadCallback(CircleDetail activity)
  {
    this.activity = activity;
  }

  @Override
  public void onStart()
  {
    // 下拉或上拉时列表自己显示刷新状态，不再显示整页的加载界面
    if (!this.activity.pullRefreshList.isRefreshing()) {
      this.activity.loadingLayout.setVisibility(View.VISIBLE);
    }
    super.onStart();
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    stopLoading();
    Utils.showShortToast(this.activity.mContext, R.string.load_failed);
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    stopLoading();
    Log.d(this.activity.className, responseInfo.result);
    // "code" must be an integer string; anything else makes Integer.valueOf throw
    // NumberFormatException before any branch runs.
    int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
    String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
    if (code == 0)
    {
      // 只缓存第一页，键与CircleDetail读缓存时一致：筛选地址加圈子ID
      if (TextUtils.isEmpty(this.activity.maxReplyDate)) {
        CacheUtils.writeCache(this.activity.mContext, responseInfo.result, this.activity.postUrl + this.activity.weibaId);
      }
      // Parsing runs for every page, but only the first page is written to the cache above.
      this.activity.parsePostData(responseInfo.result);
    }
    else if (code == 11001)
    {
      LoginHintDialog dialog = new LoginHintDialog(this.activity.mContext, R.style.customDialog);
      Utils.showLoginOnOtherDeviceHint(this.activity.mContext, dialog);
    }
    else
    {
      Utils.showShortToast(this.activity.mContext, message);
    }
  }

  /**
   * Undoes exactly what onStart did: it ends the pull refresh if one is running, and otherwise
   * hides the full-page loading view.
   */
  private void stopLoading()
  {
    if (this.activity.pullRefreshList.isRefreshing()) {
      this.activity.pullRefreshList.onRefreshComplete();
    } else {
      Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
    }
  }
}
