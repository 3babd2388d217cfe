package cn.cydelin.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.util.Map;

import cn.cydelin.beauty.bean.RegisterBean;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CryptoUtil;
import cn.cydelin.util.FileStorage;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

/**
 * 登录：手机号+密码登录，或微信、新浪、QQ第三方登录
 */
public class LoginActivity extends BaseActivity {

	String tag = "LoginActivity";

	private ImageView backButton;
	private TextView titleText;
	private TextView registerText;
	private EditText phoneEdit;
	private EditText passwordEdit;

	/** 友盟第三方登录服务 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	@Override
	public void initView() {
		setContentView(R.layout.login_activity_layout);

		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.login);
		registerText = (TextView) findViewById(R.id.title_right_text);
		registerText.setVisibility(View.VISIBLE);
		registerText.setText(R.string.register);

		phoneEdit = (EditText) findViewById(R.id.input_phone_num);
		passwordEdit = (EditText) findViewById(R.id.input_password);
	}

	@Override
	public void initData() {
		// 上次登录的手机号
		phoneEdit.setText(PreferenceHelper.getString("lastLoginAccount", "", true));
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		findViewById(R.id.phone_login).setOnClickListener(this);
		findViewById(R.id.forget_password).setOnClickListener(this);
		findViewById(R.id.third_login_weixin).setOnClickListener(this);
		findViewById(R.id.third_login_sina).setOnClickListener(this);
		findViewById(R.id.third_login_qq).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right_text:
			startActivity(new Intent(mContext, RegisterActivity.class));
			break;
		case R.id.forget_password:
			startActivity(new Intent(mContext, ForgetPasswardActivity.class));
			break;
		case R.id.phone_login:
			phoneLogin();
			break;
		case R.id.third_login_weixin:
			// The numbers 1, 2 and 3 given to LoginAuthListener are the same type values that
			// thirdPartyLogin sends: WeChat, Sina, QQ.
			mController.doOauthVerify(mContext, SHARE_MEDIA.WEIXIN, new LoginAuthListener(this, 1));
			break;
		case R.id.third_login_sina:
			mController.doOauthVerify(mContext, SHARE_MEDIA.SINA, new LoginAuthListener(this, 2));
			break;
		case R.id.third_login_qq:
			mController.doOauthVerify(mContext, SHARE_MEDIA.QQ, new LoginAuthListener(this, 3));
			break;
		default:
			break;
		}
	}

	/** 手机号登录 */
	private void phoneLogin() {
		// Both fields are trimmed, so spaces around the password are neither sent nor counted.
		String phone = phoneEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		// The checks run in order: phone empty, phone format, password empty, password length. The
		// first failure shows its toast and sends nothing.
		if (TextUtils.isEmpty(phone)) {
			Utils.showShortToast(mContext, R.string.account_num_null);
			return;
		}
		if (!Utils.isValidPhoneNumber(phone)) {
			Utils.showShortToast(mContext, R.string.account_num_error);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Utils.showShortToast(mContext, R.string.password_null);
			return;
		}
		// Length is counted after trimming. For example, " 12345 " counts as 5 characters and is
		// rejected.
		if (password.length() < 6) {
			Utils.showShortToast(mContext, R.string.password_short);
			return;
		}
		HttpUtils http = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("deviceToken", PreferenceHelper.getString("push_token", "", true));
		params.addBodyParameter("deviceType", "1");
		params.addBodyParameter("phone", phone);
		try {
			params.addBodyParameter("password", CryptoUtil.encrypt(password, Utils.getAppTag()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, ApiUrls.loginByPhoneUrl, params, new PhoneLoginCallback(this, phone));
	}

	/** 授权成功后获取第三方的用户信息 */
	void getUserData(SHARE_MEDIA platform, int loginType, String openId, String accessToken) {
		mController.getPlatformInfo(mContext, platform, new LoginUserDataListener(this, loginType, openId, accessToken));
	}

	/**
	 * 用第三方的账号登录
	 * @param loginType 第三方的登录类型【1微信 ， 2新浪 ， 3qq】
	 */
	void thirdPartyLogin(Map<String, Object> info, int loginType, String openId, String accessToken) {
		HttpUtils http = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("deviceToken", PreferenceHelper.getString("push_token", "", true));
		params.addBodyParameter("deviceType", "1");
		params.addBodyParameter("type", loginType + "");
		params.addBodyParameter("openId", openId);
		// A missing screen_name or profile_image_url goes through String.valueOf and is sent as
		// the text "null".
		params.addBodyParameter("uname", String.valueOf(info.get("screen_name")));
		params.addBodyParameter("avatar", String.valueOf(info.get("profile_image_url")));
		http.send(HttpRequest.HttpMethod.POST, ApiUrls.loginByThirdUrl, params, new ThirdPartyLoginCallback(this, loginType));
	}

	/** 登录成功：保存登录信息，注册推送并绑定账号，获取未读消息数，返回 */
	void handleLoginResponse(String result) {
		// The stored "uId" is compared before saveLoginInfo overwrites it. Reversing the two would
		// never clear the cache. With no stored uId, the cache is cleared too.
		RegisterBean bean = JsonHelper.getInstance().fromJson(result, RegisterBean.class);
		// 换了账号：删除上一个账号缓存的文字
		if (!bean.data.oauth.uid.equals(PreferenceHelper.getString("uId", "", true))) {
			FileStorage.getInstance().deleteFilesRecursive(new File(FileStorage.getInstance().getTextCacheDir(mContext)));
		}
		PreferenceHelper.saveLoginInfo(bean.data.oauth.uid, bean.data.oauth.oauthToken, bean.data.oauth.oauthTokenSecret);
		Utils.showShortToast(mContext, R.string.login_success);
		Utils.registerPush(getApplicationContext(), bean.data.oauth.uid);
		Utils.fetchUserInfo(getApplicationContext());
		// 切换账号：回到主界面，以新账号重新显示
		if ("change_account".equals(getIntent().getStringExtra("from"))) {
			Intent intent = new Intent(mContext, MainActivity.class);
			// CLEAR_TOP brings back an existing MainActivity and closes everything above it, so
			// the main screen restarts for the new account.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// The activity finishes in both cases. Without the "change_account" extra, the user
		// returns to whatever opened login.
		finish();
	}

	@Override
	public void onUserChanged() {

	}
}
