/*
 * Shows one activity's detail page and its comment thread, and lets the user post comments or
 * replies with an optional photo and emoji, or share the activity. initView builds the views and
 * reads the activity id from the "action_id" extra, initData wires the listeners, and initListener
 * sends the info request and builds the emoji pages. showDetail parses an info response into
 * detailBean, which sharing also depends on. A photo picked through onActivityResult is kept in
 * imagePath and attached to the next comment sent. A reply is told apart from a new comment by an
 * "@name:" prefix that matches the reply stored in the EditText's tag.
 */
package cn.cydelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.CommentReplyAdapter;
import cn.cydelin.beauty.adapter.EmojIconsPagerAdapter;
import cn.cydelin.beauty.bean.ActionDetailBean;
import cn.cydelin.beauty.bean.ActionDetailBean.ActivityReply;
import cn.cydelin.beauty.emoji.EmojiTable;
import cn.cydelin.beauty.emoji.EmojiItem;
import cn.cydelin.beauty.xlistview.XListView;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.FileStorage;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Md5Util;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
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

/**
 * 活动详情页
 *
 */
public class ActionDetailActivity extends BaseActivity implements OnScrollListener,
        XListView.OnPullLoadListener {

    @Override
    public void onClick(View v) {
        // One handler serves the title buttons, send, add-picture, back-to-top and emoji toggle
        // (registered in initData) plus the photo popup's three buttons, because showPicturePopup
        // passes this activity to the popup as its listener.
        switch (v.getId()) {
            case R.id.select_from_cancel:
                picturePopup.dismiss();
                break;
            case R.id.select_from_camera:
                picturePopup.dismiss();
                // The camera intent is only fired when the device reports a camera feature;
                // otherwise a toast is shown and nothing else happens.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to a fixed file named "temp" in the image cache dir, and
                    // onActivityResult rebuilds that same path for request code 2. A second
                    // capture overwrites the first.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileStorage
                            .getInstance().getImageCacheDir(
                                    mContext), "temp")));
                    intent.putExtra("orientation", 0);
                    // Request code 2 means camera and 3 means album; onActivityResult branches on
                    // exactly these values, so they must stay in step.
                    startActivityForResult(intent, 2);
                } else {
                    Utils.showShortToast(ActionDetailActivity.this, "没有相机设备");
                }
                break;
            case R.id.select_from_photo_album:
                picturePopup.dismiss();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, 3);
                break;
            case R.id.title_right_iv:
                // Sharing needs detailBean, so a tap before showDetail has parsed the activity info
                // response (or after it failed) does nothing.
                if (detailBean == null) {
                    break;
                }
                // Every platform gets the same title, the activity title as text, the app icon as
                // image and a mobile page URL built from the activity id. For example, id 42 gives
                // mobileBaseUrl + "activityDetail.html?activityId=42".
                UMImage image = new UMImage(this, R.drawable.ic_launcher);
                String content = detailBean.data.activity.title;
                String targetUrl = ApiUrls.mobileBaseUrl + "activityDetail.html?activityId="
                        + detailBean.data.activity.id;
                String title = mContext.getString(R.string.share_title);
                // 配置微信
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                weixinContent.setShareContent(content);
                weixinContent.setTitle(title);
                weixinContent.setTargetUrl(targetUrl);
                weixinContent.setShareMedia(image);
                // set weixin share content
                shareService.setShareMedia(weixinContent);

                // 配置新浪微博
                SinaShareContent sinaContent = new SinaShareContent();
                // Only the Sina content puts the URL into the text itself (title followed directly
                // by the URL, no separator); the other platforms carry it only as the target URL.
                sinaContent.setShareContent(content + targetUrl);
                sinaContent.setTitle(title);
                sinaContent.setTargetUrl(targetUrl);
                sinaContent.setShareMedia(image);
                shareService.setShareMedia(sinaContent);

                // 配置朋友圈
                CircleShareContent circleMedia = new CircleShareContent();
                circleMedia.setShareContent(content);
                circleMedia.setTitle(title);
                circleMedia.setShareMedia(image);
                circleMedia.setTargetUrl(targetUrl);
                shareService.setShareMedia(circleMedia);

                // 配置QQ空间
                QZoneShareContent qzone = new QZoneShareContent();
                qzone.setShareContent(content);
                qzone.setTargetUrl(targetUrl);
                qzone.setTitle(title);
                qzone.setShareMedia(image);
                shareService.setShareMedia(qzone);

                // 配置QQ
                QQShareContent qqShareContent = new QQShareContent();
                qqShareContent.setShareContent(content);
                qqShareContent.setTitle(title);
                qqShareContent.setShareMedia(image);
                qqShareContent.setTargetUrl(targetUrl);
                shareService.setShareMedia(qqShareContent);

                // TENCENT is in the platform order set by initShareSdk, but it is removed here
                // before the share panel opens on every tap.
                shareService.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
                shareService.openShare(this, shareListener);
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.action_detail_add_pic:
                Utils.hideSoftInput(mContext, inputEditText);
                showPicturePopup();
                break;
            case R.id.action_detail_send:
                // Checks run in a fixed order: login first, then network, then content. A failed
                // check shows a hint and returns without sending anything.
                if (!Utils.isLoggedIn()) {
                    Utils.showLoginHint(mContext, new LoginHintDialog(mContext,
                            R.style.customDialog));
                    return;
                }
                if (!Utils.isNetworkAvailable(mContext)) {
                    Utils.showShortToast(mContext, R.string.internet_failed);
                    return;
                }
                String commentContent = inputEditText.getText().toString().trim();
                if (commentContent.startsWith("@")) {
                    // The tag holds the ActivityReply last tapped, or null when the user typed "@"
                    // without tapping a reply.
                    ActivityReply replyTo = (ActivityReply) inputEditText.getTag();
                    // The prefix must match exactly, including the colon. For example, with a
                    // tagged user "amy", the text "@amy:hi" sends "hi" as a reply. "@amy: " is
                    // trimmed to "@amy:" first, so the remainder is empty and the empty-content
                    // toast is shown.
                    if (replyTo != null && commentContent.startsWith("@" + replyTo.user.uname + ":")) {
                        String realCommentContent = commentContent.substring(("@" + replyTo.user.uname + ":").length());
                        if (TextUtils.isEmpty(realCommentContent)) {
                            Utils.showShortToast(mContext, R.string.post_content_empty_hint);
                            return;
                        }
                        HttpUtils httpUtilsPost = Utils.getHttpUtils();
                        RequestParams paramsPost = new RequestParams();
                        paramsPost.addBodyParameter("oauthToken", PreferenceHelper.getString("oauthToken", "", false));
                        paramsPost.addBodyParameter("oauthTokenSecret", PreferenceHelper.getString(
                                "oauthTokenSecret", "",
                                false));
                        // A reply is keyed by the tapped reply's id and carries no activityId,
                        // unlike the new-comment request below.
                        paramsPost.addBodyParameter("replyId", replyTo.id);
                        paramsPost.addBodyParameter("content", realCommentContent);
                        // The photo goes along only when imagePath is set; the prefix is stripped
                        // from the text but the photo is still attached.
                        if (!TextUtils.isEmpty(imagePath)) {
                            paramsPost.addBodyParameter("image", new File(imagePath));
                        }
                        Log.d(className, "replyId == " + replyTo.id + "-------content = " +
                                realCommentContent + "  imagePath == =" + imagePath);
                        httpUtilsPost.send(HttpMethod.POST, ApiUrls.activityReplyCommentUrl,
                                paramsPost, new ActionUploadCallback(this));
                        return;
                    }
                }
                // Text starting with "@" that does not match the tagged user's prefix, or with no
                // reply tapped, falls through and is posted as a new comment with the "@" left in.
                if (TextUtils.isEmpty(commentContent)) {
                    Utils.showShortToast(mContext, R.string.post_content_empty_hint);
                    return;
                }
                // A new comment is tied to the activity by actionId and sent to a different
                // endpoint with a different callback than a reply.
                HttpUtils httpUtilsPost = Utils.getHttpUtils();
                RequestParams paramsPost = new RequestParams();
                paramsPost.addBodyParameter("oauthToken", PreferenceHelper.getString("oauthToken", "", false));
                paramsPost.addBodyParameter("oauthTokenSecret", PreferenceHelper.getString("oauthTokenSecret", "",
                        false));
                paramsPost.addBodyParameter("activityId", actionId);
                paramsPost.addBodyParameter("content", commentContent);
                if (!TextUtils.isEmpty(imagePath)) {
                    paramsPost.addBodyParameter("image", new File(imagePath));
                }
                Log.d(className, "postId == " + actionId + "-------content = " + commentContent +
                        "  imagePath == =" + imagePath);
                httpUtilsPost.send(HttpMethod.POST, ApiUrls.activityCreateCommentUrl, paramsPost,
                        new ActionImageUploadCallback(this));
                break;
            case R.id.home_back_top:
                // Jumps only when at least one reply is loaded. The selection index counts the
                // header views added to the list, so position 1 is not the first reply row.
                if (replyAdapter != null && replyAdapter.getCount() > 0) {
                    listView.setSelection(1);
                }
                break;
            case R.id.action_show_emoj_or_keyboard:
                // The toggle's selected state records whether the emoji panel is open. Opening the
                // panel hides the soft keyboard; closing it forces the keyboard back up and hides
                // the panel.
                if (!emojiToggleButton.isSelected()) {
                    Utils.hideSoftInput(mContext, inputEditText);
                    emojiLayout.setVisibility(View.VISIBLE);
                    emojiToggleButton.setSelected(true);
                } else {
                    InputMethodManager inputMethodManager = (InputMethodManager) this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                    emojiLayout.setVisibility(View.GONE);
                    emojiToggleButton.setSelected(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Path of the photo to attach to the next comment; null or empty means text only.
     * onActivityResult sets it, and on success it points at the compressed copy rather than the
     * source photo.
     */
    String imagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera wrote its photo to the cache-dir "temp" file. That photo is compressed into a
        // new file, decoded, and shown on the add-picture button.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            File orFile = null;
            imagePath = FileStorage.getInstance().getImageCacheDir(mContext) + "/temp";
            try {
                Log.d(className, "开始创建缓存处理后图片的路径！！！！！！！");
                // The copy is named after the MD5 of the current time in milliseconds plus ".jpg",
                // so each pick gets its own file in the cache dir.
                orFile = new File(FileStorage.getInstance().getImageCacheDir(mContext),
                        Md5Util.md5(System.currentTimeMillis() + "") + ".jpg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageUtils.compressImageToFile(imagePath, orFile,
                    614400);
            Bitmap orBitmap = BitmapFactory.decodeFile(orFile.getAbsolutePath());
            if (orBitmap != null) {
                // The EXIF rotation is read from the camera's temp file and applied to the bitmap
                // shown on the button. If decoding the copy fails, imagePath stays at the temp
                // file path.
                Bitmap bitmap = ImageUtils.rotateBitmap(orBitmap, ImageUtils.readExifRotation(
                        imagePath));
                addPicButton.setImageBitmap(bitmap);
                imagePath = orFile.getAbsolutePath();
            } else {
                Utils.showShortToast(ActionDetailActivity.this, "获取图片失败！");
            }

        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            String[] proj = {
                    MediaStore.Images.Media.DATA
            };
            // Album result: resolves the returned content Uri to a file path through the
            // MediaStore DATA column. The first row of the cursor is used; no cursor, no such column
            // or no row leaves the path empty.
            Cursor actualimagecursor = managedQuery(data.getData(), proj, null, null, null);
            int actual_image_column_index = actualimagecursor == null ? -1 : actualimagecursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);
            String img_path = actual_image_column_index >= 0 && actualimagecursor.moveToFirst()
                    ? actualimagecursor.getString(actual_image_column_index) : null;
            if (!TextUtils.isEmpty(img_path)) {
                imagePath = img_path;
                File orFile = null;
                try {
                    Log.d(className, "开始创建缓存处理后图片的路径！！！！！！！");
                    orFile = new File(FileStorage.getInstance().getImageCacheDir(mContext),
                            Md5Util.md5(System.currentTimeMillis() + "") + ".jpg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the camera branch, the album copy is shown without any EXIF rotation.
                ImageUtils.compressImageToFile(img_path, orFile,
                        614400);
                Bitmap orBitmap = BitmapFactory.decodeFile(orFile.getAbsolutePath());
                if (orBitmap != null) {
                    addPicButton.setImageBitmap(orBitmap);
                    imagePath = orFile.getAbsolutePath();
                } else {
                    // imagePath is cleared, so the album photo itself is neither sent nor deleted
                    // by the upload callbacks.
                    imagePath = null;
                    addPicButton.setImageResource(R.drawable.icon_tpicture);
                    Utils.showShortToast(ActionDetailActivity.this, "获取图片失败！");
                }
            } else {
                Utils.showShortToast(ActionDetailActivity.this, "获取图片失败！");
            }
        }
    }

    @Override
    public void initView() {
        // The activity id is read before anything else because onUserChanged, onLoadMore and the
        // send button all post it.
        actionId = getIntent().getStringExtra("action_id");
        setContentView(R.layout.activity_action_detail);
        backToTopButton = (ImageView) findViewById(R.id.home_back_top);
        titleLeftButton = (ImageView) findViewById(R.id.title_left);
        titleLeftButton.setVisibility(View.VISIBLE);
        titleRightButton = (ImageView) findViewById(R.id.title_right_iv);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setImageResource(R.drawable.ico_share);
        titleRightButton.setPadding(Utils.dpToPx(13), Utils.dpToPx(13), Utils.dpToPx(13),
                Utils.dpToPx(13));
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.action_detail);
        addPicButton = (ImageView) findViewById(R.id.action_detail_add_pic);
        inputEditText = (EditText) findViewById(R.id.action_detail_et);
        listView = (XListView) findViewById(R.id.action_detail_xlv);
        listView.setPullLoadEnable(true);
        // The header is inflated without a parent and shown as the list's first header, so the
        // title, counts, cover and WebView scroll together with the replies.
        headerLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.action_detail_head_layout, null);
        titleText = (TextView) headerLayout.findViewById(R.id.action_detail_title);
        readCountView = (TextView) headerLayout.findViewById(R.id.action_detail_read_count);
        Drawable dReadCount = getResources().getDrawable(R.drawable.post_read_count);
        dReadCount.setBounds(0, 0, Utils.dpToPx(14), Utils.dpToPx(10));
        readCountView.setCompoundDrawables(dReadCount, null, null, null);
        replyCountView = (TextView) headerLayout.findViewById(R.id.action_detail_share_count);
        Drawable dRepCount = getResources().getDrawable(R.drawable.post_reply_count);
        dRepCount.setBounds(0, 0, Utils.dpToPx(14), Utils.dpToPx(10));
        replyCountView.setCompoundDrawables(dRepCount, null, null, null);
        coverImage = (ImageView) headerLayout.findViewById(R.id.action_detail_cover_iv);
        contentWebView = (WebView) headerLayout.findViewById(R.id.action_detail_open_html);
        loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
        loadingHintView = (TextView) loadingLayout.findViewById(R.id.loading_hint);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        listView.addHeaderView(headerLayout);
        // The adapter gets the same EditText whose tag onClick reads to decide between a reply and
        // a new comment.
        replyAdapter = new CommentReplyAdapter(mContext, inputEditText);
        replyAdapter.setHintDialog(new LoginHintDialog(mContext, R.style.customDialog));
        listView.setAdapter(replyAdapter);
        initShareSdk();
        emojiPager = (ViewPager) findViewById(R.id.action_detail_emoj_vp);
        emojiRadioGroup = (RadioGroup) findViewById(R.id.action_detail_emoj_rg);
        emojiLayout = (LinearLayout) findViewById(R.id.action_detail_emoj_layout);
        emojiToggleButton = (ImageView) findViewById(R.id.action_show_emoj_or_keyboard);
    }

    /**
     * Created when the activity object is built, so initShareSdk and every share tap configure
     * this same service instance.
     */
    final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

    private String wxAppId = "YOUR_WX_APP_ID";
    private String wxAppSecret = "YOUR_WX_APP_SECRET";

    /**
     * Registers the SSO handlers for Sina, QQ, QZone, WeChat and WeChat Moments; the Moments
     * handler is the WeChat one with setToCircle(true). It then fixes the order of the platforms
     * in the share panel.
     */
    private void initShareSdk() {
        // 设置新浪 SSO handler
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());
        // 配置QQ平台的appId和appKey
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        // 配置微信
        UMWXHandler wxHandler = new UMWXHandler(mContext,
                wxAppId,
                wxAppSecret);
        wxHandler.addToSocialSDK();
        // 微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(mContext,
                wxAppId,
                wxAppSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        // 微信、朋友圈、新浪、QQ、腾讯微博
        shareService.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.TENCENT);
    }

    /**
     * Posts which platform the activity was shared to; the response goes to a callback and nothing
     * is shown to the user here.
     */
    final void reportShare(String platform, String actionId) {
        HttpUtils httpUtils = Utils.getHttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("platform", platform);
        params.addBodyParameter("activityId", actionId);
        httpUtils.send(HttpMethod.POST, ApiUrls.shareActivityUrl, params, new ActionDetailSilentCallback(this));
    }

    /**
     * Built when the activity object is created and passed to openShare on every share tap.
     */
    SocializeListeners.SnsPostListener shareListener = new ShareResultListener(this);

    @Override
    public void initData() {
        // Must run after initView, since every view used here is looked up there.
        titleLeftButton.setOnClickListener(this);
        titleRightButton.setOnClickListener(this);
        findViewById(R.id.action_detail_send).setOnClickListener(this);
        addPicButton.setOnClickListener(this);
        backToTopButton.setOnClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnPullLoadListener(this);
        // Only views already in the list's tree at this moment get the comment touch listener.
        setTouchListenersRecursively(listView);
        emojiToggleButton.setOnClickListener(this);
        emojiPager.setOnPageChangeListener(new ActionPagerChangeListener(this));
        // The EditText gets its own touch listener instead, because setTouchListenersRecursively
        // skips EditText views.
        inputEditText.setOnTouchListener(new ActionDetailTouchListener(this));
    }

    private PopupWindow picturePopup;
    private String actionId;
    private ViewPager emojiPager;
    RadioGroup emojiRadioGroup;
    LinearLayout emojiLayout;
    private ImageView titleLeftButton;
    private ImageView titleRightButton;
    private ImageView coverImage;
    ImageView addPicButton;
    ImageView emojiToggleButton;
    private ImageView backToTopButton;
    private TextView titleView;
    private TextView titleText;
    private TextView readCountView;
    private TextView replyCountView;
    TextView loadingHintView;
    XListView listView;
    private WebView contentWebView;
    EditText inputEditText;
    RelativeLayout loadingLayout;
    private LinearLayout headerLayout;

    /**
     * Stays null until showDetail runs; the share button checks it, and other code that reads it
     * assumes a parsed response.
     */
    ActionDetailBean detailBean;

    CommentReplyAdapter replyAdapter;

    @Override
    public void initListener() {
        // First sends the info request, then builds the emoji pages; both need the views from
        // initView and the listeners from initData.
        onUserChanged();
        initEmojiData();
    }

    /**
     * 初始化表情对象
     */
    private void initEmojiData() {
        // The page count is the emoji count divided by 20, rounded up. For example, 45 emojis give
        // 2 pages plus 1 for the remainder 5, so 3 pages. The last page then holds 5 emojis, and
        // slots 5 to 19 stay null.
        int length = EmojiTable.EMOJIS.length / 20;
        if (EmojiTable.EMOJIS.length % 20 != 0) {
            length++;
        }

        ArrayList<EmojiItem[]> gLList = new ArrayList<EmojiItem[]>();

        emojiRadioGroup.removeAllViews();
        for (int i = 0; i < length; i++) {
            RadioButton radioButton = createEmojiRadioButton();
            radioButton.setId(i);
            emojiRadioGroup.addView(radioButton, i);
            // One radio dot is added per page, with ids 0 to length-1 matching page indexes, and
            // the first dot starts checked.
            if (i == 0) {
                radioButton.setChecked(true);
            }

            // 每页 20 个表情，最后一格留空
            EmojiItem[] gLItems = new EmojiItem[21];
            // Slot 20 of every page is never filled, and slots past the end of the table stay
            // null.
            for (int j = 0; j < gLItems.length; j++) {
                if (j != 20) {
                    if ((i * 20 + j) < EmojiTable.EMOJIS.length) {
                        gLItems[j] = EmojiTable.EMOJIS[i * 20 + j];
                    }
                }
            }
            gLList.add(gLItems);
        }
        // The pager spans the full screen width at a fixed 148 dp height.
        LinearLayout.LayoutParams layoutParamsVP = new LinearLayout.LayoutParams(screenWidth,
                Utils.dpToPx(148));
        layoutParamsVP.gravity = Gravity.CENTER;
        emojiPager.setLayoutParams(layoutParamsVP);
        // The pager adapter gets the EditText, the same input the send button reads.
        EmojIconsPagerAdapter ePagerAdapter = new EmojIconsPagerAdapter(gLList, mContext, inputEditText);
        emojiPager.setAdapter(ePagerAdapter);
    }

    @Override
    public void onUserChanged() {
        // Loads the whole activity: the detail plus its first replies, for the stored OAuth token
        // pair and actionId. onRefresh reuses it, and the response goes to
        // ActionDetailLoadCallback.
        String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
        String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
        HttpUtils httpUtils = Utils.getHttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauthToken", oauthToken);
        params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
        params.addBodyParameter("activityId", actionId);
        Log.d(className, "活动ID == " + actionId + "   " + "url === " + ApiUrls.activityInfoUrl);
        httpUtils.send(HttpMethod.POST, ApiUrls.activityInfoUrl, params, new ActionDetailLoadCallback(this));
    }

    void showDetail(String result) {
        // Parsing comes first so detailBean is set before the adapter and header are filled. The
        // code assumes data and data.activity are present in the response.
        detailBean = JsonHelper.getInstance().fromJson(result, ActionDetailBean.class);
        replyAdapter.setItems((ArrayList<ActivityReply>) detailBean.data.activityReplies);
        titleText.setText(detailBean.data.activity.title);
        readCountView.setText(detailBean.data.activity.readCount);
        replyCountView.setText(detailBean.data.activity.replyCount);
        // The cover image is loaded only when a cover URL is present; otherwise the cover view
        // keeps whatever it had.
        if (!TextUtils.isEmpty(detailBean.data.activity.cover)) {
            ImageUtils.createDefaultBitmapUtils(mContext).display(coverImage, detailBean.data.activity.cover);
        }
        Log.d(className, "显示的HTML5数据为：；；；；" + detailBean.data.activity.content);
        // The activity body is an HTML string rendered with JavaScript and DOM storage enabled.
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setDomStorageEnabled(true);
        contentWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // loadData is given the MIME type with an explicit UTF-8 charset so non-ASCII text in the
        // body is decoded correctly.
        contentWebView.loadData(detailBean.data.activity.content, "text/html; charset=UTF-8", "UTF-8");
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request and the whole activity is reloaded, not only the
        // replies.
        isRefreshing = true;
        checkNetwork();

        onUserChanged();
    }

    @Override
    public void onLoadMore() {
        checkNetwork();
        String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
        String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
        HttpUtils httpUtils = Utils.getHttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauthToken", oauthToken);
        params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
        params.addBodyParameter("activityId", actionId);
        // The create date of the last reply the adapter holds is sent as the paging key, so later
        // pages continue from the loaded list.
        params.addBodyParameter("minCreateDate", replyAdapter.getLastCreateDate());
        httpUtils.send(HttpMethod.POST, ApiUrls.commentListByActivityUrl, params, new ActionDetailLoadMoreCallback(this));
    }

    private void checkNetwork() {
        // When offline, a toast is shown and ActionDetailNetworkFailRunnable is posted to run 1000
        // ms later. Callers are not stopped: onRefresh and onLoadMore still send their requests.
        if (!Utils.isNetworkAvailable(mContext)) {
            Utils.showShortToast(mContext, R.string.internet_failed);
            listView.postDelayed(new ActionDetailNetworkFailRunnable(this),
                    1000);
            return;
        }
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators of the list.
     */
    public void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void showPicturePopup() {
        // A new popup is built on every call and replaces the field that the select_from_* cases
        // of onClick dismiss.
        picturePopup = Utils.createSelectPhotoPopup(mContext, this);
        picturePopup.showAtLocation(titleView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The back-to-top button is shown only while the list is at rest and hidden during any
        // scrolling.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            backToTopButton.setVisibility(View.VISIBLE);
        } else {
            backToTopButton.setVisibility(View.GONE);
        }
    }

    public void setTouchListenersRecursively(View view) {
        // Walks the view tree depth-first. Every non-EditText view, including each ViewGroup
        // itself, gets a new CommentTouchListener.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new CommentTouchListener(this));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setTouchListenersRecursively(innerView);
            }
        }
    }

    /**
     * Set by onRefresh; nothing in this class reads it or resets it.
     */
    boolean isRefreshing = false;

    private RadioButton createEmojiRadioButton() {
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setButtonDrawable(R.color.transparent);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setBackgroundResource(R.drawable.emoj_vp_radio_btn_bg_selector);
        // Each dot is a square sized from the screen width, with half its width as margin on each
        // side, so the gap between dots equals one dot. For example, a 1080 px width gives (int)
        // 15.9 = 15 px dots with 7 px margins.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                (int) (screenWidth * 0.01472727),
                (int) (screenWidth * 0.01472727));
        params.leftMargin = params.width / 2;
        params.rightMargin = params.width / 2;
        radioButton.setLayoutParams(params);
        return radioButton;
    }
}
