/*
 * Any touch on the view deselects PostActivity's emoji toggle and hides the emoji layout;
 * returning false leaves the event unconsumed, so the view still handles it.
 */
package cn.cydelin.activitys;

import android.view.MotionEvent;
import android.view.View;

/**
 * 评论输入框触摸事件监听器
 */
class PostTouchListener implements View.OnTouchListener {

    final PostActivity activity;

    // 构造器
    PostTouchListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.emojiToggle.setSelected(false);
        activity.emojiLayout.setVisibility(View.GONE);
        return false;
    }
}
