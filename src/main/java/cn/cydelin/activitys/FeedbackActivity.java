/*
 * Collects feedback text and an optional contact value, then posts them with the stored OAuth
 * token pair to the feedback endpoint. initView binds the views and labels the loading overlay.
 * initData routes the back and upload buttons to onClick. onClick then either validates the input
 * and sends the request or finishes the activity, and the reply goes to a FeedbackCallback built
 * with this activity.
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class FeedbackActivity extends BaseActivity {
	
	private ImageView backButton;
	private TextView titleView;
	
	private EditText feedbackEdit;
	private EditText feedbackTelEdit;
	
	/**
	 * Loading overlay whose hint label is set to the uploading text in initView; nothing in this
	 * class changes its visibility.
	 */
	RelativeLayout loadingLayout;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_feedback);
		
		feedbackEdit = (EditText) findViewById(R.id.feedback_et);
		feedbackTelEdit = (EditText) findViewById(R.id.feedback_tel_et);
		
		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.feedback);
		
		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
		((TextView)loadingLayout.findViewById(R.id.loading_hint)).setText(R.string.uploading);
	}

	@Override
	public void initData() {
		backButton.setOnClickListener(this);
		findViewById(R.id.upload_feedback).setOnClickListener(this);
	}

	@Override
	public void initListener() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_feedback:
			// Both inputs are trimmed, so feedback made only of whitespace counts as empty and is
			// rejected below, while the contact value is sent even when empty.
			String feedback = feedbackEdit.getText().toString().trim();
			String feedbackTel = feedbackTelEdit.getText().toString().trim();

			if (TextUtils.isEmpty(feedback)) {
				Utils.showShortToast(mContext, R.string.feedback_is_null_hint);
				return;
			}
			
			// Token and secret fall back to an empty string when nothing is stored, and the
			// request is sent with those empty values.
			String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
			String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
			HttpUtils httpUtil = Utils.getHttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("oauthToken", oauthToken);
			params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
			params.addBodyParameter("content", feedback);
			params.addBodyParameter("contact", feedbackTel);
			// The send is asynchronous: onClick returns right after queuing it, and success or
			// failure is handled only inside FeedbackCallback.
			httpUtil.send(HttpMethod.POST, ApiUrls.addFeedbackUrl, params,
					new FeedbackCallback(FeedbackActivity.this));
			break;
		case R.id.title_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onUserChanged() {
	}
}
