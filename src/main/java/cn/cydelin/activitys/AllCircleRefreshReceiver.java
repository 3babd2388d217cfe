/*
 * Broadcast receiver that calls onUserChanged on AllCircleActivity for every intent it receives,
 * whatever its action or extras.
 */
package cn.cydelin.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AllCircleRefreshReceiver extends BroadcastReceiver
{
  final AllCircleActivity activity;

  AllCircleRefreshReceiver(AllCircleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    this.activity.onUserChanged();
  }
}
