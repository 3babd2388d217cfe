/*
 * Loads the user agreement into AgreementActivity's WebView. onStart shows the loading layout, and
 * both outcomes hide it against startTime. A transport failure and a nonzero code show the same
 * agreement-load-failed toast, without the server message.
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

class AgreementLoadCallback extends RequestCallBack<String>
{
  final AgreementActivity activity;
  long startTime = System.currentTimeMillis();

  AgreementLoadCallback(AgreementActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
    Utils.showShortToast(this.activity.mContext, R.string.user_agreement_load_failed);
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
    Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
    Log.d(this.activity.className, "获取用户协议返回数据为：" + responseInfo.result);
    int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
    // The data field holds the HTML body, which is loaded only when code is zero.
    String html = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "data");
    JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
    if (code == 0)
      this.activity.webView.loadData(html, "text/html; charset=UTF-8", null);
    else
      Utils.showShortToast(this.activity.mContext, R.string.user_agreement_load_failed);
  }
}
