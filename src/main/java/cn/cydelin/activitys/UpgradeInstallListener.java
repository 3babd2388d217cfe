/*
 * Click handler for the prompt MainActivityReceiver shows for state 2. The exit button installs
 * the APK from the root cache directory, and every click dismisses the shared dialog.
 */
package cn.cydelin.activitys;

import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.FileStorage;
import cn.cydelin.util.Utils;

import java.io.File;

/**
 * 管理新版本下载完成后，提示安装的按钮点击事件
 */
class UpgradeInstallListener implements LoginHintDialog.ClickListener
{
    
    /** 外部类对象 */
    final MainActivityReceiver receiver;

    /** apk名子 */
    private final String apkName;

    /**
     * 构造函数
     * @param receiver 外部类对象
     * @param apkName apk名子
     */
    UpgradeInstallListener(MainActivityReceiver receiver, String apkName)
    {
        this.receiver = receiver;
        this.apkName = apkName;
    }

    @Override
    public void onDialogClick(View view) {
        switch (view.getId()) {
            case R.id.login_hint_dialog_exit:
                // Builds the same path as MainActivityReceiver's forced install: the root cache
                // dir plus the separator, apkName and ".apk". apkName must therefore match the
                // file already in that directory.
                String pathStr = FileStorage.getInstance().getRootCacheDir(receiver.activity)
                        + File.separator + apkName + ".apk";
                Utils.installApk(receiver.activity, pathStr);
                break;
        }
        receiver.activity.loginHintDialog.dismiss();
    }
}
