/*
 * On any touch, deselects the emoji toggle and hides the emoji panel of ActionDetailActivity.
 */
package cn.cydelin.activitys;

import android.view.MotionEvent;
import android.view.View;

class ActionDetailTouchListener
  implements View.OnTouchListener
{
  final ActionDetailActivity activity;

  ActionDetailTouchListener(ActionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    this.activity.emojiToggleButton.setSelected(false);
    this.activity.emojiLayout.setVisibility(View.GONE);
    // Returning false leaves the event unconsumed, so the touched view still handles it normally.
    return false;
  }
}
