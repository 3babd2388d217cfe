/*
 * Shows the user agreement in a WebView with a back button. initView sets up the WebView and
 * loading layout, and initListener sends a POST request whose response is handled by
 * AgreementLoadCallback.
 */
package cn.cydelin.activitys;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class AgreementActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView backButton;
	
	WebView webView;
	RelativeLayout loadingLayout;

	@Override
	public void initView() {
		setContentView(R.layout.agreement_activity);
		TextView textViewTitle = (TextView) findViewById(R.id.title);
		textViewTitle.setVisibility(View.VISIBLE);
		textViewTitle.setText(R.string.user_agreement);
		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		webView = (WebView) findViewById(R.id.wb_Agreement);
		// JavaScript is enabled and the default cache mode is used for the agreement page.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
	}

	@Override
	public void initData() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void initListener() {
		loadAgreement();
	}

	/**
	 * The request carries no parameters; loading the result into webView is left to
	 * AgreementLoadCallback.
	 */
	private void loadAgreement() {
		HttpUtils httpUtils = Utils.getHttpUtils();
		httpUtils.send(HttpMethod.POST, ApiUrls.userAgreementUrl, new AgreementLoadCallback(this));
	}

	/**
	 * Does nothing, because the agreement does not depend on the logged-in user.
	 */
	@Override
	public void onUserChanged() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow is the only click handled; it closes the screen.
		case R.id.title_left:
			finish();
			break;

		default:
			break;
		}
	}

}
