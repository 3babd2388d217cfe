/*
 * Receives SMS SDK results that SmsEventHandler packs into messages (arg1 event, arg2 result, obj
 * data). The implicit no-argument Handler constructor binds it to the looper of the thread that
 * creates it, so handleMessage runs there. A completed verification-code submission calls
 * resetPassword, and a completed country-list fetch only logs. Any other result treats obj as a
 * Throwable whose message is JSON, and shows its "detail" field as a toast.
 */
package cn.cydelin.activitys;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import cn.smssdk.SMSSDK;
import cn.cydelin.util.Utils;

class ForgetPasswordHandler extends Handler{
    final ForgetPasswardActivity activity;

    ForgetPasswordHandler(ForgetPasswardActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        if (result == SMSSDK.RESULT_COMPLETE) {
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {

                //验证码的验证返回成功后，调用重置密码方法
                activity.resetPassword();
            } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                // 返回支持发送验证码的国家列表
                Log.d(activity.className, "获取验证码成功！！！！！！支持国家列表");
            }
        } else {
            Log.d(activity.className, "获取验证码失败！！！！！！");
            ((Throwable) data).printStackTrace();
            JSONObject object = null;
            try {
                // If the message is not JSON or has no "detail" field, the JSONException is
                // printed and no toast appears.
                object = new JSONObject(((Throwable) data).getMessage());
                Log.d(activity.className, "解析短信注册异常：" + object.getString("detail"));
                Utils.showShortToast(activity.mContext, object.getString("detail"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
