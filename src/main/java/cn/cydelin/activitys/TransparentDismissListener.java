/*
 * On dismiss, finishes TransparentActivity and winds down its countdown timer.
 */
package cn.cydelin.activitys;

import android.content.DialogInterface;

class TransparentDismissListener implements DialogInterface.OnDismissListener
{
  final TransparentActivity activity;

  TransparentDismissListener(TransparentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    activity.finish();
    // onFinish is called directly before cancel, so the timer's dismiss step runs at once instead
    // of waiting; the field is then set to null.
    activity.countDownTimer.onFinish();
    activity.countDownTimer.cancel();
    activity.countDownTimer = null;
  }
}
