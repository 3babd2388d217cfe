/*
 * Click handler for LoginHintDialog: the login button opens LoginActivity, and every click on any
 * view clears the stored login info. It does not dismiss the dialog.
 */
package cn.cydelin.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydelin.activitys.LoginActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;

class LoginHintCloseListener implements LoginHintDialog.ClickListener
{
    private final Context context;

    LoginHintCloseListener( final Context context)
    {
        this.context = context;
    }

    @Override
    public void onDialogClick ( View view )
    {
        if ( view.getId() == R.id.login_hint_dialog_login )
        {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        // Runs for every click, after the optional activity start.
        PreferenceHelper.clearLoginInfo();
    }
}
