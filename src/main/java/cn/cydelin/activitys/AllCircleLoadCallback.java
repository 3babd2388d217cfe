/*
 * Fetches the list of circle categories for AllCircleActivity. The loading layout appears in
 * onStart and is hidden against startTime in both outcomes. A zero code stores the raw response in
 * the cache and passes it to parseCategories. A nonzero code toasts the server message, and a
 * transport failure toasts the generic load-failed text.
 */
package cn.cydelin.activitys;

import android.util.Log;
import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AllCircleLoadCallback extends RequestCallBack<String>
{
  final AllCircleActivity activity;
  long startTime = System.currentTimeMillis();

  AllCircleLoadCallback(AllCircleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
    Utils.showShortToast(this.activity.mContext, R.string.load_failed);
  }

  @Override
  public void onStart()
  {
    this.activity.loadingLayout.setVisibility(View.VISIBLE);
    super.onStart();
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    Log.d(this.activity.className, responseInfo.result);
    Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
    int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
    String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
    if (code == 0)
    {
      // The key does not vary, so every successful load is written under the same cache entry.
      CacheUtils.writeCache(this.activity.mContext, responseInfo.result, ApiUrls.allWeibaCategoryUrl);
      this.activity.parseCategories(responseInfo.result);
    }
    else
    {
        Utils.showShortToast(this.activity.mContext, message);
    }
  }
}
