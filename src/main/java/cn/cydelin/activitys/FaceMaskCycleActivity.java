/*
 * Lets the user choose a face-mask cycle of 1 to 10 days on a wheel. initData binds the ten day
 * labels, then fetches the current setting through FaceMaskCycleCallback. The save button posts
 * the chosen day count with the stored token pair to the set-cycle URL, and SaveMaskPeriodCallback
 * takes the reply.
 */
package cn.cydelin.activitys;

import android.view.View;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.StringWheelAdapter;
import cn.cydelin.beauty.wheel_view.WheelView;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class FaceMaskCycleActivity extends BaseActivity{
	
	WheelView wheelView;
	TextView dayLabel;
	
	/**
	 * These are the ten wheel labels in order; a label's position, not its text, decides the saved
	 * value.
	 */
	private String[] days = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10"};

	/**
	 * 设置面膜保鲜期
	 */
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.calendar_save_setting){
			saveMaskCycle();
		}else if(v.getId() == R.id.title_left){
			this.finish();
		}
	}
	
	private void saveMaskCycle() {
		final HttpUtils httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", PreferenceHelper.getString("oauthToken", "", false));
		params.addBodyParameter("oauthTokenSecret", PreferenceHelper.getString("oauthTokenSecret", "", false));
		// Wheel indices start at 0, so index 0 ("01") sends 1 and index 9 ("10") sends 10.
		int num = wheelView.getCurrentItem() + 1;
		params.addBodyParameter("day", num + "");
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.setFaceMaskCycleUrl, params, new SaveMaskPeriodCallback(this));
		
	}

	private void loadMaskCycle(){
		final HttpUtils httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", PreferenceHelper.getString("oauthToken", "", false));
		params.addBodyParameter("oauthTokenSecret", PreferenceHelper.getString("oauthTokenSecret", "", false));
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.faceMaskCycleUrl, params, new FaceMaskCycleCallback(this));
	}
	
	@Override
	public void initView() {
		this.setContentView(R.layout.use_mask_peroid_setting_2);
		wheelView = (WheelView) findViewById(R.id.select_data);
		dayLabel = (TextView) findViewById(R.id.lab_day);
		wheelView.setShadowColor(-78370, -1996567074, 16698846);
		// Five rows of the wheel are visible at once.
		wheelView.setVisibleItems(5);
		wheelView.setWheelBackground(R.drawable.wheel_bg_holo);
		wheelView.setWheelForeground(R.drawable.wheel_val_holo);
	}

	@Override
	public void initListener() {
		findViewById(R.id.calendar_save_setting).setOnClickListener(this);
		findViewById(R.id.title_left).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.setting);
	}

	@Override
	public void initData() {
		StringWheelAdapter adapter = new StringWheelAdapter(this, days, 16747625);
		wheelView.setViewAdapter(adapter);
		// The adapter is attached before the request goes out, so the wheel already holds its ten
		// rows when the reply arrives.
		loadMaskCycle();
	}

	@Override
	public void onUserChanged() {

	}
	

}
