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

    LoginHintExitListener (  final Context the_context, LoginHintDialog the_hint_dialog )
    {
        context = the_context;
        dialog = the_hint_dialog;
    }

    @Override
    public void onDialogClick ( View view )
    {
        if ( view.getId() == R.id.login_hint_dialog_exit )
        {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        PreferenceHelper.clearLoginInfo();
        dialog.dismiss();
    }
}
