/*
 * Push registration callback whose success path feeds Utils.bindPushToken through settings and the
 * given handler; failure is only logged.
 */
package cn.cydelin.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 信鸽推送注册的结果：成功时保存 token（push_token），再在 handler 的线程上把它和账号绑定
 */
class PushRegisterCallback implements XGIOperateCallback
{
    private final Handler handler;

    PushRegisterCallback ( final Handler handler, final Context context )
    {
        this.handler = handler;
    }

    @Override
    public void onSuccess ( Object data, int flag )
    {
        Log.d("Utils", "信鸽注册成功，token == " + data);
        // Stored before posting, so the token is already in settings when the posted task runs;
        // null data is stored as the string "null".
        PreferenceHelper.putString("push_token", String.valueOf(data), true);
        // post runs the binding on the handler's looper thread, not the callback's.
        handler.post(new Runnable()
        {
            @Override
            public void run ()
            {
                Utils.bindPushToken(handler);
            }
        });
    }

    @Override
    public void onFail ( Object data, int errCode, String msg )
    {
        Log.d("Utils", "信鸽注册失败，errCode == " + errCode + "  msg == " + msg);
    }
}
