/*
 * Click handler for the non-forced upgrade prompt that MainActivityReceiver shows. The exit
 * button, labelled upgrade_now there, starts the APK download, and every click, on either button,
 * then dismisses the shared dialog.
 */
package cn.cydelin.activitys;

import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.Utils;

/**
 * 新版本升级提示框的按钮点击事件
 */
class UpgradeConfirmListener implements LoginHintDialog.ClickListener {

    /** 外部类对象 */
    final MainActivityReceiver receiver;
    
    /** 记录下载地址 */
    private final String downloadUrl;
    
    /** apk的名子 */
    private final String apkName;

    /**
     * 构造函数
     * @param downloadUrl 记录下载地址
     * @param apkName apk的名子
     */
    UpgradeConfirmListener(MainActivityReceiver receiver, String downloadUrl, String apkName)
    {
        this.receiver = receiver;
        this.downloadUrl = downloadUrl;
        this.apkName = apkName;
    }

    @Override
    public void onDialogClick(View view) {
        switch (view.getId()) {
            case R.id.login_hint_dialog_exit:
                // Downloads with the receiver's activity as context, using the URL and name taken
                // from the version broadcast.
                Utils.downloadApk(receiver.activity, downloadUrl, apkName);
                break;
        }
        receiver.activity.loginHintDialog.dismiss();
    }
}
