/*
 * Request callback that does nothing with the outcome. A failure is ignored, and a success only
 * reads the code and message fields, so the activity's state and views are never touched.
 */
package cn.cydelin.activitys;

import cn.cydelin.util.JsonHelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ActionDetailSilentCallback extends RequestCallBack<String>
{
  final ActionDetailActivity activity;

  ActionDetailSilentCallback(ActionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    // The parsed value is discarded, but Integer.valueOf still throws if the code field is not an
    // integer string.
    Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
    JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
  }
}
