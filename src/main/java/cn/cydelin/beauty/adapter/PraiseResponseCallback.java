/*
 * Applies the server's answer to a like or unlike request on an activity reply. A code of 0 flips
 * the reply's isDigg, moves its count string by one and updates the label captured when the
 * request was sent. Code 11001 shows the logged-in-elsewhere hint, and any other code shows the
 * server's message. A network failure shows a toast chosen by the still-unchanged isDigg.
 */
package cn.cydelin.beauty.adapter;

import android.widget.TextView;

import cn.cydelin.beauty.bean.ActionDetailBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PraiseResponseCallback extends RequestCallBack<String> {
    final PraiseClickListener listener;

    private final ActionDetailBean.ActivityReply reply;

    /** The tapped reply's count label, kept so a later tap on another reply does not redirect it. */
    private final TextView textView;

    PraiseResponseCallback(PraiseClickListener listener, ActionDetailBean.ActivityReply reply) {
        this.listener = listener;
        this.reply = reply;
        // Taken in the constructor, which PraiseClickListener runs right after setting
        // tappedPraiseView, so this is the label of this tap.
        this.textView = listener.adapter.tappedPraiseView;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // isDigg still holds the state from before the request, so it tells which action failed.
        if (reply.isDigg) {
            Utils.showShortToast(listener.adapter.context, R.string.cancel_praise_failed);
        } else {
            Utils.showShortToast(listener.adapter.context, R.string.praise_failed);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // A code string that is not an integer makes Integer.valueOf throw NumberFormatException
        // here.
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result,
                "code"));
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        if (code == 0) { // 返回结果正确
            if (reply.isDigg) { // 取消赞成功
                Utils.showShortToast(listener.adapter.context, R.string.cancel_praise_success);
                reply.isDigg = false;
                // The count is kept as a string, so it is parsed and rebuilt. For example, "3"
                // becomes "2" here and "4" in the like branch.
                reply.diggCount = (Integer.valueOf(reply.diggCount) - 1) + "";
                textView.setText(reply.diggCount);
                textView.setSelected(false);
            } else {
                Utils.showShortToast(listener.adapter.context, R.string.praise_success);
                reply.isDigg = true;
                reply.diggCount = (Integer.valueOf(reply.diggCount) + 1) + "";
                textView.setText(reply.diggCount);
                textView.setSelected(true);
            }
        } else if (code == 11001) {
            // Any open hint dialog is closed first, so the new hint is not stacked on top of it.
            if (listener.adapter.hintDialog != null && listener.adapter.hintDialog.isShowing()) {
                listener.adapter.hintDialog.dismiss();
            }
            Utils.showLoginOnOtherDeviceHint(listener.adapter.context, listener.adapter.hintDialog);
        } else {
            Utils.showShortToast(listener.adapter.context, message);
        }
    }
}
