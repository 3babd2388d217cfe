/*
 * Runs a countdown screen where the minute wheel sets the length. Start schedules an RTC_WAKEUP
 * alarm that broadcasts the play-ring action, and runs a one-second CountDownTimer for the
 * display. Start time and length live in static fields and the saved state, so a recreated
 * fragment resumes the remaining time in initListener, or resets once it has run out. Starting
 * needs a login unless the default-ring box is checked; checked posts tag 0 to the server,
 * unchecked posts handler message 44. layoutMaskViews places eight mask images, which selectMask
 * highlights one at a time.
 */
package cn.cydelin.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.activitys.MainActivity;
import cn.cydelin.activitys.RecordActivity;
import cn.cydelin.beauty.adapter.WheelAdapter;
import cn.cydelin.beauty.bean.RingConnectBean;
import cn.cydelin.beauty.wheel_view.WheelView;
import cn.cydelin.beauty_face.BaseFragment;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.service.MyTimerPlayRingService;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.FileStorage;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.Calendar;

public class TimerFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Wall-clock ms when the current countdown began. Being static, it outlives a recreated
	 * fragment in the same process; 0 together with needTime 0 means no countdown.
	 */
	public static long startTime = 0;
	/**
	 * Countdown length in ms as passed to startCountDown, without the extra second the
	 * CountDownTimer runs.
	 */
	public static long needTime = 0;
	/**
	 * Registered in onCreate together with the play-ring action; both are delivered to
	 * resetReceiver.
	 */
	public static String resetTimerAction = "Reset_Timer";
	
	private TextView titleView;
	private TextView titleRightText;
	
	private WheelView hourWheel;
	WheelView minuteWheel;
	WheelView secondWheel;
	private Button startButton;
	private Button finishButton;

	RelativeLayout flickerLayout;
	private ImageView boyView;
	private ImageView girlView;
	private ImageView movieView;
	private ImageView musicView;
	private ImageView childView;
	private ImageView funnyView;
	private ImageView cartoonView;
	private ImageView shenquView;
	
	private AlarmManager alarmManager;
	private PendingIntent alarmIntent;
	private Calendar alarmCalendar;
	
	/**
	 * Ring position, set to 0 when starting with the default ring and on every reset; saved only
	 * while a countdown is running.
	 */
	int selectedPosition = 0;
	RingConnectBean ringBean;
	/**
	 * Set by Start or by a resumed countdown in initListener, and cleared only by the two reset
	 * paths.
	 */
	Boolean isTimerRunning = false;
	
	private CheckBox hintCheckBox;
	private ImageView timerMask1;
	private ImageView timerMask2;

	private CountDownTimer countDownTimer;
	private int selectedMinutes;
	/**
	 * Restored check-box state, applied to hintCheckBox in initView.
	 */
	private boolean isDefault = false;
	
	/**
	 * Message 44 is posted 200 ms after a start without the default ring, and removed when Finish
	 * is tapped in that mode.
	 */
	Handler handler = new TimerHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bundle values overwrite the static timer fields. A bundle saved while idle lacks the
		// timer keys, so both statics become 0 and the screen comes back idle.
		if(savedInstanceState!=null){
			selectedPosition = savedInstanceState.getInt("selected_position", 0);
			isDefault = savedInstanceState.getBoolean("isDefault", false);
			startTime = savedInstanceState.getLong("start_time", 0);
			needTime = savedInstanceState.getLong("need_time", 0);
		}
		setLayoutId(R.layout.layout_photo);
		
		IntentFilter intentFilter = new IntentFilter(resetTimerAction);
		intentFilter.addAction(MyTimerPlayRingService.ACTION_PLAY_RING);
		// resetReceiver is built by its field initializer before onCreate runs; onDestroy undoes
		// this registration.
		activity.registerReceiver(resetReceiver, intentFilter);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The default-ring choice is always saved, as the check box restores its own state; the
		// timer state only while the countdown still has time left, so a finished or idle timer
		// restores to defaults.
		outState.putBoolean("isDefault", hintCheckBox.isChecked());
		if(isTimerRunning && System.currentTimeMillis() - startTime < needTime){
			outState.putLong("start_time", startTime);
			outState.putLong("need_time", needTime);
			outState.putInt("selected_position", selectedPosition);
		}
		super.onSaveInstanceState(outState);
	}
	@Override
	public void initView() {
		titleView = (TextView) rootView.findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.mask_timer);
		titleRightText = (TextView) rootView.findViewById(R.id.title_right_text);
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(R.string.recording);

		hintCheckBox = (CheckBox) rootView.findViewById(R.id.ring_set_hint);
		Drawable checkDrawable = getResources().getDrawable(R.drawable.check_box_selector);
		// setCompoundDrawables draws with the bounds already set on the drawable, so they are
		// fixed here to an 18dp square.
		checkDrawable.setBounds(0, 0, Utils.dpToPx(18), Utils.dpToPx(18));
		hintCheckBox.setCompoundDrawables(checkDrawable, null, null, null);
		
		initWheels();
	
		flickerLayout = (RelativeLayout) rootView.findViewById(R.id.flicker_layout);
		flickerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TimerLayoutListener(this));
		
		hintCheckBox.setChecked(isDefault);
		
		timerMask1 = (ImageView) rootView.findViewById(R.id.timer_mask1);
		timerMask2 = (ImageView) rootView.findViewById(R.id.timer_mask2);
		// Both first-run overlays show until timer_mask2 is tapped, which stores isFirstOpenTimer
		// as false; tapping timer_mask1 only hides it for now.
		boolean isFirstOpen = PreferenceHelper.getBoolean("isFirstOpenTimer", true, true);
		if(isFirstOpen){
			timerMask1.setVisibility(View.VISIBLE);
			timerMask2.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void initData() {
		titleRightText.setOnClickListener(this);
		hintCheckBox.setOnCheckedChangeListener(new TimerCheckedListener(this));
		timerMask1.setOnClickListener(this);
		timerMask2.setOnClickListener(this);
	}

	@Override
	public void initListener() {
		// Resumes a countdown that still has time left. Example: needTime 900000 with 125000 ms
		// elapsed leaves 775000 ms, shown as 12 on the minute wheel (775 / 60) and 55 on the
		// second wheel (775 % 60).
		if(startTime != 0 && needTime != 0 && (System.currentTimeMillis() - startTime) < needTime){
			long elapsedTime = System.currentTimeMillis() - startTime;
			long remainingTime = needTime - elapsedTime;
			minuteWheel.setCurrentItem((int) (remainingTime / 1000 / 60));
			secondWheel.setCurrentItem((int) (remainingTime / 1000 % 60));
			// startCountDown restarts the clock: startTime becomes now and needTime the remaining
			// ms.
			startCountDown(remainingTime);
			// The resumed countdown is running (so it is saved again) and owns the pending alarm,
			// which the same PendingIntent identity finds, so finishing cancels it.
			isTimerRunning = true;
			alarmIntent = PendingIntent.getBroadcast(activity, 0,
					new Intent(MyTimerPlayRingService.ACTION_PLAY_RING), 0);
			alarmManager = (AlarmManager) activity
					.getSystemService(Context.ALARM_SERVICE);
			startButton.setClickable(false);
			startButton.setSelected(true);
			finishButton.setClickable(true);
			finishButton.setSelected(false);
		} else if(startTime != 0 && needTime != 0 && System.currentTimeMillis() - startTime > needTime){
			// selectMask, the last step of resetTimer, uses the mask views, which stay null until
			// layoutMaskViews runs. Without them the same reset is done inline, minus the mask
			// step.
			if(boyView!=null){
				resetTimer();
			}else{
				isTimerRunning = false;
				selectedPosition = 0;
				hintCheckBox.setClickable(true);
				startTime = 0;
				needTime = 0;
				if(countDownTimer!=null){
					countDownTimer.cancel();
					countDownTimer = null;
				}
				if(alarmManager!=null && alarmIntent != null){
					alarmManager.cancel(alarmIntent);
					alarmIntent = null;
				}
				minuteWheel.stopScrolling();
				secondWheel.stopScrolling();
				minuteWheel.setCurrentItem(15);
				secondWheel.setCurrentItem(0);
				minuteWheel.setEnabled(true);
				secondWheel.setEnabled(false);
				startButton.setClickable(true);
				startButton.setSelected(false);
				finishButton.setClickable(false);
				finishButton.setSelected(true);
			}
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_text:
			Intent toRecord = new Intent(activity,RecordActivity.class);
			activity.startActivity(toRecord);
			break;
		case R.id.photo_start:
			// Only the minute wheel can be changed, since hour and second are disabled, so the
			// length is whole minutes.
			selectedMinutes = minuteWheel.getCurrentItem();
			if(selectedMinutes == 0){
				Utils.showShortToast(activity, "请先设置时间");
				break;
			}
			// Starting needs either the default ring or a logged-in user.
			if (hintCheckBox.isChecked() || Utils.isLoggedIn()) {
				scheduleAlarm(selectedMinutes,0);
				isTimerRunning = true;
				ringBean = null;
				hintCheckBox.setClickable(false);
				minuteWheel.setEnabled(false);
				startButton.setClickable(false);
				startButton.setSelected(true);
				finishButton.setClickable(true);
				finishButton.setSelected(false);
				minuteWheel.scroll(-1, 1000);
				// Minutes to ms: 15 gives 900000, the same span as the alarm just scheduled.
				startCountDown(selectedMinutes * 60 * 1000);
				// Clears the stored mask id that Finish reads later.
				PreferenceHelper.putString("useMaskId", "", true);
				if(!hintCheckBox.isChecked()){
					Log.d(className, "没有使用默认铃声开始！！！！！初始化ball_start_time");
					handler.sendEmptyMessageDelayed(44, 200);
				}else{
					Log.d(className, "使用默认铃声开始！！！！！");
					// The default ring is sent to the server as tagId 0.
					selectedPosition = 0;
					submitTag(0);
				}
			} else {
				// Requires the host activity to be a MainActivity. A hint dialog that is already
				// showing is dismissed before Utils.showLoginHint receives it.
				LoginHintDialog dialog = ((MainActivity) activity).getLoginHintDialog();
				if (dialog!= null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Utils.showLoginHint(activity, dialog);
			}
			break;
		case R.id.photo_finish:
			// resetTimer does not touch useMaskId, so the reads below still see the id stored for
			// this run.
			resetTimer();
			// Reports the stored mask id with status 2, then stores false under that id as the
			// preference key.
			Utils.updateStatus(activity,
					PreferenceHelper.getString("useMaskId", "", true), 2);
			PreferenceHelper.putBoolean(PreferenceHelper.getString("useMaskId",
					"", true), false, true);
			// Drops a pending message 44 left by a start without the default ring.
			if(!hintCheckBox.isChecked()){
				handler.removeMessages(44);
			}
			break;
		case R.id.timer_mask2:
			timerMask2.setVisibility(View.GONE);
			PreferenceHelper.putBoolean("isFirstOpenTimer", false, true);
			break;
		case R.id.timer_mask1:
			timerMask1.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	private void startCountDown(final long millis) {
		// The timer runs one second past millis and ticks every second. Example: 900000 ms becomes
		// a 901000 ms timer, while needTime keeps the plain 900000.
		countDownTimer = new TimerCountDownTimer(this, millis + 1000, 1000);
		countDownTimer.start();
		// Recorded after start, so initListener and onSaveInstanceState measure elapsed time from
		// this moment.
		startTime = System.currentTimeMillis();
		needTime = millis;
	}

	/**
	 * Returns the screen to idle: timer and alarm cancelled, wheels back to 15:00 with only
	 * minutes editable, Start enabled, Finish disabled, no mask highlighted. The mask views must
	 * already exist, because selectMask touches them.
	 */
	public void resetTimer() {
		isTimerRunning = false;
		selectedPosition = 0;
		hintCheckBox.setClickable(true);
		startTime = 0;
		needTime = 0;
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if(alarmManager!=null && alarmIntent != null){
			alarmManager.cancel(alarmIntent);
			alarmIntent = null;
		}
		minuteWheel.stopScrolling();
		secondWheel.stopScrolling();
		minuteWheel.setCurrentItem(15);
		secondWheel.setCurrentItem(0);
		minuteWheel.setEnabled(true);
		secondWheel.setEnabled(false);
		// Selected marks whichever of the two buttons is currently disabled, here Finish.
		startButton.setClickable(true);
		startButton.setSelected(false);
		finishButton.setClickable(false);
		finishButton.setSelected(true);
		selectMask(0);
	}
	
	/**
	 * Shows 0:00 and clears the countdown fields and timer. isTimerRunning, the buttons and the
	 * alarm stay as they are. With needTime back at 0, onSaveInstanceState stores no timer state.
	 */
	final void onCompletion() {
		Log.d(className, "执行onCompletion()方法！！！！！！！");
		minuteWheel.stopScrolling();
		secondWheel.stopScrolling();
		minuteWheel.setCurrentItem(0);
		secondWheel.setCurrentItem(0);
		startTime = 0;
		needTime = 0;
		if(countDownTimer!=null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
	
	
	
	@Override
	public void onUserChanged() {
		
	}
	
	
	
	/**
	 * POSTs the position as tagId to the start-face-mask URL, with the OAuth token and secret read
	 * from preferences. RingPathCallback gets the reply together with the position.
	 */
	protected void submitTag(final int position) {
		Log.d(className, "获取铃声de位置为：" + position);
		RequestParams params = new RequestParams();
		String token = PreferenceHelper.getString("oauthToken", "", false);
		String tokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		params.addBodyParameter("tagId", position+"");
		params.addBodyParameter("oauthToken", token);
		params.addBodyParameter("oauthTokenSecret", tokenSecret);
		Log.d(className, "获取铃声路径的参数为：" + "tagId = " + position);
		Utils.getHttpUtils().send(HttpMethod.POST, ApiUrls.startFaceMaskUrl, params,
				new RingPathCallback(this, position));
	}
	
	
	/**
	 * Each ring lives under the music cache directory in a path named by its position. That path
	 * is deleted first, so the download writes to an empty target. RingDownloadCallback receives
	 * the outcome.
	 */
	protected void downloadRing(String url, final int position){
		Log.d(className, "加载铃声的url == " + url + "position == " + position);
		FileStorage.getInstance().deleteFilesRecursive(
				new File(FileStorage.getInstance().getMusicCacheDir(activity),
						File.separator + position));
		//设置下载路径
		Utils.getHttpUtils().download(url, 
				FileStorage.getInstance().getMusicCacheDir(activity) 
				+ File.separator + position,
				new RingDownloadCallback(this));
	}
	
	
	/**
	 * Sets up three identically styled cyclic wheels that differ only in state: hour fixed at 0
	 * and disabled, minute at 15 and editable, second at 0 and disabled. Start and Finish are
	 * wired here, with Finish disabled until a countdown begins.
	 */
	private void initWheels() {
		hourWheel = (WheelView) rootView.findViewById(R.id.hour);
		hourWheel.setVisibleItems(3);
		hourWheel.setWheelBackground(R.drawable.wheel_bg_holo);
		hourWheel.setWheelForeground(R.drawable.wheel_val_holo);
		hourWheel.setShadowColor(0xFFFECDDE, 0x88FECDDE, 0x00FECDDE);
		hourWheel.setViewAdapter(new WheelAdapter(activity, "hour"));
		hourWheel.setCurrentItem(0);
		hourWheel.setCyclic(true);
		hourWheel.setEnabled(false);
		minuteWheel = (WheelView) rootView.findViewById(R.id.minute);
		minuteWheel.setVisibleItems(3);
		minuteWheel.setWheelBackground(R.drawable.wheel_bg_holo);
		minuteWheel.setWheelForeground(R.drawable.wheel_val_holo);
		minuteWheel.setShadowColor(0xFFFECDDE, 0x88FECDDE, 0x00FECDDE);
		minuteWheel.setViewAdapter(new WheelAdapter(activity, "minute"));
		minuteWheel.setCurrentItem(15);
		minuteWheel.setCyclic(true);
		minuteWheel.setEnabled(true);
		secondWheel = (WheelView) rootView.findViewById(R.id.second);
		secondWheel.setVisibleItems(3);
		secondWheel.setWheelBackground(R.drawable.wheel_bg_holo);
		secondWheel.setWheelForeground(R.drawable.wheel_val_holo);
		secondWheel.setShadowColor(0xFFFECDDE, 0x88FECDDE, 0x00FECDDE);
		secondWheel.setViewAdapter(new WheelAdapter(activity, "second"));
		secondWheel.setCurrentItem(0);
		secondWheel.setCyclic(true);
		secondWheel.setEnabled(false);
		
		startButton = (Button) rootView.findViewById(R.id.photo_start);
		startButton.setOnClickListener(this);	
		finishButton = (Button) rootView.findViewById(R.id.photo_finish);
		finishButton.setOnClickListener(this);	
		finishButton.setClickable(false);
		finishButton.setSelected(true);
	}	
	
	
		/**
		 * Adds eight ImageViews to flickerLayout, each a dp square centred on a fraction of the
		 * given width and height: each margin is that fraction minus half the side. Example: width
		 * 1000 puts the 50dp boy image's left edge at 700 px minus 25dp. Multiplying before
		 * dividing keeps the integer result close.
		 */
		final void layoutMaskViews(int width, int height) {
			//男头像
			boyView = new ImageView(activity);
			RelativeLayout.LayoutParams boyParams = new RelativeLayout.LayoutParams(
					Utils.dpToPx(50), Utils.dpToPx(50));
			boyParams.leftMargin = width * 7 / 10 - Utils.dpToPx(25);
			boyParams.topMargin = height * 73 / 200 - Utils.dpToPx(25);
			boyView.setLayoutParams(boyParams);
			boyView.setImageResource(R.drawable.boy_selector);
			flickerLayout.addView(boyView);
			
			//女头像
			girlView = new ImageView(activity);
			RelativeLayout.LayoutParams girlParams = new RelativeLayout.LayoutParams(
					Utils.dpToPx(80), Utils.dpToPx(80));
			girlParams.leftMargin = width / 2 - Utils.dpToPx(40);
			girlParams.topMargin = height / 2 - Utils.dpToPx(40);
			girlView.setLayoutParams(girlParams);
			girlView.setImageResource(R.drawable.girl_selector);
			flickerLayout.addView(girlView);
			
			//卡通头像
			cartoonView = new ImageView(activity);
			RelativeLayout.LayoutParams cartoonParams = new RelativeLayout.LayoutParams(
					Utils.dpToPx(70), Utils.dpToPx(70));
			cartoonParams.leftMargin = width * 4 / 5 - Utils.dpToPx(35);
			cartoonParams.topMargin = height * 11 / 20 - Utils.dpToPx(35);
			cartoonView.setLayoutParams(cartoonParams);
			cartoonView.setImageResource(R.drawable.cartoon_selector);
			flickerLayout.addView(cartoonView);
			
			//shenqu头像
			shenquView = new ImageView(activity);
			RelativeLayout.LayoutParams shenquParams = new RelativeLayout.LayoutParams(
					Utils.dpToPx(60), Utils.dpToPx(60));
			shenquParams.leftMargin = width * 11 / 100 - Utils.dpToPx(30);
			shenquParams.topMargin = height * 3 / 5 - Utils.dpToPx(30);
			shenquView.setLayoutParams(shenquParams);
			shenquView.setImageResource(R.drawable.shenqu_selector);
			flickerLayout.addView(shenquView);
			
			//小孩头像
			childView = new ImageView(activity);
			RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(
					Utils.dpToPx(70), Utils.dpToPx(70));
			childParams.leftMargin = width * 1 / 5 - Utils.dpToPx(35);
			childParams.topMargin = height * 7 / 10 - Utils.dpToPx(35);
			childView.setLayoutParams(childParams);
			childView.setImageResource(R.drawable.child_selector);
			flickerLayout.addView(childView);
			
			//funny头像
			funnyView = new ImageView(activity);
			RelativeLayout.LayoutParams funnyParams = new RelativeLayout.LayoutParams(
					Utils.dpToPx(50), Utils.dpToPx(50));
			funnyParams.leftMargin = width * 7 / 25 - Utils.dpToPx(25);
			funnyParams.topMargin = height * 7 / 20 - Utils.dpToPx(25);
			funnyView.setLayoutParams(funnyParams);
			funnyView.setImageResource(R.drawable.funny_selector);
			flickerLayout.addView(funnyView);
			
			//movie头像
			movieView = new ImageView(activity);
			RelativeLayout.LayoutParams movieParams = new RelativeLayout.LayoutParams(
					Utils.dpToPx(60), Utils.dpToPx(60));
			movieParams.leftMargin = width * 2 / 3 - Utils.dpToPx(30);
			movieParams.topMargin = height * 4 / 5 - Utils.dpToPx(30);
			movieView.setLayoutParams(movieParams);
			movieView.setImageResource(R.drawable.movie_selector);
			flickerLayout.addView(movieView);
			
			//music头像
			musicView = new ImageView(activity);
			RelativeLayout.LayoutParams musicParams = new RelativeLayout.LayoutParams(
					Utils.dpToPx(60), Utils.dpToPx(60));
			musicParams.leftMargin = width / 2 - Utils.dpToPx(30);
			musicParams.topMargin = height * 5 / 28 - Utils.dpToPx(30);
			musicView.setLayoutParams(musicParams);
			musicView.setImageResource(R.drawable.music_selector);
			flickerLayout.addView(musicView);
		}
	
	/**
	 * Highlights at most one mask. Positions 1 to 8 select boy, girl, cartoon, shenqu, child,
	 * funny, movie and music in that order, 0 clears all, and any other value changes nothing.
	 * layoutMaskViews must have run first.
	 */
	final void selectMask(int position) {
		switch (position) {
		case 0:
			boyView.setSelected(false);
			girlView.setSelected(false);
			cartoonView.setSelected(false);
			shenquView.setSelected(false);
			childView.setSelected(false);
			funnyView.setSelected(false);
			movieView.setSelected(false);
			musicView.setSelected(false);
			break;
		case 1:
			boyView.setSelected(true);
			girlView.setSelected(false);
			cartoonView.setSelected(false);
			shenquView.setSelected(false);
			childView.setSelected(false);
			funnyView.setSelected(false);
			movieView.setSelected(false);
			musicView.setSelected(false);
			break;
		case 2:
			boyView.setSelected(false);
			girlView.setSelected(true);
			cartoonView.setSelected(false);
			shenquView.setSelected(false);
			childView.setSelected(false);
			funnyView.setSelected(false);
			movieView.setSelected(false);
			musicView.setSelected(false);
			break;
		case 3:
			boyView.setSelected(false);
			girlView.setSelected(false);
			cartoonView.setSelected(true);
			shenquView.setSelected(false);
			childView.setSelected(false);
			funnyView.setSelected(false);
			movieView.setSelected(false);
			musicView.setSelected(false);
			break;
		case 4:
			boyView.setSelected(false);
			girlView.setSelected(false);
			cartoonView.setSelected(false);
			shenquView.setSelected(true);
			childView.setSelected(false);
			funnyView.setSelected(false);
			movieView.setSelected(false);
			musicView.setSelected(false);
			break;
		case 5:
			boyView.setSelected(false);
			girlView.setSelected(false);
			cartoonView.setSelected(false);
			shenquView.setSelected(false);
			childView.setSelected(true);
			funnyView.setSelected(false);
			movieView.setSelected(false);
			musicView.setSelected(false);
			break;
		case 6:
			boyView.setSelected(false);
			girlView.setSelected(false);
			cartoonView.setSelected(false);
			shenquView.setSelected(false);
			childView.setSelected(false);
			funnyView.setSelected(true);
			movieView.setSelected(false);
			musicView.setSelected(false);
			break;
		case 7:
			boyView.setSelected(false);
			girlView.setSelected(false);
			cartoonView.setSelected(false);
			shenquView.setSelected(false);
			childView.setSelected(false);
			funnyView.setSelected(false);
			movieView.setSelected(true);
			musicView.setSelected(false);
			break;
		case 8:
			boyView.setSelected(false);
			girlView.setSelected(false);
			cartoonView.setSelected(false);
			shenquView.setSelected(false);
			childView.setSelected(false);
			funnyView.setSelected(false);
			movieView.setSelected(false);
			musicView.setSelected(true);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Schedules a wake-up broadcast of the play-ring action at now plus the given minutes and
	 * seconds; (15, 0) fires 900000 ms from now. An alarm still held from an earlier start is
	 * cancelled first.
	 */
	public void scheduleAlarm(int minuteDelayTime, int secondDelayTime) {
		Log.d(className, "开启闹钟广播！！！！！！！！");
		if(alarmManager!=null && alarmIntent != null){
			alarmManager.cancel(alarmIntent);
		}
		
		// 延时intent
		Intent intent = new Intent(MyTimerPlayRingService.ACTION_PLAY_RING);
		// The same action and request code 0 give the PendingIntent that initListener looks up
		// again and resetTimer cancels.
		alarmIntent = PendingIntent.getBroadcast(activity, 0,
				intent, 0);
		alarmManager = (AlarmManager) activity
				.getSystemService(Context.ALARM_SERVICE);
		alarmCalendar = Calendar.getInstance();
		alarmCalendar.setTimeInMillis(System.currentTimeMillis());
		alarmCalendar.add(Calendar.MINUTE, minuteDelayTime);
		alarmCalendar.add(Calendar.SECOND, secondDelayTime);
		alarmManager.set(AlarmManager.RTC_WAKEUP,
				alarmCalendar.getTimeInMillis(), alarmIntent);
	}
	
	
	/**
	 * 接收计时器相关的广播
	 */
	 private BroadcastReceiver resetReceiver = new TimerRingReceiver(this);

	@Override
	public void onDestroy() {
		// Matches the registerReceiver call in onCreate.
		activity.unregisterReceiver(resetReceiver);
		super.onDestroy();
	}
}
