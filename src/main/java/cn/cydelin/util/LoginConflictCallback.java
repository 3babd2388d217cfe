/*
 * Handles an HTTP reply: when its code field is 10010, it broadcasts ACTION_LOGIN_ON_OTHER_DEVICE
 * to receivers holding the app broadcast permission. Other codes and request failures are ignored.
 */
package cn.cydelin.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.cydelin.beauty_face.BaseActivity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LoginConflictCallback extends RequestCallBack<String>
{
    private final Context context;

    LoginConflictCallback ( final Context context )
    {
        super();
        this.context = context;
    }

    @Override
    public void onFailure ( HttpException e, String s )
    {

    }

    @Override
    public void onSuccess ( ResponseInfo<String> responseInfo )
    {
        // An empty code skips the broadcast; a non-numeric code makes Integer.valueOf throw
        // NumberFormatException.
        if ( !TextUtils.isEmpty(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"))
                && Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code")) == 10010 )
        {
            Intent intent = new Intent(BaseActivity.ACTION_LOGIN_ON_OTHER_DEVICE);
            context.sendBroadcast(intent, BaseActivity.PERMISSION_APP_BROADCAST);
        }
    }
}
