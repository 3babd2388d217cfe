/*
 * Loads an existing skin-care record. On code 0 it parses the reply into the activity's
 * recordBean, lets fillRecord populate the screen, adds thirteen tag views numbered 1 to 13, and
 * selects the product tabs whose codes "1" to "5" appear in productList. Code 11001 shows the
 * login-on-other-device dialog, other codes toast the server message, and network failures toast
 * the load-failed string. The loading layout is shown in onStart and hidden after a delay measured
 * from the callback's creation.
 */
package cn.cydelin.activitys;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.cydelin.beauty.bean.SkinCareRecordBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

class SkinCareRecordCallback extends RequestCallBack<String> {

    SkinCareRecordCallback(SkinCareRecordActivity activity) {
        this.activity = activity;
    }

    final SkinCareRecordActivity activity;
    long startTime = System.currentTimeMillis();

    @Override
    public void onStart() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        Log.d(activity.className, responseInfo.result);
        int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
        String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        if (code == 0) {
            activity.recordBean = JsonHelper.getInstance().fromJson(responseInfo.result, SkinCareRecordBean.class);
            // productList is read only after fillRecord has run, and the tags are added after it
            // too.
            activity.fillRecord(activity.recordBean);
            // These ids follow TagToggleListener's split at 9. Ids 1 to 8 are stored as skin
            // status values as they are, and ids 9 to 13 are stored as effect values minus 8, so
            // 11 becomes "3". Renumbering a tag changes the value saved for it.
            activity.addTagView(activity.getResources().getString(R.string.zhengchang), 1);
            activity.addTagView(activity.getResources().getString(R.string.ganzao), 2);
            activity.addTagView(activity.getResources().getString(R.string.anhuang), 3);
            activity.addTagView(activity.getResources().getString(R.string.chuyou), 4);
            activity.addTagView(activity.getResources().getString(R.string.maokongchudao), 5);
            activity.addTagView(activity.getResources().getString(R.string.zhangdou), 6);
            activity.addTagView(activity.getResources().getString(R.string.guomin), 7);
            activity.addTagView(activity.getResources().getString(R.string.sesuchengzhou), 8);
            activity.addTagView(activity.getResources().getString(R.string.runrunda), 9);
            activity.addTagView(activity.getResources().getString(R.string.baibaida), 10);
            activity.addTagView(activity.getResources().getString(R.string.maokongsuoxiaole), 11);
            activity.addTagView(activity.getResources().getString(R.string.yiban), 12);
            activity.addTagView(activity.getResources().getString(R.string.guominla), 13);
            // Codes outside "1" to "5" are skipped, and a repeated code just selects the same tab
            // again.
            if (activity.productList.size() > 0) {
                for (String product : activity.productList) {
                    if ("1".equals(product)) {
                        activity.hufushuiTab.setSelected(true);
                    } else if ("2".equals(product)) {
                        activity.yanshuangTab.setSelected(true);
                    } else if ("3".equals(product)) {
                        activity.jinghuayeTab.setSelected(true);
                    } else if ("4".equals(product)) {
                        activity.ruyeTab.setSelected(true);
                    } else if ("5".equals(product)) {
                        activity.mianshuangTab.setSelected(true);
                    }
                }
            }
        } else if (code == 11001) {
            LoginHintDialog dialog = new LoginHintDialog(activity.mContext, R.style.customDialog);
            Utils.showLoginOnOtherDeviceHint(activity.mContext, dialog);
        } else {
            Utils.showShortToast(activity.mContext, message);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Utils.hideViewAfterDelay(activity.loadingLayout, startTime);
        Utils.showShortToast(activity.mContext, R.string.load_failed);
    }

}
