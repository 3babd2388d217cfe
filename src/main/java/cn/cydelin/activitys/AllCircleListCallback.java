/*
 * Fetches the circles of one category for AllCircleActivity. onStart shows the loading layout, and
 * both outcomes hide it against startTime. A zero code writes the raw response to the cache, keyed
 * by the category URL plus categoryId, and then passes it to parseCircleList. Otherwise the server
 * message is toasted. On a transport failure the adapter is still notified, so the list redraws
 * with the data it already holds.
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

class AllCircleListCallback extends RequestCallBack<String>
{
  final AllCircleActivity activity;
  long startTime = System.currentTimeMillis();
  /**
   * Appended to ApiUrls.weibaByCategoryUrl to form the cache key, so each category gets its own
   * entry; for category "7" the key is that URL followed by 7.
   */
  private final String categoryId;

  AllCircleListCallback(AllCircleActivity activity, String categoryId)
  {
    this.activity = activity;
    this.categoryId = categoryId;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
    this.activity.circleAdapter.notifyDataSetChanged();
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
    	// The cache is written before parsing, so a later read under the same key returns this
    	// exact response.
    	CacheUtils.writeCache(this.activity.mContext, responseInfo.result, ApiUrls.weibaByCategoryUrl + this.categoryId);
    	this.activity.parseCircleList(responseInfo.result); 
    }
    else
    {
        Utils.showShortToast(this.activity.mContext, message);
    }
  }
}
