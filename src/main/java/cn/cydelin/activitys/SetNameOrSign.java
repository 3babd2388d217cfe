/*
 * Lets the user edit either a nickname or a signature, chosen by the "tag" extra, starting from
 * the "content" extra. initView sets the title and the length limit: 10 for "nickName", 20 for
 * "sign". TextLengthWatcher is given the activity, whose package-private fields it can reach.
 * Saving trims the text and checks it is not empty, not too long and actually changed. It then
 * posts to the endpoint matching the tag and hands the saved text to SetNameOrSignCallback.
 */
package cn.cydelin.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 设置昵称和签名
 */
public class SetNameOrSign extends BaseActivity implements View.OnClickListener{

	private ImageView backButton; //返回按钮
	private TextView titleView; //标题
	TextView inputLengthHint; //输入长度提示
	EditText inputEdit; //输入框
	RelativeLayout loadingLayout; //进度布局
	/**
	 * Only "nickName" and "sign" are handled. Any other value leaves maxLength at 0 and the save
	 * URL null.
	 */
	String tag; //nickName昵称设置，sign签名设置
	int maxLength; //昵称最大长度10个字，签名最大长度20个字
	private String content; //初始内容
	private boolean canSave = true; //能否保存
	private HttpUtils apiClient;

	@Override
	public void initView() {
		apiClient = Utils.getHttpUtils();
		tag = getIntent().getStringExtra("tag");
		content = getIntent().getStringExtra("content");
		setContentView(R.layout.activity_set_name_or_sign);

		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		inputLengthHint = (TextView) findViewById(R.id.input_length_hint);

		// The caller must pass the tag extra, because it is compared without a null check.
		if (tag.equals("nickName")) {
			titleView.setText(R.string.nick_name_setting);
			maxLength = 10;
			inputLengthHint.setText(mContext.getString(R.string.input_length_hint, maxLength));
		} else if (tag.equals("sign")) {
			titleView.setText(R.string.sign_setting);
			maxLength = 20;	
			inputLengthHint.setText(mContext.getString(R.string.input_length_hint, maxLength));
		}

		titleView.setVisibility(View.VISIBLE);

		inputEdit = (EditText) findViewById(R.id.set_name_or_sign_et);
		//初始化内容
		if (!TextUtils.isEmpty(content)) {
			inputEdit.setText(content);
			inputEdit.setSelection(content.length());
			// Shows either how far the start text is over the limit or how much room is left. For
			// example, with a limit of 10, 13 characters show 3 over and 4 characters show 6 left.
			if (content.length() - maxLength > 0) {
				inputLengthHint.setText(mContext.getString(R.string.input_long_hint, (content.length() - maxLength)));
			} else {
				inputLengthHint.setText(mContext.getString(R.string.input_length_hint, (maxLength - content.length())));
			}
		}

		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
		TextView loadingHint = (TextView) loadingLayout.findViewById(R.id.loading_hint);
		loadingHint.setText(R.string.updating);
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
		findViewById(R.id.set_name_or_sign_save).setOnClickListener(this);

		inputEdit.addTextChangedListener(new TextLengthWatcher(this));
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left: //返回按钮
			finish();
			break;
		case R.id.set_name_or_sign_save: //点击保存按钮
			// canSave is true from the start and nothing sets it false, so this check blocks no
			// save.
			if (!canSave) {
				break;
			}
			// The trimmed text is what gets checked and saved. String.length counts UTF-16 units,
			// so a character outside the Basic Multilingual Plane uses two of the limit.
			String saveContent = inputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(saveContent)) {
				Utils.showShortToast(mContext, R.string.input_is_empity);
				break;
			}
			if (saveContent.length() > maxLength) {
				Utils.showShortToast(mContext, R.string.input_is_too_long);
				break;
			}
			// Unchanged text shows the loading layout briefly and reports success without sending
			// a request.
			if (saveContent.equals(content)) { //内容未更改直接视为保存成功
				this.loadingLayout.setVisibility(View.VISIBLE);
				Utils.hideViewAfterDelay(this.loadingLayout, System.currentTimeMillis());
				Utils.showShortToast(mContext, R.string.updating_success);
				break;
			}
			if (!Utils.isNetworkAvailable(mContext)) {
				//客户端无网络
				Utils.showShortToast(mContext, R.string.internet_failed);
				break;
			}
			String url = null; //保存Url
			RequestParams params = new RequestParams();
			params.addBodyParameter("oauthToken", PreferenceHelper.getString("oauthToken", "",false));
			params.addBodyParameter("oauthTokenSecret", PreferenceHelper.getString("oauthTokenSecret", "",false));
			// A nickname goes to modifyUnameUrl as "uname", and a signature goes to
			// modifyUserInfoUrl as "signature".
			if (tag.equals("nickName")) {
				url = ApiUrls.modifyUnameUrl;
				params.addBodyParameter("uname", saveContent);
			} else if (tag.equals("sign")) {
				url = ApiUrls.modifyUserInfoUrl;
				params.addBodyParameter("signature", saveContent);
			}
			// The callback gets saveContent, the text that was actually sent.
			apiClient.send(HttpRequest.HttpMethod.POST, url, 
					params, new SetNameOrSignCallback(this, saveContent));
			break;
		}
	}

	@Override
	public void onUserChanged() {
	}
	
}
