/*
 * Reacts to the login hint dialog on the post screen. Only its login button triggers joinCircle;
 * any other button does nothing here.
 */
package cn.cydelin.activitys;

import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;

class PostLoginHintListener implements LoginHintDialog.ClickListener {
    final PostActivity activity;

    PostLoginHintListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(View view) {
        if (view.getId() == R.id.login_hint_dialog_login) {
            this.activity.joinCircle();
        }
    }
}
