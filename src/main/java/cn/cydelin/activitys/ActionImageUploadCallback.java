/*
 * Tracks an upload request for ActionDetailActivity and resets the input area afterwards. onStart
 * shows the loading layout with the uploading hint. Both outcomes hide that layout against
 * startTime and close the soft keyboard. On success with code zero, the local image file is
 * deleted, imagePath and the add-picture icon are reset, the input is cleared and onUserChanged is
 * called.
 */
package cn.cydelin.activitys;

import android.text.TextUtils;
import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class ActionImageUploadCallback extends RequestCallBack<String>
{
  final ActionDetailActivity activity;
  /**
   * Set at construction and used as the reference time for hiding the loading layout.
   */
  long startTime = System.currentTimeMillis();

  ActionImageUploadCallback(ActionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    Utils.hideSoftInput(this.activity.mContext, this.activity.inputEditText);
    Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
    Utils.showShortToast(this.activity.mContext, R.string.upload_failed);
    // The local image is deleted even on failure, so the path and button are reset too and the
    // user must pick it again to retry.
    if (!TextUtils.isEmpty(this.activity.imagePath))
      new File(this.activity.imagePath).delete();
    this.activity.imagePath = null;
    this.activity.addPicButton.setImageResource(R.drawable.icon_tpicture);
  }

  @Override
  public void onStart()
  {
    this.activity.loadingLayout.setVisibility(View.VISIBLE);
    this.activity.loadingHintView.setText(R.string.uploading);
    super.onStart();
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    Utils.hideViewAfterDelay(this.activity.loadingLayout, this.startTime);
    Utils.hideSoftInput(this.activity.mContext, this.activity.inputEditText);
    // A nonzero code shows no toast and leaves the image file, imagePath and the typed text in
    // place, so the user can try again without picking the image again.
    if (Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code")) == 0)
    {
      Utils.showShortToast(this.activity.mContext, R.string.upload_success);
      if (!TextUtils.isEmpty(this.activity.imagePath))
        new File(this.activity.imagePath).delete();
      this.activity.imagePath = null;
      this.activity.addPicButton.setImageResource(R.drawable.icon_tpicture);
      this.activity.inputEditText.setText(null);
      this.activity.onUserChanged();
    }
  }
}
