/*
 * Shows a splash layout and posts FirstStartRunnable to run 1500 ms later on a Handler, while
 * onKeyDown reports every key as unhandled without passing it to the superclass.
 */
package cn.cydelin.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import cn.cydelin.beauty_face.R;

public class FirstStartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//延时1.5秒发送
		new Handler().postDelayed(new FirstStartRunnable(this),1500);
		setContentView(R.layout.first_start_activity);
	}
	//不响应back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}	
}
