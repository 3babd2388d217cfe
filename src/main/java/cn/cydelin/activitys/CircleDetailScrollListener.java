package cn.cydelin.activitys;

import android.widget.AbsListView;

/**
 * Shows the back-to-top button only while the list is still.
 */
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
    // 0 is SCROLL_STATE_IDLE; any scrolling or fling hides the button.
    if (scrollState == 0)
      this.activity.backTopButton.setVisibility(0);
    else
      this.activity.backTopButton.setVisibility(8);
  }
}
