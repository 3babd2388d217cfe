/*
 * Any touch on the post list closes the comment input. It hides the soft keyboard and the emoji
 * panel, and drops a draft that begins with "@".
 */
package cn.cydelin.activitys;

import android.view.MotionEvent;
import android.view.View;

import cn.cydelin.util.Utils;

class PostListTouchListener implements View.OnTouchListener {
    final PostActivity activity;

    PostListTouchListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Utils.hideSoftInput(this.activity.mContext, this.activity.commentEdit);
        this.activity.emojiLayout.setVisibility(View.GONE);
        // Leading spaces are trimmed first, so "  @name" is also cleared. Other drafts are kept.
        if (this.activity.commentEdit.getText().toString().trim().startsWith("@")) {
            this.activity.commentEdit.setText(null);
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }
}
