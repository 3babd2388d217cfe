/*
 * Toasts a fixed network warning on CircleDetail and completes the pull-to-refresh list, so its
 * refreshing indicator stops.
 */
package cn.cydelin.activitys;

import cn.cydelin.util.Utils;

class CircleDetailNetworkErrorRunnable implements Runnable
{
  final CircleDetail activity;

  CircleDetailNetworkErrorRunnable(CircleDetail activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    Utils.showShortToast(this.activity, "网络状况不佳，请先检查网络！");
    this.activity.pullRefreshList.onRefreshComplete();
  }
}
