/*
 * Shows one category of notifications, chosen by the integer "type" extra, and fetches them with
 * POST requests that carry the stored OAuth token pair. initView reads the type first, so the
 * title and every later request use it. initData and a pull-down both call onUserChanged to get
 * the first page, while a pull-up sends the same request plus the adapter's last create date as
 * maxCreateDate. Tapping a row marks it read locally, opens a screen chosen by its jumpType, and
 * then posts a mark-read request for its id. Server responses go to callback objects that each
 * hold this activity.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.MsgDetailAdapter;
import cn.cydelin.beauty.bean.MsgDetailBean;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshBase;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshListView;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class MessageDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	PullToRefreshListView pullRefreshList;
	RelativeLayout loadingLayout;
	private ImageView titleLeft;
	private TextView titleView;
	MsgDetailAdapter adapter;
	/**
	 * Set to true by a pull-down just before the reload request; this class only ever sets it to
	 * true.
	 */
	boolean refreshing = false;

	private int type;

	@Override
	public void initView() {
		// Defaults to 0 when the extra is absent. Values outside 1 to 4 leave the title text as
		// the layout set it, but they are still sent as the type parameter.
		type = getIntent().getIntExtra("type", 0);
		setContentView(R.layout.activity_msg_detail);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		if (type == 1) {
			titleView.setText(R.string.notification);
		} else if (type == 2) {
			titleView.setText(R.string.praise_me);
		} else if (type == 3) {
			titleView.setText(R.string.reply_me);
		} else if (type == 4) {
			titleView.setText(R.string.new_fans);
		}
		titleLeft = (ImageView) findViewById(R.id.title_left);
		titleLeft.setVisibility(View.VISIBLE);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.msg_detail_pull_refresh_list);
		adapter = new MsgDetailAdapter(mContext);
		pullRefreshList.setAdapter(adapter);
		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
	}

	@Override
	public void initListener() {
		// The activity is its own click listener, and onClick acts only on the back arrow.
		titleLeft.setOnClickListener(this);
		pullRefreshList.setOnRefreshListener(this);
		pullRefreshList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left:
			finish();
			break;
		}
	}

	@Override
	public void initData() {
		onUserChanged();
	}

	@Override
	public void onUserChanged() {
		String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
		String oauthTokenSecret = PreferenceHelper.getString(
				"oauthTokenSecret", "", false);
		HttpUtils utils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		params.addBodyParameter("type", type + "");
		// No maxCreateDate is sent, so this asks for the first page. The initial load, a pull-down
		// and a user change all share this request.
		utils.send(HttpMethod.POST, ApiUrls.notificationsByTypeUrl, params,
				new MessageDetailCallback(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshing = true;
		onUserChanged();
		// we need to get the data
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// we need to get the data
		String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
		String oauthTokenSecret = PreferenceHelper.getString(
				"oauthTokenSecret", "", false);
		HttpUtils utils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		params.addBodyParameter("type", type + "");
		// The paging key is the create date of the adapter's last item, sent as maxCreateDate. The
		// response goes to a separate load-more callback rather than the first-page one.
		String lastDate = adapter.getLastCreateDate();
		params.addBodyParameter("maxCreateDate", lastDate);
		utils.send(HttpMethod.POST, ApiUrls.notificationsByTypeUrl, params,
				new MessageDetailLoadMoreCallback(this));
	}

	// 点击按jumpType跳转，url为对应的id
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = null;
		// Positions are taken as one above the adapter index, so the first row arrives as position
		// 1 and reads item 0.
		MsgDetailBean.Data data = (MsgDetailBean.Data) adapter.getItem(position - 1);

		// Integer.valueOf throws NumberFormatException if jumpType is not a decimal string. The
		// url field holds an id whose kind depends on jumpType.
		int jumpType = Integer.valueOf(data.jumpType);
		String url = data.url;
		Log.d(className, "点击的位置为：" + position + "   type为：" + jumpType
				+ "  url为：" + url);

		// The row is flagged read locally before any server reply, and whether or not a screen
		// opens.
		data.isRead = true;
		if (jumpType == 1) {// 帖子
			intent = new Intent(mContext, PostActivity.class);
			intent.putExtra("post_id", url);
		} else if (jumpType == 2) {// 微吧
			intent = new Intent(mContext, CircleDetail.class);
			intent.putExtra("weibaId", url);
		} else if (jumpType == 3 || jumpType == 4) {// 不跳转
		} else if (jumpType == 5) { // 活动
			intent = new Intent(mContext, ActionDetailActivity.class);
			intent.putExtra("action_id", url);
		} else if (jumpType == 6) { // 账号在其它设备上登陆
			intent = new Intent(mContext, MainActivity.class);
			intent.putExtra("from", "notification_login_on_other_device");
			intent.putExtra("toPage", 0);
		} else if (jumpType == 7) {
			intent = new Intent(mContext, MyHomePage.class);
			intent.putExtra("uId", url);
		}

		// intent stays null for types 3, 4 and any unlisted value. In that case nothing opens, but
		// the read request below is still sent.
		if (intent != null) {
			mContext.startActivity(intent);
		}
		// 设置此条消息为已读
		markNotificationRead(data.id);
	}

	/**
	 * Posts the notification id with the token pair to the read endpoint. The caller has already
	 * set the local isRead flag, so the reply only reaches ReadMessageCallback.
	 */
	private void markNotificationRead(String notificationId) {
		String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
		String oauthTokenSecret = PreferenceHelper.getString(
				"oauthTokenSecret", "", false);
		HttpUtils utils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		params.addBodyParameter("notificationId", notificationId);
		utils.send(HttpMethod.POST, ApiUrls.setReadNotificationUrl, params,
				new ReadMessageCallback(this));
	}

}
