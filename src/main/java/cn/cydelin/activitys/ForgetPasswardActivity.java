/*
 * Resets an account password after SMS verification, reusing the registration layout with the
 * agreement views and browse link hidden and the submit button relabeled. The get-code button
 * checks the phone number and asks SMSSDK to send a code. The submit button checks phone, password
 * and confirmation, then submits the code to SMSSDK, whose events go to the SmsEventHandler
 * registered in initSmsSdk. resetPassword, not called within this class, posts the phone and
 * encrypted password, and its reply goes to ForgetPasswordCallback.
 */
package cn.cydelin.activitys;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.SMSSDK;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CryptoUtil;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class ForgetPasswardActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private EditText phoneEdit;
	private EditText authCodeEdit;
	private EditText passwordEdit;
	private EditText passwordAgainEdit;

	private ImageView backButton;
	private TextView titleView;
	private TextView agreementView;
	private TextView registerButton;
	private CheckBox agreementCheckBox;

	/**
	 * Written by onClick whenever either button is pressed and read by resetPassword, so it always
	 * holds the most recently entered trimmed number.
	 */
	private String phone;
	/**
	 * Written only on a submit tap, before validation runs, so it keeps the trimmed text even when
	 * a later check rejects the input.
	 */
	private String password;

	/**
	 * Assigned a ForgetPasswordHandler built with this activity in onCreate, after the SMS SDK has
	 * been initialized and its event handler registered.
	 */
	Handler handler;
	
	private HttpUtils httpClient;
	
	// 填写从短信SDK应用后台注册得到的APPKEY
	private String appKey = "YOUR_SMSSDK_APP_KEY";
	// 填写从短信SDK应用后台注册得到的APPSECRET
	private String appSecret = "YOUR_SMSSDK_APP_SECRET";

	boolean submitting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_rigster);
		super.onCreate(savedInstanceState);

		initSmsSdk();
		handler = new ForgetPasswordHandler(this);
	}

	/**
	 * 设置密码
	 */
	final void resetPassword() {
		//发请求
		if(null==httpClient){
			// The client is created lazily and kept for later retries, with a 20 * 1000 = 20000 ms
			// value passed to configTimeout().
			httpClient=new HttpUtils();
			httpClient.configTimeout(20*1000);
		}
		
		RequestParams params=new RequestParams();
		params.addBodyParameter("phone",phone);
		try {
			// The password is encrypted by CryptoUtil with Utils.getAppTag() as the second
			// argument; if encryption throws, the stack trace is printed and the request is sent
			// with only the phone parameter.
			params.addBodyParameter("password", CryptoUtil.encrypt(password, Utils.getAppTag()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sent asynchronously through the shared client, so calling this again reuses the same
		// 20000 ms configuration; the reply is processed by ForgetPasswordCallback with this
		// activity.
		httpClient.send(HttpMethod.POST,ApiUrls.resetPasswordUrl, params,new ForgetPasswordCallback(this));
	}

	/** 离开时注销短信事件处理，免得已关闭的界面仍收到之后的验证结果 */
	@Override
	protected void onDestroy() {
		SMSSDK.unregisterAllEventHandler();
		super.onDestroy();
	}

	@Override
	public void initView() {
		// 获取输入框
		phoneEdit = (EditText) findViewById(R.id.input_phone_num);
		// setCompoundDrawables draws a drawable at the bounds it already has, so each icon gets
		// explicit dp-based bounds before being attached, for example 20 by 30 dp for the phone
		// and lock icons and 25 by 20 dp for the SMS icon.
		Drawable phoneDrawable = getResources().getDrawable(R.drawable.icon_phone);
		phoneDrawable.setBounds(0, 0, Utils.dpToPx(20), Utils.dpToPx(30));
		phoneEdit.setCompoundDrawablePadding(Utils.dpToPx(5));
		phoneEdit.setCompoundDrawables(phoneDrawable, null, null, null);

		authCodeEdit = (EditText) findViewById(R.id.input_auth_code);
		Drawable authCodeDrawable = getResources().getDrawable(R.drawable.icon_sms);
		authCodeDrawable.setBounds(0, 0, Utils.dpToPx(25), Utils.dpToPx(20));
		authCodeEdit.setCompoundDrawablePadding(Utils.dpToPx(5));
		authCodeEdit.setCompoundDrawables(authCodeDrawable, null, null, null);

		passwordEdit = (EditText) findViewById(R.id.set_login_password);
		Drawable passwordDrawable = getResources().getDrawable(R.drawable.icon_lock);
		passwordDrawable.setBounds(0, 0, Utils.dpToPx(20), Utils.dpToPx(30));
		passwordEdit.setCompoundDrawablePadding(Utils.dpToPx(5));
		passwordEdit.setCompoundDrawables(passwordDrawable, null, null, null);

		passwordAgainEdit = (EditText) findViewById(R.id.confirmation_password_again);
		Drawable passwordAgainDrawable = getResources().getDrawable(R.drawable.icon_lock);
		passwordAgainDrawable.setBounds(0, 0, Utils.dpToPx(20), Utils.dpToPx(30));
		passwordAgainEdit.setCompoundDrawablePadding(Utils.dpToPx(5));
		passwordAgainEdit.setCompoundDrawables(passwordAgainDrawable, null, null, null);

		// 标题
		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.forget_password1);
		titleView.setVisibility(View.VISIBLE);

		// 设置协议隐藏,register_yes_or_no_agreement--->checkBox
		agreementView = (TextView) findViewById(R.id.register_agreement);
		agreementView.setVisibility(View.GONE);
		agreementCheckBox = (CheckBox) findViewById(R.id.register_yes_or_no_agreement);
		agreementCheckBox.setVisibility(View.GONE);

		// 注册
		registerButton = (TextView) findViewById(R.id.rigster_rigst);
		registerButton.setText(R.string.sure);
		// The browse link is hidden here, but initData still attaches a click listener, and its
		// case in onClick simply finishes the activity.
		findViewById(R.id.casual_look).setVisibility(View.GONE);

	}

	@Override
	public void initData() {
		// 左上角返回
		backButton.setOnClickListener(this);
		// 事件注册
		registerButton.setOnClickListener(this);
		// 获取验证码
		findViewById(R.id.get_auth_code).setOnClickListener(this);
		findViewById(R.id.casual_look).setOnClickListener(this);
		// 设置协议选择事件
		agreementCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void initListener() {

	}

	private void initSmsSdk() {
		// The SDK is initialized with the app key and secret before the event handler is
		// registered, so the handler is attached to an initialized SDK.
		SMSSDK.initSDK(this, appKey, appSecret);
		
		SMSSDK.registerEventHandler(new SmsEventHandler(this));		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_auth_code:
			// 获取验证码
			phone = phoneEdit.getText().toString().trim();

			// Empty input is rejected before the format check, so each case gets its own toast and
			// no SMS request is made.
			if (TextUtils.isEmpty(phone)) {
				Utils.showShortToast(this, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			if (!Utils.isValidPhoneNumber(phone)) {
				Utils.showShortToast(this, "\u624b\u673a\u53f7\u683c\u5f0f\u9519\u8bef");
				return;
			}
			Log.d(className, "\u663e\u793a\u63a5\u6536\u9a8c\u8bc1\u7684\u624b\u673a\u53f7\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
			// The confirmation toast appears before the SDK request is issued, whatever the later
			// outcome of sending the code.
			Utils.showShortToast(mContext, "\u6211\u4eec\u5df2\u7ecf\u5411 " + phone + "\u624b\u673a\u9001\u4e86\u9a8c\u8bc1\u7801\uff01");
			
			// 获取验证码
			SMSSDK.getVerificationCode("86",phone);
			break;
		case R.id.rigster_rigst:
			// 提交验证码与手机号码
			password = passwordEdit.getText().toString().trim();
			// The checks run in order: phone empty, phone format, password empty, password shorter
			// than 6, confirmation empty, mismatch, code empty. The first check that fails shows a
			// toast and returns. For example, "abc12" has length 5 and is rejected, while "abc123"
			// passes the length check.
			String pwdAgain = passwordAgainEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();
		
			if (TextUtils.isEmpty(phone)) {
				Utils.showShortToast(this, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			if (!Utils.isValidPhoneNumber(phone)) {
				Utils.showShortToast(this, "\u624b\u673a\u53f7\u683c\u5f0f\u9519\u8bef");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				Utils.showShortToast(this, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}

			if (password.length() < 6) {
				Utils.showShortToast(this, "\u5bc6\u7801\u957f\u5ea6\u4e0d\u80fd\u4f4e\u4e8e6\u4f4d");
				return;
			}
			if (TextUtils.isEmpty(pwdAgain)) {
				Utils.showShortToast(this, "\u7b2c\u4e8c\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e3a\u7a7a");
				return;
			}
			if (!password.equals(pwdAgain)) {
				Utils.showShortToast(ForgetPasswardActivity.this, "\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4");
				return;
			}
			
			//如果通过，则进行验证码 验证
			String code = authCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				Utils.showShortToast(ForgetPasswardActivity.this, "\u8bf7\u5148\u8f93\u5165\u9a8c\u8bc1\u7801");
				return;
			}
			
			// 提交验证码
			SMSSDK.submitVerificationCode("86",phone,code);
			break;
		// 随便看看
		case R.id.casual_look:
			finish();
			break;
		case R.id.title_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checkbox is hidden in initView but still listened to: checking it clears the submit
		// button's selected state and unchecking sets it, and onClick never reads that state.
		if (buttonView.getId() == R.id.register_yes_or_no_agreement) {
			if (isChecked) {
				registerButton.setSelected(false);
			} else {
				registerButton.setSelected(true);
			}
		}
	}

	@Override
	public void onUserChanged() {

	}
}
