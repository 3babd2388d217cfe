/*
 * Handles the response to joining a circle from CircleDetail. The loading layout is shown in
 * onStart and hidden against startTime in both outcomes. Code zero toasts the server message,
 * calls onUserChanged and sends a refresh_data broadcast. Code 11001 passes a new LoginHintDialog
 * to showLoginOnOtherDeviceHint. Any other code toasts the message, and a transport failure toasts
 * the generic load-failed text.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CircleDetailJoinCallback extends RequestCallBack<String>
{
  final CircleDetail activity;
  long startTime = System.currentTimeMillis();

  CircleDetailJoinCallback(CircleDetail activity)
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
    Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
    Log.d(this.activity.className, responseInfo.result);
    int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
    String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
    if (code == 0)
    {
        Utils.showShortToast(this.activity.mContext, message);
      this.activity.onUserChanged();
      // Receivers registered for the refresh_data action learn of the change; the intent carries
      // no extras.
      this.activity.mContext.sendBroadcast(new Intent("refresh_data"));
    }
    else
    {
      // 11001 is the only error code with its own handling here, and a fresh dialog is built for
      // each such response.
      if (code == 11001)
      {
        LoginHintDialog dialog = new LoginHintDialog(this.activity.mContext, R.style.customDialog);
         Utils.showLoginOnOtherDeviceHint(this.activity.mContext, dialog);
      }
      else
      {
          Utils.showShortToast(this.activity.mContext, message);
      }
    }
  }
}
