/*
 * Opens a web page in a screen with a title bar. The caller passes the address under requestUrlKey
 * and the title under titleKey as intent extras. initView prepares the WebView with JavaScript
 * turned on, and initListener loads the address, so initView must run first. The back arrow only
 * closes the screen.
 */
package cn.cydelin.activitys;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;

/**
 * 带标题栏的网页：地址和标题由启动它的界面通过requestUrlKey、titleKey传入
 */
public class WebViewActivity extends BaseActivity {

	public static final String requestUrlKey = "request_url";
	public static final String titleKey = "title";

	private ImageView backButton;
	private WebView webView;

	@Override
	public void initView() {
		// 与用户协议共用带标题栏的网页布局
		setContentView(R.layout.agreement_activity);
		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getIntent().getStringExtra(titleKey));
		webView = (WebView) findViewById(R.id.wb_Agreement);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的跳转留在本界面
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void initData() {
		// Only the back arrow is wired up; the page load happens in initListener.
		backButton.setOnClickListener(this);
	}

	@Override
	public void initListener() {
		webView.loadUrl(getIntent().getStringExtra(requestUrlKey));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left) {
			finish();
		}
	}

	@Override
	public void onUserChanged() {
	}
}
