/*
 * When the PopupWindow it is registered on is dismissed, calls PersonalDataActivity.setWindowAlpha
 * with the full value 1.0.
 */
package cn.cydelin.activitys;

import android.widget.PopupWindow;

/**
 * 弹框消失监听器
 */
class PersonalDataDialogDismissListener implements PopupWindow.OnDismissListener {

    final PersonalDataActivity activity;

    // 构造器
    PersonalDataDialogDismissListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0f); // 还原背景透明度
    }
}
