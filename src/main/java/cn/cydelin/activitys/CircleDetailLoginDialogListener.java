/*
 * Dialog click listener for CircleDetail. Only a click on the view with id login_hint_dialog_login
 * calls joinWeiba; clicks on any other dialog view are ignored.
 */
package cn.cydelin.activitys;

import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;

class CircleDetailLoginDialogListener
  implements LoginHintDialog.ClickListener
{
  final CircleDetail activity;

  CircleDetailLoginDialogListener(CircleDetail activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDialogClick(View view)
  {
    if (view.getId() == R.id.login_hint_dialog_login)
      this.activity.joinWeiba();
  }
}
