/*
 * Request callback for binding the push token; both outcomes are only written to the debug log
 * under the tag "MainActivity".
 */
package cn.cydelin.util;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class BindAccountCallback extends RequestCallBack<String>
{
    BindAccountCallback ( final Handler handler )
    {
        super();
    }

    @Override
    public void onFailure ( HttpException e, String s )
    {
        Log.d("MainActivity", "绑定推送token失败：" + s);
    }

    @Override
    public void onSuccess ( ResponseInfo<String> responseInfo )
    {
        // The response body is logged as-is, without being parsed.
        Log.d("MainActivity", "绑定推送token返回：" + responseInfo.result);
    }
}
