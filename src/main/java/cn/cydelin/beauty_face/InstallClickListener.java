/*
 * Handles clicks on the prompt shown when the update is already downloaded. The exit button
 * installs the cached APK, and every click closes the dialog.
 */
package cn.cydelin.beauty_face;

import android.view.View;

import cn.cydelin.util.FileStorage;
import cn.cydelin.util.Utils;
import cn.cydelin.dialog.LoginHintDialog;

import java.io.File;

class InstallClickListener implements LoginHintDialog.ClickListener {
	final ActionReceiver owner;
	private final LoginHintDialog dialog;
	private final String name;

	InstallClickListener(ActionReceiver owner, String name, LoginHintDialog dialog) {
		this.owner = owner;
		this.name = name;
		this.dialog = dialog;
	}

	@Override
	public void onDialogClick(View view) {
		switch (view.getId()) {
		case R.id.login_hint_dialog_exit:
			// Same path ActionReceiver uses for forced installs: root cache dir, separator, name,
			// ".apk"; e.g. name "app" gives <cache>/app.apk.
			Utils.installApk(owner.activity.mContext, FileStorage.getInstance().getRootCacheDir(owner.activity.mContext) + File.separator + name + ".apk");
			break;
		default:
			break;
		}
		dialog.dismiss();
	}

}
