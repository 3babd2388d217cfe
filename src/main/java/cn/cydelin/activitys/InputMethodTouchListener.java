/*
 * Touch listener for the skin-care record text box that switches from the emoji panel back to the
 * keyboard. It deselects the emoji toggle, shows the hint layout, hides the emoji layout and
 * forces the soft keyboard. It then passes the event on to the next listener and returns that
 * listener's result.
 */
package cn.cydelin.activitys;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputMethodTouchListener implements View.OnTouchListener {

    InputMethodTouchListener(SkinCareRecordActivity activity, View.OnTouchListener next) {
        this.activity = activity;
        this.next = next;
    }

    final SkinCareRecordActivity activity;
    // The view holds one touch listener, so the other touch handling runs after this one.
    private final View.OnTouchListener next;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.emojiToggleButton.setSelected(false);
        activity.hintLayout.setVisibility(View.VISIBLE);
        activity.emojiLayout.setVisibility(View.GONE);
        // These calls run on every touch event delivered, including moves and releases, not only
        // the first press.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.contentEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        // Returning the next listener's answer lets it decide whether the event is consumed.
        return next.onTouch(v, event);
    }

}
