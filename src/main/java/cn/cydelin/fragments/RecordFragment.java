/*
 * Records per-day states on a paged calendar: two day flags, plus one of six mask types while the
 * mask flag is set, with each change posted to the server. The ViewPager starts at page 500 and
 * reuses three CalendarCard views, so page p always shows calendarCards[p % 3]. onPageSelected
 * first makes that card slide to the next or previous month, then picks the past or future state
 * panel. onCardDisplayed fetches a month's records unless the static recordCache already has its
 * key. refreshMaskStateViews rebuilds the state buttons from the selected cell's userRecord, and a
 * touch listener drags the calendar between expanded and collapsed positions. onCreate must run
 * before initView, which reads screenWidth, and initView before onStart, which uses stateHintText.
 */
package cn.cydelin.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.activitys.FaceMaskCycleActivity;
import cn.cydelin.activitys.LoginActivity;
import cn.cydelin.activitys.MainActivity;
import cn.cydelin.activitys.SkinCareIntroduceActivity;
import cn.cydelin.activitys.SkinCareRecordActivity;
import cn.cydelin.activitys.SkinTestActivity;
import cn.cydelin.beauty.bean.UsedMaskMsgBean;
import cn.cydelin.beauty.calendar.CalendarCard;
import cn.cydelin.beauty.calendar.CalendarDate;
import cn.cydelin.beauty.calendar.CalendarUtil;
import cn.cydelin.beauty.calendar.CalendarViewAdapter;
import cn.cydelin.beauty_face.BaseFragment;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.views.MyCalendarViewPager;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object serves as page-change, click, touch and CalendarCard callback listener, so every
 * handler reads and writes the same fields. The login-hint paths cast the host activity to
 * MainActivity, so the fragment only works inside that activity.
 */
public class RecordFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, CalendarCard.Callback {
	
	/**
	 * Set by updateSlideDirection and used once by slideCurrentCard, which resets it to NO_SILDE
	 * after each page change.
	 */
	enum SlideDirection {
		RIGHT, LEFT, NO_SILDE
	}

	/**
	 * The same three cards serve every page. Index = page % 3, so the start page 500 shows
	 * calendarCards[2] and page 501 shows calendarCards[0].
	 */
	CalendarCard[] calendarCards;// 日历卡片数组，共3张

	RelativeLayout loadingLayout;// 加载数据布局
	MyCalendarViewPager calendarPager;// 显示具体日历的Pager
	LinearLayout calendarStateLayout;// 设置状态和记录的布局

	/**
	 * Set by onCardDisplayed and onDateSelected. The today buttons compare its year and month with
	 * today's, so it must be set before they are tapped; initListener does this.
	 */
	CalendarDate selectedDate;// 当前选择日期

	CalendarViewAdapter<CalendarCard> calendarAdapter;// 日历ViewPager的适配器
	
	private LinearLayout pastStateLayout;// 选中今天或过去日期时的状态布局
	private LinearLayout futureStateLayout;// 选中未来日期时的状态布局
	
	private LinearLayout calendarScrollLayout;// 响应上下滑动的布局
	private float lastTouchX, lastTouchY;// 上一次Touch事件点x和y
	/**
	 * Re-read from the current card before each use in onTouch, the collapse toggle and the popup
	 * placement, because each card reports its own value.
	 */
	float pagerOffset;// 日历可向上收起的距离
	private float stateTopOffset;// 日历收起时状态布局的顶部位置
	private ImageView openCloseCheckBox;// 控制日历隐藏或展开的checkBox

	private ImageView faceMaskCheckBox;// 状态布局中已敷面膜的checkBox
	private ImageView yimalaiCheckBox;// 状态布局中姨妈来了的checkBox
	UsedMaskMsgBean usedMaskMsg;// 服务器返回的面膜信息
	private TextView hydrateText;// 补水按钮
	private TextView whitenText;// 美白按钮
	private TextView oilControlText;// 控油按钮
	private TextView cleanseText;// 清洁按钮
	private TextView acneText;// 去痘按钮
	private TextView soothText;// 舒缓按钮
	private TextView selectedMaskText;// 当前被选中的面膜按钮

	private ImageView hydratePoint;// 补水小圆点
	private ImageView whitenPoint;// 美白小圆点
	private ImageView oilControlPoint;// 控油小圆点
	private ImageView cleansePoint;// 清洁小圆点
	private ImageView acnePoint;// 去痘小圆点
	private ImageView soothPoint;// 舒缓小圆点
	private ImageView selectedPoint;// 当前被选中的小圆点

	/**
	 * Replaced from the adapter on every page change before a card is told to slide.
	 */
	private CalendarCard[] cachedCards;// 可滑动的日历卡片缓存
	/**
	 * Starts at 500 to match the pager's first item, so the first swipe is measured against the
	 * real starting page.
	 */
	private int lastPage = 500;// 上一次被展示的页面
	private SlideDirection slideDirection = SlideDirection.NO_SILDE;// 将要滑入的日历卡片方向

	PopupWindow maskTypePopup;// 勾选姨妈来了后弹出的提示框
	private TextView yearMonthText;// 展示日历卡片年月的TextView
	private int screenWidth;
	private int touchSlop;
	private float downX, downY;

	/**
	 * Static, so it is shared by every instance and outlives the view. Keys are year plus
	 * two-digit month, for example <year>03 for March. It is cleared in initListener and onDestroy
	 * so records never carry over to another user or session.
	 */
	public static Map<String, List<UsedMaskMsgBean.UserRecord>> recordCache = new HashMap<String, List<UsedMaskMsgBean.UserRecord>>();
	/**
	 * Read and cleared in onStart. When it is true, the records are reloaded once through
	 * onUserChanged.
	 */
	public static boolean pendingRefresh = false;
	
	TextView stateHintText;
	/**
	 * Registered for "refresh_record" in onCreate and unregistered in onDestroy; the two calls
	 * must stay paired.
	 */
	private BroadcastReceiver refreshReceiver = new RecordRefreshReceiver(this);
	/**
	 * Receives message 444 five seconds after the popup is shown from the yimalaiCheckBox handler.
	 */
	Handler popupHideHandler = new DismissHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutId(R.layout.record_fragment_layout);
		activity.registerReceiver(refreshReceiver, new IntentFilter("refresh_record"));
		// Defaults to 0 when the preference is missing, and then the popup and pager sizes below
		// all come out as 0 or negative.
		screenWidth = PreferenceHelper.getInt("ScreenW", 0, true);
		ImageView popupBg = new ImageView(activity);
		popupBg.setImageDrawable(getResources().getDrawable(R.drawable.record_state_pw_bg));
		// Width is 5/6 of the screen and height keeps a 26:51 ratio to that width; with
		// screenWidth 1080 this gives 900 by 458 pixels.
		maskTypePopup = new PopupWindow(popupBg, (int) (5.0f * screenWidth / 6.0f), (int) (5.0f * screenWidth * 26.0f / 6.0f / 51.0f));
		// Together with setOutsideTouchable, the background lets a touch outside the popup dismiss
		// it.
		maskTypePopup.setBackgroundDrawable(new BitmapDrawable());
		maskTypePopup.setOutsideTouchable(true);
		maskTypePopup.setOnDismissListener(new PopupDismissListener(this));
	}

	@Override
	public void onStart() {
		stateHintText.requestFocus();
		// Another component sets the flag; here the records are reloaded once and the flag
		// cleared, so the next onStart does not reload again.
		if (pendingRefresh) {
			onUserChanged();
			pendingRefresh = false;
		}
		super.onStart();
	}

	@Override
	public void initView() {
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

		yearMonthText = (TextView) rootView.findViewById(R.id.show_year_month);
		stateHintText = (TextView) rootView.findViewById(R.id.use_mask_or_login_state_hint);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.data_loading);
		calendarStateLayout = (LinearLayout) rootView.findViewById(R.id.calendar_recode_state_layout);
		calendarStateLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RecordLayoutListener(this));
		// 初始化日历
		calendarPager = (MyCalendarViewPager) rootView.findViewById(R.id.vp_calendar);
		// Pager height is (screenWidth - 16dp) * 5 / 7 + 14dp. With screenWidth 1080 and 3 px per
		// dp: (1080 - 48) * 5 / 7 = 737, plus 42 = 779.
		calendarPager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth - Utils.dpToPx(16)) * 5 / 7 + Utils.dpToPx(14)));
		calendarCards = new CalendarCard[3];
		calendarCards[0] = new CalendarCard(activity, this, "left");
		calendarCards[1] = new CalendarCard(activity, this, "right");
		calendarCards[2] = new CalendarCard(activity, this, "");
		calendarAdapter = new CalendarViewAdapter<CalendarCard>(calendarCards);
		calendarPager.setAdapter(calendarAdapter);
		// Page 500 leaves room to page far in both directions, and 500 % 3 = 2 selects the card
		// built with an empty string.
		calendarPager.setCurrentItem(500);// 显示当前月
		// For a logged-out user the hint turns pink and shows the login prompt; tapping it opens
		// LoginActivity through onClick.
		if(!Utils.isLoggedIn()) {
			stateHintText.setTextColor(Color.parseColor("#FF6599"));
			stateHintText.setText(activity.getString(R.string.record_login_hint));
		}
		calendarScrollLayout = (LinearLayout) rootView.findViewById(R.id.calendar_scroll_layout);
		openCloseCheckBox = (ImageView) rootView.findViewById(R.id.open_or_close_state_layout_checkBox);

		faceMaskCheckBox = (ImageView) rootView.findViewById(R.id.yifumianmo_checkBox);
		yimalaiCheckBox = (ImageView) rootView.findViewById(R.id.yimalaile_checkBox);
		hydrateText = (TextView) rootView.findViewById(R.id.mianmoleixing_bushui);
		whitenText = (TextView) rootView.findViewById(R.id.mianmoleixing_meibai);
		oilControlText = (TextView) rootView.findViewById(R.id.mianmoleixing_kongyou);
		cleanseText = (TextView) rootView.findViewById(R.id.mianmoleixing_qingjie);
		acneText = (TextView) rootView.findViewById(R.id.mianmoleixing_qudou);
		soothText = (TextView) rootView.findViewById(R.id.mianmoleixing_shuhuan);

		hydratePoint = (ImageView) rootView.findViewById(R.id.bushui_point);
		whitenPoint = (ImageView) rootView.findViewById(R.id.meibai_point);
		oilControlPoint = (ImageView) rootView.findViewById(R.id.kongyou_point);
		cleansePoint = (ImageView) rootView.findViewById(R.id.qingjie_point);
		acnePoint = (ImageView) rootView.findViewById(R.id.qudou_point);
		soothPoint = (ImageView) rootView.findViewById(R.id.shuhuan_point);

		pastStateLayout = (LinearLayout) rootView.findViewById(R.id.record_past_or_current_state_layout);
		futureStateLayout = (LinearLayout) rootView.findViewById(R.id.record_future_state_layout);
	}

	@Override
	public void initData() {
		// 映射按钮事件
		rootView.findViewById(R.id.pre_month).setOnClickListener(this);
		rootView.findViewById(R.id.next_month).setOnClickListener(this);
		rootView.findViewById(R.id.calendar_setting).setOnClickListener(this);
		rootView.findViewById(R.id.calendar_today).setOnClickListener(this);
		stateHintText.setOnClickListener(this);
		calendarPager.setOnPageChangeListener(this);
		calendarScrollLayout.setOnTouchListener(this);
		rootView.findViewById(R.id.open_or_close_state_layout_layout).setOnClickListener(this);
		rootView.findViewById(R.id.pifuleixing_layout).setOnClickListener(this);
		rootView.findViewById(R.id.hufujilu_layout).setOnClickListener(this);

		faceMaskCheckBox.setOnClickListener(this);
		yimalaiCheckBox.setOnClickListener(this);
		hydrateText.setOnClickListener(this);
		whitenText.setOnClickListener(this);
		oilControlText.setOnClickListener(this);
		cleanseText.setOnClickListener(this);
		acneText.setOnClickListener(this);
		soothText.setOnClickListener(this);
		
		rootView.findViewById(R.id.record_future_to_today_btn).setOnClickListener(this);
		rootView.findViewById(R.id.calendar_recode_skin_introduce_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case that writes a record or opens a per-user screen checks login first; if an
		// earlier login dialog is still showing, it is dismissed before Utils.showLoginHint shows
		// it again.
		switch (v.getId()) {
		case R.id.pre_month:// 前一个月的日历数据展示
			calendarPager.setCurrentItem(this.calendarPager.getCurrentItem() - 1);
			break;
		case R.id.next_month:// 后一个月的日历数据展示
			calendarPager.setCurrentItem(this.calendarPager.getCurrentItem() + 1);
			break;
		case R.id.calendar_setting:// 已登录则跳转到面膜周期设置页面
			if (Utils.isLoggedIn()) {
				// Result code 110 returns to the activity, not to this fragment.
				activity.startActivityForResult(new Intent(activity, FaceMaskCycleActivity.class), 110);
			} else {
				LoginHintDialog dialog = ((MainActivity) activity).getLoginHintDialog();
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Utils.showLoginHint(activity, dialog);
			}
			break;
		case R.id.calendar_today:// 返回到当前日期所在月份的日历卡片，并且选中当前日期
			CalendarDate today = new CalendarDate();
			// Moves the pager by at most one page toward today's month, chosen by comparing
			// selectedDate's year and month with today's; the same month means no move.
			if (selectedDate.year > today.year || (selectedDate.year == today.year && selectedDate.month > today.month)) {
				calendarPager.setCurrentItem(calendarPager.getCurrentItem() - 1);
			} else if (selectedDate.year < today.year || (selectedDate.year == today.year && selectedDate.month < today.month)) {
				calendarPager.setCurrentItem(calendarPager.getCurrentItem() + 1);
			}
			// Sets the header and may fetch today's month, then puts the displayed card on today.
			// Today is never a future date, so the past panel is shown and refreshed from the
			// selected cell.
			onCardDisplayed(today);
			calendarAdapter.getView(calendarPager.getCurrentItem()).setDate(today);
			pastStateLayout.setVisibility(View.VISIBLE);
			futureStateLayout.setVisibility(View.GONE);
			refreshMaskStateViews();
			break;
		case R.id.use_mask_or_login_state_hint:
			if(!Utils.isLoggedIn()) {
				Intent toLogin = new Intent(activity, LoginActivity.class);
				activity.startActivity(toLogin);
			}
			break;
		case R.id.calendar_recode_skin_introduce_layout:
			startActivity(new Intent(activity, SkinCareIntroduceActivity.class));
			break;
		case R.id.open_or_close_state_layout_layout:// 日历或隐或现的状态切换
			// Offsets come from the visible card, because collapse distances differ per card.
			CalendarCard calendarCard = calendarCards[this.calendarPager.getCurrentItem()
					% 3];
			pagerOffset = calendarCard.getPagerOffset();
			stateTopOffset = calendarCard.getStateTopOffset();
			int pagerLeft = this.calendarPager.getLeft();
			int pagerTop = this.calendarPager.getTop();
			int pagerRight = this.calendarPager.getRight();
			int pagerBottom = this.calendarPager.getBottom();
			int stateLayoutLeft = calendarStateLayout.getLeft();
			int stateLayoutTop = calendarStateLayout.getTop();
			int stateLayoutRight = calendarStateLayout.getRight();
			int stateLayoutBottom = calendarStateLayout.getBottom();
			// Not selected means expanded. Collapsing moves the pager up by pagerOffset and places
			// the state layout's top at stateTopOffset, calling layout() directly without changing
			// layout params.
			if (!openCloseCheckBox.isSelected()) {// 收起日历
				calendarPager.layout(pagerLeft, -(int) pagerOffset, pagerRight,
						calendarPager.getHeight() - (int) pagerOffset);
				calendarStateLayout.layout(stateLayoutLeft,
						(int) stateTopOffset,
						stateLayoutRight,
						(int) stateTopOffset
								+ calendarStateLayout.getHeight());
				openCloseCheckBox.setSelected(true);
			} else {// 展开日历
				calendarPager.layout(pagerLeft, 0, pagerRight,
						calendarPager.getHeight());
				calendarStateLayout.layout(stateLayoutLeft,
						calendarPager.getHeight(), stateLayoutRight, calendarPager.getHeight()
								+ calendarStateLayout.getHeight());
				openCloseCheckBox.setSelected(false);
			}
			int left = calendarStateLayout.getLeft();
			int top = calendarStateLayout.getTop();
			int right = calendarStateLayout.getRight();
			int bottom = calendarStateLayout.getBottom();
			// The pager gets the state layout's new rectangle and the collapse distance after the
			// move.
			calendarPager.updateClipBounds(left, top, right, bottom, (int) pagerOffset);
			break;
		case R.id.yifumianmo_checkBox:// 已敷面膜的勾选切换
			if(!Utils.isLoggedIn()) {
				LoginHintDialog dialog = ((MainActivity) activity).getLoginHintDialog();
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Utils.showLoginHint(activity, dialog);
				return;
			}
			// Only when unchecking: the highlighted mask type shrinks back to 14sp and its dot is
			// hidden, but selectedMaskText is kept.
			if (faceMaskCheckBox.isSelected() && selectedMaskText != null) {// 取消当前面膜类型的高亮
				selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);// 被选中的按钮变小
				if (selectedPoint != null) {
					selectedPoint.setVisibility(View.GONE);
				}
			}
			// Type 2 is the mask flag; value 1 means checked and 0 means unchecked.
			if (!faceMaskCheckBox.isSelected()) {// 由未勾选变为勾选
				faceMaskCheckBox.setSelected(true);
				//上传勾选状态
				postMaskState(2, 1);
			} else {//由勾选变为未勾选
				faceMaskCheckBox.setSelected(false);
				//上传未勾选状态
				postMaskState(2, 0);
			}
			break;
		case R.id.yimalaile_checkBox:// 姨妈来了的勾选切换
			if(!Utils.isLoggedIn()) {
				LoginHintDialog dialog = ((MainActivity) activity).getLoginHintDialog();
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Utils.showLoginHint(activity, dialog);
				return;
			}
			// Checking posts type 1 with value 1 and shows the popup; unchecking posts value 0 and
			// shows nothing.
			if (!yimalaiCheckBox.isSelected()) {// 由未勾选变为勾选
				yimalaiCheckBox.setSelected(true);
				//上传勾选状态
				postMaskState(1, 1);
				// A zero top margin means the expanded layout params are in force.
				int currentTopMargin = ((LinearLayout.LayoutParams) calendarStateLayout
						.getLayoutParams()).topMargin;
				// When expanded, the popup sits 20dp above the bottom of yimalaile_layout, shifted
				// right by screenWidth / 12 (90 px at 1080).
				if (currentTopMargin == 0) {
					maskTypePopup.showAsDropDown(
							rootView.findViewById(R.id.yimalaile_layout),
							screenWidth / 12, -Utils.dpToPx(20));
				} else {// 日历已收起时按当前边距和收起距离计算弹出位置
					// When collapsed, the y offset is margin - pagerOffset + 35dp. With margin
					// -279, pagerOffset 300 and 3 px per dp, that is -279 - 300 + 105 = -474.
					pagerOffset = calendarCards[this.calendarPager
							.getCurrentItem() % 3].getPagerOffset();
					maskTypePopup.showAsDropDown(
							rootView.findViewById(R.id.yimalaile_layout),
							screenWidth / 12,
							(int) (currentTopMargin + (-pagerOffset) + Utils.dpToPx(35)));
				}
				// Message 444 fires after 5000 ms on popupHideHandler.
				popupHideHandler
						.sendEmptyMessageDelayed(444, 5000L);
			} else {//由勾选变为未勾选
				yimalaiCheckBox.setSelected(false);
				//上传未勾选状态
				postMaskState(1, 0);
			}
			break;
		// All six mask-type cases follow one pattern: require login, then require the mask flag to
		// be checked (otherwise only a toast), shrink any other highlighted type, enlarge this one
		// to 16sp, show its dot and post type 3. Values 1 to 6 go to hydrate, whiten, oilControl,
		// cleanse, acne and sooth, the same numbers refreshMaskStateViews reads from facemaskType.
		case R.id.mianmoleixing_bushui:
			if(!Utils.isLoggedIn()) {
				LoginHintDialog dialog = ((MainActivity) activity).getLoginHintDialog();
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Utils.showLoginHint(activity, dialog);
				return;
			}
			if (!faceMaskCheckBox.isSelected()) {
				Utils.showShortToast(activity, R.string.set_mask_type_hint);
				return;
			}
			// Tapping the type that is already highlighted skips the shrink, so it stays at 16sp
			// and is posted again.
			if (selectedMaskText != null
					&& selectedMaskText.getId() != R.id.mianmoleixing_bushui) {
				selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				if (selectedPoint != null) {
					selectedPoint.setVisibility(View.GONE);
				}
			}
			hydrateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			selectedMaskText = hydrateText;
			hydratePoint.setVisibility(View.VISIBLE);
			selectedPoint = hydratePoint;
			postMaskState(3, 1);
			break;
		case R.id.mianmoleixing_meibai:
			if(!Utils.isLoggedIn()) {
				LoginHintDialog dialog = ((MainActivity) activity).getLoginHintDialog();
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Utils.showLoginHint(activity, dialog);
				return;
			}
			if (!faceMaskCheckBox.isSelected()) {
				Utils.showShortToast(activity, R.string.set_mask_type_hint);
				return;
			}
			if (selectedMaskText != null
					&& selectedMaskText.getId() != R.id.mianmoleixing_meibai) {
				selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				if (selectedPoint != null) {
					selectedPoint.setVisibility(View.GONE);
				}
			}
			whitenText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			selectedMaskText = whitenText;
			whitenPoint.setVisibility(View.VISIBLE);
			selectedPoint = whitenPoint;
			// Value 2 matches facemaskType 2 in refreshMaskStateViews.
			postMaskState(3, 2);
			break;
		case R.id.mianmoleixing_kongyou:
			if(!Utils.isLoggedIn()) {
				LoginHintDialog dialog = ((MainActivity) activity).getLoginHintDialog();
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Utils.showLoginHint(activity, dialog);
				return;
			}
			if (!faceMaskCheckBox.isSelected()) {
				Utils.showShortToast(activity, R.string.set_mask_type_hint);
				return;
			}
			if (selectedMaskText != null
					&& selectedMaskText.getId() != R.id.mianmoleixing_kongyou) {
				selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				if (selectedPoint != null) {
					selectedPoint.setVisibility(View.GONE);
				}
			}
			oilControlText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			selectedMaskText = oilControlText;
			oilControlPoint.setVisibility(View.VISIBLE);
			selectedPoint = oilControlPoint;
			// Value 3 matches facemaskType 3.
			postMaskState(3, 3);
			break;
		case R.id.mianmoleixing_qingjie:
			if(!Utils.isLoggedIn()) {
				LoginHintDialog dialog = ((MainActivity) activity).getLoginHintDialog();
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Utils.showLoginHint(activity, dialog);
				return;
			}
			if (!faceMaskCheckBox.isSelected()) {
				Utils.showShortToast(activity, R.string.set_mask_type_hint);
				return;
			}
			if (selectedMaskText != null
					&& selectedMaskText.getId() != R.id.mianmoleixing_qingjie) {
				selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				if (selectedPoint != null) {
					selectedPoint.setVisibility(View.GONE);
				}
			}
			cleanseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			selectedMaskText = cleanseText;
			cleansePoint.setVisibility(View.VISIBLE);
			selectedPoint = cleansePoint;
			// Value 4 matches facemaskType 4.
			postMaskState(3, 4);
			break;
		case R.id.mianmoleixing_qudou:
			if(!Utils.isLoggedIn()) {
				LoginHintDialog dialog = ((MainActivity) activity).getLoginHintDialog();
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Utils.showLoginHint(activity, dialog);
				return;
			}
			if (!faceMaskCheckBox.isSelected()) {
				Utils.showShortToast(activity, R.string.set_mask_type_hint);
				return;
			}
			if (selectedMaskText != null
					&& selectedMaskText.getId() != R.id.mianmoleixing_qudou) {
				selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				if (selectedPoint != null) {
					selectedPoint.setVisibility(View.GONE);
				}
			}
			acneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			selectedMaskText = acneText;
			acnePoint.setVisibility(View.VISIBLE);
			selectedPoint = acnePoint;
			// Value 5 matches facemaskType 5.
			postMaskState(3, 5);
			break;
		case R.id.mianmoleixing_shuhuan:
			if(!Utils.isLoggedIn()) {
				LoginHintDialog dialog = ((MainActivity) activity).getLoginHintDialog();
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Utils.showLoginHint(activity, dialog);
				return;
			}
			if (!faceMaskCheckBox.isSelected()) {
				Utils.showShortToast(activity, R.string.set_mask_type_hint);
				return;
			}
			if (selectedMaskText != null
					&& selectedMaskText.getId() != R.id.mianmoleixing_shuhuan) {
				selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				if (selectedPoint != null) {
					selectedPoint.setVisibility(View.GONE);
				}
			}
			soothText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			selectedMaskText = soothText;
			soothPoint.setVisibility(View.VISIBLE);
			selectedPoint = soothPoint;
			// Value 6 matches facemaskType 6.
			postMaskState(3, 6);
			break;
		case R.id.pifuleixing_layout:
			//测肤
			if(!Utils.isLoggedIn()) {
				LoginHintDialog dialog = ((MainActivity) activity).getLoginHintDialog();
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Utils.showLoginHint(activity, dialog);
				return;
			}
			Intent toSkinTest = new Intent(activity, SkinTestActivity.class);
			// Until a month reply has set usedMaskMsg (or when it failed), the test opens on its
			// questions, as SkinTestActivity does without isTest.
			toSkinTest.putExtra("isTest", usedMaskMsg != null && usedMaskMsg.data.isTest);
			startActivity(toSkinTest);
			break;
		case R.id.hufujilu_layout:
			//护肤记录
			if(!Utils.isLoggedIn()) {
				LoginHintDialog dialog = ((MainActivity) activity).getLoginHintDialog();
				if(dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Utils.showLoginHint(activity, dialog);
				return;
			}
			// The date comes from the visible card's selected cell, not from selectedDate, and is
			// passed as its toString form.
			CalendarDate recordDate = calendarCards[calendarPager.getCurrentItem()%3].getSelectedCell().date;
			Intent toSkinCareRecord = new Intent(activity, SkinCareRecordActivity.class);
			toSkinCareRecord.putExtra("record_date", recordDate.toString());
			startActivity(toSkinCareRecord);
			break;
		case R.id.record_future_to_today_btn:
			// 返回到当前日期所在月份的日历卡片，并且选中当前日期
			today = new CalendarDate();
			if (selectedDate.year > today.year || (selectedDate.year == today.year && selectedDate.month > today.month)) {
				calendarPager.setCurrentItem(calendarPager.getCurrentItem() - 1);
			} else if (selectedDate.year < today.year || (selectedDate.year == today.year && selectedDate.month < today.month)) {
				calendarPager.setCurrentItem(calendarPager.getCurrentItem() + 1);
			}
			onCardDisplayed(today);
			calendarAdapter.getView(calendarPager.getCurrentItem()).setDate(today);
			pastStateLayout.setVisibility(View.VISIBLE);
			futureStateLayout.setVisibility(View.GONE);
			refreshMaskStateViews();
			break;
		}
	}

	@Override
	public void onCardDisplayed(CalendarDate currentDate) {
		// Months below 10 are zero-padded, so month 3 shows as 年03月.
		yearMonthText.setText(currentDate.year + "年"
				+ (currentDate.month > 9 ? currentDate.getMonth() : ("0" + currentDate.getMonth()))
				+ "月");
		// The date is stored so the today buttons can tell which way to page.
		this.selectedDate = currentDate;
		// The key is the year followed by a two-digit month and is used both for the cache lookup
		// and as the request's dateKey.
		String dateKey = new StringBuilder().append(currentDate.year)
				.append(currentDate.getMonth() > 9 ? currentDate.getMonth() : ("0" + currentDate.getMonth())).toString();
		// Calendar.MONTH is zero-based, hence the + 1. If the current month index is 4 (May), a
		// card for month 5 is fetched and month 6 is not, so future months are never requested.
		// Nothing is requested for a logged-out user or an already cached key.
		if(Utils.isLoggedIn() && recordCache.get(dateKey) == null &&
				(currentDate.year < Calendar.getInstance().get(Calendar.YEAR) || 
						(currentDate.year == Calendar.getInstance().get(Calendar.YEAR) && currentDate.month <= Calendar.getInstance().get(Calendar.MONTH) + 1))) {// 请求该月尚未缓存的记录数据
			HttpUtils http = Utils.getHttpUtils();
			RequestParams params = new RequestParams();
			// Missing tokens are sent as empty strings.
			String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
			String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
			params.addBodyParameter("oauthToken", oauthToken);
			params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
			params.addBodyParameter("dateKey", dateKey);
			// The callback is given the key so the reply can be tied to the month it was requested
			// for.
			http.send(HttpRequest.HttpMethod.POST, ApiUrls.userRecordUrl, params, new MaskRecordCallback(this, dateKey));
		}
	}

	@Override
	public void onPageScrollStateChanged(int page) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * The order matters: the direction must be known before the card slides, and the card must
	 * slide before its current date is read, so that the future check sees the newly shown month.
	 */
	@Override
	public void onPageSelected(int position) {
		updateSlideDirection(position);
		slideCurrentCard(position);
		CalendarDate currentDate = calendarCards[this.calendarPager.getCurrentItem()
				% 3].getCurrentDate();
		// A date counts as future when its year, month or day is later than CalendarUtil's today.
		// A future date shows only the future panel, and only a past or current date refreshes the
		// state buttons.
		if (currentDate.year > CalendarUtil.getYear() || (currentDate.year == CalendarUtil.getYear() && currentDate.month > CalendarUtil.getMonth())
				|| (currentDate.year == CalendarUtil.getYear() && currentDate.month == CalendarUtil.getMonth() && currentDate.day > CalendarUtil
						.getDay())) {// 选中的日期是未来日期
			pastStateLayout.setVisibility(View.GONE);
			futureStateLayout.setVisibility(View.VISIBLE);
		} else {
			pastStateLayout.setVisibility(View.VISIBLE);
			futureStateLayout.setVisibility(View.GONE);
			refreshMaskStateViews();
		}
		LinearLayout.LayoutParams pagerLayoutParams = (LinearLayout.LayoutParams) calendarPager
				.getLayoutParams();
		// A page change clears both margins so the next layout pass puts the new card and the
		// state layout at their expanded positions; the toggle and the clip bounds follow.
		pagerLayoutParams.setMargins(0, 0, 0, 0);
		calendarPager.setLayoutParams(pagerLayoutParams);
		LinearLayout.LayoutParams stateLayoutParams = (LinearLayout.LayoutParams) calendarStateLayout
				.getLayoutParams();
		stateLayoutParams.setMargins(0, 0, 0, 0);
		calendarStateLayout.setLayoutParams(stateLayoutParams);
		calendarStateLayout.requestLayout();
		openCloseCheckBox.setSelected(false);
		// The clip top is the pager height because the margins were just reset to expanded;
		// getLeft and getRight still hold the last laid-out values.
		calendarPager.updateClipBounds(calendarStateLayout.getLeft(), calendarPager.getHeight(),
				calendarStateLayout.getRight(), calendarPager.getHeight() + calendarStateLayout.getHeight(),
				(int) pagerOffset);
	}

	/**
	 * Clearing the static cache before showing the current month forces the month to be fetched
	 * again.
	 */
	@Override
	public void initListener() {
		recordCache.clear();
		onCardDisplayed(new CalendarDate());
	}
	
	/**
	 * A user change reuses the same clear-and-fetch path, so records cached for the previous user
	 * are dropped.
	 */
	@Override
	public void onUserChanged() {
		initListener();
	}
	
	/**
	 * The cache is static, so it is cleared here as well; the receiver must be unregistered
	 * because it was registered on the activity.
	 */
	@Override
	public void onDestroy() {
		recordCache.clear();
		activity.unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	/**
	 * 根据页码的变化记录日历卡片的滑动方向
	 */
	private void updateSlideDirection(int position) {
		// An unchanged position leaves the direction as it was; since slideCurrentCard resets it
		// after each use, no slide follows. For example, lastPage 500 and position 501 gives
		// RIGHT.
		if (position > lastPage) {
			slideDirection = SlideDirection.RIGHT;
		} else if (position < lastPage) {
			slideDirection = SlideDirection.LEFT;
		}
		lastPage = position;
	}

	private void slideCurrentCard(int position) {
		// The card at position % length is the one now on screen; for example page 499 selects
		// index 1.
		cachedCards = calendarAdapter.getViews();
		// 滑动日历卡片
		if (slideDirection == SlideDirection.RIGHT) {
			cachedCards[position % cachedCards.length].slideNext();
		} else if (slideDirection == SlideDirection.LEFT) {
			cachedCards[position % cachedCards.length].slidePrevious();
		}
		slideDirection = SlideDirection.NO_SILDE;
	}

	/**
	 * Called back by a card when a day is tapped; uses the same future-date rule as
	 * onPageSelected.
	 */
	@Override
	public void onDateSelected(CalendarDate selectedDate) {
		this.selectedDate = selectedDate;
		if (selectedDate.year > CalendarUtil.getYear() || (selectedDate.year == CalendarUtil.getYear() && selectedDate.month > CalendarUtil.getMonth())
				|| (selectedDate.year == CalendarUtil.getYear() && selectedDate.month == CalendarUtil.getMonth() && selectedDate.day > CalendarUtil
						.getDay())) {// 选中的日期是未来日期
			pastStateLayout.setVisibility(View.GONE);
			futureStateLayout.setVisibility(View.VISIBLE);
		} else {
			pastStateLayout.setVisibility(View.VISIBLE);
			futureStateLayout.setVisibility(View.GONE);
			refreshMaskStateViews();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Offsets are re-read on every event, because a page change can replace the visible card
		// in the middle of a gesture.
		CalendarCard currentCalendarCard = calendarCards[this.calendarPager
				.getCurrentItem() % 3];
		pagerOffset = currentCalendarCard.getPagerOffset();
		stateTopOffset = currentCalendarCard.getStateTopOffset();
		float x = event.getX();
		float y = event.getY();
		int pagerLeft = this.calendarPager.getLeft();
		int pagerTop = this.calendarPager.getTop();
		int pagerRight = this.calendarPager.getRight();
		int pagerBottom = this.calendarPager.getBottom();
		int stateLayoutLeft = calendarStateLayout.getLeft();
		int stateLayoutTop = calendarStateLayout.getTop();
		int stateLayoutRight = calendarStateLayout.getRight();
		int stateLayoutBottom = calendarStateLayout.getBottom();
		switch (event.getAction()) {
		// downY is kept for the tap and swipe decisions on ACTION_UP; lastTouchY tracks movement
		// step by step.
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			lastTouchY = y;
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive offsetY means the finger moved up by that many pixels since the last
			// event.
			int offsetX = (int) (lastTouchX - x);
			int offsetY = (int) (lastTouchY - y);

			lastTouchY = y;
			lastTouchX = x;
			if (offsetY > 0) {// 上滑的过程
				// Upward drag has two phases. First the pager and state layout rise together until
				// the pager top reaches -pagerOffset. Example: pagerOffset 300, pagerTop -280,
				// offsetY 50 gives 330 > 300, so offsetY is clamped to 20 and the top stops at
				// -300.
				if (Math.abs(pagerTop) < (int) pagerOffset) {// 日历能够上滑的情况
					if (Math.abs(pagerTop - offsetY) > pagerOffset) {// 上滑距离不超过日历可收起的距离
						offsetY = (int) (pagerOffset - Math.abs(pagerTop));
					}
					this.calendarPager.layout(pagerLeft, pagerTop - offsetY,
							pagerRight, pagerBottom - offsetY);
					calendarStateLayout.layout(stateLayoutLeft, stateLayoutTop
							- offsetY, stateLayoutRight, stateLayoutBottom
							- offsetY);
				} else if (stateLayoutTop > (int) stateTopOffset) {
					// Second phase: with the pager fully up, only the state layout keeps rising,
					// clamped so its top stops at stateTopOffset.
					if (Math.abs(stateLayoutTop - offsetY) < (int) stateTopOffset) {
						offsetY = stateLayoutTop - (int) stateTopOffset;
					}
					calendarStateLayout.layout(stateLayoutLeft, stateLayoutTop
							- offsetY, stateLayoutRight, stateLayoutBottom
							- offsetY);
				}
			} else {// 下滑
				// Downward drag first lowers both views until the pager top is 0. Example:
				// pagerTop -10, offsetY -30 gives 20 > 0, so offsetY becomes -10 and the top lands
				// on 0.
				if (pagerTop < 0) {// 日历能够进行下滑的情况
					if (pagerTop - offsetY > 0) {// 日历下滑不超过顶部
						offsetY = pagerTop;
					}
					this.calendarPager.layout(pagerLeft, pagerTop - offsetY,
							pagerRight, pagerBottom - offsetY);
					calendarStateLayout.layout(stateLayoutLeft, stateLayoutTop
							- offsetY, stateLayoutRight, stateLayoutBottom
							- offsetY);
				} else if (pagerBottom > stateLayoutTop) {
					// With the pager fully down, the state layout drops alone, clamped so its top
					// meets the pager bottom.
					if (pagerBottom < stateLayoutTop - offsetY) {// 状态布局下滑不超过日历底部
						offsetY = stateLayoutTop - pagerBottom;
					}
					calendarStateLayout.layout(stateLayoutLeft, stateLayoutTop
							- offsetY, stateLayoutRight, stateLayoutBottom
							- offsetY);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// A vertical move smaller than the system touch slop counts as a tap and changes
			// nothing.
			if (Math.abs(event.getY() - downY) < touchSlop) {// 点击
				break;
			}
			if (y < downY) {// 由下向上滑动
				// A swipe of more than 50dp commits the new position; a shorter one snaps back to
				// where the gesture started.
				if (downY - y > Utils.dpToPx(50)) {// 收起日历
					this.calendarPager.layout(pagerLeft, -(int) pagerOffset,
							pagerRight, this.calendarPager.getHeight()
									- (int) pagerOffset);
					calendarStateLayout.layout(stateLayoutLeft,
							(int) stateTopOffset, stateLayoutRight,
							(int) stateTopOffset
									+ calendarStateLayout.getHeight());
					openCloseCheckBox.setSelected(true);
					LinearLayout.LayoutParams pagerLayoutParams = (LinearLayout.LayoutParams) calendarPager
							.getLayoutParams();
					// Margins are written as well as calling layout(), because the next layout
					// pass would otherwise put the views back at their expanded positions.
					pagerLayoutParams.setMargins(0, -(int) pagerOffset, 0, 0);
					calendarPager.setLayoutParams(pagerLayoutParams);
					LinearLayout.LayoutParams stateLayoutParams = (LinearLayout.LayoutParams) calendarStateLayout
							.getLayoutParams();
					// With the pager's top margin at -pagerOffset, its bottom is at height -
					// pagerOffset, so this margin puts the state top at stateTopOffset. Example:
					// height 779, pagerOffset 300, stateTopOffset 200 gives margin -279, pager
					// bottom 479, and 479 - 279 = 200.
					stateLayoutParams.setMargins(0, (int) (pagerOffset
							+ stateTopOffset - this.calendarPager.getHeight()),
							0, 0);
					calendarStateLayout.setLayoutParams(stateLayoutParams);
				} else {// 恢复展开
					this.calendarPager.layout(pagerLeft, 0, pagerRight,
							this.calendarPager.getHeight());
					calendarStateLayout.layout(stateLayoutLeft,
							this.calendarPager.getHeight(), stateLayoutRight, this.calendarPager
									.getHeight()
									+ calendarStateLayout.getHeight());
					openCloseCheckBox.setSelected(false);
					LinearLayout.LayoutParams pagerLayoutParams = (LinearLayout.LayoutParams) calendarPager
							.getLayoutParams();
					pagerLayoutParams.setMargins(0, 0, 0, 0);
					calendarPager.setLayoutParams(pagerLayoutParams);
					LinearLayout.LayoutParams stateLayoutParams = (LinearLayout.LayoutParams) calendarStateLayout
							.getLayoutParams();
					stateLayoutParams.setMargins(0, 0, 0, 0);
					calendarStateLayout.setLayoutParams(stateLayoutParams);

				}
			} else {// 由上向下滑动
				if (y - downY > Utils.dpToPx(50)) {// 展开日历
					this.calendarPager.layout(pagerLeft, 0, pagerRight,
							this.calendarPager.getHeight());
					calendarStateLayout.layout(stateLayoutLeft, this.calendarPager
							.getHeight(), stateLayoutRight, this.calendarPager
							.getHeight() + calendarStateLayout.getHeight());
					openCloseCheckBox.setSelected(false);
					LinearLayout.LayoutParams pagerLayoutParams = (LinearLayout.LayoutParams) calendarPager
							.getLayoutParams();
					pagerLayoutParams.setMargins(0, 0, 0, 0);
					calendarPager.setLayoutParams(pagerLayoutParams);
					LinearLayout.LayoutParams stateLayoutParams = (LinearLayout.LayoutParams) calendarStateLayout
							.getLayoutParams();
					stateLayoutParams.setMargins(0, 0, 0, 0);
					calendarStateLayout.setLayoutParams(stateLayoutParams);
				} else {// 恢复收起
					this.calendarPager.layout(pagerLeft, -(int) pagerOffset,
							pagerRight, this.calendarPager.getHeight()
									- (int) pagerOffset);
					calendarStateLayout.layout(stateLayoutLeft,
							(int) stateTopOffset, stateLayoutRight,
							(int) stateTopOffset
									+ calendarStateLayout.getHeight());
					openCloseCheckBox.setSelected(true);
					LinearLayout.LayoutParams pagerLayoutParams = (LinearLayout.LayoutParams) calendarPager
							.getLayoutParams();
					pagerLayoutParams.setMargins(0, -(int) pagerOffset, 0, 0);
					calendarPager.setLayoutParams(pagerLayoutParams);
					LinearLayout.LayoutParams stateLayoutParams = (LinearLayout.LayoutParams) calendarStateLayout
							.getLayoutParams();
					stateLayoutParams.setMargins(0, (int) (pagerOffset
							+ stateTopOffset - this.calendarPager.getHeight()),
							0, 0);
					calendarStateLayout.setLayoutParams(stateLayoutParams);
				}
			}
			int left = calendarStateLayout.getLeft();
			int top = calendarStateLayout.getTop();
			int right = calendarStateLayout.getRight();
			int bottom = calendarStateLayout.getBottom();
			// The clip bounds follow the state layout's final rectangle; requestLayout then
			// applies the new margins.
			calendarPager.updateClipBounds(left, top, right, bottom, (int) pagerOffset);
			calendarStateLayout.requestLayout();
			break;
		}
		// Returning true consumes ACTION_DOWN, which is needed for the listener to receive the
		// MOVE and UP events of the same gesture.
		return true;
	}
	
	/**
	 * 上传所选日期的状态到服务器
	 * @param type 状态类型 1：姨妈来了；2：已敷面膜；3：面膜类型
	 * @param value 具体值
	 */
	private void postMaskState(int type, int value) {
		// The record date is taken from the visible card's selected cell when the request is
		// built, and the same date is handed to the callback.
		HttpUtils http = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
		String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		CalendarDate currentDate = calendarCards[this.calendarPager
				.getCurrentItem() % 3].getSelectedCell().date;
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		params.addBodyParameter("recordDate", currentDate.toString());
		// type and value travel as decimal strings.
		params.addBodyParameter("type", type+"");
		params.addBodyParameter("value", value+"");
		Log.d(className, "设置日历状态请求参数：recordDate = " + currentDate.toString() + "   type == " + type + "   value == " + value);
		http.send(HttpRequest.HttpMethod.POST, ApiUrls.setUserRecordUrl, params, new SetMaskRecordCallback(this, currentDate));
	}
	
	/**
	 * 根据选中日期的记录刷新状态按钮
	 */
	final void refreshMaskStateViews() {
		// The state buttons always reflect the selected cell of the visible card, not the
		// selectedDate field.
		UsedMaskMsgBean.UserRecord userRecord = calendarCards[calendarPager.getCurrentItem() % 3].getSelectedCell().userRecord;
		// A day with no record clears both flags and any mask-type highlight.
		if(userRecord == null) {
			Log.d(className, "状态数据为空！！！！！！！！！！！！！！！");
			faceMaskCheckBox.setSelected(false);
			yimalaiCheckBox.setSelected(false);
			if(selectedMaskText != null) {
				selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				if(selectedPoint != null)
					selectedPoint.setVisibility(View.GONE);
			}
			selectedMaskText = null;
			selectedPoint = null;
			return;
		} else {
			Log.d(className, "状态数据为：" + userRecord.toString());
			// Both flags are copied from the record even when the mask flag is false.
			faceMaskCheckBox.setSelected(userRecord.isFacemask);
			yimalaiCheckBox.setSelected(userRecord.isYima);
			if(userRecord.isFacemask) {
				// facemaskType 0 clears the highlight, and 1 to 6 highlight the matching type at
				// 16sp with its dot. Any other value leaves the previous highlight as it was.
				if(userRecord.facemaskType == 0) {
					if(selectedMaskText != null) {
						selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
						if(selectedPoint != null)
							selectedPoint.setVisibility(View.GONE);
					}
					selectedMaskText = null;
					selectedPoint = null;
				} else if(userRecord.facemaskType == 1) {
					if(selectedMaskText != null) {
						selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
						if(selectedPoint != null)
							selectedPoint.setVisibility(View.GONE);
					}
					hydrateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
					selectedMaskText = hydrateText;
					hydratePoint.setVisibility(View.VISIBLE);
					selectedPoint = hydratePoint;
				} else if(userRecord.facemaskType == 2) {
					if(selectedMaskText != null) {
						selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
						if(selectedPoint != null)
							selectedPoint.setVisibility(View.GONE);
					}
					whitenText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
					selectedMaskText = whitenText;
					whitenPoint.setVisibility(View.VISIBLE);
					selectedPoint = whitenPoint;
				} else if(userRecord.facemaskType == 3) {
					if(selectedMaskText != null) {
						selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
						if(selectedPoint != null)
							selectedPoint.setVisibility(View.GONE);
					}
					oilControlText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
					selectedMaskText = oilControlText;
					oilControlPoint.setVisibility(View.VISIBLE);
					selectedPoint = oilControlPoint;
				} else if(userRecord.facemaskType == 4) {
					if(selectedMaskText != null) {
						selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
						if(selectedPoint != null)
							selectedPoint.setVisibility(View.GONE);
					}
					cleanseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
					selectedMaskText = cleanseText;
					cleansePoint.setVisibility(View.VISIBLE);
					selectedPoint = cleansePoint;
				} else if(userRecord.facemaskType == 5) {
					if(selectedMaskText != null) {
						selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
						if(selectedPoint != null)
							selectedPoint.setVisibility(View.GONE);
					}
					acneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
					selectedMaskText = acneText;
					acnePoint.setVisibility(View.VISIBLE);
					selectedPoint = acnePoint;
				} else if(userRecord.facemaskType == 6) {
					if(selectedMaskText != null) {
						selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
						if(selectedPoint != null)
							selectedPoint.setVisibility(View.GONE);
					}
					soothText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
					selectedMaskText = soothText;
					soothPoint.setVisibility(View.VISIBLE);
					selectedPoint = soothPoint;
				}
			} else {
				if(selectedMaskText != null) {
					selectedMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
					if(selectedPoint != null)
						selectedPoint.setVisibility(View.GONE);
				}
				selectedMaskText = null;
				selectedPoint = null;
			}
		}
	}
}
