/*
 * Handles the load-more request for a MessageDetailActivity, appending the next page of message
 * details to the shared adapter. It does not use the loading layout or the refreshing flag. It
 * closes the pull-to-refresh header on every reply and reports empty pages, login elsewhere and
 * errors by toast or dialog.
 */
package cn.cydelin.activitys;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.cydelin.beauty.bean.MsgDetailBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import java.util.ArrayList;

/**
 * 这是加载更多消息详情的网络请求回调类
 */
class MessageDetailLoadMoreCallback extends RequestCallBack<String>
{
    
    /** 外部类对象 */
    final MessageDetailActivity activity;
    
    /**
     * 构造函数
     * @param activity MessageDetailActivity 的对象
     */
    MessageDetailLoadMoreCallback(MessageDetailActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(HttpException exception, String strMsg)
    {
        Utils.showShortToast(activity.mContext, R.string.load_failed);
        activity.pullRefreshList.onRefreshComplete();
    }
    
    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        // The header is closed before the code is parsed, so it closes for every reply, including
        // replies with error codes.
        activity.pullRefreshList.onRefreshComplete();
        Log.d(activity.className, "加载更多消息详情返回数据：" + response.result);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(response.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(response.result, "message");
        if (code == 0) {
            MsgDetailBean bean = JsonHelper.getInstance().fromJson(response.result, MsgDetailBean.class);
            // A page of size 0 means there is nothing more: nothing is added and no_more_data is
            // shown.
            if (bean.data.size() > 0) {
                activity.adapter.addAllItems((ArrayList) bean.data);
            } else {
                Utils.showShortToast(activity.mContext, R.string.no_more_data);
            }
        } else if (code == 11001) {
            LoginHintDialog loginHintDialog = new LoginHintDialog(activity.mContext, R.style.customDialog);
            Utils.showLoginOnOtherDeviceHint(activity.mContext, loginHintDialog);
        } else {                        
            Utils.showShortToast(activity.mContext, message);
        }
    }
}
