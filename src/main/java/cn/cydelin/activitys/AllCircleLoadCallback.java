package cn.cydelin.activitys;

import android.util.Log;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Loads every circle category, caches the reply, then builds the category list.
 */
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
    // On failure nothing is parsed, so any earlier list stays on screen.
    Utils.showShortToast(this.activity.mContext, R.string.load_failed);
  }

  @Override
  public void onStart()
  {
    this.activity.loadingLayout.setVisibility(0);
    super.onStart();
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    Log.d(this.activity.className, (String)responseInfo.result);
    Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
    int i = Integer.valueOf(JsonHelper.getInstance().getStringFromJson((String)responseInfo.result, "code")).intValue();
    String str = JsonHelper.getInstance().getStringFromJson((String)responseInfo.result, "message");
    if (i == 0)
    {
      // The cache is written only for code 0, so error replies never replace cached categories.
      CacheUtils.writeCache(this.activity.mContext, (String)responseInfo.result, ApiUrls.allWeibaCategoryUrl);
      this.activity.parseCategories((String)responseInfo.result);
    }
    else
    {
        Utils.showShortToast(this.activity.mContext, str);
    }
  }
}
