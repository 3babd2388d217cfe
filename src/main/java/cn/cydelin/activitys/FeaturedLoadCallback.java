/*
 * Prefetches the featured item list from WelcomActivity. A response with code zero is logged and
 * cached under ApiUrls.homeItemListUrl. A nonzero code is dropped silently, and a transport
 * failure is only logged.
 */
package cn.cydelin.activitys;

import android.util.Log;

import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FeaturedLoadCallback extends RequestCallBack<String>
{
  final WelcomActivity activity;

  FeaturedLoadCallback(WelcomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    Log.d(this.activity.className, "初始化精选数据失败");
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
    if (code == 0)
    {
      // The raw response is logged only on success; a failed request logs a fixed line instead.
      Log.d(this.activity.className, "初始化精选数据返回结果：" + responseInfo.result);
      CacheUtils.writeCache(this.activity.context, responseInfo.result, ApiUrls.homeItemListUrl);
    }
  }
}
