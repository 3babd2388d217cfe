/*
 * Shows the internet-failed toast and ends the detail list view's refresh, so its pull indicator
 * stops.
 */
package cn.cydelin.activitys;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

class ActionDetailNetworkFailRunnable implements Runnable
{
  final ActionDetailActivity activity;

  ActionDetailNetworkFailRunnable(ActionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    Utils.showShortToast(this.activity.mContext, R.string.internet_failed);
    this.activity.listView.stopRefresh();
  }
}
