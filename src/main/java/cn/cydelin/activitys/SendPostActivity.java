/*
 * Composes a post made of a title, text, optional photos and emoji, and publishes it to a circle.
 * The circle id comes from the "weibaId" extra; when that extra is empty, a picker is loaded
 * instead: categories first, then each chosen category's circles, with a tap on a circle setting
 * weibaId. Publishing compresses every selected photo and uploads them all at once, each with its
 * own index, and the callbacks fill uploadedImgIds by that index. allImagesUploaded checks the
 * map, and submitPost joins the ids and sends the post. The photo list is static, so other screens
 * share it, and it is emptied only in onDestroy.
 */
package cn.cydelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.EmojIconsPagerAdapter;
import cn.cydelin.beauty.adapter.PhotoSelectAdapter;
import cn.cydelin.beauty.adapter.SendPostCircleAdapter;
import cn.cydelin.beauty.bean.AllCircleBean;
import cn.cydelin.beauty.bean.PhotoItem;
import cn.cydelin.beauty.emoji.EmojiTable;
import cn.cydelin.beauty.emoji.EmojiItem;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.FileStorage;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.Md5Util;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

//发布文字

/**
 * 1、非贴吧发帖，需要显示推荐贴吧列表
 * 2、非贴吧发帖需要点击发送按钮时，上传列表，只能选择一个哟！
 */
public class SendPostActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

	private ImageView backButton, showEmojiButton; //返回按钮
	private TextView titleView, publishButton; //标题
	private EditText titleEdit, contentEdit; //标题和内容编辑框
	RelativeLayout loadingLayout; //发表进度框
	private GridView picGrid, circleGrid;
	private ViewPager emojiPager; //倒霉的表情
	private PopupWindow popupWindow;
	private PhotoSelectAdapter picAdapter;
	private RelativeLayout hintLayout; //提示bar布局
	RadioGroup emojiIndicator, categoryRadioGroup; 
	private LinearLayout emojiLayout, noIdLayout; //表情布局、无贴吧布局
	/**
	 * Empty or null means no circle is chosen, and publishing stops with a hint. It is set from
	 * the intent, from a tap in the circle grid, and cleared when the category changes.
	 */
	String weibaId; //贴吧Id

	private String titleText, contentText, cameraFileName;
	/**
	 * Keys are indexes into selectedPics and values are the server's image ids as text. A new map
	 * is made for each publish attempt.
	 */
	HashMap<Integer, String> uploadedImgIds; //发表的图片ids
	/**
	 * Static, so it is shared with other screens and outlives this instance. onStart re-reads it,
	 * and onDestroy empties it.
	 */
	public static ArrayList<PhotoItem> selectedPics = new ArrayList<PhotoItem>(); //选取的图片
	Handler handler = new SendPostHandler(this);

	@Override
	public void initView() {
		this.weibaId = getIntent().getStringExtra("weibaId"); //获取贴吧Id
		setContentView(R.layout.activity_send_post);

		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.send_post);
		publishButton = (TextView) findViewById(R.id.title_right_text);
		publishButton.setVisibility(View.VISIBLE);
		publishButton.setText(R.string.publish);

		titleEdit = (EditText) findViewById(R.id.input_post_title);
		contentEdit = (EditText) findViewById(R.id.input_post_content);

		picGrid = (GridView) findViewById(R.id.upload_post_pic);
		picAdapter = new PhotoSelectAdapter(mContext, titleEdit);
		picAdapter.setItems(selectedPics);
		picGrid.setAdapter(picAdapter); //先初始化图片gridview

		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
		TextView loadingHint = (TextView) loadingLayout.findViewById(R.id.loading_hint);
		loadingHint.setText(R.string.uploading);

		emojiPager = (ViewPager) findViewById(R.id.send_post_emoj_vp);
		emojiIndicator = (RadioGroup) findViewById(R.id.send_post_emoj_rg);
		emojiLayout = (LinearLayout) findViewById(R.id.send_post_emoj_layout);
		showEmojiButton = (ImageView) findViewById(R.id.send_post_show_emoj_or_keyboard);
		hintLayout = (RelativeLayout) findViewById(R.id.send_post_hint_layout);
		noIdLayout = (LinearLayout) findViewById(R.id.send_post_no_id_layout);
		categoryRadioGroup = (RadioGroup) findViewById(R.id.send_post_circle_category_list);
		circleGrid = (GridView) findViewById(R.id.send_post_circle_list);

	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);

		findViewById(R.id.send_post_add_pic).setOnClickListener(this);
		findViewById(R.id.send_post_hide_emoj).setOnClickListener(this);
		showEmojiButton.setOnClickListener(this);
		emojiPager.setOnPageChangeListener(new SendPostPageChangeListener(this));

		//1、EditText可编辑
		//2、点击EditText,软键盘弹出
		titleEdit.setOnTouchListener(this);
		contentEdit.setOnTouchListener(this);
		
		categoryRadioGroup.setOnCheckedChangeListener(this);
		circleGrid.setOnItemClickListener(this);

		picGrid.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		//计算emoj图标的总页数
		int pageCount = EmojiTable.EMOJIS.length / 20;
		if (EmojiTable.EMOJIS.length % 20 != 0) {
			pageCount++;
		}
		ArrayList<EmojiItem[]> datas = new ArrayList<EmojiItem[]>();
		emojiIndicator.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			RadioButton indicator = createEmojiIndicator();
			// Indicator ids run from 0 to pageCount-1, so each one equals its page index.
			indicator.setId(i);
			emojiIndicator.addView(indicator, i);
			if (i == 0) {
				indicator.setChecked(true);
			}
			// Each page has 21 slots, of which 20 hold emoji. Slot 20 is always null, and on the
			// last page the unused slots are null too: with 45 emoji, page 2 gets entries 40..44
			// in slots 0-4 and nulls after them.
			EmojiItem[] emojiItems = new EmojiItem[21];
			for (int j = 0; j < emojiItems.length; j++) {
				if (j != 20 && i * 20 + j < EmojiTable.EMOJIS.length) {
					emojiItems[j] = EmojiTable.EMOJIS[i * 20 + j];
				}
			}
			datas.add(emojiItems);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, Utils.dpToPx(148));
		layoutParams.gravity = Gravity.CENTER;
		emojiPager.setLayoutParams(layoutParams);
		
		EmojIconsPagerAdapter emojiPagerAdapter = new EmojIconsPagerAdapter(datas, mContext, contentEdit);
		emojiPager.setAdapter(emojiPagerAdapter);
		
		// circleAdapter is created only on this branch, so it stays null when a circle id came
		// with the intent.
		if (TextUtils.isEmpty(weibaId)) {
			noIdLayout.setVisibility(View.VISIBLE);
			circleAdapter = new SendPostCircleAdapter(mContext);
			circleGrid.setAdapter(circleAdapter);
			loadRecommendWeibas(); //获取贴吧信息
		} else {
			noIdLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		// Picks the photos added to the static list while another screen was in front, such as the
		// album picker. It relies on initView having created picAdapter before the first onStart.
		picAdapter.setItems(selectedPics); //先初始化图片gridview
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left: //返回按钮
			Utils.hideSoftInput(mContext, contentEdit); //关闭软键盘
			finish();
			break;
		// The checks run in this order: logged in, network, circle chosen, title, content. Each
		// failure shows a message and returns before anything is sent.
		case R.id.title_right_text: //发布按钮
			Utils.hideSoftInput(mContext, titleEdit); //关闭软键盘
			if (!Utils.isLoggedIn()) {
				LoginHintDialog loginHintDialog = new LoginHintDialog(mContext,
						R.style.customDialog);
				Utils.showLoginHint(mContext, loginHintDialog);
				return;
			}
			if (!Utils.isNetworkAvailable(mContext)) {
				Utils.showShortToast(mContext, R.string.internet_failed);
				return;
			}
			if (TextUtils.isEmpty(weibaId)) { //请选择贴吧
				Utils.showShortToast(mContext, R.string.send_post_no_id_hint);
				return;
			}
			titleText = titleEdit.getText().toString().trim();
			contentText = contentEdit.getText().toString().trim();
			if (TextUtils.isEmpty(titleText)) {
				Utils.showShortToast(mContext, R.string.post_title_empty_hint);
				return;
			}
			if (TextUtils.isEmpty(contentText)) {
				Utils.showShortToast(mContext, R.string.post_content_empty_hint);
				return;
			}
			// A visible loading layout means a publish is in flight, so a second tap while
			// uploading does nothing. This check skips only the upload block; the earlier checks
			// and their messages still run.
			if (this.loadingLayout.getVisibility() != View.VISIBLE) {
				//发帖状态
				this.loadingLayout.setVisibility(View.VISIBLE);
				//初始化图片集合
				uploadedImgIds = new HashMap<Integer, String>();
				// With photos, each one is uploaded and the post waits for the image ids. Without
				// photos, the post is submitted at once.
				if (selectedPics.size() > 0) { //选中了图片
					for (int i = 0; i < selectedPics.size(); i++) {
						File imageFile = null;
						try {
							Log.d(className, "开始创建缓存处理后图片的路径！！！！！！！");
							// The cache file is named with the MD5 of the current time in
							// milliseconds plus ".jpg".
							imageFile = new File(FileStorage.getInstance()
									.getImageCacheDir(mContext),
							// 保存的文件名
									Md5Util.md5(System.currentTimeMillis()
											+ "") + ".jpg");
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The size argument passed is 1024*600 = 614,400.
						ImageUtils.compressImageToFile(selectedPics.get(i)
								.getPath(), imageFile, 1024 * 600);
						final String imagePath = imageFile.getAbsolutePath();
						// The requests go out back to back without waiting for each other. Each
						// callback gets the activity, the compressed file's path and the index i,
						// so results that arrive out of order still land in the right slot.
						RequestParams params = new RequestParams();
						params.addBodyParameter(
								"oauthToken",
								PreferenceHelper.getString("oauthToken", "",false));
						params.addBodyParameter(
								"oauthTokenSecret",
								PreferenceHelper.getString("oauthTokenSecret", "",false));
						params.addBodyParameter("image", imageFile);
						Log.d(className, "上传图片的路径为：" + imageFile.getAbsolutePath()
								+ "大小为：" + imageFile.length());
						Log.d(className, "上传图片url === " + ApiUrls.uploadImageUrl);
						// 执行上传
						Utils.getHttpUtils().send(
								HttpRequest.HttpMethod.POST, ApiUrls.uploadImageUrl,
								params, new SendImageUploadCallback(this, imagePath, i));
					}
				} else {
					//1、提交数据
					submitPost();
				}
			}
			break;
		case R.id.send_post_add_pic: //从相册选取
			Utils.hideSoftInput(mContext, contentEdit); //关闭软键盘
			// The popup's buttons route clicks back to this onClick under the select_from_* cases
			// below.
			popupWindow = Utils.createSelectPhotoPopup(mContext, this);
			popupWindow.showAtLocation(titleView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.send_post_show_emoj_or_keyboard: //切换显示表情/键盘
			// The button's selected state records that the emoji panel is showing. A selected
			// button switches back to the keyboard; otherwise the keyboard is hidden and the panel
			// shown.
			boolean isCheck = this.showEmojiButton.isSelected();
			if (isCheck) {
				this.emojiLayout.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				//编辑框获取焦点，并显示软键盘
				imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
				//强制显示软键盘
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
				this.showEmojiButton.setSelected(false);
				return;
			}
			Utils.hideSoftInput(mContext, contentEdit); //关闭软键盘
			this.emojiLayout.setVisibility(View.VISIBLE);
			this.showEmojiButton.setSelected(true);
			break;
		case R.id.send_post_hide_emoj: //隐藏表情
			Utils.hideSoftInput(mContext, contentEdit); //关闭软键盘
			this.emojiLayout.setVisibility(View.GONE);
			this.hintLayout.setVisibility(View.GONE); //隐藏提示
			this.showEmojiButton.setSelected(false);
			break;
		case R.id.select_from_photo_album: //从相册选取图片
			this.popupWindow.dismiss();
			// Nothing is read back here. onStart reloads selectedPics when this screen returns.
			Intent intent = new Intent(mContext, PhotoDirListActivity.class);
			mContext.startActivity(intent);
			break;
		case R.id.select_from_camera: //从相机获取图片
			this.popupWindow.dismiss();
			PackageManager pm = getPackageManager();
	        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
	        	// The name is the current time in milliseconds. The same name is rebuilt in
	        	// onActivityResult, and request code 2 ties the two together.
	        	cameraFileName = String.valueOf(System.currentTimeMillis());
				Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				in.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileStorage.getInstance()
						.getImageCacheDir(mContext), cameraFileName)));
				in.putExtra("orientation", 0);
				startActivityForResult(in, 2);
	        } else {
	        	Utils.showShortToast(this, "没有相机设备");
	        }
			break;
		case R.id.select_from_cancel: //取消选取图片
			this.popupWindow.dismiss();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Empties the shared photo list and removes the "seleted_pics" preference, so the next
		// compose screen starts with no photos.
		selectedPics.clear();
		PreferenceHelper.remove("seleted_pics", true);
		super.onDestroy();
	}

	@Override
	public void onUserChanged() {
	}

	/**
	 * True only when every index from 0 to size-1 has a non-null id, which makes it true for an
	 * empty list. For example, with 3 photos and ids only at 0 and 2, it returns false at index 1.
	 */
	final boolean allImagesUploaded() {
		for (int i = 0; i < selectedPics.size(); i++) {
			if (uploadedImgIds.get(i) == null) {
				Log.d(className, "第" + i + "张图还没有上传成功！！！！！！");
				return false;
			}
		}
		return true;
	}

	/**
	 * Sends the titleText and contentText captured when Publish was tapped, not the live fields.
	 * It must run after the map holds an id for each photo index.
	 */
	final void submitPost() {
		//提交Url
		RequestParams params = new RequestParams();
		String oauthToken = PreferenceHelper.getString("oauthToken", "",false),
						oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "",false);
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		params.addBodyParameter("weibaId", weibaId);
		params.addBodyParameter("title", titleText);
		params.addBodyParameter("content", contentText);
		// Builds a comma-separated list of ids and leaves out entries equal to -1. For example,
		// ids "12", "-1" and "15" give "12,15," before trimming.
		String imgIds = "";
		for (int i = 0; i < selectedPics.size(); i++) {
			if (Integer.valueOf(uploadedImgIds.get(i)) != -1) {
				if (uploadedImgIds.get(i) != null) {
					imgIds += uploadedImgIds.get(i) + ",";
				}
			}
		}
		// Drops the trailing comma, turning "12,15," into "12,15". With no ids the string stays
		// empty and is sent as such.
		if (imgIds.length() > 1) {
			imgIds = imgIds.substring(0, imgIds.length() - 1);
		}
		params.addBodyParameter("imgIds", imgIds);
		Log.d(className, "上传文字时 imgIds == " + imgIds);
		//执行上传
		Utils.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				ApiUrls.createPostAsynUrl, params, new SendPostCallback(this));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching the content shows the hint bar and hides the emoji panel, while touching the
		// title hides both. Either way the keyboard is forced up and the emoji button is
		// unselected.
		if (v.getId() == R.id.input_post_content) {
			this.showEmojiButton.setSelected(false);
			this.hintLayout.setVisibility(View.VISIBLE);
			this.emojiLayout.setVisibility(View.GONE);
			
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			//编辑框获取焦点，并显示软键盘  
			imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
			//强制显示软键盘
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);   
		} else if (v.getId() == R.id.input_post_title) {
			this.hintLayout.setVisibility(View.GONE);
			this.emojiLayout.setVisibility(View.GONE);
			
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			//编辑框获取焦点，并显示软键盘
			imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
			//强制显示软键盘
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
			
			this.showEmojiButton.setSelected(false);
		}
		// Returning false leaves the touch unconsumed, so the EditText still takes focus and
		// places the cursor.
		return false;
	}

	private RadioButton createEmojiIndicator() {
		RadioButton rb = new RadioButton(mContext);
		rb.setButtonDrawable(R.color.transparent);
		rb.setGravity(Gravity.CENTER);
		rb.setBackgroundResource(R.drawable.emoj_vp_radio_btn_bg_selector);
		// The dot's side is about 1.47% of the screen width, with half that width as margin on
		// each side. For example, 1080 px gives a 15 px dot with 7 px margins.
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int)(screenWidth * 0.01472727),
				(int)(screenWidth * 0.01472727));
		params.leftMargin = params.width / 2;
		params.rightMargin = params.width / 2;
		rb.setLayoutParams(params);
		return rb;
	}
	//圈子类别单选按钮
	final RadioButton createCategoryButton(int size, String name) {
		RadioButton rb = new RadioButton(mContext);
		rb.setButtonDrawable(R.color.transparent);
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
		params.leftMargin = Utils.dpToPx(10);
		params.rightMargin = Utils.dpToPx(10);
		params.width = (screenWidth - Utils.dpToPx(30) - Utils.dpToPx(size * 20))/size;
		params.gravity = Gravity.CENTER;
		rb.setLayoutParams(params);
		rb.setBackgroundResource(R.drawable.send_post_circle_category_bg);
		rb.setTextColor(getResources().getColorStateList(
				R.color.send_post_circle_category_textcolor));
		rb.setText(name);
		rb.setGravity(Gravity.CENTER);
		return rb;
	}
	//圈子列表
	SendPostCircleAdapter circleAdapter;
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked button's view id is sent as the category id.
		filterCirclesByCategory(checkedId + ""); //根据类别刷选贴吧
		// No circle is the target until the category's list arrives; CircleListCallback then makes
		// its first circle the target.
		weibaId = null;
		// Skipped when there is no adapter or it is empty, as on the first category load.
		if (circleAdapter != null && circleAdapter.getCount() > 0) {
			// The first circle is highlighted when the new list arrives; the old list is cleared
			// meanwhile.
			circleAdapter.setSelectedPosition(0);
			circleAdapter.clearItems();
		}
	}
	//item点击事件处理
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
		if (parent.getId() == R.id.send_post_circle_list) {
			//选中当前贴吧
			this.weibaId = ((AllCircleBean.RecommendWeibas)circleAdapter.getItem(position)).id;
			circleAdapter.setSelectedPosition(position);
		} else if (parent.getId() == R.id.upload_post_pic) { //图片gridview设置最后一个为“添加”
			//如果点击最后一个则提示上传照片
			if (picAdapter.getCount() == position + 1) {
				Utils.hideSoftInput(mContext, contentEdit); //关闭软键盘
				popupWindow = Utils.createSelectPhotoPopup(mContext, this);
				popupWindow.showAtLocation(titleView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
	}
	
	//获取圈子分类
	private void loadRecommendWeibas() {
		String oauthToken = PreferenceHelper.getString("oauthToken", "",false),
						oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "",false);
		HttpUtils apiClient = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		apiClient.send(HttpRequest.HttpMethod.POST,
				ApiUrls.allWeibaCategoryUrl, params, new CircleCategoryCallback(this));
	}
	//根据类别刷选圈子列表
	final void filterCirclesByCategory(String categoryId) {
		HttpUtils apiClient = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		String oauthToken = PreferenceHelper.getString("oauthToken", "",false),
						oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "",false);
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		params.addBodyParameter("categoryId", categoryId);
		apiClient.send(HttpRequest.HttpMethod.POST,
				ApiUrls.weibaByCategoryUrl, params, new CircleListCallback(this));
	}
	// The camera's file name outlives the screen being recreated while the camera is open.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cameraFileName", cameraFileName);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Android calls this only with a saved Bundle, so the read needs no null check.
		cameraFileName = savedInstanceState.getString("cameraFileName");
	}
	//相机拍照返回后加入已选图片
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rebuilds the same path that was passed as EXTRA_OUTPUT when the camera was launched. A
		// canceled capture or another request code adds nothing.
		if (requestCode == 2  && resultCode == RESULT_OK) {
			String path = FileStorage.getInstance().getImageCacheDir(mContext) + "/" + cameraFileName;
			PhotoItem item = new PhotoItem(0, path);
			selectedPics.add(item);
			picAdapter.setItems(selectedPics);
		}
	}
}
