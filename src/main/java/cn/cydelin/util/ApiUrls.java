/*
 * Holds the HTTP endpoint addresses the app calls, each built once by appending a fixed path to
 * apiBaseUrl. The two base addresses can be overridden with the system properties
 * beauty.mobileBaseUrl and beauty.apiBaseUrl. These are read only when the class is first
 * initialized, so they must be set before any field is touched. Every derived address is a string
 * fixed at that moment, so assigning a new apiBaseUrl later leaves the addresses below unchanged.
 */
package cn.cydelin.util;

public class ApiUrls {

	public static String mobileBaseUrl   = System.getProperty("beauty.mobileBaseUrl", "http://m.service.example/");
	public static String apiBaseUrl = System.getProperty("beauty.apiBaseUrl", "http://api.service.example/");
	
	/**
	 * Home screen content: header ads and hot posts.
	 */
	public static String headerAdUrl = apiBaseUrl +  "api/ad/getHeaderAd";
	public static String homeHotPostUrl = apiBaseUrl + "api/weiba/getHomeHotPost";
	
	
	/**
	 * Upload and post-creation endpoints; the generic file upload sits under api/file, the others
	 * under api/weiba.
	 */
	public static String uploadFileUrl = apiBaseUrl + "api/file/upload";
	public static String createPostAsynUrl = apiBaseUrl + "api/weiba/createPostAsyn";
	public static String uploadImageUrl = apiBaseUrl + "api/weiba/uploadImage";
	public static String allPostByWeibaUrl = apiBaseUrl + "api/weiba/getAllPostByWeiba";
	public static String lastestPostByWeibaUrl = apiBaseUrl + "api/weiba/getLastestPostByWeiba";
	public static String digestPostByWeibaUrl = apiBaseUrl + "api/weiba/getDigestPostByWeiba";
	
	/**
	 * Face mask sessions; the matching stop endpoint is stopFaceMaskUrl further down.
	 */
	public static String faceMaskUserUploadUrl = apiBaseUrl + "api/facemask/userUpload";
	public static String startFaceMaskUrl = apiBaseUrl + "api/facemask/startFaceMask";
	
	
	/**
	 * Account endpoints under api/ucenter for phone registration, password reset and phone login.
	 */
	public static String registerByPhoneUrl = apiBaseUrl + "api/ucenter/registerByPhone";
	public static String resetPasswordUrl = apiBaseUrl + "api/ucenter/resetPassword";
    public static String loginByPhoneUrl = apiBaseUrl + "api/ucenter/loginByPhone";
    /**
     * 用户记录
     */
    public static String userRecordUrl = apiBaseUrl + "api/record/getUserRecord";
	/**
	 * Record group: writing user records, the questionnaire with its answers and results, and
	 * fetching and uploading the beauty diary.
	 */
	public static String setUserRecordUrl = apiBaseUrl + "api/record/setUserRecord";
	public static String questionnaireUrl = apiBaseUrl + "api/record/getQuestionnaire";
	public static String submitQuestionnaireAnswerUrl = apiBaseUrl + "api/record/submitQuestionnaireAnswer";
	public static String questionnaireResultUrl = apiBaseUrl + "api/record/getQuestionnaireResult";
	public static String resetQuestionnaireResultUrl = apiBaseUrl + "api/record/resetQuestionnaireResult";
	public static String beautyDairyUrl = apiBaseUrl + "api/record/getBeautyDairy";
	public static String uploadBeautyDairyUrl = apiBaseUrl + "api/record/uploadBeautyDairy";
	
	/**
	 * Third-party login, followed by weiba category browsing.
	 */
	public static String loginByThirdUrl = apiBaseUrl + "api/ucenter/loginByThird";
    public static String allWeibaCategoryUrl = apiBaseUrl + "api/weiba/getAllWeibaCategory";
    public static String weibaByCategoryUrl = apiBaseUrl + "api/weiba/getWeibaByCategory";
    
	/**
	 * Weiba subscription, post details, comment lists and feed refresh.
	 */
	public static String subscribeUrl = apiBaseUrl + "api/weiba/subscribe";
	public static String unsubscribeUrl = apiBaseUrl + "api/weiba/unsubscribe";
	public static String myWeibaUrl = apiBaseUrl + "api/weiba/getMyWeiba";
	public static String postInfoUrl = apiBaseUrl + "api/weiba/getPostInfo";
	public static String commentListByPostUrl = apiBaseUrl + "api/weiba/getCommentListByPost";
	public static String homeInfoUrl = apiBaseUrl + "api/weiba/getHomeInfo";
	public static String refreshPostUrl = apiBaseUrl  + "api/weiba/getRefreshPost";
	
	public static String createCommentUrl = apiBaseUrl  + "api/weiba/createComment";
	public static String replyCommentUrl = apiBaseUrl  + "api/weiba/replyComment";
	
	
	/**
	 * The current user's own profile: center info, check-in, and edits to face, name and other
	 * user info.
	 */
	public static String userCenterInfoUrl = apiBaseUrl + "api/user/getUserCenterInfo";
	public static String checkinUrl = apiBaseUrl + "api/user/checkin";
	public static String modifyFaceUrl = apiBaseUrl + "api/user/modifyFace";
	public static String modifyUnameUrl = apiBaseUrl + "api/user/modifyUname";
	public static String modifyUserInfoUrl = apiBaseUrl + "api/user/modifyUserInfo";
	
	
	/**
	 * Another user's home page and feed, and following or unfollowing that user; these use
	 * api/user, not the weiba subscription endpoints.
	 */
	public static String userHomeInfoUrl = apiBaseUrl + "api/user/getUserHomeInfo";
	public static String refreshUserHomeFeedUrl = apiBaseUrl  + "api/user/refreshUserHomeFeed";
	public static String userSubscribeUrl = apiBaseUrl  + "api/user/subscribe";
	public static String userUnsubscribeUrl = apiBaseUrl  + "api/user/unSubscribe";
	
	public static String friendFeedInfoUrl = apiBaseUrl  + "api/user/getFriendFeedInfo";
	
	
    /**
     * Activity list with paging, activity details, comments, reply likes and replies.
     */
    public static String activityListUrl = apiBaseUrl  + "api/activity/getActivityList";
    public static String loadMoreActivityListUrl = apiBaseUrl  + "api/activity/loadMoreActivityList";
    public static String activityInfoUrl = apiBaseUrl  + "api/activity/getActivityInfo";
    public static String commentListByActivityUrl = apiBaseUrl  + "api/activity/getCommentListByActivity";
    public static String activityCreateCommentUrl = apiBaseUrl  + "api/activity/createComment";
    
    public static String addReplyDiggUrl = apiBaseUrl  + "api/activity/addReplyDigg";
    public static String delReplyDiggUrl = apiBaseUrl  + "api/activity/delReplyDigg";
    public static String activityReplyCommentUrl = apiBaseUrl  + "api/activity/replyComment";
    
    /**
     * Lists of the user's own posts, replied posts and favorite posts.
     */
    public static String myPostListUrl = apiBaseUrl  + "api/weiba/getMyPostList";
    public static String myReplyedPostListUrl = apiBaseUrl  + "api/weiba/getMyReplyedPostList";
    public static String myFavoritePostListUrl = apiBaseUrl  + "api/weiba/getMyFavoritePostList";
    public static String modifyPasswordUrl  = apiBaseUrl  + "api/ucenter/modifyPassword";
    public static String addFeedbackUrl		= apiBaseUrl  + "api/system/addFeedback";
    /**
     * Resolves to the same address as checkDeviceInfoUrl.
     */
    public static String checkDeviceUrl		= apiBaseUrl  + "api/ucenter/checkDevice";
    public static String favoritePostUrl = apiBaseUrl + "api/weiba/favoritePost";
    public static String unfavoritePostUrl = apiBaseUrl + "api/weiba/unfavoritePost";
    /**
     * Resolves to the same address as subscribeUrl.
     */
    public static String weibaSubscribeUrl = apiBaseUrl + "api/weiba/subscribe";
    public static String faceMaskCycleUrl = apiBaseUrl + "api/user/getFaceMaskCycle";
    public static String setFaceMaskCycleUrl = apiBaseUrl + "api/user/setFaceMaskCycle";
    public static String setDeviceInfoUrl = apiBaseUrl + "api/ucenter/setDeviceInfoForAndroid";
    public static String checkDeviceInfoUrl = apiBaseUrl + "api/ucenter/checkDevice";
    public static String checkVersionUrl = apiBaseUrl + "api/system/checkVersion";
    
    public static String stopFaceMaskUrl = apiBaseUrl + "/api/facemask/stopFaceMask";
    public static String userAgreementUrl = apiBaseUrl + "/api/system/getUserAgreement";
    public static String shareActivityUrl = apiBaseUrl + "/api/activity/shareActivity";
    
    /**
     * Phone-number check, then notification endpoints for the unread count, ignoring, listing by
     * type and marking as read.
     */
    public static String checkPhoneUrl = apiBaseUrl + "api/ucenter/checkPhone";
    public static String unreadNotificationCountUrl = apiBaseUrl + "api/notifications/getNotificationUnReadCount";
    public static String ignoreNotificationUrl = apiBaseUrl + "api/notifications/ignoreNotification";
    public static String notificationsByTypeUrl = apiBaseUrl + "api/notifications/getNotificationsByType";
    public static String setReadNotificationUrl = apiBaseUrl + "api/notifications/setRead";
	
    /**
     * Home screen item list and header info.
     */
    public static String homeItemListUrl = apiBaseUrl  + "api/home/getHomeItemList";
    public static String headerInfoUrl = apiBaseUrl  + "api/home/getHeaderInfo";
    
    
}
