/*
 * Handles clicks on the optional-update prompt. The exit button starts the APK download through
 * the owning activity's context, and every click closes the dialog.
 */
package cn.cydelin.beauty_face;

import android.view.View;

import cn.cydelin.util.Utils;
import cn.cydelin.dialog.LoginHintDialog;

class DownloadClickListener implements LoginHintDialog.ClickListener {
	final ActionReceiver owner;
	private final LoginHintDialog dialog;
	private final String name;
	private final String url;

	DownloadClickListener(ActionReceiver owner, String url, String name, LoginHintDialog dialog) {
		this.owner = owner;
		this.url = url;
		this.name = name;
		this.dialog = dialog;
	}

	@Override
	public void onDialogClick(View view) {
		// Any other view, such as the postpone button, only dismisses.
		switch (view.getId()) {
		case R.id.login_hint_dialog_exit:
			Utils.downloadApk(owner.activity.mContext, url, name);
			break;
		default:
			break;
		}
		dialog.dismiss();
	}

}
