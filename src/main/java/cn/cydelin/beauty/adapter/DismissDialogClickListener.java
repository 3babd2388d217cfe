/*
 * Closes the dialog it was built with on every click, whatever view was tapped.
 */
package cn.cydelin.beauty.adapter;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final ShowLargePicViewPagerAdapter adapter;

    DismissDialogClickListener(ShowLargePicViewPagerAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
