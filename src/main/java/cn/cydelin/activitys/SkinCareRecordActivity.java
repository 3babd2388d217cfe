/*
 * Edits one day's skin-care diary entry, whose date comes in through the "record_date" intent
 * extra. initView finds the views, initData wires click, page and touch listeners, and
 * initListener fills in the date and builds the emoji pages before requesting the saved record
 * with onUserChanged. fillRecord copies a SkinCareRecordBean into the text box and into the shared
 * lists: imagePaths, skinStatusList, productList and effectList. Pressing back with unsaved
 * changes uploads each local .jpg through uploadImage, or, when there is none, sends the whole
 * entry through submitRecord, and shows the saving overlay meanwhile. Both requests read the same
 * lists, so the network callbacks and the click handlers work on one shared state.
 */
package cn.cydelin.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.EmojIconsPagerAdapter;
import cn.cydelin.beauty.adapter.SelectedPicAdapter;
import cn.cydelin.beauty.bean.SkinCareRecordBean;
import cn.cydelin.beauty.emoji.EmojiTable;
import cn.cydelin.beauty.emoji.EmojiItem;
import cn.cydelin.beauty.emojicon.EmojiconEditText;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.FileStorage;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.LunarCalendar;
import cn.cydelin.util.Md5Util;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;
import cn.cydelin.views.FlowLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 日志编辑页面
 */
public class SkinCareRecordActivity extends BaseActivity {
	/**
	 * Read by initListener as three hyphen-separated numbers (year-month-day), and sent unchanged
	 * as recordDate when the record is loaded and when it is saved.
	 */
	private String recordDate; // 本次编辑记录 的 日期
	private TextView titleView;
	private ImageView backButton;
	private TextView dateView; // 显示日期
	private TextView lunarDateView; // 显示星期和农历
	ImageView emojiToggleButton; // 切换表情和键盘的按钮
	private GridView picGrid; // 显示已选择的图片
	private SelectedPicAdapter picAdapter;
	TextView hufushuiTab;
	TextView yanshuangTab;
	TextView jinghuayeTab;
	TextView ruyeTab;
	TextView mianshuangTab;
	EmojiconEditText contentEditText; // 日志内容
	/**
	 * Set by almost every click in onClick, and by the album and camera choices even when they are
	 * cancelled; the back button reads it to choose between saving and simply finishing.
	 */
	public static boolean dirty = false; // 内容发生更改
	LinearLayout emojiLayout;
	private PopupWindow popupWindow;
	private TextView loadingHint; // 提示信息
	SkinCareRecordBean recordBean; // 保存记录的javabean
	private ViewPager emojiPager;
	private FlowLayout skinStateFlow; // 肌肤状态标签
	private FlowLayout usedEffectFlow; // 用了发现效果
	RelativeLayout loadingLayout; // 正在加载页面
	RadioGroup emojiRadioGroup; // 表情的提示点
	/**
	 * Shown together with emojiLayout only by the add-emoji button, and hidden again by the
	 * add-picture, hide and add-emoji buttons.
	 */
	RelativeLayout hintLayout;

	// 肌肤状态信息
	ArrayList<String> skinStatusList = new ArrayList<String>();
	// 使用商品信息
	ArrayList<String> productList = new ArrayList<String>();
	// 使用效果信息
	ArrayList<String> effectList = new ArrayList<String>();
	// 图片id或本地路径列表
	ArrayList<String> imagePaths = new ArrayList<String>();
	// 图片id与图片信息的映射
	private HashMap<String, SkinCareRecordBean.Image> imageMap = new HashMap<String, SkinCareRecordBean.Image>();

	Handler handler = new PendingUploadHandler(this);

	@Override
	public void initView() {
		// May be null when the extra is missing; initListener skips the date display in that case,
		// but the null is still sent as recordDate.
		recordDate = getIntent().getStringExtra("record_date");
		Log.d(className, "传过来的记录日期为：" + recordDate);

		setContentView(R.layout.activity_skin_care_record);
		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.skin_care_record);
		dateView = (TextView) findViewById(R.id.skin_care_record_date);
		lunarDateView = (TextView) findViewById(R.id.skin_care_record_lunnar_date);
		contentEditText = (EmojiconEditText) findViewById(R.id.skin_care_record_et);
		picGrid = (GridView) findViewById(R.id.upload_record_pic);
		// The adapter keeps a reference to imageMap, and fillRecord later hands it the same map
		// along with imagePaths.
		picAdapter = new SelectedPicAdapter(mContext,
				imageMap);
		picGrid.setAdapter(picAdapter);
		skinStateFlow = (FlowLayout) findViewById(R.id.skin_state_flow_layout);
		usedEffectFlow = (FlowLayout) findViewById(R.id.used_effect_flow_layout);
		// 使用产品标签部分
		hufushuiTab = (TextView) findViewById(R.id.hufushui);
		// setCompoundDrawables draws with whatever bounds the drawable already has, so every icon
		// needs setBounds first; each product tab gets its own dp size, here 9 by 37 dp.
		Drawable hufushuiIcon = getResources().getDrawable(R.drawable.hufushui_selector);
		hufushuiIcon.setBounds(0, 0, Utils.dpToPx(9), Utils.dpToPx(37));
		hufushuiTab.setCompoundDrawables(null, hufushuiIcon, null, null);
		yanshuangTab = (TextView) findViewById(R.id.yanshuang);
		Drawable yanshuangIcon = getResources().getDrawable(R.drawable.yanshuang_selector);
		yanshuangIcon.setBounds(0, 0, Utils.dpToPx(25), Utils.dpToPx(18));
		yanshuangTab.setCompoundDrawables(null, yanshuangIcon, null, null);
		jinghuayeTab = (TextView) findViewById(R.id.jinghuaye);
		Drawable jinghuayeIcon = getResources().getDrawable(R.drawable.jinghuaye_selector);
		jinghuayeIcon.setBounds(0, 0, Utils.dpToPx(11), Utils.dpToPx(31));
		jinghuayeTab.setCompoundDrawables(null, jinghuayeIcon, null, null);
		ruyeTab = (TextView) findViewById(R.id.ruye);
		Drawable ruyeIcon = getResources().getDrawable(R.drawable.ruye_selector);
		ruyeIcon.setBounds(0, 0, Utils.dpToPx(8), Utils.dpToPx(37));
		ruyeTab.setCompoundDrawables(null, ruyeIcon, null, null);
		mianshuangTab = (TextView) findViewById(R.id.mianshuang);
		Drawable mianshuangIcon = getResources().getDrawable(R.drawable.mianshuang_selector);
		mianshuangIcon.setBounds(0, 0, Utils.dpToPx(28), Utils.dpToPx(22));
		mianshuangTab.setCompoundDrawables(null, mianshuangIcon, null, null);
		// 表情部分
		hintLayout = (RelativeLayout) findViewById(R.id.skin_care_record_hint_layout);
		emojiToggleButton = (ImageView) findViewById(R.id.skin_care_record_show_emoj_or_keyboard);
		emojiLayout = (LinearLayout) findViewById(R.id.skin_care_record_emoj_layout);
		emojiPager = (ViewPager) findViewById(R.id.skin_care_record_emoj_vp);
		emojiRadioGroup = (RadioGroup) findViewById(R.id.skin_care_record_emoj_rg);
		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
		loadingHint = (TextView) findViewById(R.id.loading_hint);
	}

	@Override
	public void initData() {
		// 添加图片按钮
		findViewById(R.id.skin_care_record_addpic).setOnClickListener(this);
		// 添加表情按钮
		findViewById(R.id.skin_care_record_add_emojIcon).setOnClickListener(this);
		// 隐藏表情或者键盘按钮
		findViewById(R.id.skin_care_record_hide_emoj).setOnClickListener(this);

		// onClick handles every one of these views, telling them apart by view id.
		backButton.setOnClickListener(this);
		emojiToggleButton.setOnClickListener(this);

		hufushuiTab.setOnClickListener(this);
		yanshuangTab.setOnClickListener(this);
		jinghuayeTab.setOnClickListener(this);
		ruyeTab.setOnClickListener(this);
		mianshuangTab.setOnClickListener(this);

		emojiPager.setOnPageChangeListener(new PageChangeListener(this));

		// The touch listener wraps a TouchFlagListener, and both are given this activity.
		contentEditText.setOnTouchListener(new InputMethodTouchListener(this, new TouchFlagListener(this)));
	}

	@Override
	public void initListener() {
		// A value such as 2024-3-8 splits into three parts that feed both the lunar date and the
		// weekday; a part that is not a number makes Integer.valueOf throw NumberFormatException.
		if (!TextUtils.isEmpty(recordDate)) {
			dateView.setText(recordDate);
			String[] dateTemp = recordDate.split("-");
			String temp = LunarCalendar.getLunarDate(Integer.valueOf(dateTemp[0]),
					Integer.valueOf(dateTemp[1]), Integer.valueOf(dateTemp[2]))
					+ "  星期"
					+ LunarCalendar.getWeekDay(Integer.valueOf(dateTemp[0]),
							Integer.valueOf(dateTemp[1]),
							Integer.valueOf(dateTemp[2]));
			lunarDateView.setText(temp);
		}
		// 表情选择部分布局，每页20个表情
		int pageNumber = (int) Math
				.ceil(EmojiTable.EMOJIS.length / 20);
		if (EmojiTable.EMOJIS.length % 20 != 0) {
			pageNumber++;
		}
		ArrayList<EmojiItem[]> emojiItemList = new ArrayList<EmojiItem[]>();
		emojiRadioGroup.removeAllViews();
		// Each page gets one indicator dot, and the dot's id equals the page index; only the first
		// dot starts checked.
		for (int i = 0; i < pageNumber; i++) {
			RadioButton radioButton = createEmojiIndicator();
			radioButton.setId(i);
			emojiRadioGroup.addView(radioButton, i);
			if (i == 0) {
				radioButton.setChecked(true);
			}
			// 第21个位置留空
			EmojiItem[] temp = new EmojiItem[21];
			for (int j = 0; j < temp.length; j++) {
				if (j != 20) {
					if (i * 20 + j < EmojiTable.EMOJIS.length) {
						temp[j] = EmojiTable.EMOJIS[i * 20 + j];
					}
				}
			}
			emojiItemList.add(temp);
		}
		// The pager is set to the full screen width and 148 dp tall; after the adapter is set, the
		// saved record for recordDate is requested.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, Utils.dpToPx(148));
		params.gravity = Gravity.CENTER;
		emojiPager.setLayoutParams(params);
		emojiPager.setAdapter(new EmojIconsPagerAdapter(emojiItemList, mContext,
				contentEditText));
		// 加载记录数据
		onUserChanged();
	}

	@Override
	public void onUserChanged() {
		// Credentials come from preferences with "" as the default, so the request is still sent
		// when they are absent.
		String oauthToken = PreferenceHelper.getString(
				"oauthToken", "", false);
		String oauthTokenSecret = PreferenceHelper.getString(
				"oauthTokenSecret", "", false);
		HttpUtils httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		params.addBodyParameter("recordDate", recordDate);
		Log.d(className, "获取日记记录参数为：" + recordDate);
		// The reply goes to SkinCareRecordCallback, which receives this activity.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				ApiUrls.beautyDairyUrl, params,
				new SkinCareRecordCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skin_care_record_addpic:
			dirty = true;
			// The limit of 3 counts server image ids and local file paths alike; dirty is set even
			// when the click is refused.
			if (imagePaths.size() >= 3) {
				Utils.showShortToast(mContext, "最多只能上传3张图片");
				break;
			}
			Utils.hideSoftInput(mContext, contentEditText); // 关闭输入键盘
			emojiLayout.setVisibility(View.GONE); // 隐藏表情布局
			hintLayout.setVisibility(View.GONE); // 隐藏选择提示文本
			emojiToggleButton.setSelected(false); // 表情按钮未被选中
			showPhotoPopup(); // 选择图片
			break;
		case R.id.skin_care_record_add_emojIcon:
			dirty = true;
			// Works as a toggle: when both the hint and the emoji panel are showing, both are
			// hidden; otherwise the keyboard closes and both are shown.
			if (hintLayout.getVisibility() == View.VISIBLE
					&& emojiLayout.getVisibility() == View.VISIBLE) {
				emojiToggleButton.setSelected(false);
				hintLayout.setVisibility(View.GONE);
				emojiLayout.setVisibility(View.GONE); // 隐藏表情布局
			} else {
				emojiToggleButton.setSelected(true); // 记住表情按钮被按下
				Utils.hideSoftInput(mContext, contentEditText); // 关闭输入键盘
				hintLayout.setVisibility(View.VISIBLE); // 显示选择提示文本
				emojiLayout.setVisibility(View.VISIBLE); // 显示表情布局
			}
			break;
		// 以下是标签点击事件
		case R.id.hufushui:
			dirty = true;
			// The five product tabs use the codes "1" to "5" in productList; a click removes the
			// code if it is present and adds it if not, and the tab's selected state follows list
			// membership.
			if (productList.indexOf("1") != -1) {
				productList.remove(productList.indexOf("1"));
				hufushuiTab.setSelected(false);
			} else {
				productList.add("1");
				hufushuiTab.setSelected(true);
			}
			break;
		case R.id.yanshuang:
			dirty = true;
			if (productList.indexOf("2") != -1) {
				productList.remove(productList.indexOf("2"));
				yanshuangTab.setSelected(false);
			} else {
				productList.add("2");
				yanshuangTab.setSelected(true);
			}
			break;
		case R.id.jinghuaye:
			dirty = true;
			if (productList.indexOf("3") != -1) {
				productList.remove(productList.indexOf("3"));
				jinghuayeTab.setSelected(false);
			} else {
				productList.add("3");
				jinghuayeTab.setSelected(true);
			}
			break;
		case R.id.ruye:
			dirty = true;
			if (productList.indexOf("4") != -1) {
				productList.remove(productList.indexOf("4"));
				ruyeTab.setSelected(false);
			} else {
				productList.add("4");
				ruyeTab.setSelected(true);
			}
			break;
		case R.id.mianshuang:
			dirty = true;
			if (productList.indexOf("5") != -1) {
				productList.remove(productList.indexOf("5"));
				mianshuangTab.setSelected(false);
			} else {
				productList.add("5");
				mianshuangTab.setSelected(true);
			}
			break;
		case R.id.skin_care_record_show_emoj_or_keyboard:
			dirty = true;
			// The button's selected state means the emoji panel is open. Here the panel closes and
			// the keyboard is forced open; otherwise the keyboard closes and the panel opens.
			if (emojiToggleButton.isSelected()) {
				emojiLayout.setVisibility(View.GONE);
				InputMethodManager inputMethodManager = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(contentEditText, InputMethodManager.SHOW_FORCED);
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
				emojiToggleButton.setSelected(false);
			} else {
				Utils.hideSoftInput(mContext, contentEditText);
				emojiLayout.setVisibility(View.VISIBLE);
				emojiToggleButton.setSelected(true);
			}
			break;
		case R.id.skin_care_record_hide_emoj:
			dirty = true;
			Utils.hideSoftInput(mContext, contentEditText); // 关闭输入键盘
			emojiLayout.setVisibility(View.GONE); // 隐藏表情布局
			hintLayout.setVisibility(View.GONE); // 隐藏选择提示文本
			emojiToggleButton.setSelected(false); // 表情按钮未被选中
			break;
		case R.id.title_left:
			// Entries ending in .jpg are the compressed local files that onActivityResult names
			// with that suffix; other entries, such as ids from the loaded record, are not
			// uploaded again.
			if (dirty) {
				if (imagePaths.size() > 0) {
					boolean pickToUpload = false;
					for (String imagePath : imagePaths) {
						// Each local file starts its own upload request, so several can be in
						// flight at once; when any upload starts, submitRecord is not called here.
						if (imagePath.endsWith(".jpg")) {
							// 等待上传
							uploadImage(imagePath);
							pickToUpload = true;
						}
					}
					if (!pickToUpload) {
						// 未选择待上传图片
						submitRecord();
					}
				} else {
					// 没有图片，直接提交日志
					submitRecord();
				}
				// The keyboard closes and the saving overlay shows on every save path; this branch
				// does not call finish.
				Utils.hideSoftInput(mContext, contentEditText); // 关闭输入键盘
				// 展示正在保存在布局
				loadingHint.setText(R.string.saving);
				loadingLayout.setVisibility(View.VISIBLE);
			} else {
				finish();
			}
			break;
		case R.id.select_from_photo_album:
			dirty = true;
			popupWindow.dismiss();
			// Request code 3 is matched in onActivityResult, which reads a file path from the
			// returned content URI.
			Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
			albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
			albumIntent.setType("image/*");
			startActivityForResult(albumIntent, 3);
			break;
		case R.id.select_from_camera:
			dirty = true;
			popupWindow.dismiss();
			if (!getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA)) {
				Utils.showShortToast(this, "没有相机设备");
				return;
			}
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its full-size image to the file "temp" in the image cache dir, and
			// request code 2 reads it back from the same place.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileStorage
					.getInstance().getImageCacheDir(mContext), "temp")));
			cameraIntent.putExtra("orientation", 0);
			startActivityForResult(cameraIntent, 2);
			break;
		case R.id.select_from_cancel:
			dirty = true;
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	// 填充数据
	public void fillRecord(SkinCareRecordBean record) {
		// Every section checks data and data.record for null on its own, so a partial record fills
		// only what it carries. Images are appended without clearing imagePaths, while the three
		// tag lists are cleared before they are refilled.
		if (record.data != null && !TextUtils.isEmpty(record.data.content)) {
			contentEditText.setText(record.data.content);
			contentEditText.setSelection(record.data.content.length());
		}
		// 添加图片
		if (record.data != null && record.data.images != null
				&& record.data.images.size() > 0) {
			for (int i = 0; i < record.data.images.size(); i++) {
				// Server images go in by id only, and their details go into imageMap under the
				// same id for the adapter.
				imagePaths.add(record.data.images.get(i).id);
				imageMap.put(record.data.images.get(i).id,
						record.data.images.get(i));
			}
			picAdapter.setPicMap(imageMap);
			picAdapter.setItems(imagePaths);
		}

		// 添加肌肤状况
		if (record.data != null && record.data.record != null
				&& !TextUtils.isEmpty(record.data.record.skinStatus)) {
			// A stored value such as "2,5" becomes the list ["2","5"].
			String[] skinStatusTemp = record.data.record.skinStatus.split(",");
			skinStatusList.clear();
			for (String status : skinStatusTemp) {
				skinStatusList.add(status);
			}
		}
		// 添加使用产品
		if (record.data != null && record.data.record != null
				&& !TextUtils.isEmpty(record.data.record.product)) {
			String[] productTemp = record.data.record.product.split(",");
			productList.clear();
			for (String product : productTemp) {
				productList.add(product);
			}
		}
		// 添加使用效果
		if (record.data != null && record.data.record != null
				&& !TextUtils.isEmpty(record.data.record.effect)) {
			String[] effectTemp = record.data.record.effect.split(",");
			effectList.clear();
			for (String effect : effectTemp) {
				effectList.add(effect);
			}
		}
	}

	/**
	 * 向flowlayout中添加view
	 * 
	 * @param str
	 *            显示的文本
	 * @param position
	 *            小于9为肌肤状态标签，否则为使用效果标签
	 */
	final void addTagView(String str, int position) {
		// Tags start grey and turn pink when already selected; clicks go to TagToggleListener
		// along with the position.
		TextView textView = new TextView(SkinCareRecordActivity.this);
		textView.setTextColor(Color.parseColor("#B3B3B3"));
		textView.setText(str);
		textView.setOnClickListener(new TagToggleListener(this, position));

		// Positions 0 to 8 map straight to skin-state codes. Higher positions map to effect code
		// position minus 8, so position 10 is looked up as "2" in effectList.
		if (position < 9) {
			if (skinStatusList.indexOf(position + "") != -1)
				textView.setTextColor(Color.parseColor("#FF6792"));
			skinStateFlow.addView(textView);
		} else {
			if (effectList.indexOf((position - 8) + "") != -1)
				textView.setTextColor(Color.parseColor("#FF6792"));
			usedEffectFlow.addView(textView);
		}
	}

	public void showPhotoPopup() {
		// This activity is passed in as the listener, and onClick handles the select_from_album,
		// select_from_camera and select_from_cancel ids.
		popupWindow = Utils.createSelectPhotoPopup(mContext, this);
		popupWindow.showAtLocation(titleView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 圆形提示点
	private RadioButton createEmojiIndicator() {
		// The dot is a square 0.01472727 of the screen width per side, with half that width as
		// left and right margins. On a 1080 px screen, 1080 times that factor is about 15.9, which
		// truncates to 15, so each margin is 7.
		RadioButton radioButton = new RadioButton(mContext);
		// The transparent button drawable hides the radio circle, so only the selector background
		// shows checked or unchecked.
		radioButton.setButtonDrawable(R.color.transparent);
		radioButton.setGravity(Gravity.CENTER);
		radioButton
				.setBackgroundResource(R.drawable.emoj_vp_radio_btn_bg_selector);
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int) (screenWidth * 0.01472727),
				(int) (screenWidth * 0.01472727));
		params.leftMargin = params.width / 2;
		params.rightMargin = params.width / 2;
		radioButton.setLayoutParams(params); // 设置RadioButton的大小
		return radioButton;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera's temp file is compressed into a new cache file named from the MD5 of the
		// current milliseconds plus .jpg, which is the suffix the back button looks for. Decoding
		// the result only checks that the file holds a readable image before its path is added.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			String imageInputPath = FileStorage.getInstance()
					.getImageCacheDir(mContext) + "/temp";
			File outPutFile = null;
			try {
				Log.d(className, "开始创建缓存处理后图片的路径！！！！！！！");
				outPutFile = new File(FileStorage.getInstance().getImageCacheDir(
						mContext),
						Md5Util.md5(String.valueOf(System.currentTimeMillis()))
								+ ".jpg");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The limit argument is 600 * 1024, which is 614400.
			ImageUtils.compressImageToFile(imageInputPath, outPutFile,
					600 * 1024);
			Bitmap bitmap = BitmapFactory.decodeFile(outPutFile
					.getAbsolutePath());
			if (bitmap != null) {
				ImageUtils.rotateBitmap(bitmap,
						ImageUtils.readExifRotation(imageInputPath));
				String imgPath = outPutFile.getAbsolutePath();
				imagePaths.add(imgPath);
				picAdapter.setItems(imagePaths);
			} else {
				Utils.showShortToast(this, "获取图片失败！");
			}
		} else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			// The gallery result is turned into a file path through the MediaStore DATA column of
			// the returned URI, and an empty path shows a toast and stops.
			String path = "";
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor actualimagecursor = managedQuery(data.getData(), proj, null,
					null, null);
			int actual_image_column_index = actualimagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			path = actualimagecursor.getString(actual_image_column_index);
			if (TextUtils.isEmpty(path)) {
				Utils.showShortToast(this, "获取图片失败！");
				return;
			}
			File outPutFile = null;
			try {
				Log.d(className, "开始创建缓存处理后图片的路径！！！！！！！");
				outPutFile = new File(FileStorage.getInstance().getImageCacheDir(
						mContext),
						Md5Util.md5(String.valueOf(System.currentTimeMillis()))
								+ ".jpg");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The file is compressed into an MD5-named .jpg the same way as camera images; the
			// path is added only if the output decodes to a bitmap.
			ImageUtils.compressImageToFile(path, outPutFile, 600 * 1024);
			Bitmap bitmap = BitmapFactory.decodeFile(outPutFile
					.getAbsolutePath());
			if (bitmap != null) {
				String imgPath = outPutFile.getAbsolutePath();
				imagePaths.add(imgPath);
				picAdapter.setItems(imagePaths);
			}
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param imagePath
	 *            图片路径
	 */
	public void uploadImage(String imagePath) {
		// A multipart POST with the credentials and the image file; the callback is given
		// imagePath so it can tell which entry the reply belongs to.
		RequestParams param = new RequestParams();
		param.addBodyParameter("oauthToken", PreferenceHelper.getString(
				"oauthToken", "", false));
		param.addBodyParameter("oauthTokenSecret", PreferenceHelper.getString(
				"oauthTokenSecret", "", false));
		param.addBodyParameter("image", new File(imagePath));
		Log.d(className, "上传图片的路径为：" + imagePath);
		Log.d(className, "上传图片url === " + ApiUrls.uploadImageUrl);
		Utils.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				ApiUrls.uploadImageUrl, param,
				new ImageUploadCallback(this, imagePath));
	}

	/**
	 * 向服务器提交日志
	 */
	public void submitRecord() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", PreferenceHelper.getString(
				"oauthToken", "", false));
		params.addBodyParameter("oauthTokenSecret", PreferenceHelper.getString(
				"oauthTokenSecret", "", false));
		params.addBodyParameter("recordDate", recordDate);
		params.addBodyParameter("content", contentEditText.getText().toString().trim());

		// Empty entries and "-1" are skipped, and every kept entry is followed by a comma;
		// ["12","-1","34"] builds "12,34," and the trim below gives "12,34".
		String imgIds = ""; // 逗号分隔
		for (String temp : imagePaths) {
			if (!(TextUtils.isEmpty(temp) || "-1".equals(temp))) {
				imgIds += temp + ",";
			}
		}
		// Any non-empty result ends with a comma and so has length above 1, which drops only that
		// trailing comma; an empty list sends "".
		if (imgIds.length() > 1)
			imgIds = imgIds.substring(0, imgIds.length() - 1);
		params.addBodyParameter("imgIds", imgIds);
		// The tag lists are joined the same way without filtering, so ["2","5"] is sent as "2,5".
		String skinStatus = "";
		for (String temp : skinStatusList) {
			skinStatus += temp + ",";
		}
		if (skinStatus.length() > 1)
			skinStatus = skinStatus.substring(0, skinStatus.length() - 1);
		params.addBodyParameter("skinStatus", skinStatus);

		String product = "";
		for (String temp : productList) {
			product += temp + ",";
		}
		if (product.length() > 1)
			product = product.substring(0, product.length() - 1);
		params.addBodyParameter("product", product);

		String effect = "";
		for (String temp : effectList) {
			effect += temp + ",";
		}
		if (effect.length() > 1)
			effect = effect.substring(0, effect.length() - 1);
		params.addBodyParameter("effect", effect);

		Log.d(className, "上传日志参数为：recordDate == " + recordDate);
		Log.d(className,
				"上传日志参数为：content == " + contentEditText.getText().toString().trim());
		Log.d(className, "上传日志参数为：imgIds == " + imgIds);
		Log.d(className, "上传日志参数为：skinStatus == " + skinStatus);
		Log.d(className, "上传日志参数为：product == " + product);
		Log.d(className, "上传日志参数为：effect == " + effect);
		// The reply goes to LogUploadCallback, which receives this activity.
		Utils.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				ApiUrls.uploadBeautyDairyUrl, params,
				new LogUploadCallback(this));
	}
}
