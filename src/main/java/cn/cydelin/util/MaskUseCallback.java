/*
 * Handles the reply of a mask-use request: every reply and failure is logged, and a code of 0 also
 * sends the refresh_record broadcast.
 */
package cn.cydelin.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MaskUseCallback extends RequestCallBack<String>
{
    private final Context context;
    MaskUseCallback(final Context context)
    {
        super();
        this.context = context;
    }

    @Override
    public void onFailure ( HttpException exception, String s )
    {
        Log.d("Utils", "使用面膜成功接口访问失败：" + exception.getMessage() + "    String == " + s);
    }

    @Override
    public void onSuccess ( ResponseInfo<String> responseInfo )
    {
        Log.d("Utils", "使用面膜成功接口访问成功：" + responseInfo.result);
        // 添加记录成功的
        String code = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code");
        // An empty code skips the broadcast; unlike the other callbacks here, it is sent without a
        // receiver permission.
        if (!TextUtils.isEmpty(code) && Integer.valueOf(code) == 0){
            context.sendBroadcast(new Intent("refresh_record"));
        }
    }
}
