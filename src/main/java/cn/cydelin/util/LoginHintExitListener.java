/*
 * Click handler for LoginHintDialog that opens LoginActivity only for the exit button, then, for
 * every click, clears the stored login info and dismisses the dialog it was given.
 */
package cn.cydelin.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydelin.activitys.LoginActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;

class LoginHintExitListener implements LoginHintDialog.ClickListener
{
    private final Context context;
    private final LoginHintDialog dialog;

    LoginHintExitListener (  final Context context, LoginHintDialog dialog )
    {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onDialogClick ( View view )
    {
        if ( view.getId() == R.id.login_hint_dialog_exit )
        {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        PreferenceHelper.clearLoginInfo();
        // Dismissed last, after the activity start and the login info clear.
        dialog.dismiss();
    }
}
