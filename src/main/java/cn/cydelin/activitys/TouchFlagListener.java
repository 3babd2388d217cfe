/*
 * Marks the skin-care record as edited on any touch of the view it is attached to. It returns
 * false so the event still reaches the view's own handling.
 */
package cn.cydelin.activitys;

import android.view.MotionEvent;
import android.view.View;

class TouchFlagListener implements View.OnTouchListener {

    TouchFlagListener(SkinCareRecordActivity activity){
        this.activity = activity;
    }

    final SkinCareRecordActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SkinCareRecordActivity.dirty = true;
        return false;
    }

}
