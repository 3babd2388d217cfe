/*
 * Forwards SMS SDK callbacks to the activity's handler. afterEvent copies event, result and data
 * into the arg1, arg2 and obj of a message and sends it for ForgetPasswordHandler to process.
 */
package cn.cydelin.activitys;

import android.os.Message;
import android.util.Log;

import cn.smssdk.EventHandler;

class SmsEventHandler extends EventHandler{

    final ForgetPasswardActivity activity;


    SmsEventHandler(ForgetPasswardActivity activity){
        this.activity = activity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        Log.d(activity.className, "收到afterEvent验证返回！！！！！！！");
        Message msg = activity.handler.obtainMessage();
        msg.arg1 = event;
        msg.arg2 = result;
        msg.obj = data;
        activity.handler.sendMessage(msg);
    }
}
