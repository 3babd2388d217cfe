/*
 * Countdown for TransparentActivity's moveFinishDialog. Ticks update the close hint during the
 * last seconds, and onFinish dismisses the dialog.
 */
package cn.cydelin.activitys;

import android.os.CountDownTimer;

class DismissCountdownTimer extends CountDownTimer
{
  final TransparentActivity activity;

  DismissCountdownTimer(TransparentActivity activity, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish()
  {
	activity.moveFinishDialog.dismiss();
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
    // Integer division floors the remaining time, so both 2999 ms and 2000 ms show the 2-second
    // text; ticks at 3 s or more leave the hint unchanged.
    if (millisUntilFinished / 1000L == 2L)
    	activity.moveFinishDialog.setCloseHintText("2秒后自动关闭");
    else if (millisUntilFinished / 1000L == 1L)
    	activity.moveFinishDialog.setCloseHintText("1秒后自动关闭");
  }
}
