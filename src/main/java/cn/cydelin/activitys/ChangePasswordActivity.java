/*
 * Lets the user change the password. The three fields are read and checked in turn; then both
 * passwords are encrypted with CryptoUtil keyed by Utils.getAppTag() and posted with the stored
 * OAuth token pair to the modify-password URL, where ChangePasswordCallback takes the reply. An
 * underlined text link opens ForgetPasswardActivity instead.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CryptoUtil;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {
	
	private ImageView backButton;
	private TextView titleText;
	
	/** 忘记用户密码 */
	private TextView forgetPasswordText;
	private EditText oldPasswordEdit,newPasswordEdit,newPasswordAgainEdit;
	
	RelativeLayout loadingLayout;
	
	@Override
	public void initView() {
		this.setContentView(R.layout.activity_change_password);
		
		backButton = (ImageView) this.findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		
		titleText= (TextView) this.findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.change_password);
		oldPasswordEdit = (EditText) this.findViewById(R.id.input_old_password);
		newPasswordEdit = (EditText) this.findViewById(R.id.input_new_password);
		newPasswordAgainEdit = (EditText) this.findViewById(R.id.input_new_password_again);
		forgetPasswordText = (TextView) this.findViewById(R.id.change_passward_forget_password);
		forgetPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		forgetPasswordText.getPaint().setAntiAlias(true);//抗锯齿
		
		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
		// The hint text inside the shared loading overlay is set once here for this screen.
		TextView loading_hint = (TextView) loadingLayout.findViewById(R.id.loading_hint);
		loading_hint.setText(R.string.password_modify);
	}

	@Override
	public void initListener() {
		// All three clicks go to the onClick override below, which switches on the view id.
		backButton.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		findViewById(R.id.save_new_passward).setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onUserChanged() {

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.title_left:
				this.finish();
				break;
			case R.id.save_new_passward:
				// Each field is trimmed first, so whitespace-only input counts as empty and " abc
				// " matches "abc" in the equality check.
				String oldPsd =  oldPasswordEdit.getText().toString().trim();
				String newPsd =  newPasswordEdit.getText().toString().trim();
				String againNewPsd =  newPasswordAgainEdit.getText().toString().trim();
				// Checks run in field order and stop at the first failure, so only one toast
				// appears per tap; the request is sent only when all three fields are filled and
				// the two new entries match.
				if(TextUtils.isEmpty(oldPsd)){
					Utils.showShortToast(mContext, R.string.old_password_is_null);
				}else if(TextUtils.isEmpty(newPsd)){
					Utils.showShortToast(mContext, R.string.new_password_is_null);
				}else if(TextUtils.isEmpty(againNewPsd)){
					Utils.showShortToast(mContext, R.string.new_password_again_is_null);
				}else if(!newPsd.equals(againNewPsd)){
				    Utils.showShortToast(mContext, R.string.two_password_is_not_same);
				}else{
					String token = PreferenceHelper.getString("oauthToken", "", false);
					String tokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
					final HttpUtils httpUtils = Utils.getHttpUtils();
					RequestParams params = new RequestParams();
					params.addBodyParameter("oauthToken", token);
					params.addBodyParameter("oauthTokenSecret", tokenSecret);
					try {
						// The trimmed values, not the raw field text, are encrypted, and both use
						// the same key from Utils.getAppTag().
						params.addBodyParameter("oldPassword", CryptoUtil.encrypt(oldPsd, Utils.getAppTag()));
						params.addBodyParameter("newPassword", CryptoUtil.encrypt(newPsd, Utils.getAppTag()));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// The old password is never compared locally, so only the server's reply
					// decides whether it was correct.
					httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.modifyPasswordUrl, params, new ChangePasswordCallback(this));
				}
				break;
			case R.id.change_passward_forget_password:
				// Opens the recovery screen on top of this one; this activity is not finished.
				Intent intent = new Intent(mContext, ForgetPasswardActivity.class);
				startActivity(intent);
				break;
		}
		
	}
}
