/*
 * Static helpers for an Android app: zodiac lookup, phone-number and width checks, notifications,
 * dimmed popups, serialized storage in private files, date parsing and formatting, layout sizing,
 * login dialogs, push registration, and APK version, download and install tasks. Many helpers read
 * state that other code must store first through PreferenceHelper: the OAuth token pair, "uId",
 * "ScreenW", "ScreenD" and "push_token". Network helpers share the HttpUtils from HttpManager,
 * POST the stored token pair to ApiUrls endpoints, and leave each response to its own callback
 * object. Window and keyboard helpers cast the Context to Activity, so callers must pass an
 * Activity there.
 */
package cn.cydelin.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import cn.cydelin.beauty.pulltorefresh.PullToRefreshListView;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.tencent.android.tpush.XGPushManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no instance state; every member is static and callers use the class name directly.
 */
public class Utils {

	/**
	 * Thresholds in seconds, compared against the second-based difference computed in
	 * formatRelativeTime.
	 */
	private static final long MINUTE_IN_SECONDS = 60;
	/**
	 * Differences up to and including this many seconds, and any negative difference from a future
	 * timestamp, show as "just now".
	 */
	private static final long THREE_MINUTES_IN_SECONDS = 180;
	private static final long HOUR_IN_SECONDS = 60 * 60;
	private static final long DAY_IN_SECONDS = 24 * 60 * 60;
	// 中文星座
	private static final String[] ZODIAC_NAMES = { "摩羯座", "水瓶座", "双鱼座",
			"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
	/**
	 * Entry i is the day of month (i + 1) on which the next sign begins; days before it keep the
	 * sign at ZODIAC_NAMES[i].
	 */
	private static final int[] ZODIAC_DAY_BOUNDARIES = { 20, 19, 21, 20, 21,
			22, 23, 23, 23, 24, 23, 22 };

	/**
	 * month must be 1..12, or either array index goes out of bounds.
	 */
	public static String getZodiacName(int month, int day) {
		// Example: month 3, day 25 gives boundary 21, so it takes index 3 (白羊座). Month 12, day 25
		// passes 22 and takes index 12, which is why 摩羯座 is repeated at the end of the names
		// array.
		return (day < ZODIAC_DAY_BOUNDARIES[month - 1]) ? ZODIAC_NAMES[month - 1]
				: ZODIAC_NAMES[month];
	}

	/**
	 * @param str
	 * @return 判断是否符合手机号规范
	 */
	public static boolean isValidPhoneNumber(String str) {
		// Matches exactly 11 digits: a leading 1, then one of 3, 4, 5, 7 or 8, then nine more
		// digits.
		Pattern pt = Pattern.compile("^[1][34578][0-9]{9}$");

		Matcher mc = pt.matcher(str);
		return mc.matches();
	}

	/**
	 * @param input
	 * @return 全角转换为半角
	 */
	public static String toHalfWidth(String input) {
		// Works on a copy of the chars, so the input string is left unchanged.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The ideographic space U+3000 lies outside the full-width block and is mapped to an
			// ASCII space separately.
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				// Full-width forms U+FF01..U+FF5E sit exactly 65248 (0xFEE0) above ASCII
				// 0x21..0x7E. For example, U+FF01 becomes '!' (0x21).
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	public static String[] setToArray(Set<String> set) {
		// Passing a presized array lets toArray fill it in place instead of allocating a new one.
		return set.toArray(new String[set.size()]);
	}

	public static String[] listToArray(List<String> list) {
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 通知栏样例
	 */
	public static void showNotification(Context context, Intent intent,
			String title, String text) {
		// The application context's NotificationManager is used, so the notification does not
		// depend on the caller's lifetime.
		NotificationManager mNotificationManager = (NotificationManager) context
				.getApplicationContext().getSystemService(
						Context.NOTIFICATION_SERVICE);
		// 使用一个延迟的意图，使得在通知被点击后，通知消失且启动指定的Activity
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);
		mBuilder.setContentIntent(contentIntent);
		mBuilder.setAutoCancel(true);// 点击通知消失
		mBuilder.setSmallIcon(R.drawable.ic_launcher);
		mBuilder.setContentTitle(title);
		mBuilder.setContentText(text);
		mBuilder.setDefaults(Notification.DEFAULT_ALL); // 铃声,震动等通知默认属性,表示使用系统默认
		mBuilder.setLargeIcon(((BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.ic_launcher)).getBitmap()); // 图标
		mBuilder.setWhen(System.currentTimeMillis()); // 显示时间戳
		// The fixed id 1000 means each call replaces the notification already posted by this
		// method rather than adding another.
		mNotificationManager.notify(1000, mBuilder.build());
	}

	/**
	 * @return 是否需要检测版本
	 */
	public static boolean isNewVersionDialogDue() {
		// The last-shown time is stored as a millisecond string. The default "0" means it has
		// never been shown; a non-numeric value throws NumberFormatException.
		long lastShown = Long.valueOf(PreferenceHelper.getString(
				"show_new_version_time", "0", true));
		// 604800000 ms is 7 days (7 × 24 × 3600 × 1000). The result is true if nothing is recorded
		// or at least a week has passed.
		if ((lastShown != 0 && (System.currentTimeMillis() - lastShown) >= 604800000L)
				|| lastShown == 0) {
			return true;
		}
		return false;
	}

	/**
	 * @param popupClickListener
	 *            上传图片时选取图片方式的PopupWindow
	 */
	public static PopupWindow createSelectPhotoPopup(Context context,
			OnClickListener popupClickListener) {
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.photo_select_pup_layout, null);
		// All three rows share one listener, which must tell them apart by view id.
		layout.findViewById(R.id.select_from_camera).setOnClickListener(
				popupClickListener);
		layout.findViewById(R.id.select_from_photo_album).setOnClickListener(
				popupClickListener);
		layout.findViewById(R.id.select_from_cancel).setOnClickListener(
				popupClickListener);
		// The final true makes the popup focusable, so it receives key and touch input ahead of
		// the activity.
		PopupWindow pop = new PopupWindow(layout,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// With a non-null background, outside touches and the back key dismiss the popup on older
		// platform versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.photo_select_popwin_anim_style);
		pop.setOutsideTouchable(true);
		// The activity is dimmed as soon as the popup is built, before the caller shows it. The
		// dismiss listener receives the same context.
		Utils.setWindowAlpha(.3F, context);
		pop.setOnDismissListener(new PopupDismissListener(context));
		return pop;
	}

	/**
	 * @param popupClickListener
	 *            复制文本的PopupWindow
	 */
	public static PopupWindow createCopyTextPopup(Context context,
			OnClickListener popupClickListener) {
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.copy_text_pup_layout, null);
		// Same setup as the photo popup but with two rows; it reuses the same animation style and
		// dimming.
		layout.findViewById(R.id.copy_text).setOnClickListener(
				popupClickListener);
		layout.findViewById(R.id.copy_cancel).setOnClickListener(
				popupClickListener);
		PopupWindow pop = new PopupWindow(layout,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.photo_select_popwin_anim_style);
		pop.setOutsideTouchable(true);
		Utils.setWindowAlpha(.3F, context);
		pop.setOnDismissListener(new PopupDismissListener(context));
		return pop;

	}

	/**
	 * @param alpha
	 * @param context
	 *            设置PopuWindow出现时的背景透明度
	 */
	public static void setWindowAlpha(float alpha, Context context) {
		// Throws ClassCastException unless the context is an Activity. Alpha applies to the whole
		// window, where 1 is opaque and 0.3 is the dimmed level the popups use.
		WindowManager.LayoutParams lp = ((Activity) context).getWindow()
				.getAttributes();
		lp.alpha = alpha;
		((Activity) context).getWindow().setAttributes(lp);
	}

	// 数据存储(data.s)
	public static void saveData(Context context, Object data) {
		try {
			// MODE_PRIVATE replaces any earlier contents of "data.s". data must be Serializable;
			// otherwise NotSerializableException, an IOException, is caught here and only printed.
			FileOutputStream fos = context.openFileOutput("data.s",
					Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(data);
			oos.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 数据加载(data.s)
	public static Object loadData(Context context) {
		Object object = null;
		try {
			// A missing file, corrupt stream or unknown class is caught, and the method then
			// returns null. Callers must treat null as "nothing stored".
			FileInputStream fis = context.openFileInput("data.s");
			ObjectInputStream ois = new ObjectInputStream(fis);
			object = ois.readObject();
			fis.close();
			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	// 数据存储(data.s1)
	public static void saveBackupData(Context context, Object data) {
		// Writes a separate file, "data.s1", so the main and backup copies can be saved and loaded
		// independently.
		try {
			FileOutputStream fos = context.openFileOutput("data.s1",
					Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(data);
			oos.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 数据加载(data.s1)
	public static Object loadBackupData(Context context) {
		// Same null-on-any-failure rule as loadData, but for "data.s1".
		Object object = null;
		try {
			FileInputStream fis = context.openFileInput("data.s1");
			ObjectInputStream ois = new ObjectInputStream(fis);
			object = ois.readObject();
			fis.close();
			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 序列化列表
	 * 
	 * @param list
	 * @return String
	 * @throws IOException
	 */
	public static <T> String serializeList(List<T> list) throws IOException {
		// The list and its elements must be Serializable. The bytes are turned into text through
		// Base64Codec so the result can be stored as a string.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		ObjectOutputStream objectOutputStream = new ObjectOutputStream(
				byteArrayOutputStream);
		objectOutputStream.writeObject(list);

		String listString = new String(
				Base64Codec.encode(byteArrayOutputStream.toByteArray()));

		objectOutputStream.close();

		return listString;
	}

	// 提交状态
	public static void updateStatus(Context context, String id, int status) {
		// Missing credentials become empty strings rather than null, so the request is still sent.
		// MaskUseCallback handles the reply.
		HttpUtils httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		String oauthToken = PreferenceHelper.getString("oauthToken", "",
				false);
		String oauthTokenSecret = PreferenceHelper.getString(
				"oauthTokenSecret", "", false);
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		params.addBodyParameter("id", id);
		// Body parameters are strings, so the int status is sent in its decimal form.
		params.addBodyParameter("status", status + "");
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.stopFaceMaskUrl, params,
				new MaskUseCallback(context));
	}

	/**
	 * 反序列化列表
	 * 
	 * @param listString
	 * @return List
	 * @throws IOException
	 * @throws StreamCorruptedException
	 * @throws ClassNotFoundException
	 */
	@SuppressWarnings("unchecked")
	public static List deserializeList(String listString)
			throws StreamCorruptedException, IOException,
			ClassNotFoundException {
		// Reverses serializeList: text is decoded with Base64Codec and then read as a Java object.
		// The cast fails with ClassCastException if the stored object is not a List.
		byte[] listBytes = Base64Codec.decode(listString);
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				listBytes);
		ObjectInputStream objectInputStream = new ObjectInputStream(
				byteArrayInputStream);

		List list = (List) objectInputStream.readObject();

		objectInputStream.close();

		return list;
	}

	public static void loadImageInto(Context context, ImageView ivPic, int res) {
		// Each call starts a new ThumbnailTask that loads the resource id into the given
		// ImageView.
		new ThumbnailTask(context, ivPic).execute(res);
	}

	/**
	 * 以最合适的形式来显示时间
	 * 
	 * @param updateAt
	 *            <ul>
	 *            <li>3分钟以内，显示"刚刚"</li>
	 *            <li>1小时以内，显示"xxx分钟前"</li>
	 *            <li>1天以内，显示"xxx小时前"</li>
	 *            <li>同年同月内，显示"xxx天前"</li>
	 *            <li>其他，显示"xxx个月前"</li>
	 *            </ul>
	 */
	public static String formatRelativeTime(long updateAt, Context context) {
		String relativeTime = "";

		// Calendar fields are needed for the day and month branches. The earlier branches use only
		// the difference in seconds.
		Calendar nowDate = Calendar.getInstance();
		Calendar updateDate = Calendar.getInstance();

		long now = System.currentTimeMillis();
		nowDate.setTime(new Date(now));

		updateDate.setTime(new Date(updateAt));

		// 计算时间差
		long distance = (now - updateAt) / 1000;

		// 显示时间
		if (distance <= THREE_MINUTES_IN_SECONDS) {
			// Examples: 150 s gives "just now"; 1500 s gives 25 minutes (1500 / 60); 7200 s gives
			// 2 hours.
			relativeTime = context.getString(R.string.just_now);
		} else if (distance < HOUR_IN_SECONDS) {
			relativeTime = context.getString(R.string.minutes_ago_ars,
					distance / MINUTE_IN_SECONDS);
		} else if (distance < DAY_IN_SECONDS) {
			relativeTime = context.getString(R.string.hours_ago_ars,
					distance / HOUR_IN_SECONDS);
		} else if (distance > DAY_IN_SECONDS
				&& updateDate.get(Calendar.YEAR) == nowDate.get(Calendar.YEAR)
				&& nowDate.get(Calendar.MONTH) == updateDate
						.get(Calendar.MONTH)) {
			// This branch needs more than a day in the same calendar year and month. The day count
			// is the difference in day-of-month, not elapsed days, so 46 hours spanning two dates
			// shows 2.
			relativeTime = context.getString(R.string.days_ago_ars,
					(nowDate.get(Calendar.DATE) - updateDate
							.get(Calendar.DATE)));
		} else {
			// Everything else gets a month count from year and zero-based month fields. For
			// example, an update in November with now in March of the next year gives 12 + (2 −
			// 10) = 4.
			relativeTime = context.getString(
					R.string.months_ago_ars,
					(nowDate.get(Calendar.YEAR) - updateDate
							.get(Calendar.YEAR)) * 12
							+ (nowDate.get(Calendar.MONTH) - updateDate
									.get(Calendar.MONTH)));
		}

		return relativeTime;
	}

	/**
	 * 根据yyyy-MM-dd ...格式的时间返回其中的月和天格式
	 */
	public static String formatMonthDay(String time) {
		// The input must look like "yyyy-MM-dd ..." with at least two dashes before the first
		// space, or indexing throws. The result keeps the zero padding of the input, as "MM-dd".
		String[] date = time.split(" ");
		return date[0].split("-")[1] + "-" + date[0].split("-")[2];
	}

	public static BitmapLoadCallBack<ImageView> newImageCallback() {
		// Returns a new callback on each call, so callers never share callback state.
		return new ImageLoadCallback();
	}

	// 圈子头图等：按屏宽的 1/2 解码
	public static BitmapDisplayConfig getDisplayConfig() {
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		// Width comes from the stored "ScreenW". If it was never stored, the side is 0. Example:
		// 1080 px gives a 540 px maximum here and 270 px in the avatar config.
		int side = PreferenceHelper.getInt("ScreenW", 0, true) / 2;
		config.setBitmapMaxSize(side, side);
		return config;
	}

	// 头像：按屏宽的 1/4 解码
	public static BitmapDisplayConfig getAvatarDisplayConfig() {
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		int side = PreferenceHelper.getInt("ScreenW", 0, true) / 4;
		config.setBitmapMaxSize(side, side);
		return config;
	}

	public static void hideViewAfterDelay(final View view, long loadTime) {
		// loadTime is a System.currentTimeMillis timestamp taken when loading started.
		long cost = System.currentTimeMillis() - loadTime;
		if (cost < 1000) {
			// Under one second elapsed, the hide is posted for 500 − cost ms, so 200 ms elapsed
			// delays 300 ms. From 1000 ms on, the view is hidden at once.
			view.postDelayed(new HideViewRunnable(view), 500 - cost);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	public static void showLoginHint(final Context context,
			LoginHintDialog hintDialog) {
		// The listener is replaced even if the dialog is already showing, but title and button
		// texts are set only when it is shown by this call.
		hintDialog.setClickListener(new LoginHintOpenListener(context));
		if (!hintDialog.isShowing()) {
			Log.d("Utils", "执行show()");
			// The texts are applied after show(). An already visible dialog keeps whatever text it
			// had.
			hintDialog.show();
			hintDialog.setTitle(R.string.login_hint);
			hintDialog.setLoginTextRes(R.string.login);
			hintDialog.setExitTextRes(R.string.exit);
		}
	}

	public static void showLoginOnOtherDeviceHint(final Context context,
			LoginHintDialog hintDialog) {
		// Same flow as showLoginHint, but with a closing listener and non-cancelable, so the
		// dialog can only be left through its buttons.
		hintDialog.setClickListener(new LoginHintCloseListener(context));
		if (!hintDialog.isShowing()) {
			hintDialog.show();
			hintDialog.setTitle(R.string.login_on_other_device_or_not_login_hint);
			hintDialog.setLoginTextRes(R.string.login_again);
			hintDialog.setExitTextRes(R.string.sure);
			hintDialog.setCancelable(false);
		}

	}

	public static void showOtherDeviceLoginHint(final Context context,
			LoginHintDialog hintDialog) {
		// The button roles are swapped here: the login-side button shows "sure" and the exit-side
		// button shows "login again". The listener also gets the dialog itself.
		hintDialog.setClickListener(new LoginHintExitListener(context,
				hintDialog));
		if (!hintDialog.isShowing()) {
			hintDialog.show();
			hintDialog.setTitle(R.string.login_on_other_device_hint);
			hintDialog.setLoginTextRes(R.string.sure);
			hintDialog.setExitTextRes(R.string.login_again);
			hintDialog.setCancelable(false);
		}
	}

	public static HttpUtils getHttpUtils() {
		// All requests go through the one HttpUtils that HttpManager holds.
		return HttpManager.getInstance().getHttpUtils();
	}

	public static String getAppTag() {
		return "APPTAG";
	}

	/**
	 * 判断用户是否已登录
	 * 
	 * @return true 用户已登录 - false 用户未登录
	 */
	public static boolean isLoggedIn() {
		// Logged in means a non-empty "uId" plus both non-empty OAuth values. TextUtils.isEmpty
		// treats null and "" alike, so a missing key gives false.
		String uid = PreferenceHelper.getString("uId", null, true);
		if (TextUtils.isEmpty(uid)) {
			return false;
		} else {
			String oauthToken = PreferenceHelper.getString(
					"oauthToken", null, false);
			String oauthTokenSecret = PreferenceHelper.getString(
					"oauthTokenSecret", null, false);
			if (TextUtils.isEmpty(oauthToken)
					|| TextUtils.isEmpty(oauthTokenSecret)) {
				return false;
			}
		}
		return true;
	}

	// 弹出键盘
	public static void showSoftInput(Context context, EditText input) {
		// 强制输入法显示
		((InputMethodManager) context
				.getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
				.showSoftInput(input, InputMethodManager.SHOW_FORCED);
	}

	// 隐藏键盘
	public static void hideSoftInput(Context context, EditText input) {
		// When the window has no decor view yet, nothing is done. The context must be an Activity.
		if (((Activity) context).getWindow().peekDecorView() != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		}
	}

	/**
	 * Only Wi-Fi and mobile networks are checked, in that order. Any other network type, or any
	 * exception, yields false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo wifiNetworkInfo = cm
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (wifiNetworkInfo != null) {
					// A network counts only when isConnected() is true and its state is CONNECTED.
					if (wifiNetworkInfo.isConnected()
							&& wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
				NetworkInfo mobileNetworkInfo = cm
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobileNetworkInfo != null) {
					if (mobileNetworkInfo.isConnected()
							&& mobileNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	public static int dpToPx(int dp) {
		// "ScreenD" is the stored density, and + 0.5 rounds to nearest before truncation: 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5. An unstored density gives 0.
		return (int) (dp * PreferenceHelper.getFloat("ScreenD", 0.0F,
				true) + 0.5);
	}

	public static int pxToDp(int px) {
		// With no stored density the divisor is 0.0F; float division then yields Infinity, and the
		// int cast gives Integer.MAX_VALUE.
		return (int) (px / PreferenceHelper.getFloat("ScreenD", 0.0F,
				true) + 0.5);
	}

	public static void showShortToast(Context context, String msgS) {
		Toast toast = Toast.makeText(context, msgS, Toast.LENGTH_SHORT);
		// Short toasts from this helper appear centred; the long and "AtBottom" variants keep the
		// platform default position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showShortToast(Context context, int msgId) {
		Toast toast = Toast.makeText(context,
				context.getResources().getString(msgId), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showLongToast(Context context, String msgS) {
		Toast toast = Toast.makeText(context, msgS, Toast.LENGTH_LONG);
		toast.show();
	}

	public static void showShortToastAtBottom(Context context, String msgS) {
		Toast toast = Toast.makeText(context, msgS, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static RelativeLayout.LayoutParams setRelativeLayoutSize(View view,
			int screenWidth, double widthP, double heightP) {
		// Edits the view's current params in place and returns that same object. They must already
		// be RelativeLayout params, or the cast throws.
		LayoutParams params = (LayoutParams) view.getLayoutParams();
		params.width = (int) (screenWidth * widthP);
		// Height is a fraction of the computed width, not of the screen, which keeps the aspect
		// ratio fixed across screen sizes.
		params.height = (int) (params.width * heightP);
		return params;
	}

	public static LinearLayout.LayoutParams setLinearLayoutSize(View view,
			int screenWidth, double widthP, double heightP) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		params.width = (int) (screenWidth * widthP);
		params.height = (int) (params.width * heightP);
		return params;
	}

	public static RelativeLayout.LayoutParams setRelativeLayoutSizeWithMargin(
			View view, int screenWidth, double w2w, double h2w, double m2h) {
		LayoutParams params = (LayoutParams) view.getLayoutParams();
		params.width = (int) (screenWidth * w2w);
		params.height = (int) (params.width * h2w);
		// The top margin is a fraction of the computed height. For example, 1000 px × 0.5 gives
		// width 500; × 0.4 gives height 200; × 0.1 gives margin 20.
		params.topMargin = (int) (params.height * m2h);
		return params;
	}

	public static LinearLayout.LayoutParams setLinearLayoutSizeWithMargin(
			View view, int screenWidth, double w2w, double h2w, double m2h) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		// Same arithmetic as the RelativeLayout version, applied to LinearLayout params.
		params.width = (int) (screenWidth * w2w);
		params.height = (int) (params.width * h2w);
		params.topMargin = (int) (params.height * m2h);
		return params;
	}

	public static PullToRefreshListView setEmptyView(
			PullToRefreshListView pullToRefreshListView, Context context,
			int screenWidth) {
		View emptyView = View.inflate(context, R.layout.no_datas, null);
		ImageView noDataIv = (ImageView) emptyView
				.findViewById(R.id.iv_no_data);
		// With screenWidth 1080: the width is 1080 × 0.2 = 216 and the height is 216 × 0.583333 ≈
		// 125.99, which truncates to 125.
		noDataIv.setLayoutParams(Utils.setLinearLayoutSize(noDataIv,
				screenWidth, 0.2, 0.583333));
		pullToRefreshListView.setEmptyView(emptyView);
		return pullToRefreshListView;
	}

	public static Calendar parseDateToCalendar(String date) {
		// Starts at the current moment, so a string that fails to parse returns "now".
		Calendar calendar = Calendar.getInstance();
		Date d = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (d != null) {
			// A parsed "yyyy-MM-dd" value sets the time to local midnight of that day.
			calendar.setTime(d);
		} else {
			calendar.getTime();
		}
		return calendar;
	}

	public static long parseDateToMillis(String date) {
		// Starts as the current time, which is what is returned when parsing fails.
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d.getTime();
	}

	public static String formatDate(Date dt) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		return sdf.format(dt);
	}

	public static String formatDate(long dt) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		return sdf.format(new Date(dt));
	}

	public static String formatDateTime(long dt) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		return sdf.format(new Date(dt));
	}

	public static Long parseDateTimeToMillis(String dt) {
		// Returns 0 on a parse failure. Unlike the other parsers, this formatter uses the default
		// locale.
		Long millis = 0l;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			millis = sdf.parse(dt).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}

	public static Date addDays(Date dt, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dt);
		// Calendar rolls over month and year boundaries, and a negative days value moves
		// backwards.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	public static int getDayOfMonthAfter(Date dt, int days) {
		Date newDate = Utils.addDays(dt, days);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(newDate);
		// Returns only the day of month after the shift, so 3 days after the 30th of a 30-day
		// month gives 3.
		return calendar.get(Calendar.DATE);
	}

	public static String addDaysFormatted(Date dt, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dt);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		// Same shift as addDays, returned as "yyyy-MM-dd".
		return Utils.formatDate(calendar.getTime());
	}

	public static String formatMonthDayTime(Date dt) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return sdf.format(dt);
	}

	public static String formatDateMinute(long dt) {
		Date date = new Date(dt);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);
		return dateFormat.format(date);
	}

	public static String formatMonthDay(long dt) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd",
				Locale.CHINA);
		return sdf.format(new Date(dt));
	}

	public static void fetchUserInfo(Context context) {
		String oauthToken = PreferenceHelper.getString("oauthToken",
				"", false);
		String oauthTokenSecret = PreferenceHelper.getString(
				"oauthTokenSecret", "", false);
		HttpUtils httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		// The reply from the unread-notification endpoint goes to MessageCountCallback.
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.unreadNotificationCountUrl, params,
				new MessageCountCallback(context));
	}

	// 注册推送
	public static void registerPush(Context context, String uid) {

		// The Handler binds to the calling thread's Looper, so this must run on a thread that has
		// one, such as the main thread.
		Handler handler = new Handler();

		if (TextUtils.isEmpty(uid)) {
			// An empty or null uid registers the device alone; otherwise the registration is bound
			// to that account id.
			XGPushManager.registerPush(context, new PushRegisterCallback(
					handler, context));
		} else {
			XGPushManager.registerPush(context, uid,
					new PushRegisterCallback(handler, context));
		}

	}

	// 绑定手机[token]与信鸽推送
	public static void bindPushToken(Handler handler) {
		String oauthToken = PreferenceHelper.getString("oauthToken",
				"", false);
		String oauthTokenSecret = PreferenceHelper.getString(
				"oauthTokenSecret", "", false);
		HttpUtils httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		// "push_token" must have been stored, typically after push registration; otherwise an
		// empty token is sent.
		String token = PreferenceHelper.getString("push_token", "",
				true);
		params.addBodyParameter("deviceToken", token);
		// deviceType is sent as the fixed value "1" here and in uploadDeviceToken.
		params.addBodyParameter("deviceType", "1");
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		Log.d("MainActivity",
				"绑定推送token的Uid == "
						+ PreferenceHelper.getString("uId", "", true)
						+ "  token == " + token);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.setDeviceInfoUrl, params,
				new BindAccountCallback(handler));
	}

	// 上传DeviceToken
	public static void uploadDeviceToken(Context context, String deviceToken) {
		// Does nothing unless isLoggedIn holds. LoginConflictCallback handles the server's reply.
		if (isLoggedIn()) {
			String uid = PreferenceHelper.getString("uId", "", true);
			HttpUtils httpUtils = getHttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("oauthToken", PreferenceHelper.getString(
					"oauthToken", "", false));
			params.addBodyParameter("oauthTokenSecret", PreferenceHelper.getString(
					"oauthTokenSecret", "", false));
			params.addBodyParameter("uid", uid);
			params.addBodyParameter("deviceToken", deviceToken);
			params.addBodyParameter("deviceType", "1");
			httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.checkDeviceUrl, params,
					new LoginConflictCallback(context));
		}
	}

	// 获取versionCode
	public static int getVersionCode(Context context) {
		// -1 signals that the package lookup failed.
		int versionCode = -1;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			versionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	// 获取versionName
	public static String getVersionName(Context context) {
		// "1.0.0" is returned when the package lookup fails.
		String versionName = "1.0.0";
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	// 从Manifest.xml中获取信息
	public static String getMetaDataString(Context context, String name) {
		String info = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Returns null when the key is absent from the manifest meta-data or the package
			// lookup fails.
			info = appInfo.metaData.getString(name);
			Log.d("Utils", "从manifest中获取到的" + name + "  ==  " + info);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}

	// 检测版本更新
	public static void checkNewVersion(Context context, int appId) {
		Log.d("Utils-------", "执行检查新版本！！！！！！！！！");
		HttpUtils httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", PreferenceHelper.getString(
				"oauthToken", "", false));
		params.addBodyParameter("oauthTokenSecret", PreferenceHelper.getString(
				"oauthTokenSecret", "", false));
		// The request carries the stored credentials and the app id. CheckVersionCallback handles
		// the reply.
		params.addBodyParameter("appId", appId + "");
		Log.d("Utils-------", "执行检查新版本参数为：appId == " + appId);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.checkVersionUrl, params,
				new CheckVersionCallback(context));
	}

	// 卸载Apk
	public static void uninstallApp(Context context) {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_DELETE);
		// The package name is fixed here, not taken from context.getPackageName().
		Uri packageUri = Uri.parse("package:cn.cydelin.beauty_face");
		i.setData(packageUri);
		context.startActivity(i);

	}

	// 下载Apk
	public static void downloadApk(Context context, String apkUrl, String name) {
		HttpUtils httpUtils = Utils.getHttpUtils();
		String rootPath = FileStorage.getInstance().getRootCacheDir(context);
		// The file name is the given name plus ".apk", placed in the root cache directory.
		String target = rootPath + File.separator + name + ".apk";
		try {
			File baseDir = new File(rootPath + File.separator)
					.getCanonicalFile();
			File parent = new File(target).getCanonicalFile().getParentFile();
			// Canonical paths resolve "..", so a name such as "../x" or "a/b" puts the parent
			// outside the cache root. The download is then logged and skipped.
			if (!baseDir.equals(parent)) {
				Log.d("Utils", "下载路径不在缓存目录内：" + target);
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		httpUtils.download(apkUrl, target,
				new ApkDownloadCallback(context, name));
	}

	// 安装Apk
	public static void installApk(Context context, String fileName) {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		// fileName must be a full file path. The MIME type for a package archive hands it to the
		// system installer.
		i.setDataAndType(Uri.fromFile(new File(fileName)),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	// 应用程序是否在前台
	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single most recent task is inspected.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		String packageName = tasks.get(0).topActivity.getPackageName();
		return !TextUtils.isEmpty(packageName)
				&& packageName.equals(context.getPackageName());
	}

	// 指定Activity是否在栈顶
	public static boolean isTopActivity(Context context, String activityName) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasksInfo = am
				.getRunningTasks(1);
		String topActivity = null;
		if (tasksInfo != null) {
			topActivity = tasksInfo.get(0).topActivity.getClassName();
			Log.d("Utils", "栈顶Activity名字为：" + topActivity + "  要判断的Activity名字为："
					+ activityName);
		}
		// endsWith lets a simple class name match the fully qualified top activity, but it also
		// matches any class name with the same ending.
		return topActivity == null ? false : topActivity.endsWith(activityName);
	}

}
