/*
 * Forwards each SMS event from the SDK callback to the activity's handler as a Message. The event,
 * result and data are packed into arg1, arg2 and obj, so their handling runs on that handler's
 * thread.
 */
package cn.cydelin.activitys;

import android.os.Message;

import cn.smssdk.EventHandler;

class RegisterSmsEventHandler extends EventHandler {
    final RegisterActivity activity;

    RegisterSmsEventHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        // Obtaining the message from the same handler it is sent to sets its target to that
        // handler.
        Message msg = this.activity.handler.obtainMessage();
        msg.arg1 = event;
        msg.arg2 = result;
        msg.obj = data;
        this.activity.handler.sendMessage(msg);
    }
}
