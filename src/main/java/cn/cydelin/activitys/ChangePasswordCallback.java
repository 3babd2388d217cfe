/*
 * Submits a password change for ChangePasswordActivity and logs the user out when it succeeds.
 * onStart shows the loading layout, and both outcomes hide it against startTime. On code zero the
 * text cache directory is deleted, stored login info is cleared, LoginActivity is started and this
 * screen finishes. A nonzero code toasts the server message, and a transport failure toasts the
 * fixed modify-failed text.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.FileStorage;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class ChangePasswordCallback extends RequestCallBack<String>
{
  final ChangePasswordActivity activity;
  long startTime = System.currentTimeMillis();

  ChangePasswordCallback(ChangePasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    Utils.showShortToast(this.activity.mContext, R.string.password_modify_failed);
    Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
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
      Utils.showShortToast(this.activity.mContext, R.string.password_modify_success);
      // This runs before the login screen opens, so nothing from the text cache directory is left
      // for the next session.
      FileStorage.getInstance().deleteFilesRecursive(new File(FileStorage.getInstance().getTextCacheDir(this.activity.mContext)));
      PreferenceHelper.clearLoginInfo();
      this.activity.startActivity(new Intent(this.activity.mContext, LoginActivity.class));
      // finish takes this screen off the stack, so going back from the login screen does not
      // return to the password form.
      this.activity.finish();
    }
    else
    {
        Utils.showShortToast(this.activity.mContext, message);
    }
  }
}
