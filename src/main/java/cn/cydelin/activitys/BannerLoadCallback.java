/*
 * Prefetches banner data while WelcomActivity is showing. A response with code zero is written to
 * the cache under ApiUrls.headerInfoUrl. Any other code is dropped, and a transport failure is
 * only logged, so the user is never told.
 */
package cn.cydelin.activitys;

import android.util.Log;

import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class BannerLoadCallback extends RequestCallBack<String>
{
  final WelcomActivity activity;

  BannerLoadCallback(WelcomActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    Log.d(this.activity.className, "初始化轮播数据失败");
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    Log.d(this.activity.className, "初始化轮播数据返回结果：" + responseInfo.result);
    int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
    // Only code zero reaches writeCache, so an error response is never written under that key.
    if (code == 0)
    	CacheUtils.writeCache(this.activity.context, responseInfo.result, ApiUrls.headerInfoUrl);
  }
}
