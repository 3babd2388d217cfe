/*
 * Runs SMS verification events on the handler's thread. arg1 carries the event, arg2 the result
 * and obj the data. A result of -1 triggers registration or the code-sent toast, depending on the
 * event. Any other result shows the "detail" field of the error's JSON message.
 */
package cn.cydelin.activitys;

import android.os.Handler;
import android.os.Message;

import cn.cydelin.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        if (result == -1) {
            // Event 3 submits the registration, event 2 shows the toast with the phone number, and
            // any other event with result -1 is ignored.
            if (event == 3) {
                this.activity.submitRegister();
            } else if (event == 2) {
                Utils.showShortToast(this.activity.mContext, "我们已经向 " + this.activity.phone + "手机送了验证码！");
            }
        } else {
            ((Throwable) data).printStackTrace();
            try {
                // If the message is not JSON or has no "detail", the JSONException is only logged
                // and no toast appears.
                Utils.showShortToast(this.activity.mContext, new JSONObject(((Throwable) data).getMessage()).getString("detail"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
