/*
 * Dispatches broadcasts received by MainActivity by their action string. A login-on-another-device
 * notice shows the shared hint dialog, and show_new_msg refreshes the unread badge from stored
 * preferences. checked_new_version decides between downloading, installing or offering an upgrade.
 * The activity's single loginHintDialog is reused for the login notice and both upgrade prompts,
 * and its click listener is replaced each time.
 */
package cn.cydelin.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.FileStorage;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import java.io.File;

/**
 * 这是主Activity的广播接收器
 */
class MainActivityReceiver extends BroadcastReceiver
{
    /** 外部类对象 */
    final MainActivity activity;

    /**
     * 构造函数
     * @param activity 外部类对象
     */
    MainActivityReceiver(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // 注册在Activity上：设备上传来的就是它（Robolectric传来的是其ContextImpl，不能弹框、不能直接startActivity）
        context = activity;
        if ("login_on_other_device"
                .equals(intent.getAction())) {
            
            Log.d(activity.tag,
                    "收到在其他设备登录的广播！！！！！！！");
            Utils.showOtherDeviceLoginHint(context, activity.loginHintDialog);
            
        } else if ("show_new_msg".equals(intent.getAction())) {
            //显示未读消息的个数
            int totalCount = PreferenceHelper.getInt("totalCount", 0, false);
            // For example, a stored 3 shows the badge with the text 3, while the 0 written by
            // IgnoreMessagesCallback hides it.
            if (totalCount > 0) {
                activity.msgCountView.setVisibility(View.VISIBLE);
                activity.msgCountView.setText(totalCount + "");
            } else {
                activity.msgCountView.setVisibility(View.GONE);
            }
        } else if ("checked_new_version".equals(intent.getAction())) {
            Log.d(activity.tag,
                    "收到有新版本的广播！！！！！！！");
            String name = intent.getStringExtra("name");
            String url = intent.getStringExtra("url");
            // Missing extras default to state -1 and force 0, so a broadcast without force is
            // treated as a non-forced update.
            int state = intent.getIntExtra("state", -1);
            int forcefulUpdate = intent.getIntExtra("force", 0);
            // With force 1, no dialog is shown: state -1 or 3 starts the download at once and
            // state 2 installs directly. Other states, and force values other than 0 or 1, do
            // nothing.
            if (forcefulUpdate == 1) {
                //强制升级
                if (state == -1 || state == 3) {
                    Utils.downloadApk(context, url, name);
                } else if (state == 2) {
                    // The path is the root cache dir plus the separator, the name and ".apk"; for
                    // example, the name app gives cacheDir/app.apk, the same path
                    // UpgradeInstallListener builds.
                    String pathStr = FileStorage.getInstance().getRootCacheDir(context)
                            + File.separator + name + ".apk";
                    Utils.installApk(context, pathStr);
                }
                
            } else if (forcefulUpdate == 0) {
                //不强制
                if (state == -1 || state == 3) {
                    long time = System.currentTimeMillis();
                    // time is taken before the check but stored, as a string under
                    // show_new_version_time, only when the dialog is actually shown.
                    if (Utils.isNewVersionDialogDue()) {
                        // The exit button is labelled upgrade_now and the login button
                        // wait_to_next; UpgradeConfirmListener downloads only when the exit
                        // button's id is clicked.
                        activity.loginHintDialog.setClickListener(new UpgradeConfirmListener(this, url, name));
                        activity.loginHintDialog.setCancelable(false);
                        activity.loginHintDialog.show();
                        activity.loginHintDialog.setTitle(R.string.has_new_version);
                        activity.loginHintDialog.setLoginTextRes(R.string.wait_to_next);
                        activity.loginHintDialog.setExitTextRes(R.string.upgrade_now);
                        PreferenceHelper.putString("show_new_version_time", time + "", true);
                    }
                } else if (state == 2) {
                    // For state 2 the prompt is shown on every such broadcast, without the due
                    // check, and UpgradeInstallListener installs only from the exit button.
                    activity.loginHintDialog.setClickListener(new UpgradeInstallListener(this, name));
                    activity.loginHintDialog.setCancelable(false);
                    activity.loginHintDialog.show();
                    activity.loginHintDialog.setTitle(R.string.has_new_version);
                    activity.loginHintDialog.setLoginTextRes(R.string.wait_to_next);
                    activity.loginHintDialog.setExitTextRes(R.string.upgrade_now);
                }
            }
        }
    }
}
