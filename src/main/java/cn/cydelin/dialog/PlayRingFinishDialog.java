/*
 * Shows a ring's host and up to five linked circles. bindRing fills the views from a
 * RingConnectBean and stores the host uid and each circle id as view tags. onClick reads those
 * tags to open MyHomePage or CircleDetail and then closes the dialog. Views are found in onCreate
 * on the first show(), so bindRing must run after show().
 */
package cn.cydelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;
import cn.cydelin.activitys.CircleDetail;
import cn.cydelin.activitys.MyHomePage;
import cn.cydelin.beauty.bean.RingConnectBean;
import cn.cydelin.beauty_face.R;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class PlayRingFinishDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView hostName;
	private TextView circle1Name;
	private TextView circle2Name;
	private TextView circle3Name;
	private TextView circle4Name;
	private TextView circle5Name;
	private ImageView hostHead;
	private ImageView circle1Head;
	private ImageView circle2Head;
	private ImageView circle3Head;
	private ImageView circle4Head;
	private ImageView circle5Head;
	private LinearLayout dataLayout;
	private LinearLayout circle1Layout;
	private LinearLayout hostLayout;
	private LinearLayout circle2Layout;
	private LinearLayout circle3Layout;
	private LinearLayout circle4Layout;
	private LinearLayout circle5Layout;
	private Context context;
	private final String className = this.getClass().getSimpleName();

	/**
	 * The three constructors mirror Dialog's; each keeps the context used to inflate the layout
	 * and to start activities.
	 */
	public PlayRingFinishDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public PlayRingFinishDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public PlayRingFinishDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 计算弹出框大小
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (PreferenceHelper.getInt("ScreenW", 0, true) * 0.8f), PreferenceHelper.getInt("ScreenW", 0, true));
		// 加载布局文件
		RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.play_ring_finish_dialog_layout, null);
		// Width is 80% of the stored screen width and height equals the full width, e.g. 1080
		// gives 864 by 1080.
		setContentView(dialogView, lp);
		initViews();
		initListeners();
	}

	public void bindRing(RingConnectBean bean) {
		if (bean == null) {
			// A null bean hides the whole data area; the host and circle views keep whatever they
			// held before.
			dataLayout.setVisibility(View.GONE);
		} else {
			dataLayout.setVisibility(View.VISIBLE);
			// 设置母铃主播信息
			hostLayout.setTag(bean.data.belongUser.uid);
			hostName.setText(bean.data.belongUser.uname);
			BitmapUtils bitmapUtils = ImageUtils.createDefaultBitmapUtils(context);
			// One BitmapUtils instance loads the host avatar and all circle logos for this bind.
			bitmapUtils.display(hostHead, bean.data.belongUser.avatar_middle, Utils.newImageCallback());

			// 设置关联圈子
			ArrayList<RingConnectBean.FollowWeibas> followWeibas = bean.data.followWeibas;
			// followWeibas must not be null; an empty list shows no circles.
			int size = followWeibas.size();

			// Only indices 0 to 4 map to the five fixed slots, so a sixth or later circle is
			// skipped. Slots at or beyond size are not hidden here and keep their earlier
			// visibility and tags.
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					circle1Layout.setVisibility(View.VISIBLE);
					// The id is stored as the tag and later cast to String in onClick.
					circle1Layout.setTag(followWeibas.get(i).id);
					bitmapUtils.display(circle1Head, followWeibas.get(i).logo, Utils.newImageCallback());
					circle1Name.setText(followWeibas.get(i).name);
				} else if (i == 1) {
					circle2Layout.setVisibility(View.VISIBLE);
					circle2Layout.setTag(followWeibas.get(i).id);
					bitmapUtils.display(circle2Head, followWeibas.get(i).logo, Utils.newImageCallback());
					circle2Name.setText(followWeibas.get(i).name);
				} else if (i == 2) {
					circle3Layout.setVisibility(View.VISIBLE);
					circle3Layout.setTag(followWeibas.get(i).id);
					bitmapUtils.display(circle3Head, followWeibas.get(i).logo, Utils.newImageCallback());
					circle3Name.setText(followWeibas.get(i).name);
				} else if (i == 3) {
					circle4Layout.setVisibility(View.VISIBLE);
					circle4Layout.setTag(followWeibas.get(i).id);
					bitmapUtils.display(circle4Head, followWeibas.get(i).logo, Utils.newImageCallback());
					circle4Name.setText(followWeibas.get(i).name);
				} else if (i == 4) {
					circle5Layout.setVisibility(View.VISIBLE);
					circle5Layout.setTag(followWeibas.get(i).id);
					bitmapUtils.display(circle5Head, followWeibas.get(i).logo, Utils.newImageCallback());
					circle5Name.setText(followWeibas.get(i).name);
				}
			}

		}
	}

	/**
	 * 加载控件
	 */
	private void initViews() {
		hostHead = (ImageView) findViewById(R.id.play_ring_host_head);
		hostName = (TextView) findViewById(R.id.play_ring_host_name);
		circle1Head = (ImageView) findViewById(R.id.circle1_head);
		circle1Name = (TextView) findViewById(R.id.circle1_name);
		circle2Head = (ImageView) findViewById(R.id.circle2_head);
		circle2Name = (TextView) findViewById(R.id.circle2_name);
		circle3Head = (ImageView) findViewById(R.id.circle3_head);
		circle3Name = (TextView) findViewById(R.id.circle3_name);
		circle4Head = (ImageView) findViewById(R.id.circle4_head);
		circle4Name = (TextView) findViewById(R.id.circle4_name);
		circle5Head = (ImageView) findViewById(R.id.circle5_head);
		circle5Name = (TextView) findViewById(R.id.circle5_name);
		dataLayout = (LinearLayout) findViewById(R.id.play_ring_data_layout);
		circle1Layout = (LinearLayout) findViewById(R.id.concerned_circle1);
		circle2Layout = (LinearLayout) findViewById(R.id.concerned_circle2);
		circle3Layout = (LinearLayout) findViewById(R.id.concerned_circle3);
		circle4Layout = (LinearLayout) findViewById(R.id.concerned_circle4);
		circle5Layout = (LinearLayout) findViewById(R.id.concerned_circle5);
		hostLayout = (LinearLayout) findViewById(R.id.play_ring_host_layout);
	}

	/**
	 * 初始化事件监听器
	 */
	private void initListeners() {
		// The close button has no case in onClick; it falls to default and only dismisses.
		findViewById(R.id.play_ring_dialog_close).setOnClickListener(this);
		hostLayout.setOnClickListener(this);
		circle1Layout.setOnClickListener(this);
		circle2Layout.setOnClickListener(this);
		circle3Layout.setOnClickListener(this);
		circle4Layout.setOnClickListener(this);
		circle5Layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_ring_host_layout:
			// 点击母铃主播
			Intent hostIntent = new Intent(context, MyHomePage.class);
			// The tag is null if bindRing has not filled this view, and the extra is then null.
			hostIntent.putExtra("uId", (String) hostLayout.getTag());
			// NEW_TASK lets the start work from a non-activity context; CLEAR_TOP brings an
			// existing instance forward by finishing the activities above it.
			hostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(hostIntent);
			break;
		case R.id.concerned_circle1:
			// 点击关联圈子1
			Intent intent = new Intent(context, CircleDetail.class);
			// Each circle case passes its own slot's tag as weibaId; the five cases differ only in
			// which layout's tag they read.
			intent.putExtra("weibaId", (String) circle1Layout.getTag());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			break;
		case R.id.concerned_circle2:
			// 点击关联圈子2
			Intent intent2 = new Intent(context, CircleDetail.class);
			intent2.putExtra("weibaId", (String) circle2Layout.getTag());
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent2);
			break;
		case R.id.concerned_circle3:
			// 点击关联圈子3
			Intent intent3 = new Intent(context, CircleDetail.class);
			intent3.putExtra("weibaId", (String) circle3Layout.getTag());
			intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent3);
			break;
		case R.id.concerned_circle4:
			// 点击关联圈子4
			Intent intent4 = new Intent(context, CircleDetail.class);
			intent4.putExtra("weibaId", (String) circle4Layout.getTag());
			intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent4);
			break;
		case R.id.concerned_circle5:
			// 点击关联圈子5
			Intent intent5 = new Intent(context, CircleDetail.class);
			intent5.putExtra("weibaId", (String) circle5Layout.getTag());
			intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent5);
			break;
		default:
			break;
		}
		// Every click, the close button included, ends by dismissing the dialog.
		this.dismiss();
	}

}
