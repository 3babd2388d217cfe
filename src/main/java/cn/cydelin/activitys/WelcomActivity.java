/*
 * Entry screen of the app. It starts crash reporting, sends two background POSTs that cache the
 * header info and the home item list on code "0", and then branches on the isFirstStart flag. On
 * the first run it shows the welcome pager and clears the flag. Later runs go straight to
 * FirstStartActivity and close this screen.
 */
package cn.cydelin.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;

import cn.cydelin.beauty.adapter.WelcomViewPagerAdapter;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.crashlytics.android.Crashlytics;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.fabric.sdk.android.Fabric;

/**
 * 欢迎界面
 */
public class WelcomActivity extends Activity {

    private ViewPager viewPager;
    Context context;
    private HttpUtils httpClient;
    String className = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Crash reporting starts before the config requests and the layout work.
        Fabric.with(this, new Crashlytics());
        loadConfigs();
        // Defaults to true, so a fresh install shows the pager. The flag is set to false at once,
        // so the pager appears only once even if the user leaves early.
        Boolean is_first_start = PreferenceHelper.getBoolean("isFirstStart", true, true);
        if (is_first_start) {
            setContentView(R.layout.activity_welcom_layout);
            viewPager = (ViewPager) findViewById(R.id.welcom_activity_vp);
            WelcomViewPagerAdapter adapter = new WelcomViewPagerAdapter(this);
            viewPager.setAdapter(adapter);
            PreferenceHelper.putBoolean("isFirstStart", false, true);
        } else {

            // Later runs set no layout at all, and finish removes this activity from the back
            // stack.
            Intent intent = new Intent(this, FirstStartActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the default Activity key handling, including for
        // back, does not run from here.
        return false;
    }


    /**
     * Prefetch only: failures are ignored, and successful replies are written to the cache keyed
     * by their request URL.
     */
    private void loadConfigs() {
        httpClient = Utils.getHttpUtils();
        String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
        String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("oauthToken", oauthToken);
        requestParams.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
        // Both requests reuse the same params, which hold the stored token and secret; these
        // default to empty strings.
        httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.headerInfoUrl, requestParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(className, "apitest:" + responseInfo.result);
                String code = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code");
                // Comparing with "0".equals(code) does not throw when code is null.
                if ("0".equals(code)) {
                    CacheUtils.writeCache(context, responseInfo.result, ApiUrls.headerInfoUrl);
                }
            }
        });

        httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.homeItemListUrl, requestParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(className, "apitest\t:" + responseInfo.result);
                String code = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code");
                if ("0".equals(code)) {
                    CacheUtils.writeCache(context, responseInfo.result, ApiUrls.homeItemListUrl);
                }
            }
        });
    }
}
