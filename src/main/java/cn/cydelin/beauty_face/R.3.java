package cn.cydelin.beauty_face;

// Generated resource-constant class. Its nested classes map string, style and styleable
// resource names to their numeric IDs.
public final class R {

	// 字符串配置信息
	public static final class string {

		public static final int input_long_hint = 0x7f080155;
		public static final int input_new_password_again = 0x7f080073;
		public static final int input_new_password_hint = 0x7f080071;
		public static final int input_old_password_hint = 0x7f080066;
		public static final int input_password = 0x7f080124;
		public static final int input_phone_num = 0x7f08011d;
		public static final int input_post_content_hint = 0x7f08005f;
		public static final int input_post_title_hint = 0x7f08005d;
		public static final int internet_failed = 0x7f080149;
		public static final int invite_friends = 0x7f08007f;
		public static final int invite_friends_hint = 0x7f080080;
		public static final int jinghuaye = 0x7f080110;
		public static final int just_now = 0x7f0800e5;
		public static final int kongyou = 0x7f0800f9;
		public static final int lab_change_account = 0x7f08007a;
		public static final int lab_title_ti = 0x7f08005e;
		public static final int load_failed = 0x7f080143;
		public static final int load_more_failed = 0x7f080144;
		public static final int load_success = 0x7f080146;
		public static final int loading = 0x7f08017b;

		public static final int login = 0x7f0800e7;
		public static final int login_again = 0x7f08011b;
		public static final int login_by_phoneNum = 0x7f08011c;
		public static final int login_hint = 0x7f0800e8;
		public static final int login_on_other_device_hint = 0x7f080119;
		public static final int login_on_other_device_or_not_login_hint = 0x7f08011a;
		public static final int login_success = 0x7f08012d;
		public static final int maokong = 0x7f0800ee;
		public static final int maokongchudao = 0x7f08010b;
		public static final int maokongsuoxiaole = 0x7f080116;
		public static final int mask_finish_hint = 0x7f0800d2;

		public static final int mask_period_hint = 0x7f0800ca;
		public static final int mask_timer = 0x7f0800d0;
		public static final int me = 0x7f0800c4;
		public static final int meibai = 0x7f0800f8;
		public static final int message_notification = 0x7f080074;

		public static final int mianmoleixing = 0x7f0800f3;
		public static final int mianshuang = 0x7f080112;
		public static final int minutes_ago_ars = 0x7f0800e3;
		public static final int monday = 0x7f08015b;
		public static final int month = 0x7f080159;
		public static final int months_ago_ars = 0x7f0800e2;
		public static final int more = 0x7f0800c3;
		public static final int mpull_to_refresh_from_bottom_pull_label = 0x7f080186;
		public static final int mpull_to_refresh_from_bottom_refreshing_label = 0x7f080188;
		public static final int mpull_to_refresh_from_bottom_release_label = 0x7f080187;
		public static final int mpull_to_refresh_pull_label = 0x7f080183;
		public static final int mpull_to_refresh_refreshing_label = 0x7f080185;
		public static final int mpull_to_refresh_release_label = 0x7f080184;

		public static final int msg_center = 0x7f0800bb;
		public static final int my_circle = 0x7f080054;
		public static final int my_circle_topic_count = 0x7f08014f;

		public static final int my_city = 0x7f080090;
		public static final int my_constellation = 0x7f080092;
		public static final int my_head_pic = 0x7f08008d;
		public static final int new_fans = 0x7f0800b9;
		public static final int new_function = 0x7f080086;
		public static final int new_password = 0x7f080067;
		public static final int new_password_again_is_null = 0x7f08006f;
		public static final int new_password_is_null = 0x7f080068;
		public static final int newest = 0x7f080175;

		public static final int nick_name = 0x7f08008e;
		public static final int nick_name_setting = 0x7f080152;
		public static final int no_more_data = 0x7f080145;
		public static final int notification = 0x7f0800bc;
		public static final int old_password = 0x7f080064;
		public static final int old_password_is_null = 0x7f080065;
		public static final int pacific = 0x7f080164;
		public static final int password_error = 0x7f08012c;
		public static final int password_modify = 0x7f08006c;
		public static final int password_modify_failed = 0x7f08006e;
		public static final int password_modify_success = 0x7f08006d;
		public static final int password_null = 0x7f08012a;
		public static final int password_short = 0x7f08012b;
		public static final int people_num_of_circle = 0x7f080056;
		public static final int personal_center = 0x7f08008c;
		public static final int personal_circle = 0x7f0800b6;
		public static final int personal_data = 0x7f0800b2;
		public static final int personal_fans = 0x7f0800b1;
		public static final int personal_home_page = 0x7f0800e4;
		public static final int personal_invitation = 0x7f0800b3;
		public static final int personal_msg = 0x7f0800b7;

		public static final int personal_record = 0x7f0800bf;
		public static final int personal_topic = 0x7f0800b4;
		public static final int personal_topic_hint = 0x7f0800b5;
		public static final int pifuleixing = 0x7f0800f4;
		public static final int post = 0x7f080171;

		public static final int post_content_empty_hint = 0x7f080133;
		public static final int post_post = 0x7f080179;
		public static final int post_title_empty_hint = 0x7f080131;
		public static final int praise_failed = 0x7f08013f;
		public static final int praise_me = 0x7f0800b8;
		public static final int praise_success = 0x7f080140;
		public static final int preview = 0x7f0800d3;
		public static final int publish = 0x7f080088;

		public static final int publish_time = 0x7f080079;
		public static final int pull_to_refresh_pull_label = 0x7f080191;
		public static final int pull_to_refresh_refreshing_label = 0x7f080193;
		public static final int pull_to_refresh_release_label = 0x7f080192;
		public static final int pull_to_refresh_tap_label = 0x7f080194;
		public static final int qingjie = 0x7f0800fa;
		public static final int qudou = 0x7f0800fb;
		public static final int question_test = 0x7f080100;

		public static final int recommend_circle = 0x7f080057;
		public static final int recommend_circle_hint = 0x7f080058;
		public static final int record = 0x7f080059;
		public static final int record_file_not_exist = 0x7f08016f;
		public static final int record_login_hint = 0x7f0800e9;
		public static final int record_max_time = 0x7f080147;
		public static final int record_min_time = 0x7f080148;
		public static final int record_ring = 0x7f08016d;
		public static final int record_save_hint = 0x7f08016e;
		public static final int recording = 0x7f0800d1;
		public static final int register = 0x7f0800e6;
		public static final int repeat_test = 0x7f080104;
		public static final int reply = 0x7f08017a;
		public static final int reply_me = 0x7f0800bd;
		public static final int ring_come_from = 0x7f0800de;
		public static final int runrunda = 0x7f080114;
		public static final int ruye = 0x7f080111;
		public static final int saturday = 0x7f080160;
		public static final int save = 0x7f080166;
		public static final int save_setting = 0x7f08016c;
		public static final int saving = 0x7f080167;
		public static final int saving_faild = 0x7f080168;
		public static final int saving_success = 0x7f080169;
		public static final int select_city = 0x7f080091;
		public static final int select_photo_album = 0x7f0800c0;
		public static final int selected_full_hint = 0x7f0800d5;
		public static final int selected_photo_hint = 0x7f0800d4;
		public static final int send = 0x7f08005b;
		public static final int send_post = 0x7f080172;
		public static final int send_post_no_id_hint = 0x7f080173;
		public static final int send_something = 0x7f0800c1;
		public static final int sesuchengzhou = 0x7f08010c;
		public static final int set_login_password = 0x7f080120;
		public static final int set_mask_period_failed = 0x7f0800cb;
		public static final int set_mask_type_hint = 0x7f0800ff;
		public static final int set_use_mask_default = 0x7f080163;
		public static final int set_use_mask_hint = 0x7f080161;
		public static final int setting = 0x7f080151;
		public static final int share_title = 0x7f0800ae;
		public static final int shuang_or_roufushui = 0x7f08010e;
		public static final int shuhuan = 0x7f0800fc;
		public static final int sign = 0x7f08008f;

		public static final int sign_in = 0x7f08009c;
		public static final int sign_in_already = 0x7f0800a1;
		public static final int sign_in_failed = 0x7f08009f;
		public static final int sign_in_success = 0x7f0800a0;
		public static final int sign_setting = 0x7f080153;
		public static final int skin_care_introduce = 0x7f08005a;

		public static final int skin_care_record = 0x7f080107;
		public static final int skin_care_record_input_hint = 0x7f080108;
		public static final int skin_state = 0x7f080109;
		public static final int smssdk_add_contact = 0x7f080047;
		public static final int smssdk_back = 0x7f080021;
		public static final int smssdk_cancel = 0x7f080027;
		public static final int smssdk_choice_invite_phones = 0x7f080043;
		public static final int smssdk_choose_country = 0x7f080033;
		public static final int smssdk_close_identify_page_dialog = 0x7f080045;
		public static final int smssdk_contacts_detail = 0x7f080041;
		public static final int smssdk_contacts_in_app = 0x7f08003c;
		public static final int smssdk_contacts_out_app = 0x7f08003d;
		public static final int smssdk_contacts_phones = 0x7f080042;
		public static final int smssdk_country = 0x7f080024;
		public static final int smssdk_country_not_support_currently = 0x7f080035;
		public static final int smssdk_error_desc_511 = 0x7f080001;
		public static final int smssdk_error_desc_512 = 0x7f080002;
		public static final int smssdk_error_desc_513 = 0x7f080003;
		public static final int smssdk_error_desc_514 = 0x7f080004;
		public static final int smssdk_error_desc_515 = 0x7f080005;
		public static final int smssdk_error_desc_516 = 0x7f080006;
		public static final int smssdk_error_desc_517 = 0x7f080007;
		public static final int smssdk_error_desc_518 = 0x7f080008;
		public static final int smssdk_error_desc_519 = 0x7f080009;
		public static final int smssdk_error_desc_520 = 0x7f08000a;
		public static final int smssdk_error_desc_521 = 0x7f08000b;
		public static final int smssdk_error_desc_522 = 0x7f08000c;
		public static final int smssdk_error_desc_523 = 0x7f08000d;
		public static final int smssdk_error_desc_524 = 0x7f08000e;
		public static final int smssdk_error_desc_525 = 0x7f08000f;
		public static final int smssdk_error_desc_526 = 0x7f080010;
		public static final int smssdk_error_desc_server_busy = 0x7f080000;
		public static final int smssdk_error_detail_511 = 0x7f080011;
		public static final int smssdk_error_detail_512 = 0x7f080012;
		public static final int smssdk_error_detail_513 = 0x7f080013;
		public static final int smssdk_error_detail_514 = 0x7f080014;
		public static final int smssdk_error_detail_515 = 0x7f080015;
		public static final int smssdk_error_detail_516 = 0x7f080016;
		public static final int smssdk_error_detail_517 = 0x7f080017;
		public static final int smssdk_error_detail_518 = 0x7f080018;
		public static final int smssdk_error_detail_519 = 0x7f080019;
		public static final int smssdk_error_detail_520 = 0x7f08001a;
		public static final int smssdk_error_detail_521 = 0x7f08001b;
		public static final int smssdk_error_detail_522 = 0x7f08001c;
		public static final int smssdk_error_detail_523 = 0x7f08001d;
		public static final int smssdk_error_detail_524 = 0x7f08001e;
		public static final int smssdk_error_detail_525 = 0x7f08001f;
		public static final int smssdk_error_detail_526 = 0x7f080020;
		public static final int smssdk_get_phone_verifycode_today_frequentlly = 0x7f080049;
		public static final int smssdk_get_verifycode_frequentlly = 0x7f080048;
		public static final int smssdk_identify_code = 0x7f080030;
		public static final int smssdk_invite = 0x7f08003e;
		public static final int smssdk_invite_content = 0x7f080044;
		public static final int smssdk_make_sure_country_mobile = 0x7f080023;
		public static final int smssdk_make_sure_mobile_detail = 0x7f080029;
		public static final int smssdk_make_sure_mobile_num = 0x7f080026;
		public static final int smssdk_make_sure_send_sounds = 0x7f08004b;
		public static final int smssdk_network_error = 0x7f080034;
		public static final int smssdk_next = 0x7f080025;
		public static final int smssdk_not_invite = 0x7f080040;
		public static final int smssdk_ok = 0x7f080028;
		public static final int smssdk_receive_msg = 0x7f080031;
		public static final int smssdk_regist = 0x7f080022;
		public static final int smssdk_resend_identify_code = 0x7f080032;
		public static final int smssdk_search = 0x7f080036;
		public static final int smssdk_search_contact = 0x7f080037;
		public static final int smssdk_send_invitation = 0x7f08003f;
		public static final int smssdk_send_mobile_detail = 0x7f08002d;
		public static final int smssdk_send_sounds_identify_code = 0x7f08004a;
		public static final int smssdk_send_sounds_success = 0x7f08004c;
		public static final int smssdk_submit = 0x7f08002f;
		public static final int smssdk_unreceive_identify_code = 0x7f08002e;
		public static final int smssdk_user_info_submited = 0x7f08003b;
		public static final int smssdk_virificaition_code_sent = 0x7f080038;
		public static final int smssdk_virificaition_code_wrong = 0x7f080039;
		public static final int smssdk_wait = 0x7f080046;
		public static final int smssdk_write_identify_code = 0x7f08002c;
		public static final int smssdk_write_mobile_phone = 0x7f08002a;
		public static final int smssdk_write_right_mobile_phone = 0x7f08002b;
		public static final int smssdk_your_ccount_is_verified = 0x7f08003a;

		public static final int solve_skin_question = 0x7f080102;
		public static final int solve_skin_question_hint = 0x7f080103;

		public static final int square = 0x7f080052;
		public static final int start = 0x7f0800cc;
		public static final int start_distance = 0x7f080099;
		public static final int sunday = 0x7f08015a;
		public static final int sure = 0x7f08016b;
		public static final int system_msg = 0x7f0800ba;
		public static final int system_setting = 0x7f080060;

		public static final int test_result = 0x7f080105;
		public static final int thursday = 0x7f08015e;
		public static final int timer = 0x7f0800c5;
		public static final int today = 0x7f080170;
		public static final int tuesday = 0x7f08015c;
		public static final int two_password_is_not_same = 0x7f080070;
		public static final int umeng_example_home_btn_plus = 0x7f0801c5;
		public static final int umeng_socialize_back = 0x7f080198;
		public static final int umeng_socialize_cancel_btn_str = 0x7f0801c8;
		public static final int umeng_socialize_comment = 0x7f080196;
		public static final int umeng_socialize_comment_detail = 0x7f080197;
		public static final int umeng_socialize_content_hint = 0x7f0801c7;
		public static final int umeng_socialize_friends = 0x7f08019a;
		public static final int umeng_socialize_img_des = 0x7f0801ca;
		public static final int umeng_socialize_login = 0x7f0801a5;
		public static final int umeng_socialize_login_qq = 0x7f0801a4;
		public static final int umeng_socialize_msg_hor = 0x7f0801a0;
		public static final int umeng_socialize_msg_min = 0x7f08019f;
		public static final int umeng_socialize_msg_sec = 0x7f08019e;
		public static final int umeng_socialize_near_At = 0x7f080199;
		public static final int umeng_socialize_network_break_alert = 0x7f080195;
		public static final int umeng_socialize_send = 0x7f08019b;
		public static final int umeng_socialize_send_btn_str = 0x7f0801c9;
		public static final int umeng_socialize_share = 0x7f0801cb;
		public static final int umeng_socialize_share_content = 0x7f0801a3;
		public static final int umeng_socialize_text_add_custom_platform = 0x7f0801c4;
		public static final int umeng_socialize_text_authorize = 0x7f0801a7;
		public static final int umeng_socialize_text_choose_account = 0x7f0801a6;
		public static final int umeng_socialize_text_comment_hint = 0x7f0801ab;
		public static final int umeng_socialize_text_douban_key = 0x7f0801c1;
		public static final int umeng_socialize_text_friend_list = 0x7f0801ac;
		public static final int umeng_socialize_text_loading_message = 0x7f0801bb;
		public static final int umeng_socialize_text_login_fail = 0x7f0801aa;
		public static final int umeng_socialize_text_qq_key = 0x7f0801be;
		public static final int umeng_socialize_text_qq_zone_key = 0x7f0801bf;
		public static final int umeng_socialize_text_renren_key = 0x7f0801c0;
		public static final int umeng_socialize_text_sina_key = 0x7f0801bd;
		public static final int umeng_socialize_text_tencent_key = 0x7f0801bc;
		public static final int umeng_socialize_text_tencent_no_connection = 0x7f0801ae;
		public static final int umeng_socialize_text_tencent_no_install = 0x7f0801b1;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0801af;
		public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0801b0;
		public static final int umeng_socialize_text_ucenter = 0x7f0801a9;
		public static final int umeng_socialize_text_unauthorize = 0x7f0801a8;
		public static final int umeng_socialize_text_visitor = 0x7f0801ad;
		public static final int umeng_socialize_text_waitting = 0x7f0801b2;
		public static final int umeng_socialize_text_waitting_message = 0x7f0801ba;
		public static final int umeng_socialize_text_waitting_qq = 0x7f0801b7;
		public static final int umeng_socialize_text_waitting_qzone = 0x7f0801b8;
		public static final int umeng_socialize_text_waitting_redirect = 0x7f0801b9;
		public static final int umeng_socialize_text_waitting_share = 0x7f0801c6;
		public static final int umeng_socialize_text_waitting_weixin = 0x7f0801b3;
		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0801b4;
		public static final int umeng_socialize_text_waitting_yixin = 0x7f0801b5;
		public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0801b6;
		public static final int umeng_socialize_text_weixin_circle_key = 0x7f0801c3;
		public static final int umeng_socialize_text_weixin_key = 0x7f0801c2;
		public static final int umeng_socialize_tip_blacklist = 0x7f08019c;
		public static final int umeng_socialize_tip_loginfailed = 0x7f08019d;
		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0801a1;
		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0801a2;
		public static final int uncollect_unsucceed = 0x7f080180;
		public static final int undocollect_succeed = 0x7f08017e;

		public static final int update_history = 0x7f080081;
		public static final int updating = 0x7f080134;
		public static final int updating_failed = 0x7f080139;
		public static final int updating_success = 0x7f08013a;
		public static final int updating_version = 0x7f080135;
		public static final int upgrade_now = 0x7f080138;
		public static final int upload_failed = 0x7f08013c;
		public static final int upload_feedback = 0x7f08006b;
		public static final int upload_success = 0x7f08013d;
		public static final int uploading = 0x7f08013b;
		public static final int use_mask_half = 0x7f080165;
		public static final int use_mask_note_login_hint = 0x7f080162;
		public static final int used_effect = 0x7f080113;
		public static final int used_product = 0x7f08010d;

		public static final int user_agreement = 0x7f080083;
		public static final int user_agreement_load_failed = 0x7f080084;
		public static final int user_helper = 0x7f080085;
		public static final int wait_to_next = 0x7f080137;
		public static final int wednesday = 0x7f08015d;
		public static final int xlistview_footer_hint_normal = 0x7f08018f;
		public static final int xlistview_footer_hint_ready = 0x7f080190;
		public static final int xlistview_header_hint_loading = 0x7f08018d;
		public static final int xlistview_header_hint_normal = 0x7f08018b;
		public static final int xlistview_header_hint_ready = 0x7f08018c;
		public static final int xlistview_header_last_time = 0x7f08018e;
		public static final int yanshuang = 0x7f08010f;
		public static final int year = 0x7f080158;
		public static final int yiban = 0x7f080117;
		public static final int yifumianmo = 0x7f0800f1;
		public static final int yimalaile = 0x7f0800f2;
		public static final int zhangdou = 0x7f0800ef;
		public static final int zhengchang = 0x7f08010a;
	}

	public static final class style {

		/**
		 * Application theme.
		 */
		public static final int AppBaseTheme = 0x7f090002;
		public static final int AppTheme = 0x7f090000;
		public static final int CommonDialog = 0x7f090001;
		public static final int customDialog = 0x7f090003;
		public static final int showBigpicCustomDialog = 0x7f090004;
		public static final int style_week_text = 0x7f090005;
		public static final int main_radio_btn_style = 0x7f090006;
		public static final int radio_btn_style = 0x7f090007;
		public static final int vp_radio_btn_style = 0x7f090008;
		public static final int photo_select_popwin_anim_style = 0x7f090009;

		/**
		 * 分享dialog
		 */
		public static final int umeng_socialize_action_bar_itemlayout = 0x7f09000a;
		public static final int umeng_socialize_action_bar_item_im = 0x7f09000b;
		public static final int umeng_socialize_action_bar_item_tv = 0x7f09000c;
		public static final int umeng_socialize_popup_dialog_anim = 0x7f09000d;
		public static final int umeng_socialize_popup_dialog = 0x7f09000e;
		public static final int umeng_socialize_dialog_animations = 0x7f09000f;
		public static final int umeng_socialize_dialog_anim_fade = 0x7f090010;
		public static final int Theme_UMDialog = 0x7f090012;
		public static final int Theme_UMDefault = 0x7f090013;
		public static final int umeng_socialize_shareboard_animation = 0x7f090011;
		public static final int umeng_socialize_divider = 0x7f090014;
		public static final int umeng_socialize_list_item = 0x7f090015;
		public static final int umeng_socialize_edit_padding = 0x7f090016;
	}

	public static final class styleable {

		/**
		 * Attribute IDs of the Emojicon styleable; the Emojicon_* constants
		 * are indexes into this array.
		 */
		public static final int[] emojiconAttributes = { 0x7f010013, 0x7f010014,
				0x7f010015, 0x7f010016 };

		public static final int Emojicon_emojiconSize = 0;

		public static final int Emojicon_emojiconTextLength = 2;

		public static final int Emojicon_emojiconTextStart = 1;

		public static final int Emojicon_emojiconUseSystemDefault = 3;

		/**
		 * Attribute IDs of the FlowLayout styleable; the FlowLayout_*
		 * constants are indexes into this array.
		 */
		public static final int[] flowLayoutAttributes = { 0x7f010017,
				0x7f010018 };

		public static final int FlowLayout_horizontal_spacing = 0;

		public static final int FlowLayout_vertical_spacing = 1;

		/**
		 * Attribute IDs of the PullToRefresh styleable; the PullToRefresh_*
		 * constants are indexes into this array.
		 */
		public static final int[] pullToRefreshAttributes = { 0x7f010000,
				0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
				0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
				0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
				0x7f010010, 0x7f010011, 0x7f010012 };

		public static final int PullToRefresh_ptrAdapterViewBackground = 16;

		public static final int PullToRefresh_ptrAnimationStyle = 12;

		public static final int PullToRefresh_ptrDrawable = 6;

		public static final int PullToRefresh_ptrDrawableBottom = 18;

		public static final int PullToRefresh_ptrDrawableEnd = 8;

		public static final int PullToRefresh_ptrDrawableStart = 7;

		public static final int PullToRefresh_ptrDrawableTop = 17;

		public static final int PullToRefresh_ptrHeaderBackground = 1;

		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

		public static final int PullToRefresh_ptrHeaderTextColor = 2;

		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

		public static final int PullToRefresh_ptrMode = 4;

		public static final int PullToRefresh_ptrOverScroll = 9;

		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

		public static final int PullToRefresh_ptrShowIndicator = 5;

		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
	}
}
