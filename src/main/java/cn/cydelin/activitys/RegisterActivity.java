/*
 * Registers an account with a phone number, an SMS code and a password. onCreate sets the layout,
 * starts the SMS SDK and registers its event handler, which onDestroy unregisters. Get-code checks
 * the phone and posts it to the check-phone endpoint. Register checks the agreement box and every
 * field, then submits the code to the SMS SDK, whose result arrives in the registered event
 * handler. submitRegister, which posts the phone and encrypted password, is package-visible, so
 * classes in this package that are given this activity can call it.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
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
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private EditText phoneEdit;
	private EditText authCodeEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private ImageView leftButton;
	private TextView titleView;
	private TextView agreementView;
	private TextView registerButton;

	private CheckBox agreementCheckBox;

	/**
	 * Package-visible, and refilled from the phone field on both get-code and register, so it
	 * holds the number last checked.
	 */
	String phone;
	private String password;
	/** 消息处理Handler */
	Handler handler;
	private String pushToken;

	/** 短信服务相关配置 */
	private String appKey = "YOUR_SMSSDK_APP_KEY";
	private String appSecret = "YOUR_SMSSDK_APP_SECRET";
	boolean codeSent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_rigster);
		super.onCreate(savedInstanceState);
		initSmsSdk();
		// The handler stays null until super.onCreate has returned.
		handler = new RegisterHandler(this);
	}

	/** 初始化短信SDK */
	private void initSmsSdk() {
		SMSSDK.initSDK(this, appKey, appSecret);
		// Events from the SDK go to RegisterSmsEventHandler, which receives this activity.
		SMSSDK.registerEventHandler(new RegisterSmsEventHandler(this));
	}

	/** 发送验证码 */
	private void sendAuthCode() {
		HttpUtils http = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		// Only the phone goes to the check endpoint; RegisterVerificationCallback handles the
		// reply.
		params.addBodyParameter("phone", phone);
		http.send(HttpRequest.HttpMethod.POST, ApiUrls.checkPhoneUrl, params, new RegisterVerificationCallback(this));

	}

	/** 提交注册信息 */
	final void submitRegister() {
		HttpUtils http = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		// The push token is read from preferences each time submitRegister runs, so a token saved
		// after this screen opened is still sent.
		pushToken = PreferenceHelper.getString("push_token", "", true);
		params.addBodyParameter("deviceToken", pushToken);
		params.addBodyParameter("deviceType", "1");
		params.addBodyParameter("phone", phone);
		try {
			// The password is encrypted with Utils.getAppTag() as the second argument; if
			// encryption throws, the request is still sent without a password field.
			params.addBodyParameter("password", CryptoUtil.encrypt(password, Utils.getAppTag()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		http.send(HttpRequest.HttpMethod.POST, ApiUrls.registerByPhoneUrl, params, new RegisterCallback(this));

	}

	/** 离开时注销短信事件处理，免得已关闭的界面仍收到之后的验证结果 */
	@Override
	protected void onDestroy() {
		SMSSDK.unregisterAllEventHandler();
		super.onDestroy();
	}

	@Override
	public void initView() {
		phoneEdit = (EditText) findViewById(R.id.input_phone_num);
		// setCompoundDrawables draws with the bounds set here rather than the drawable's own size,
		// so each icon gets explicit dp bounds, for example 20 by 30 dp for the phone and lock
		// icons.
		Drawable phoneIcon = getResources().getDrawable(R.drawable.icon_phone);
		phoneIcon.setBounds(0, 0, Utils.dpToPx(20), Utils.dpToPx(30));
		phoneEdit.setCompoundDrawablePadding(Utils.dpToPx(5));
		phoneEdit.setCompoundDrawables(phoneIcon, null, null, null);

		authCodeEdit = (EditText) findViewById(R.id.input_auth_code);
		Drawable authCodeIcon = getResources().getDrawable(R.drawable.icon_sms);
		authCodeIcon.setBounds(0, 0, Utils.dpToPx(25), Utils.dpToPx(20));
		authCodeEdit.setCompoundDrawablePadding(Utils.dpToPx(5));
		authCodeEdit.setCompoundDrawables(authCodeIcon, null, null, null);

		passwordEdit = (EditText) findViewById(R.id.set_login_password);
		Drawable passwordIcon = getResources().getDrawable(R.drawable.icon_lock);
		passwordIcon.setBounds(0, 0, Utils.dpToPx(20), Utils.dpToPx(30));
		passwordEdit.setCompoundDrawablePadding(Utils.dpToPx(5));
		passwordEdit.setCompoundDrawables(passwordIcon, null, null, null);

		confirmPasswordEdit = (EditText) findViewById(R.id.confirmation_password_again);
		Drawable confirmPasswordIcon = getResources().getDrawable(R.drawable.icon_lock);
		confirmPasswordIcon.setBounds(0, 0, Utils.dpToPx(20), Utils.dpToPx(30));
		confirmPasswordEdit.setCompoundDrawablePadding(Utils.dpToPx(5));
		confirmPasswordEdit.setCompoundDrawables(confirmPasswordIcon, null, null, null);

		leftButton = (ImageView) findViewById(R.id.title_left);
		leftButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.register);
		titleView.setVisibility(View.VISIBLE);

		agreementView = (TextView) findViewById(R.id.register_agreement);

		agreementCheckBox = (CheckBox) findViewById(R.id.register_yes_or_no_agreement);
		registerButton = (TextView) findViewById(R.id.rigster_rigst);
	}

	@Override
	public void initData() {
		leftButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		findViewById(R.id.get_auth_code).setOnClickListener(this);
		findViewById(R.id.casual_look).setOnClickListener(this);
		agreementCheckBox.setOnCheckedChangeListener(this);
		agreementView.setOnClickListener(this);
	}

	@Override
	public void initListener() {
		// The first two characters are grey, and the remaining six (indices 2 to 8) are darker and
		// underlined; append keeps any text the layout already gave the view.
		SpannableString spannable = new SpannableString("同意俏脸用户协议");
		spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#B1B1B1")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#5c5c5c")), 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new UnderlineSpan(), 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementView.append(spannable);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.register_agreement:
			Intent intent = new Intent(mContext, AgreementActivity.class);
			startActivity(intent);			
			break;
		case R.id.get_auth_code:
			// The checks stop at the first failure with a toast; an empty number is reported
			// separately from a malformed one.
			phone = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Utils.showShortToast(this, "手机号不能为空");
				return;
			}
			if (!Utils.isValidPhoneNumber(phone)) {
				Utils.showShortToast(this, "手机号格式错误");
				return;
			}
			sendAuthCode();
			break;
		case R.id.casual_look:
			Intent casualLook = new Intent(this, MainActivity.class);
			// MainActivity receives toPage 0, and this screen stays on the back stack.
			casualLook.putExtra("toPage", 0);
			startActivity(casualLook);
			break;
		case R.id.rigster_rigst:
			// The checks run in this order: agreement, phone, password present and at least 6
			// characters (a five-character password such as "abc12" fails), confirmation present
			// and equal, then the code. Trimming happens first, so surrounding spaces count toward
			// neither the length nor the match.
			if (!agreementCheckBox.isChecked()) {
				Utils.showShortToast(this, "请先同意俏脸用户协议");
				return;
			}
			this.password = passwordEdit.getText().toString().trim();
			String confirm = confirmPasswordEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Utils.showShortToast(this, "手机号不能为空");
				return;
			}
			if (!Utils.isValidPhoneNumber(phone)) {
				Utils.showShortToast(this, "手机号格式错误");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				Utils.showShortToast(this, "密码不能为空");
				return;
			}
			if (password.length() < 6) {
				Utils.showShortToast(this, "密码长度不能低于6位");
				return;
			}
			if (TextUtils.isEmpty(confirm)) {
				Utils.showShortToast(this, "第二次输入的密码为空");
				return;
			}
			if (!password.equals(confirm)) {
				Utils.showShortToast(this, "两次输入的密码不一致");
				return;
			}

			// 验证短信
			String vcode = authCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(vcode)) {
				Utils.showShortToast(this, "请先输入验证码");
				return;
			}
			// Passes 86 as the country code; this method ends here, and the SDK's answer arrives
			// at the event handler registered in initSmsSdk.
			SMSSDK.submitVerificationCode("86", phone, vcode);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.register_yes_or_no_agreement:
			// The register button is marked selected when the box is unchecked, the reverse of the
			// box state; registration itself refuses to go on while the box is unchecked.
			if (isChecked) {
				registerButton.setSelected(false);
			} else {
				registerButton.setSelected(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 重写方法
	 */
	@Override
	public void onUserChanged() {

	}
}
