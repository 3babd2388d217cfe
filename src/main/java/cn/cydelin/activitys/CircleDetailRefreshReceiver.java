/*
 * Broadcast receiver for CircleDetail that ignores the intent's contents and calls onUserChanged
 * on every broadcast it receives.
 */
package cn.cydelin.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CircleDetailRefreshReceiver extends BroadcastReceiver
{
  final CircleDetail activity;

  CircleDetailRefreshReceiver(CircleDetail activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context
		  , Intent intent)
  {
    this.activity.onUserChanged();
  }
}
