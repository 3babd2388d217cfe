/*
 * Shows one post with its comment thread and lets the user favorite it, share it, copy its text,
 * join its circle and reply with text, emoji and one picture. initView builds the screen and must
 * run before initListener, which uses the views it finds. initData and onNewIntent both call
 * onUserChanged, which POSTs the stored token pair and postId to postInfoUrl and hands the answer
 * to PostLoadCallback. bindPost parses post JSON into postBean and fills the header, image views,
 * comment adapter and favorite box. onClick handles every tap, including those in the popups built
 * with this activity as listener. onActivityResult compresses a picked or captured picture into
 * the image cache and keeps its path in imagePath, which the send branch of onClick attaches to
 * the comment.
 */
package cn.cydelin.activitys;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.EmojIconsPagerAdapter;
import cn.cydelin.beauty.adapter.PostCommentAdapter;
import cn.cydelin.beauty.adapter.PostIvsGridAdapter;
import cn.cydelin.beauty.bean.PostCommentBean;
import cn.cydelin.beauty.emoji.EmojiTable;
import cn.cydelin.beauty.emoji.EmojiItem;
import cn.cydelin.beauty.emojicon.EmojiconEditText;
import cn.cydelin.beauty.xlistview.XListView;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.dialog.ShowLargePicDialog;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.FileStorage;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Md5Util;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;
import cn.cydelin.views.LargeImgView;
import cn.cydelin.views.MyGridView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, XListView.OnPullLoadListener {
    private ImageView backButton;
    private ImageView senderAvatar;
    private TextView titleText;
    private TextView circleNameText;
    private TextView postTitleText;
    private TextView replyCountText;
    private TextView senderNameText;
    private TextView sendDateText;
    private TextView contentText;
    TextView loadingHintText;
    ImageView addPictureButton;
	EmojiconEditText commentEdit;
    private MyGridView imageGrid;
    private XListView commentList;
    RelativeLayout loadingLayout;
    /**
     * Read from the "post_id" extra in initView and replaced in onNewIntent; it is sent with the
     * load, favorite and load-more requests.
     */
    private String postId;
    /**
     * Reassigned from Utils.getHttpUtils() before every request, so no request depends on an
     * earlier one's instance.
     */
    private HttpUtils httpUtils;
    /**
     * Replaced inside bindPost: the avatar loader is used first, then a default loader is swapped
     * in when the post has images.
     */
    private BitmapUtils bitmapUtils;
    private LinearLayout headerLayout;
    CheckBox collectCheckBox;
    /**
     * Built with commentEdit, so the adapter can write into the reply box.
     */
    PostCommentAdapter commentAdapter;
    /**
     * Created anew in showPicPopup; the select_from_* branches of onClick dismiss it, so they only
     * run after that popup was shown.
     */
    private PopupWindow picturePopup;
    /**
     * Created anew in showCopyPopup; the copy_text and copy_cancel branches dismiss it.
     */
    private PopupWindow copyPopup;
	ImageView emojiToggle;
    /**
     * File path of the picture attached to the next comment or reply; set in onActivityResult, set
     * to null when an album picture cannot be decoded, and not cleared after sending.
     */
    String imagePath;
	/**
	 * Null until bindPost parses a response; the share, circle, avatar and send branches of
	 * onClick check for null before reading it.
	 */
	PostCommentBean postBean;
    private LargeImgView singleImageView;
    LinearLayout circleTitleLayout;
    private ImageView backTopButton;
	private ViewPager emojiPager;
	RadioGroup emojiIndicators;
	LinearLayout emojiLayout;
    /**
     * One share service shared by configShare, which registers platforms, and the share branch of
     * onClick, which sets content and opens the panel.
     */
    final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    private String wxAppId = "YOUR_WX_APP_ID";
    private String wxAppSecret = "YOUR_WX_APP_SECRET";

    /**
     * Reads the post id before anything else, inflates the header without a parent and adds it to
     * the comment list before the adapter is set, so the post body scrolls with the comments.
     */
    @Override
    public void initView() {
    	postId = getIntent().getStringExtra("post_id");
        setContentView(R.layout.activity_post);
        collectCheckBox= (CheckBox) findViewById(R.id.cb_collect);
        backButton=(ImageView) findViewById(R.id.title_left);
        backButton.setVisibility(View.VISIBLE);
        titleText=(TextView) findViewById(R.id.title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.post);
        headerLayout = ((LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.post_header_layout, null));
    	circleTitleLayout=(LinearLayout) headerLayout.findViewById(R.id.layout_title);
        circleNameText = (TextView) headerLayout.findViewById(R.id.post_detail_circle_name);
        postTitleText = (TextView) headerLayout.findViewById(R.id.post_detail_circle_host);
        replyCountText = (TextView) headerLayout.findViewById(R.id.post_comment_head_reply_count);
        senderAvatar = (ImageView) headerLayout.findViewById(R.id.post_detail_sender_head);
        senderNameText = (TextView) headerLayout.findViewById(R.id.post_detail_sender_name);
        sendDateText = (TextView) headerLayout.findViewById(R.id.post_detail_sender_date);
        contentText = (TextView) headerLayout.findViewById(R.id.post_detail_content);
        addPictureButton =(ImageView) findViewById(R.id.reply_post_add_pic);
        singleImageView = (LargeImgView) headerLayout.findViewById(R.id.post_detail_iv);
        imageGrid = (MyGridView)headerLayout.findViewById(R.id.post_detail_ivs);
        commentEdit=(EmojiconEditText) findViewById(R.id.send_or_reply_comment_et);
        backTopButton = (ImageView) findViewById(R.id.post_comment_back_top);
        commentList=(XListView) findViewById(R.id.post_comment_list);
        commentList.addHeaderView(headerLayout);
        // Only loading at the bottom is enabled; the refresh callback onRefresh is empty.
        commentList.setPullLoadEnable(true); 
        commentList.setPullRefreshEnable(false);
        commentAdapter = new PostCommentAdapter(mContext,commentEdit);
        commentList.setAdapter(commentAdapter);
        commentList.setOnPullLoadListener(this);
        loadingLayout=(RelativeLayout) findViewById(R.id.data_loading);
        loadingHintText = (TextView)loadingLayout.findViewById(R.id.loading_hint);
        configShare();

        emojiPager = (ViewPager) findViewById(R.id.post_emoj_vp);
        emojiIndicators = (RadioGroup) findViewById(R.id.post_emoj_rg);
        emojiLayout = (LinearLayout) findViewById(R.id.post_emoj_layout);
        emojiToggle = (ImageView) findViewById(R.id.show_emoj_or_keyboard);
    }

    /**
     * Reuses this activity for another post: the new id replaces postId and onUserChanged requests
     * that post, so the header and comments change once the response arrives.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    	postId = intent.getStringExtra("post_id");
    	onUserChanged();
    	super.onNewIntent(intent);
    }

    /**
     * Registers SSO handlers for Sina, QQ, QZone and WeChat; a second WeChat handler with
     * setToCircle(true) serves the moments target, and the platform order fixes how the share
     * panel lists them.
     */
    private void configShare() {
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());
        new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
        new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
        new UMWXHandler(mContext, wxAppId, wxAppSecret).addToSocialSDK();
        UMWXHandler circleHandler = new UMWXHandler(mContext, wxAppId, wxAppSecret);
        circleHandler.setToCircle(true);
        circleHandler.addToSocialSDK();
        shareService.getConfig().setPlatformOrder(
                new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.TENCENT});
    }

    /**
     * Uses views found in initView, so it must run after it; the recursive touch listener covers
     * only the list and the header views that exist at this call.
     */
    @Override
    public void initListener() {
    	circleTitleLayout.setOnClickListener(this);
        commentList.setOnScrollListener(this);
        backButton.setOnClickListener(this);
        addPictureButton.setOnClickListener(this);
        collectCheckBox.setOnClickListener(this);
        senderAvatar.setOnClickListener(this);
        findViewById(R.id.post_activity_send).setOnClickListener(this);
        findViewById(R.id.layout_right).setOnClickListener(this);
        backTopButton.setOnClickListener(this);
        imageGrid.setOnItemClickListener(this);
        singleImageView.setOnClickListener(this);
        contentText.setOnLongClickListener(this);
        setTouchListenerRecursive(commentList);
        emojiToggle.setOnClickListener(this);
        emojiPager.setOnPageChangeListener(new PostPageChangeListener(this));
        commentEdit.setOnTouchListener(new PostTouchListener(this));
    }


	/**
	 * Runs after the CheckBox click has already flipped its state, so checked means add to
	 * favorites and unchecked means remove. A user who is not logged in gets the login hint and
	 * the box is forced back to unchecked with no request sent.
	 */
	private void toggleFavorite() {
		String url;
		if(!Utils.isLoggedIn()){
			Utils.showLoginHint(this, new LoginHintDialog(mContext, R.style.customDialog));
			collectCheckBox.setChecked(false);
			return;
		} 
		if(collectCheckBox.isChecked()){
			url = ApiUrls.favoritePostUrl;
		}else{
			url = ApiUrls.unfavoritePostUrl;
		}
        // Missing tokens default to empty strings and are sent as they are.
        String oauthToken=PreferenceHelper.getString("oauthToken", "", false);
        String oauthTokenSecret=PreferenceHelper.getString("oauthTokenSecret", "", false);
        httpUtils=Utils.getHttpUtils();
        RequestParams params=new RequestParams();
        params.addBodyParameter("oauthToken", oauthToken);
    	params.addBodyParameter("oauthTokenSecret",oauthTokenSecret);
    	params.addBodyParameter("postId",postId);
    	httpUtils.send(HttpMethod.POST, url, params, new PostFavoriteCallback(this));
	}
	/**
	 * Reads postBean.data.post.weiba.id, so it may only run after bindPost has filled postBean;
	 * the answer goes to PostSubscribeCallback.
	 */
	final void joinCircle() {
		String oauthToken=PreferenceHelper.getString("oauthToken", "", false);
        String oauthTokenSecret=PreferenceHelper.getString("oauthTokenSecret", "", false);
        httpUtils=Utils.getHttpUtils();
        RequestParams params=new RequestParams();
        params.addBodyParameter("oauthToken", oauthToken);
    	params.addBodyParameter("oauthTokenSecret",oauthTokenSecret);
    	params.addBodyParameter("weibaId",postBean.data.post.weiba.id);
    	httpUtils.send(HttpMethod.POST, ApiUrls.weibaSubscribeUrl, params, new PostSubscribeCallback(this));
	}

    /**
     * Loads the post, then splits EmojiTable.EMOJIS into pages of 20 by ceiling division: with 45
     * emojis, 45 / 20 = 2 with remainder 5, so 3 pages. Each page gets one indicator button whose
     * id is the page index, and the first is checked.
     */
    @Override
    public void initData() {
        onUserChanged();
        int emojiSize = EmojiTable.EMOJIS.length;
        int pageNum = emojiSize / 20;
        if (emojiSize % 20 != 0) {
            pageNum++;
        }
        ArrayList<EmojiItem[]> list = new ArrayList<EmojiItem[]>();
        emojiIndicators.removeAllViews();
        for (int i = 0; i < pageNum; i++) {
            RadioButton radioButton = createEmojiRadioButton();
			radioButton.setId(i);
			emojiIndicators.addView(radioButton, i);
			if (i == 0) {
				radioButton.setChecked(true);
			}

            // 20 emojis per page; slot 20 is left empty
            EmojiItem[] items = new EmojiItem[21];
            // Index i * 20 + j walks the table page by page; on the last page of 45 emojis (i = 2)
            // only j = 0 to 4 pass the bound, giving items 40 to 44, and the rest stay null.
            for (int j = 0; j < items.length; j++) {
            	if (j!=20 && i * 20 + j < EmojiTable.EMOJIS.length) {
                    items[j] = EmojiTable.EMOJIS[i * 20 + j];
                }
            }
            list.add(items);
        }
        // The pager spans the screen width and a fixed 148 dp height.
        LinearLayout.LayoutParams paramsGrid = new LinearLayout.LayoutParams(screenWidth,
            Utils.dpToPx(148));
        paramsGrid.gravity = Gravity.CENTER;
        emojiPager.setLayoutParams(paramsGrid);
        emojiPager.setAdapter(new EmojIconsPagerAdapter(list,mContext,commentEdit));
    }

    @Override
    @SuppressLint("NewApi")
	public void onClick(View v) {
        // Dispatches by view id; the copy_* and select_from_* ids belong to the popups that Utils
        // builds with this activity as listener.
        switch (v.getId()) {
            case R.id.title_left:
            	finish();
                break;
            case R.id.cb_collect:
            	toggleFavorite();
                break;
            case R.id.layout_right:
            	// Sharing needs the loaded post for its title; without it only a toast is shown.
            	if(postBean==null){
            		Utils.showShortToast(mContext, "帖子信息加载失败，无法分享！");
            		break;
            	}
            	// Every platform gets the same launcher icon, share title and target link built
            	// from postId; only Sina puts the link into the text itself, as title followed by
            	// URL.
            	UMImage shareImage = new UMImage(this, R.drawable.ic_launcher);
            	String postTitle = postBean.data.post.title;
            	String desUrl = ApiUrls.mobileBaseUrl+"postDetail.html?postId="+postId;
            	String shareTitle = mContext.getResources().getString(R.string.share_title);
                WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
                weiXinShareContent.setShareContent(postTitle);
                weiXinShareContent.setTitle(shareTitle);
                weiXinShareContent.setTargetUrl(desUrl);
                weiXinShareContent.setShareMedia(shareImage);
                shareService.setShareMedia(weiXinShareContent);
                SinaShareContent sinaShareContent = new SinaShareContent();
                sinaShareContent.setShareContent(postTitle+desUrl);
                sinaShareContent.setTitle(shareTitle);
                sinaShareContent.setTargetUrl(desUrl);
                sinaShareContent.setShareMedia(shareImage);
                shareService.setShareMedia(sinaShareContent);
                CircleShareContent circleShareContent = new CircleShareContent();
                circleShareContent.setShareContent(postTitle);
                circleShareContent.setTitle(shareTitle);
                circleShareContent.setShareMedia(shareImage);
                circleShareContent.setTargetUrl(desUrl);
                shareService.setShareMedia(circleShareContent);
                QZoneShareContent qZoneShareContent = new QZoneShareContent();
                qZoneShareContent.setShareContent(postTitle);
                qZoneShareContent.setTargetUrl(desUrl);
                qZoneShareContent.setTitle(shareTitle);
                qZoneShareContent.setShareMedia(shareImage);
                shareService.setShareMedia(qZoneShareContent);
                QQShareContent qqShareContent = new QQShareContent();
                qqShareContent.setShareContent(postTitle);
                qqShareContent.setTitle(shareTitle);
                qqShareContent.setShareMedia(shareImage);
                qqShareContent.setTargetUrl(desUrl);
                shareService.setShareMedia(qqShareContent);
                // TENCENT is in the platform order from configShare but is removed before the
                // panel opens.
                shareService.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
                shareService.openShare(this, false);

                break;
	        case R.id.copy_text:
	        	copyPopup.dismiss();
	           // The post text is used both as the clip label and as its content.
	           ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
	           ClipData clip=ClipData.newPlainText(contentText.getText(), contentText.getText());
	           cmb.setPrimaryClip(clip);
	            break;
	        case R.id.copy_cancel:
	            copyPopup.dismiss();
	            break;
            case R.id.reply_post_add_pic:
            	Utils.hideSoftInput(mContext, commentEdit);
            	showPicPopup();
                break;
            case R.id.post_activity_send:
            	// Checks run in order: network, login, loaded post with code 0, membership of the
            	// post's circle; each failure stops the send.
            	Utils.hideSoftInput(mContext, commentEdit);
            	if(!Utils.isNetworkAvailable(mContext)){
            		Utils.showShortToast(mContext, R.string.internet_failed);
            		return;
            	}
            	if(!Utils.isLoggedIn()){
            		LoginHintDialog loginHintDialog = new LoginHintDialog(mContext, R.style.customDialog);
            		Utils.showLoginHint(mContext,loginHintDialog);
            		return;
            	}
            	if(postBean == null || postBean.code != 0){
            		return;
            	}
            	// Non-members get a dialog offering to join; its texts are set after show() on the
            	// same dialog, and PostLoginHintListener handles its buttons.
            	if(!postBean.data.post.weiba.isSubscribe){
            		LoginHintDialog loginHintDialog = new LoginHintDialog(this, R.style.customDialog);
            		loginHintDialog.setClickListener(new PostLoginHintListener(this));
            		loginHintDialog.show();
                    loginHintDialog.setTitleText("加入话题所在的圈子才能回复哦");
                    loginHintDialog.setExitText("取消");
                    loginHintDialog.setLoginText("加入圈子");
            		return;
            	}
            	String replyText = "";
            	String content = commentEdit.getText().toString().trim();
            	// A reply is recognised only when the text starts with "@" plus the tagged reply's
            	// user name and a colon; for user "amy", "@amy:hi" sends "hi" as a reply to that
            	// reply id, while "@bob:hi" falls through and is posted as a plain comment with
            	// its whole text.
            	if(content.startsWith("@")){
            		// The tag holds the PostReply set by the comment adapter once a reply is tapped;
            		// before that it is null and the text is posted to the post itself.
            		PostCommentBean.PostReply postReply = (PostCommentBean.PostReply) commentEdit.getTag();
            		if(postReply != null && content.startsWith("@"+postReply.user.uname+":")){
            			replyText = content.substring(("@"+postReply.user.uname+":").length());
            			// Just "@amy:" with nothing after it leaves an empty reply, which is
            			// refused with a toast.
            			if(TextUtils.isEmpty(replyText)){
                            Utils.showShortToast(mContext,R.string.post_content_empty_hint);
                            return;
                        }
            			HttpUtils replyHttpUtils = Utils.getHttpUtils();
            			RequestParams params = new RequestParams();
            			params.addBodyParameter("oauthToken", PreferenceHelper.getString("oauthToken", "", false));
            	        params.addBodyParameter("oauthTokenSecret",PreferenceHelper.getString("oauthTokenSecret","",false));
            	        params.addBodyParameter("replyId", postReply.id);
            	        params.addBodyParameter("content", replyText);
            	        // The picture path from onActivityResult, if any, is uploaded as a file
            	        // part with the reply.
            	        if(!TextUtils.isEmpty(imagePath)){
            	        	params.addBodyParameter("image", new File(imagePath));
            	        }
            	        replyHttpUtils.send(HttpMethod.POST,ApiUrls.replyCommentUrl,params,new PostReplyCallback(this));
                        return;
            		}
            	}
                // Content was trimmed above, so text made only of spaces is refused here too.
                if(TextUtils.isEmpty(content)){
                    Utils.showShortToast(mContext, R.string.post_content_empty_hint);
                    return;
                }
            	HttpUtils postHttpUtils = Utils.getHttpUtils();
            	RequestParams params = new RequestParams();
    	        params.addBodyParameter("oauthToken", PreferenceHelper.getString("oauthToken", "", false));
    	        params.addBodyParameter("oauthTokenSecret",PreferenceHelper.getString("oauthTokenSecret","", false));
    	        // A plain comment targets the id from the parsed post, not postId, and goes to
    	        // createCommentUrl.
    	        params.addBodyParameter("postId",postBean.data.post.id);
    	        params.addBodyParameter("content", content);
    	        if(!TextUtils.isEmpty(imagePath)){
    	        	params.addBodyParameter("image", new File(imagePath));
    	        }
    	        postHttpUtils.send(HttpMethod.POST,ApiUrls.createCommentUrl,params,new PostCommentCallback(this));
                return;
            case R.id.post_comment_back_top:
                commentList.setSelection(1);
                break;
            // Album picks use request code 3 and camera shots code 2; onActivityResult tells them
            // apart by these codes.
            case R.id.select_from_photo_album:
                picturePopup.dismiss();
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		        i.addCategory(Intent.CATEGORY_OPENABLE);
		        i.setType("image/*");
		        startActivityForResult(i,3);
        		break;
            case R.id.select_from_camera:
        		picturePopup.dismiss();
        		// Devices without a camera feature get a toast and no intent is started.
        		if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
    		        Utils.showShortToast(this,"没有相机设备");
    		        return;
    		    }
    		    // The camera writes its full picture to the file "temp" in the image cache dir,
    		    // the same path onActivityResult reads back for request code 2.
    		    Intent cap = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
    		    cap.putExtra(MediaStore.EXTRA_OUTPUT,  
    		               Uri.fromFile(new File(FileStorage.getInstance().getImageCacheDir(mContext), "temp")));  
    		    cap.putExtra("orientation", 0);
    		    startActivityForResult(cap, 2);  
        		break;
            case R.id.select_from_cancel:
        		picturePopup.dismiss();
        		break;
            case R.id.layout_title:
            	if(postBean==null){
            		Utils.showShortToast(mContext,"帖子信息加载失败，无法查看微吧！");
            		return;
            	}
            	Intent circleIntent =new Intent(this, CircleDetail.class);
            	circleIntent.putExtra("weibaId", postBean.data.post.weiba.id);
            	startActivity(circleIntent);
                break;
            case R.id.post_detail_sender_head:
            	if(postBean==null){
            		Utils.showShortToast(mContext,"帖子信息加载失败，无法查看他/她！");
            		return;
            	}
            	Intent intent = new Intent(mContext, MyHomePage.class);
        		intent.putExtra("uId", postBean.data.post.user.uid);
        		mContext.startActivity(intent);
                break;
            // A single picture opens the large-picture dialog at its first page; the grid path in
            // onItemClick opens it at the tapped position instead.
            case R.id.post_detail_iv:
    			List<PostCommentBean.ImagePath> images =  postBean.data.post.images;
    			ShowLargePicDialog dialogShowLargePic = new ShowLargePicDialog(mContext, R.style.showBigpicCustomDialog,images); 
    			dialogShowLargePic.showPage(0);
    			dialogShowLargePic.show();
    			
            	break;
            case R.id.show_emoj_or_keyboard:
            	// The toggle's selected state means the emoji panel is open: tapping then hides
            	// the panel and brings the keyboard back, otherwise it hides the keyboard and
            	// shows the panel.
            	if(emojiToggle.isSelected()){
            		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			        imm.showSoftInput(commentEdit, InputMethodManager.HIDE_NOT_ALWAYS);
					imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,InputMethodManager.HIDE_IMPLICIT_ONLY);
            		emojiLayout.setVisibility(View.GONE);
                	emojiToggle.setSelected(false);
            	}else{
            		Utils.hideSoftInput(mContext, commentEdit);
            		emojiLayout.setVisibility(View.VISIBLE);
                	emojiToggle.setSelected(true);
            	}
            	break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Stays null if building the cache file throws; the following calls then use that null
	    // value.
	    File cacheFile = null;
	    // Camera result: the captured "temp" file is compressed into a new cache file with the
	    // limit 300 * 2048 = 614400, decoded, rotated by the EXIF rotation read from the original
	    // temp file and shown on the add-picture button.
	    if(requestCode == 2 && resultCode == RESULT_OK){   //拍照
	        imagePath = FileStorage.getInstance().getImageCacheDir(mContext)+"/temp";
	        try {
	            Log.d(className,"开始创建缓存处理后图片的路径！！！！！！！");
	            // Named by the MD5 of the current time in milliseconds plus ".jpg", so each pick
	            // gets its own file in the cache dir.
	            cacheFile = new File(FileStorage.getInstance().getImageCacheDir(mContext),  Md5Util.md5(System.currentTimeMillis()+"")+".jpg");
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        ImageUtils.compressImageToFile(imagePath ,cacheFile, 300*2048);
	        Bitmap bm = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
	        if(bm!= null){
	            bm = ImageUtils.rotateBitmap(bm,ImageUtils.readExifRotation(imagePath));
	            addPictureButton.setImageBitmap(bm);
	            // Only a decoded picture switches imagePath to the compressed copy; when decoding
	            // fails it keeps the temp path set above.
	            imagePath=cacheFile.getAbsolutePath();
	        } else{
	            Utils.showShortToast(this, "获取图片失败！");
	        }
	    } else if (requestCode == 3 && resultCode == RESULT_OK){    //从相册中选择
	        String[] proj = { MediaStore.Images.Media.DATA };
	        // The picked Uri is resolved to a file path through the MediaStore DATA column,
	        // reading the first row; no cursor, column or row leaves no path, which is refused below.
	        Cursor actualimagecursor = managedQuery(data.getData(),proj,null,null,null);
	        int actual_image_column_index = actualimagecursor == null ? -1 : actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
	        String img_path = actual_image_column_index >= 0 && actualimagecursor.moveToFirst() ? actualimagecursor.getString(actual_image_column_index) : null;
	        if(!TextUtils.isEmpty(img_path)){ 
	            imagePath = img_path;
	            try {
	                Log.d(className,"开始创建缓存处理后图片的路径！！！！！！！");
	                cacheFile = new File(FileStorage.getInstance().getImageCacheDir(mContext),Md5Util.md5(System.currentTimeMillis()+"")+".jpg");
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            ImageUtils.compressImageToFile(img_path , cacheFile, 300*2048);
	            Bitmap bm = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
	            if(bm!= null){
	                addPictureButton.setImageBitmap(bm);
	                imagePath=cacheFile.getAbsolutePath();
	            } else{
	                imagePath=null;
	            }

	        } else {
	            Utils.showShortToast(this, "获取图片失败！");
	        }
	    }
	}
    
    /**
     * Parses the post JSON into postBean and fills the header from it; the boolean parameter is
     * not read. Every field is read through postBean.data.post without null checks, so the JSON
     * must hold a post.
     */
    final void bindPost(String str, boolean flag) {
    	postBean = JsonHelper.getInstance().fromJson(str, PostCommentBean.class);
    	circleNameText.setText(postBean.data.post.weiba.name);
    	postTitleText.setText(postBean.data.post.title);
    	replyCountText.setText(postBean.data.post.replyCount + "");
    	bitmapUtils=ImageUtils.createLoginHeadBitmapUtils(mContext);

    	bitmapUtils.display(senderAvatar,postBean.data.post.user.avatar_middle,Utils.getAvatarDisplayConfig());

		senderNameText.setText(postBean.data.post.user.uname);
        // A date that parses to non-zero milliseconds is shown as relative time; a result of 0
        // falls back to month and day formatted from the raw string.
        if(Utils.parseDateTimeToMillis(postBean.data.post.createDate)!=0){
            sendDateText.setText(Utils.formatRelativeTime(Utils.parseDateTimeToMillis(postBean.data.post.createDate),mContext));
		}else{
			sendDateText.setText(Utils.formatMonthDay(postBean.data.post.createDate));
		}
		contentText.setText(postBean.data.post.content);
		// With images the avatar loader is swapped for a default loader, which the single image
		// and grid then use.
		if(postBean.data.post.imgCount > 0){
			bitmapUtils=ImageUtils.createDefaultBitmapUtils(mContext);
		}
		// Exactly one image goes to the large single view with a load listener; any other count,
		// zero included, takes the grid branch.
		if(postBean.data.post.imgCount == 1){
			singleImageView.setVisibility(View.VISIBLE);
			imageGrid.setVisibility(View.GONE);
			bitmapUtils.display(singleImageView,postBean.data.post.images.get(0).big,
					new PostImageLoadListener(this));
		}else{
			singleImageView.setVisibility(View.GONE);
			imageGrid.setVisibility(View.VISIBLE);
			PostIvsGridAdapter postIvsGridAdapter = new PostIvsGridAdapter(mContext);
	        imageGrid.setAdapter(postIvsGridAdapter);
	        // The image list is stored as the grid's tag, which onItemClick reads back to open the
	        // dialog.
	        imageGrid.setTag(postBean.data.post.images);
	        postIvsGridAdapter.setItems((ArrayList<PostCommentBean.ImagePath>) postBean.data.post.images);
		}
		// A non-empty reply list replaces the adapter's items and tells it the post author's uid;
		// an empty or missing list clears earlier comments, which matters when onNewIntent loads
		// another post.
		if(postBean.data.weibaReplies !=null && postBean.data.weibaReplies.size()>0){
			commentAdapter.setCurrentUid(postBean.data.post.user.uid);
			commentAdapter.setItems((ArrayList<PostCommentBean.PostReply>) postBean.data.weibaReplies);
		}else{
			commentAdapter.clearItems();
		}
		// The box follows the loaded post: checked for a favorite, unchecked for any other post.
		if(postBean.data.post.isFavorite){
			collectCheckBox.setChecked(true);
		}else{
			collectCheckBox.setChecked(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		List<PostCommentBean.ImagePath> images =  (List<PostCommentBean.ImagePath>) adapterview.getTag();
		ShowLargePicDialog dialogShowLargePic = new ShowLargePicDialog(mContext, R.style.showBigpicCustomDialog,images); 
		dialogShowLargePic.showPage(position);
		dialogShowLargePic.show();
    }

	@Override
	public boolean onLongClick(View view) {
		if(view.getId() == R.id.post_detail_content){
			Utils.hideSoftInput(mContext, commentEdit);
		    showCopyPopup();
		}
		return false;
	}
	/**
	 * Walks the view tree depth first and gives every non-EditText view a PostListTouchListener;
	 * EditTexts are skipped so they keep their own touch handling, while their children would
	 * still be visited if they had any.
	 */
	public void setTouchListenerRecursive(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new PostListTouchListener(this));
        }
        if (view instanceof ViewGroup) {   
            for (int idx = 0; idx < ((ViewGroup) view).getChildCount(); idx++) {    
                setTouchListenerRecursive(((ViewGroup) view).getChildAt(idx));    
            }   
        }
    } 
	@Override
	public void onLoadMore() {
		if (!Utils.isNetworkAvailable(this)) {
            commentList.postDelayed(new PostNetworkErrorTask(this), 1000l);
            return;
		}
		httpUtils = Utils.getHttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauthToken", PreferenceHelper.getString("oauthToken", "", false));
        params.addBodyParameter("oauthTokenSecret",PreferenceHelper.getString("oauthTokenSecret","", false));
        params.addBodyParameter("postId", postId);
        params.addBodyParameter("minCreateDate", commentAdapter.getLastCreateDate());
        if (httpUtils == null) {
            httpUtils = Utils.getHttpUtils();
        }
        httpUtils.send(HttpMethod.POST,ApiUrls.commentListByPostUrl,params,new PostMoreCommentCallback(this));
	}
	@Override
	public void onRefresh() {
		
	}
	/**
	 * Ends both the load-more and refresh states of the list.
	 */
	public void stopListRefreshing(){
		commentList.stopLoadMore();
		commentList.stopRefresh();
	}
	/**
	 * Builds a fresh photo popup with this activity as click listener and shows it at the bottom
	 * centre of the root layout.
	 */
	public void showPicPopup(){
        picturePopup = Utils.createSelectPhotoPopup(mContext,this);
		picturePopup.showAtLocation((View) findViewById(R.id.post_activity_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * Builds a fresh copy popup the same way; its buttons come back to onClick as copy_text and
	 * copy_cancel.
	 */
	public void showCopyPopup(){
        copyPopup = Utils.createCopyTextPopup(mContext,this);
        copyPopup.showAtLocation((View) findViewById(R.id.post_activity_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	@Override
	public void onUserChanged() {
    	String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
        String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
        httpUtils=Utils.getHttpUtils();
        RequestParams params=new RequestParams();
        params.addBodyParameter("oauthToken", oauthToken);
    	params.addBodyParameter("oauthTokenSecret",oauthTokenSecret);
    	params.addBodyParameter("postId",postId);
    	httpUtils.send(HttpMethod.POST, ApiUrls.postInfoUrl, params, new PostLoadCallback(this));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState>0){
        	backTopButton.setVisibility(View.GONE);
        }else{
        	backTopButton.setVisibility(View.VISIBLE);
        }
	}
    /**
     * Builds one page indicator: a transparent button with a selector background, sized as a
     * square of 0.01472727 of the screen width with half that size as left and right margins. On a
     * 1080 px screen that is 15 px with 7 px margins on each side.
     */
    private RadioButton createEmojiRadioButton() {
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setButtonDrawable(R.color.transparent);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setBackgroundResource(R.drawable.emoj_vp_radio_btn_bg_selector);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int)(0.01472727 *(screenWidth)), (int)(0.01472727 *(screenWidth))); 
        params.leftMargin=params.width / 2;
        params.rightMargin = params.width / 2;
        radioButton.setLayoutParams(params);
        return radioButton;
    }
    
}
