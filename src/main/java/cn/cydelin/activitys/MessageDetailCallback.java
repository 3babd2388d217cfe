/*
 * Handles the first-page or refresh request for a MessageDetailActivity's message list. The
 * activity's refreshing flag decides whether the full-page loading layout is shown at start and
 * hidden afterwards. The pull-to-refresh header is closed after every reply. On code 0 the parsed
 * items are set into the adapter; 11001 shows the login-elsewhere hint, and other codes toast the
 * server's message.
 */
package cn.cydelin.activitys;

import android.util.Log;
import android.view.View;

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
 * 这是加载消息详情的请求网络的回调类
 */
class MessageDetailCallback extends RequestCallBack<String>
{
    /** 记录请求网络开始的时间 */
    long startTime = System.currentTimeMillis();
    
    /** MessageDetailActivity对象 */
    final MessageDetailActivity activity;
    
    /**
     * 构造函数
     * @param activity MessageDetailActivity对象
     */
    MessageDetailCallback(MessageDetailActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onStart()
    {
        // refreshing is read again in onFailure and onSuccess; if it changed while the request
        // ran, the loading layout shown here would not be hidden there.
        if (!activity.refreshing) {
            activity.loadingLayout.setVisibility(View.VISIBLE);
        }
        super.onStart();
    }
    
    @Override
    public void onFailure(HttpException exception, String strMsg)
    {
        //属于刷新则显示刷新完成
        activity.pullRefreshList.onRefreshComplete();
        
        if (!activity.refreshing) {
            //刷新时不需要取消加载中的动画
            Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        }
        Utils.showShortToast(activity.mContext, R.string.load_failed);
    }
    
    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        //属于刷新则显示刷新完成
        activity.pullRefreshList.onRefreshComplete();
        
        if (!activity.refreshing) {
            //刷新时不需要取消加载中的动画
            Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        }
        
        Log.d(activity.className, "消息详情返回数据：" + response.result);
        // Expects a numeric code field; message is read up front for the toast in the last branch.
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(response.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(response.result, "message");
        if (code == 0) {
            MsgDetailBean bean = JsonHelper.getInstance().fromJson(response.result, MsgDetailBean.class);
            // setItems is used here, while MessageDetailLoadMoreCallback appends with addAllItems;
            // the raw ArrayList cast requires data to be an ArrayList at runtime.
            activity.adapter.setItems((ArrayList) bean.data);
        } else if (code == 11001) {
            LoginHintDialog loginHintDialog = new LoginHintDialog(activity.mContext, R.style.customDialog);
            Utils.showLoginOnOtherDeviceHint(activity.mContext, loginHintDialog);
        } else {                        
            Utils.showShortToast(activity.mContext, message);
        }
    }
}
