/*
 * Handles the reply to an update check and acts only when its code field is 15002. It parses the
 * reply into CheckNewVersionBean and asks ApkDownloader for the state of the cached file name.apk
 * in the root cache directory, the same path ApkDownloadCallback installs from. It then broadcasts
 * the update details under the app broadcast permission and stores the formatted current date as
 * check_update_date. A failed request is only logged.
 */
package cn.cydelin.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.cydelin.beauty.bean.CheckNewVersionBean;
import cn.cydelin.beauty_face.BaseActivity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class CheckVersionCallback extends RequestCallBack<String>
{
    private final Context context;

    CheckVersionCallback ( final Context context )
    {
        super();
        this.context = context;
    }

    @Override
    public void onFailure ( HttpException e, String s )
    {
        Log.d("Utils-------", "执行检查新版本失败返回数据为：" + s);
    }

    @Override
    public void onSuccess ( ResponseInfo<String> responseInfo )
    {
        Log.d("Utils-------", "执行检查新版本返回数据为：" + responseInfo.result);
        // The code is read twice from the JSON; an empty code skips the update, while a
        // non-numeric one makes Integer.valueOf throw NumberFormatException.
        if ( !TextUtils.isEmpty(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"))
                && (Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code")) == 15002) )
        {
            CheckNewVersionBean checkNewVersionBean = JsonHelper.getInstance().fromJson(responseInfo.result, CheckNewVersionBean.class);

            int version = checkNewVersionBean.data.appId;
            String name = checkNewVersionBean.data.appName;
            int state = new ApkDownloader(context, version).getDownloadState(
                    new File(FileStorage.getInstance().getRootCacheDir(context),
                            name + ".apk"));

            Intent intent = new Intent(BaseActivity.ACTION_CHECKED_NEW_VERSION);
            intent.putExtra("name", name);
            intent.putExtra("version", version);
            intent.putExtra("url", checkNewVersionBean.data.downloadUrl);
            intent.putExtra("state", state);
            intent.putExtra("force", checkNewVersionBean.data.updateInstall);
            // Only receivers holding PERMISSION_APP_BROADCAST get the name, version, url, download
            // state and force flag.
            context.sendBroadcast(intent, BaseActivity.PERMISSION_APP_BROADCAST);
            Log.d("Utils-------",
                    "发送版本更新广播，参数：name == " + name
                            + "   version ==" + version
                            + "   url == " + checkNewVersionBean.data.downloadUrl
                            + "  force == " + checkNewVersionBean.data.updateInstall
                            + "  检测新版本返回码为：" + state);

            // Written only after a 15002 reply, so failed or other replies leave the last check
            // date unchanged.
            PreferenceHelper.putString("check_update_date", Utils.formatDate(System.currentTimeMillis()), true);
        }
    }
}
