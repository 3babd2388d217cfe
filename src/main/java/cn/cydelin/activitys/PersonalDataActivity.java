/*
 * Shows and edits the signed-in user's profile (avatar, nickname, signature, city, birthday) from
 * the user data bean passed in the starting intent. The base class drives setup through initView,
 * initListener and initData; after that the activity itself handles every click, including buttons
 * inside its popups. Avatar changes go through a chain of activity results (pick or shoot, then
 * crop, then upload), while city and birthday are chosen on wheel popups and sent at once through
 * updateField. The changed flag records edits and is reported to the static updateListener when
 * the activity is destroyed.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.ArrayWheelAdapter;
import cn.cydelin.beauty.bean.UserInfoDataBean;
import cn.cydelin.beauty.wheel_view.NumericWheelAdapter;
import cn.cydelin.beauty.wheel_view.WheelView;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CityXmlParser;
import cn.cydelin.util.DistrictXmlParser;
import cn.cydelin.util.FileStorage;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.ProvinceXmlParser;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * @description 个人信息设置
 */
public class PersonalDataActivity extends BaseActivity implements TextWatcher , View.OnClickListener{

	private ImageView backButton;
	private TextView titleText;
	/**
	 * Fields without private are package-visible, so other classes in this package, such as the
	 * listener objects given this activity, can reach them.
	 */
	ImageView headImage;
	private TextView nicknameText;
	private TextView signText;
	TextView constellationText;
	TextView cityText;
	private TextView gradeText;
	private TextView integralText;
	/**
	 * Set by cropImage and read again in onActivityResult for request codes 5 and 6, so it must
	 * survive from the crop launch until its result.
	 */
	private Uri cropUri;
	/**
	 * Target file for the camera capture, assigned just before the camera intent is sent and read
	 * back when request code 2 returns.
	 */
	private File photoFile;
	private PopupWindow avatarPopup;
	private HttpUtils httpUtils;
	RelativeLayout loadingLayout;
	private TextView loadingHint;
	private PopupWindow cityPopup;
	private PopupWindow birthdayPopup;
	
	WheelView provinceWheel;
	private WheelView cityWheel;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	
	/**
	 * 用户信息
	 */
	private UserInfoDataBean.Data bean;
	/**
	 * Filled in initData from the asset XML files; if parsing throws, the exception is only
	 * printed and these maps remain null.
	 */
	private HashMap<String, Integer> cityCodes;
	private LinkedHashMap<Integer, ArrayList<String>> districtMap;
	private LinkedHashMap<Integer, ArrayList<String>> cityMap;
	private LinkedHashMap<String, Integer> provinceCodes;
	boolean wheelScrolling=false;
	ArrayWheelAdapter provinceAdapter;

	private ArrayWheelAdapter cityAdapter;
	private NumericWheelAdapter yearAdapter;
	private NumericWheelAdapter monthAdapter;
	private NumericWheelAdapter dayAdapter;
	/**
	 * Static, so one listener is shared by every instance of this activity; it is called from
	 * onDestroy when changed is true.
	 */
	public static UpdateListener updateListener=null;
	/**
	 * 本地图片存储路径，仅当有照片更新时使用
	 */
	String imagePath;
	/**
	 * 用于标记是否有内容更改
	 */
	private boolean changed=false;

	public interface UpdateListener {
		
		public void onUpdate();
		
	}
	@Override
	public void initView() {
		// Read before the layout is set; initData later dereferences bean, bean.uname,
		// bean.signature and bean.rank without null checks, so the caller must always supply this
		// extra.
		bean = (UserInfoDataBean.Data) getIntent().getSerializableExtra("bean");
		setContentView(R.layout.activity_personal_data_layout);
		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.personal_data);
		headImage = (ImageView) findViewById(R.id.personal_data_head);
		nicknameText = (TextView) findViewById(R.id.personal_data_nickname);
		signText = (TextView) findViewById(R.id.personal_data_sign);
		cityText = (TextView) findViewById(R.id.personal_data_my_city);
		constellationText = (TextView) findViewById(R.id.personal_constellation);
		gradeText = (TextView) findViewById(R.id.current_grade);
		integralText = (TextView) findViewById(R.id.current_integeral);
		
		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
		loadingHint = (TextView) loadingLayout.findViewById(R.id.loading_hint);
		loadingHint.setText(R.string.updating);
		((TextView) findViewById(R.id.personal_data_head_title)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.personal_data_nickname_title)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.personal_data_sign_title)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.personal_data_my_city_title)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.personal_data_my_constellation_title)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.personal_data_current_grade_title)).getPaint().setFakeBoldText(true);
		((TextView) findViewById(R.id.personal_data_current_integeral_title)).getPaint().setFakeBoldText(true);
		
        
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
		findViewById(R.id.personal_data_head_layout).setOnClickListener(this);
		findViewById(R.id.personal_data_nick_name_layout).setOnClickListener(this);
		findViewById(R.id.personal_data_sign_layout).setOnClickListener(this);
		findViewById(R.id.personal_data_my_city_layout).setOnClickListener(this);
		findViewById(R.id.personal_data_my_constellation_layout).setOnClickListener(this);
		findViewById(R.id.personal_data_current_grade_layout).setOnClickListener(this);
		findViewById(R.id.personal_data_current_integeral_layout).setOnClickListener(this);
		findViewById(R.id.grade_integeral_rule).setOnClickListener(this);
		findViewById(R.id.change_account).setOnClickListener(this);
	}

	@Override
	public void initData() {
		// These two reads discard their results; uploadAvatar and updateField read the tokens
		// again when building each request.
		PreferenceHelper.getString("oauthToken", "", false);
		PreferenceHelper.getString("oauthTokenSecret", "", false);

		if (!TextUtils.isEmpty(bean.avatar_small)) {
			ImageUtils.createLoginHeadBitmapUtils(mContext).display(headImage, bean.avatar_small, Utils.newImageCallback());
		}
		
		nicknameText.setText(bean.uname);
		signText.setText(bean.signature);
		// Listeners are attached only after the initial texts are set, so filling the fields from
		// the bean does not trigger onTextChanged.
		signText.addTextChangedListener(this);
		nicknameText.addTextChangedListener(this);
		if (TextUtils.isEmpty(bean.location)) {
			cityText.setText(R.string.select_city);
		} else {
			cityText.setText(bean.location);
		}
		if (!TextUtils.isEmpty(bean.birthday)) {
			// Keeps the date part before the first space and splits it on dashes: "1990-05-12
			// 08:00" gives ["1990","05","12"], so the zodiac is looked up for month 5, day 12.
			String[] bd = bean.birthday.split(" ")[0].split("-");
			String zodiacName = Utils.getZodiacName(Integer.valueOf(bd[1]), Integer.valueOf(bd[2]));
			constellationText.setText(zodiacName);
		}
		
		gradeText.setText(bean.rank.name);
		integralText.setText(bean.experience);
		
		httpUtils = Utils.getHttpUtils();
		try {
			// The province map gives a code per province name, the city parser gives cities per
			// province code plus a city-name-to-code map, and districts are listed per city code;
			// updateCityList joins the three.
			provinceCodes = new ProvinceXmlParser().parseProvinces(getResources().getAssets().open("Provinces.xml"));
			CityXmlParser parser = new CityXmlParser();
			cityMap = parser.parseCities(getResources().getAssets().open("Cities.xml"));
			cityCodes = parser.getCityIds();
			districtMap = new DistrictXmlParser().parseDistricts(getResources().getAssets().open("Districts.xml"));
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Marks a change whenever the new text length differs from the stored nickname length or
		// from the stored signature length; the same method serves both fields.
		if (arg0.toString().length() != bean.uname.length() ||
				bean.signature.length() != arg0.toString().length()
				) {
			changed=true;
		}
	}

	
	@Override
	public void onClick(View v) {
		// Also receives clicks from the photo, city and birthday popups, because each of them
		// registers this activity as its listener.
		switch (v.getId()) {
		case R.id.personal_data_head_layout:
			avatarPopup = Utils.createSelectPhotoPopup(mContext, this);
			avatarPopup.showAtLocation(titleText , Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.personal_data_nick_name_layout:
			Intent intent = new Intent(mContext,SetNameOrSign.class);
			intent.putExtra("tag", "nickName");
			intent.putExtra("content", nicknameText.getText().toString().trim());
			// Request code 100 pairs with result code 101 in onActivityResult; the signature
			// editor below uses 110 and 111.
			startActivityForResult(intent, 100);
			break;
		case R.id.personal_data_sign_layout:
			Intent sign_intent = new Intent(mContext,SetNameOrSign.class);
			sign_intent.putExtra("tag", "sign");
			sign_intent.putExtra("content", signText.getText().toString().trim());
			startActivityForResult(sign_intent, 110);
			break;
		case R.id.personal_data_my_city_layout:
			cityPopup = createCityPopup();
			cityPopup.showAtLocation(titleText , Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.personal_data_my_constellation_layout:
			birthdayPopup = createBirthdayPopup();
			birthdayPopup.showAtLocation(titleText , Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.grade_integeral_rule:
			Intent grade_integeral_intent = new Intent(mContext,GradeIntegralActivity.class);
			startActivity(grade_integeral_intent);
			break;
		case R.id.change_account:
			Intent relogin_intent = new Intent(mContext,LoginActivity.class);
			relogin_intent.putExtra("from", "change_account");
			startActivity(relogin_intent);
			break;
		case R.id.title_left:
			finish();
			break;
		case R.id.select_from_photo_album:
			avatarPopup.dismiss();
			// Request codes trace the avatar flow: 3 (album) leads to crop code 5, and 2 (camera)
			// leads to crop code 6.
			Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
			albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
			albumIntent.setType("image/*");
			startActivityForResult(albumIntent,3);//相册
			break;
		case R.id.select_from_camera:
			avatarPopup.dismiss();
			boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
			if(hasCamera){//确保设备有相机功能才启动
				// The camera writes its full image to this fixed cache file, replacing the
				// previous capture.
				photoFile = new File(FileStorage.getInstance().getImageCacheDir(mContext), "temp_user");
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				startActivityForResult(cameraIntent, 2);//拍照
			}else{
				Utils.showShortToast(PersonalDataActivity.this, "没有相机设备");
			}
			
			break;
		case R.id.select_from_cancel:
			avatarPopup.dismiss();
			break;
		case R.id.select_birthday_cancel:
			birthdayPopup.dismiss();
			break;
		case R.id.select_birthday_complement:
			// Reads the selected texts through the adapters, not the item indexes, so the request
			// carries real values; dayAdapter is the one most recently built by updateDayWheel.
			String year = yearAdapter.getItemText(yearWheel.getCurrentItem()).toString();
			String month = monthAdapter.getItemText(monthWheel.getCurrentItem()).toString();
			String day = dayAdapter.getItemText(dayWheel.getCurrentItem()).toString();
			// The date is sent before the popup closes; changed is set whether or not the request
			// later succeeds.
			updateField("birthday",year + "-" + month + "-" + day);
			birthdayPopup.dismiss();
			
			changed=true;
			break;
		case R.id.select_city_cancel:
			cityPopup.dismiss();
			break;
		case R.id.select_city_complement:
			// cityAdapter is rebuilt by fillWheel every time the province changes, so it always
			// matches what the city wheel shows.
			String province = provinceAdapter.getItemText(provinceWheel.getCurrentItem()).toString();
			String city = cityAdapter.getItemText(cityWheel.getCurrentItem()).toString();
			// Province and city are joined with one space and sent under the "position" field,
			// which updateField maps to the location parameter.
			updateField("position",province + " " + city);
			cityPopup.dismiss();
			
			changed =true;
			break;
		default:
			break;
		}
	}
 
	/**
	 * 获取裁剪后的图片
	 * 
	 * @param uri
	 * @param code
	 */
	private void cropImage(Uri uri, int code) {
		// 裁切照片的意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Requests a square 150x150 crop written to a file instead of returned in the result
		// intent, which is why return-data is false.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("orientation", 0);
		intent.putExtra("return-data", false);
		// 裁剪结果写入此文件，结果页从这里读取
		cropUri = Uri.fromFile(new File(FileStorage.getInstance().getImageCacheDir(mContext), "crop_user"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		startActivityForResult(intent, code);
	}
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 拍照
		if (requestCode == 2 && resultCode == RESULT_OK) {
			// Crops the file the camera just wrote; photoFile was set in onClick before the
			// capture started.
			cropImage(Uri.fromFile(photoFile), 6);
		}

		// 相册
		else if (requestCode == 3 && resultCode == RESULT_OK) {
			// Album results carry the chosen image as a content URI in the intent data.
			cropImage(data.getData(), 5);
		}
		else if (requestCode == 6 && resultCode == RESULT_OK) {
			imagePath = cropUri.getPath();
			// Decodes only to check that the crop produced a readable image; the bitmap is
			// recycled at once and the upload sends the file itself.
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			if (bitmap != null) {
				bitmap.recycle();
				uploadAvatar();
			} else {
				Utils.showShortToast(this, "获取图片失败！");
			}
		}
		else if (requestCode == 5 && resultCode == RESULT_OK) {
			// Checks only that the crop path is non-empty, unlike the camera branch, which also
			// decodes the file.
			String imgPath = cropUri.getPath();
			if (!TextUtils.isEmpty(imgPath)) {
				imagePath = imgPath;
				uploadAvatar();
			} else {
				Utils.showShortToast(this, "获取图片失败！");
			}
		} else if (requestCode == 100 && resultCode == 101) {
			String nickName = data.getStringExtra("content");
			if (!TextUtils.isEmpty(nickName)) {
				nicknameText.setText(nickName);
			}
			// The edit screen finished with its success code; a broadcast tells other screens to
			// reload profile data even when the returned text is empty.
			sendBroadcast(new Intent("refresh_personal_data"));
		}else if (requestCode == 110 && resultCode == 111) {
			String sign = data.getStringExtra("content");
			if (!TextUtils.isEmpty(sign)) {
				signText.setText(sign);
			}
			sendBroadcast(new Intent("refresh_personal_data"));
		}
	}
 
	/**
	 * Posts the stored OAuth token and secret as form fields, adding the cropped image as a "file"
	 * part only when imagePath is set; the result goes to AvatarUploadCallback.
	 */
	public void uploadAvatar(){
		RequestParams params = new RequestParams();
		
		String token = PreferenceHelper.getString("oauthToken", "", false);
		String secret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		params.addBodyParameter("oauthToken", token);
		params.addBodyParameter("oauthTokenSecret", secret);
		if(!TextUtils.isEmpty(imagePath)){
			params.addBodyParameter("file", new File(imagePath));
		}
		
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.modifyFaceUrl, params, new AvatarUploadCallback(this));
	}

	/**
	 * Only "position" and "birthday" add a value parameter (position is sent as location); any
	 * other field name posts just the tokens. The field and value go to the callback so it can
	 * apply the result.
	 */
	public void updateField(final String field,String value){
		
		RequestParams params = new RequestParams();

		String token = PreferenceHelper.getString("oauthToken", "", false);
		String secret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		params.addBodyParameter("oauthToken", token);
		params.addBodyParameter("oauthTokenSecret", secret);
		if("position".equals(field)){
			params.addBodyParameter("location", value);
		}else if("birthday".equals(field)){
			params.addBodyParameter("birthday", value);
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.modifyUserInfoUrl, params, new PersonalInfoUpdateCallback(this, field, value));
	}
	
	/**
	 * Runs once from onDestroy; nothing is sent when no edit happened or no listener is
	 * registered.
	 */
	public void notifyListenerIfChanged(){
		if(changed&&updateListener!=null){
			updateListener.onUpdate();
		}
	}
	
	
	/**
	 * Finds the province's code by name, then its cities by code. When a province's only city
	 * carries the province's own name, the city wheel shows that city's districts, looked up
	 * through cityCodes by the same name, instead of the single repeated entry.
	 */
	void updateCityList(ArrayWheelAdapter adapter,int index){
		// 获取当前省所有城市
		final String provinceName = adapter.getItemText(index).toString();
		ArrayList<String> cityData = cityMap.get(provinceCodes
				.get(provinceName));
		// 只有一个子类
		if (cityData.size() == 1 && cityData.get(0).equals(provinceName)) {
			// 获取该城市下的区
			ArrayList<String> districtData = districtMap.get(cityCodes
					.get(provinceName));
			fillWheel(cityWheel, Utils.listToArray(districtData));
		} else {
			fillWheel(cityWheel, Utils.listToArray(cityData));
		}
	}
	/**
	 * 使用指定值填充wheelview
	 * @param wheel
	 * @param data
	 */
	private void fillWheel(WheelView wheel, String[] data) {
		// Replaces the shared cityAdapter, so confirming the city reads from the list currently
		// shown, and resets the selection to the first entry.
		cityAdapter = new ArrayWheelAdapter(this, data);
		wheel.setViewAdapter(cityAdapter);
		wheel.setCurrentItem(0);
	}
	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	final void updateDayWheel(WheelView yearWheel,WheelView monthWheel,WheelView dayWheel) {
		// Starts from today and shifts the year by the year wheel's offset from the current year,
		// since index 150 stands for the current year.
		Calendar calendar = Calendar.getInstance();
		// 先置为1号，避免29至31号时设置较短的月份溢出到下个月
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Example: year index 148 gives current year minus 2; month index 1 gives February, for
		// which getActualMaximum returns 28 or 29.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)
				+ yearWheel.getCurrentItem() - 150);
		// Month wheel indexes 0 to 11 match Calendar.MONTH numbering, although the wheel displays
		// 1 to 12.
		calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());

		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// A new adapter is built each time, and dayAdapter is replaced so the birthday confirm
		// reads from the current list.
		dayAdapter = new NumericWheelAdapter(this, 1, maxDays, 2);
		dayWheel.setViewAdapter(dayAdapter);

		// set current item
		int curDay = Math.min(maxDays, dayWheel.getCurrentItem() + 1);
		dayWheel.setCurrentItem(curDay - 1, true);
	}
	/**
	 * 创建生日选择对话框
	 */
	private PopupWindow createBirthdayPopup(){
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.select_birthday_popupwindow_layout, null);
		view.findViewById(R.id.select_birthday_cancel).setOnClickListener(this);
		view.findViewById(R.id.select_birthday_complement).setOnClickListener(this);
		// 获取当前时
		Calendar calendar = Calendar.getInstance();
		yearWheel = (WheelView) view.findViewById(R.id.select_year_wheelview);
		yearWheel.setWheelBackground(R.drawable.select_position_wheel_bg_holo);
		yearWheel.setWheelForeground(R.drawable.select_position_wheel_val_holo);
		yearWheel.setShadowColor(Color.WHITE, 0x88FFFFFF, 0x00FFFFFF);
		yearWheel.setVisibleItems(5);// 可见的wheel子项数目
		int curYear = calendar.get(Calendar.YEAR);
		// The list runs from 150 years back to the current year, 151 entries, so index 150 is this
		// year.
		yearAdapter = new NumericWheelAdapter(mContext,curYear-150, curYear, 0);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(150);// 默认选中当前年份

		// month
		monthWheel = (WheelView) view.findViewById(R.id.select_month_wheelview);
		monthWheel.setWheelBackground(R.drawable.select_position_wheel_bg_holo);
		monthWheel.setWheelForeground(R.drawable.select_position_wheel_val_holo);
		monthWheel.setShadowColor(Color.WHITE, 0x88FFFFFF, 0x00FFFFFF);
		monthWheel.setVisibleItems(5);// 可见的wheel子项数目
		int curMonth = calendar.get(Calendar.MONTH);
		monthAdapter = new NumericWheelAdapter(mContext,1, 12, 1);
		monthWheel.setViewAdapter(monthAdapter);
		// Calendar.MONTH is 0-based, matching the wheel index, so today's month is preselected.
		monthWheel.setCurrentItem(curMonth);

		// day
		dayWheel = (WheelView) view.findViewById(R.id.select_day_wheelview);
		dayWheel.setWheelBackground(R.drawable.select_position_wheel_bg_holo);
		dayWheel.setWheelForeground(R.drawable.select_position_wheel_val_holo);
		dayWheel.setShadowColor(Color.WHITE, 0x88FFFFFF, 0x00FFFFFF);
		dayWheel.setVisibleItems(5);
		
		// add listeners
		yearWheel.addListener(new DatePickerWheelListener(this));
		monthWheel.addListener(new DatePickerScrollListener(this));
		// Must run after the year and month wheels have their selections, because it sizes the day
		// list from them.
		updateDayWheel(yearWheel,monthWheel,dayWheel);
		int curDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Selects today's day after the first day list has been built.
		dayWheel.setCurrentItem(curDay-1);

		PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//有输入框时，要调整
		// A background drawable is set so the outside-touch setting below can dismiss the popup.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.photo_select_popwin_anim_style);
		pop.setOutsideTouchable(true);

		// Dims the activity window as the popup is built, before it is shown.
		setWindowAlpha(0.3f);
		pop.setOnDismissListener(new PersonalDataPopupDismissListener(this));
		return pop;
	}
	private PopupWindow createCityPopup(){
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.select_city_popupwindow_layout, null);
		view.findViewById(R.id.select_city_cancel).setOnClickListener(this);
		view.findViewById(R.id.select_city_complement).setOnClickListener(this);
		provinceWheel = (WheelView) view.findViewById(R.id.select_province_wheelview);
		provinceWheel.setWheelBackground(R.drawable.select_position_wheel_bg_holo);
		provinceWheel.setWheelForeground(R.drawable.select_position_wheel_val_holo);
		provinceWheel.setShadowColor(Color.WHITE, 0x88FFFFFF, 0x00FFFFFF);
		provinceWheel.setVisibleItems(5);
		// Province names come from the keys of a LinkedHashMap, so the wheel keeps the order in
		// which the parser inserted them.
		provinceAdapter = new ArrayWheelAdapter(this, Utils.setToArray(provinceCodes.keySet()));
		provinceWheel.setViewAdapter(provinceAdapter);
		// city
		cityWheel = (WheelView) view.findViewById(R.id.select_city_wheelview);
		cityWheel.setWheelBackground(R.drawable.select_position_wheel_bg_holo);
		cityWheel.setWheelForeground(R.drawable.select_position_wheel_val_holo);
		cityWheel.setShadowColor(Color.WHITE, 0x88FFFFFF, 0x00FFFFFF);
		cityWheel.setVisibleItems(5);
		
		provinceWheel.addListener(new WheelValueChangedListener(this));
		provinceWheel.addListener(new WheelScrollStateListener(this));
		
		// Selects the first province and fills the city wheel for it directly, since the listeners
		// added above react only to later changes.
		provinceWheel.setCurrentItem(0);
		updateCityList(provinceAdapter ,provinceWheel.getCurrentItem());

		PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//有输入框时，要调整
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.photo_select_popwin_anim_style);
		pop.setOutsideTouchable(true);

		setWindowAlpha(0.3f);
		pop.setOnDismissListener(new PersonalDataDialogDismissListener(this));
		return pop;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after the base cleanup, so listeners see the change only once this screen is being
		// destroyed.
		notifyListenerIfChanged();
	}

	@Override
	public void onUserChanged() {
		
	}
	
	/**
	 * Changes the alpha of this activity's whole window; 0.3 dims it while a popup is up.
	 */
	public void setWindowAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
}
