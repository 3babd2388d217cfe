/*
 * Sets FaceMaskCycleActivity's day wheel from the server's mask cycle reply. A code "0" reply with
 * a day value N selects wheel index N-1 and writes N into the day label. A missing day or a failed
 * request falls back to index 3, and any other code shows the server message as a toast.
 */
package cn.cydelin.activitys;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.JsonHelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FaceMaskCycleCallback extends RequestCallBack<String>{

    final FaceMaskCycleActivity activity;

    FaceMaskCycleCallback(FaceMaskCycleActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A network failure uses the same default index 3 as an empty day, and the day label is
        // left unchanged.
        activity.wheelView.setCurrentItem(3);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.d(activity.className, "获取面膜周期返回数据为：" + responseInfo.result);
        String resultCode = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code");
        if (resultCode.equals("0")) {
            String data = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "data");
            String day = JsonHelper.getInstance().getStringFromJson(data, "day");
            if (!TextUtils.isEmpty(day)) {
                int days = Integer.parseInt(day);
                // Wheel indices start at 0 and days start at 1, so a day of "28" selects index 27.
                activity.wheelView.setCurrentItem(days - 1);
                activity.dayLabel.setText(activity.mContext.getString(R.string.mask_period_hint, days));
            } else {
                //默认选中索引为3的item
                activity.wheelView.setCurrentItem(3);
            }

        } else {
            String resultMsg = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
            Toast.makeText(activity, resultMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
