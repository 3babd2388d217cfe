/*
 * Shows a non-cancelable progress dialog for an xUtils file download and updates it with a
 * percentage. When done, it installs the result from the root cache directory as fileName plus
 * .apk. The install runs from onLoading when the byte count reaches the total, or from onSuccess
 * if the dialog is still open. A failure closes the dialog and shows a toast.
 */
package cn.cydelin.util;

import android.content.Context;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.DownloadProgressDialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class ApkDownloadCallback extends RequestCallBack<File>
{
    private final Context context;
    private final String fileName;
    /**
     * Created in the constructor and shown in onStart; whether it is still showing tells onSuccess
     * if onLoading already dismissed it and installed.
     */
    DownloadProgressDialog progressDialog;

    ApkDownloadCallback ( final Context context, final String fileName )
    {
        super();
        this.context = context;
        this.fileName = fileName;
        progressDialog = new DownloadProgressDialog(context, R.style.customDialog);
    }

    @Override
    public void onFailure ( HttpException e, String s )
    {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        Utils.showShortToast(context, R.string.updating_failed);
    }

    @Override
    public void onSuccess ( ResponseInfo<File> responseInfo )
    {
        // 长度未知时进度到不了total，下载完成在这里安装
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
            Utils.installApk(context, FileStorage.getInstance().getRootCacheDir(context) + File.separator + fileName + ".apk");
        }
    }

    @Override
    public void onLoading ( long total, long current, boolean isUploading )
    {
        // Percentage by integer division, e.g. 512 of 2048 bytes gives 25; an unknown length
        // (total 0 or less) shows 0.
        progressDialog.updateProgress(total > 0 ? (int) (((current * 100) / total)) : 0);
        if (current == total){
            progressDialog.dismiss();
            Utils.installApk(context, FileStorage.getInstance().getRootCacheDir(context) + File.separator + fileName + ".apk");

        }
        super.onLoading(total, current, isUploading);
    }

    @Override
    public void onStart ()
    {
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setUrl(fileName);
        super.onStart();

    }
}
