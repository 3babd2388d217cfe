/*
 * Click handler for LoginHintDialog that opens LoginActivity only for the login button; other
 * views do nothing. Unlike the close and exit listeners, it neither clears login info nor
 * dismisses the dialog.
 */
package cn.cydelin.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cydelin.activitys.LoginActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;

class LoginHintOpenListener implements LoginHintDialog.ClickListener
{
    private final Context context;

    LoginHintOpenListener ( final Context context )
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
    }
}
