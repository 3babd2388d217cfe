/*
 * Shows the back-to-top button on CircleDetail only while its list is idle. onScroll is empty, so
 * visibility changes only when the scroll state changes, not on each scrolled frame.
 */
package cn.cydelin.activitys;

import android.view.View;
import android.widget.AbsListView;

class CircleDetailScrollListener
  implements AbsListView.OnScrollListener
{
  final CircleDetail activity;

  CircleDetailScrollListener(CircleDetail activity)
  {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Any scrolling or fling hides the button.
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
      this.activity.backTopButton.setVisibility(View.VISIBLE);
    else
      this.activity.backTopButton.setVisibility(View.GONE);
  }
}
