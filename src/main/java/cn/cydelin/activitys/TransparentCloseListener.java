/*
 * When the dialog is dismissed, broadcasts the stop-ring action and TimerFragment's reset-timer
 * action, then finishes TransparentActivity. Neither intent carries extras, so receivers react to
 * the action alone.
 */
package cn.cydelin.activitys;

import android.content.DialogInterface;
import android.content.Intent;

import cn.cydelin.fragments.TimerFragment;
import cn.cydelin.service.MyTimerPlayRingService;

class TransparentCloseListener implements DialogInterface.OnDismissListener
{
  final TransparentActivity activity;

  TransparentCloseListener(TransparentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    activity.sendBroadcast(new Intent(MyTimerPlayRingService.ACTION_STOP_RING));
    activity.sendBroadcast(new Intent(TimerFragment.resetTimerAction));
    activity.finish();
  }
}
