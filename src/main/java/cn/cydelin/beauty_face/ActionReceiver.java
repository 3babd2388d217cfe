/*
 * Reacts to two app broadcasts for the BaseActivity that registered it. A login-elsewhere notice
 * shows a hint dialog. A new-version notice either downloads or installs at once (forced update)
 * or asks first through a LoginHintDialog whose buttons are wired to DownloadClickListener or
 * InstallClickListener. The owning activity is kept so those listeners can reach its context
 * later.
 */
package cn.cydelin.beauty_face;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.cydelin.util.FileStorage;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;
import cn.cydelin.dialog.LoginHintDialog;

import java.io.File;

class ActionReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	ActionReceiver(BaseActivity a) {
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (BaseActivity.ACTION_LOGIN_ON_OTHER_DEVICE.equals(intent.getAction())) {
			Log.d(activity.className, "收到在其他设备登录的广播！！！！！！！");
			Utils.showOtherDeviceLoginHint(context, new LoginHintDialog(context, R.style.customDialog));
		} else if (BaseActivity.ACTION_CHECKED_NEW_VERSION.equals(intent.getAction())) {
			Log.d(activity.className, "收到有新版本的广播！！！！！！！");
			String name = intent.getStringExtra("name");
			String url = intent.getStringExtra("url");
			// state defaults to -1 when absent and is then handled like 3 (download needed); 2
			// means the APK is already in the cache directory. force defaults to 0, so a missing
			// extra means an optional update, and any force value other than 0 or 1 does nothing.
			int apkState = intent.getIntExtra("state", -1);
			int apkForceUpdate = intent.getIntExtra("force", 0);
			LoginHintDialog dialog;
			if (apkForceUpdate == 1) {
				// 强制更新
				if (apkState == -1 || apkState == 3) {
					Utils.downloadApk(context, url, name);
				} else if (apkState == 2) {
					// 已下载 直接安装
					Utils.installApk(context, FileStorage.getInstance().getRootCacheDir(context) + File.separator + name + ".apk");

				}
			} else if (apkForceUpdate == 0) {
				// 非强制更新
				if ((apkState == -1 || apkState == 3) && Utils.isNewVersionDialogDue()) {
					dialog = new LoginHintDialog(context);
					dialog.setClickListener(new DownloadClickListener(this, url, name, dialog));
					dialog.setCancelable(false);
					// show() must come before the text setters, because LoginHintDialog finds its
					// title and button views in onCreate, which runs on the first show.
					dialog.show();
					dialog.setTitle(R.string.has_new_version);
					dialog.setLoginTextRes(R.string.wait_to_next);
					// The exit button carries the upgrade label and is the one
					// DownloadClickListener acts on; the other button only closes the dialog.
					dialog.setExitTextRes(R.string.upgrade_now);
					PreferenceHelper.putString("show_new_version_time", System.currentTimeMillis() + "", true);
				} else if (apkState == 2) {
					dialog = new LoginHintDialog(context);
					dialog.setClickListener(new InstallClickListener(this, name, dialog));
					dialog.setCancelable(false);
					dialog.show();
					dialog.setTitle(R.string.has_new_version);
					dialog.setLoginTextRes(R.string.wait_to_next);
					dialog.setExitTextRes(R.string.upgrade_now);
				}
			}
		}
	}
}
