/*
 * Receives the reply to saving the mask shelf-life period for FaceMaskCycleActivity. A network
 * failure shows a fixed failure toast. Any reply shows the server's "message". Only code "0" sets
 * RESULT_OK and closes the screen, so the screen that started it learns that the save succeeded.
 * Any other code leaves the screen open for another try.
 */
package cn.cydelin.activitys;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 保存面膜保鲜期的网络请求回调
 */
class SaveMaskPeriodCallback extends RequestCallBack<String>{

    final FaceMaskCycleActivity activity;

    SaveMaskPeriodCallback(FaceMaskCycleActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(activity, R.string.set_mask_period_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.d(activity.className, "保存面膜周期返回数据为：" + responseInfo.result);
        String resultCode = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code");
        String resultMsg = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
        Toast.makeText(activity, resultMsg, Toast.LENGTH_SHORT).show();
        // The code is compared as a string, so a missing "code" simply counts as not saved.
        if ("0".equals(resultCode)) {
            // 保存成功后回到记录界面（以请求码110启动）
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
