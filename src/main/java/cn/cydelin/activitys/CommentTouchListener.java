/*
 * On any touch, hides the soft keyboard and the emoji panel of ActionDetailActivity, and clears
 * the input if its trimmed text starts with @.
 */
package cn.cydelin.activitys;

import android.view.MotionEvent;
import android.view.View;

import cn.cydelin.util.Utils;

class CommentTouchListener implements View.OnTouchListener
{
  final ActionDetailActivity activity;

  CommentTouchListener(ActionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    Utils.hideSoftInput(this.activity.mContext, this.activity.inputEditText);
    this.activity.emojiLayout.setVisibility(View.GONE);
    // Trimming comes first, so "  @name" is cleared as well; text with @ elsewhere, such as "hi
    // @name", is kept.
    if (this.activity.inputEditText.getText().toString().trim().startsWith("@"))
      this.activity.inputEditText.setText(null);
    // The touch is not consumed, so the view beneath still receives it.
    return false;
  }
}
