package com.dalrerio.zhaopin;

public final class R {

	public static final class id {
		public static final int user_nickname = 2131361978;
		public static final int user_logo = 2131361977;
		public static final int unfollow = 2131363018;
		
		public static final int tv_yue = 2131361928;
		public static final int tv_zhou = 2131361925;
		public static final int tv_zb_7_1 = 2131362366;
		public static final int tv_zb_5_1 = 2131362362;
		public static final int tv_yifu_price = 2131362252;
		public static final int tv_yifu = 2131362251;
		public static final int tv_xingcheng_hint = 2131362803;
		public static final int tv_xingcheng = 2131362186;
		public static final int tv_wx_share_info = 2131362504;
		public static final int tv_web_materials = 2131362199;
		public static final int tv_view_people = 2131362118;
		public static final int tv_video = 2131362776;
		public static final int tv_version_name = 2131362578;
		public static final int tv_version_info = 2131362577;
		public static final int tv_value = 2131362676;
		public static final int tv_upload_status = 2131362723;
		public static final int tv_upload_jiazao = 2131362335;
		public static final int tv_unread_message = 2131363154;
		public static final int tv_user_name = 2131362602;
		public static final int tv_user_id = 2131362603;
		public static final int tv_user = 2131362189;
		public static final int tv_two = 2131361984;
		public static final int txt_result = 2131362505;
		public static final int userImg = 2131362521;
		public static final int user_inf = 2131361980;
		public static final int user_status = 2131363118;
		public static final int user_portrait = 2131363117;
		public static final int user_name = 2131363119;


		public static final int video_surface = 2131362491;

		public static final int viewfinder_view = 2131362515;

		public static final int year = 2131362882;
		public static final int visible = 2131361794;
		public static final int volume_animation = 2131363170;
		public static final int vp_pager = 2131362047;
		public static final int webView1 = 2131362007;
		public static final int webview = 2131361874;

		public static final int whole_layout = 2131363046;
		public static final int wjvp = 2131362888;


		public static final int viewpager = 2131363009;

		public static final int viewlet_remote_video_user = 2131363120;

		public static final int type_text = 2131363059;
		public static final int type_image = 2131363060;

	}

	public static final class integer {
		/**
		 * 聊天室首次拉取消息数
		 */
		public static final int rc_chatroom_first_pull_message_count = 0x7f0d0000;

		/**
		 * 客服评价间隔
		 */
		public static final int rc_custom_service_evaluation_interval = 0x7f0d0001;

		/**
		 * 消息撤回间隔
		 */
		public static final int rc_message_recall_interval = 0x7f0d0002;

		/**
		 * 录音编码比特率
		 */
		public static final int rc_audio_encoding_bit_rate = 0x7f0d0003;

		/**
		 * 图片压缩比
		 */
		public static final int rc_image_quality = 0x7f0d0004;

		/**
		 * 图片压缩分辨率
		 */
		public static final int rc_image_size = 0x7f0d0005;

		/**
		 * 当前语言
		 */
		public static final int current_language = 0x7f0d0006;

		/**
		 * activity动画时长
		 */
		public static final int activity_switch_duration = 0x7f0d0007;
		/**
		 * 连击礼物显示时长
		 */
		public static final int continue_gift_show_duration = 0x7f0d0008;
		/**
		 * 连击礼物显示帧数
		 */
		public static final int gift_full_heart_anim_frame = 0x7f0d0009;
		/*
		 * 默认动画时长*/
		public static final int animation_default_duration = 0x7f0d000a;

	}

	public static final class layout {
		public static final int activity_account_detail = 2130903040;
		public static final int activity_account_income = 2130903041;
		public static final int activity_account_off_line = 2130903042;
		public static final int activity_account_payment = 2130903043;
		public static final int activity_account_photo = 2130903044;
		public static final int activity_account_set = 2130903045;
		public static final int activity_accout_manager = 2130903046;
		public static final int activity_alipay = 2130903047;
		public static final int activity_attention = 2130903048;
		public static final int activity_attion_people = 2130903049;
		public static final int activity_auth = 2130903050;
		public static final int activity_bill_detail = 2130903051;
		public static final int activity_bill_post = 2130903052;
		public static final int activity_bills_detail = 2130903053;
		public static final int activity_bind_weixin = 2130903054;
		public static final int activity_black_list = 2130903055;
		public static final int activity_blog_browser = 2130903056;
		public static final int activity_browser = 2130903057;
		public static final int activity_buiness_middle = 2130903058;
		public static final int activity_camera = 2130903059;
		public static final int activity_capture = 2130903060;
		public static final int activity_chart_dialog = 2130903061;
		public static final int activity_clip_picture = 2130903062;
		public static final int activity_coment = 2130903063;
		public static final int activity_comment_list = 2130903064;
		public static final int activity_contact = 2130903065;
		public static final int activity_custom_travel = 2130903066;
		public static final int activity_delete_photos = 2130903067;
		public static final int activity_dialog = 2130903068;
		public static final int activity_discount_detail = 2130903069;
		public static final int activity_et_account = 2130903070;
		public static final int activity_face_back_report = 2130903071;
		public static final int activity_favorite = 2130903072;
		public static final int activity_first_login = 2130903073;
		public static final int activity_foget_pwd = 2130903074;
		public static final int activity_found_detail = 2130903075;
		public static final int activity_front_change = 2130903076;
		public static final int activity_front_color = 2130903077;
		public static final int activity_front_download = 2130903078;
		public static final int activity_giftslist = 2130903079;
		public static final int activity_gps = 2130903080;
		public static final int activity_guild = 2130903081;
		public static final int activity_home = 2130903082;
		public static final int activity_hot_material = 2130903083;
		public static final int activity_identity_select = 2130903084;
		public static final int activity_income_exchange = 2130903085;
		public static final int activity_input_valide_code = 2130903086;
		public static final int activity_linge_protocol = 2130903087;
		public static final int activity_live_complete = 2130903088;
		public static final int activity_live_my_complete = 2130903089;
		public static final int activity_live_start = 2130903090;
		public static final int activity_load = 2130903091;
		public static final int activity_location = 2130903092;
		public static final int activity_location_city = 2130903093;
		public static final int activity_location_map = 2130903094;
		public static final int activity_location_region = 2130903095;
		public static final int activity_login = 2130903096;
		public static final int activity_login_welcome = 2130903097;
		public static final int activity_main = 2130903098;
		public static final int activity_make_video = 2130903099;
		public static final int activity_message_list = 2130903100;
		public static final int activity_mobile_bind = 2130903101;
		public static final int activity_modify_beizhu = 2130903102;
		public static final int activity_more = 2130903103;
		public static final int activity_more_material = 2130903104;
		public static final int activity_my_blog_release = 2130903105;
		public static final int activity_my_materials = 2130903106;
		public static final int activity_near_communication = 2130903107;
		public static final int activity_near_single_blog = 2130903108;
		public static final int activity_organization = 2130903109;
		public static final int activity_pay_bujiao_select = 2130903110;
		public static final int activity_pay_select = 2130903111;
		public static final int activity_photo_edit = 2130903112;
		public static final int activity_photo_editor = 2130903113;
		public static final int activity_photo_selected = 2130903114;
		public static final int activity_preview = 2130903115;
		public static final int activity_preview_photos = 2130903116;
		public static final int activity_preview_picture = 2130903117;
		public static final int activity_privacy_editer = 2130903118;
		public static final int activity_privacy_set = 2130903119;
		public static final int activity_problem = 2130903120;
		public static final int activity_pwd_modify = 2130903121;
		public static final int activity_qrcode = 2130903122;
		public static final int activity_rank = 2130903123;
		public static final int activity_recorder_progress = 2130903124;
		public static final int activity_reg_info_set = 2130903125;
		public static final int activity_register = 2130903126;
		public static final int activity_release = 2130903127;
		public static final int activity_release_detail = 2130903128;
		public static final int activity_reset_pwd = 2130903129;
		public static final int activity_search_friends = 2130903130;
		public static final int activity_search_result_city = 2130903131;
		public static final int activity_search_top = 2130903132;
		public static final int activity_select_city = 2130903133;
		public static final int activity_select_distinct = 2130903134;
		public static final int activity_select_region = 2130903135;
		public static final int activity_showall_bytag = 2130903136;
		public static final int activity_special_service = 2130903137;
		public static final int activity_teacher = 2130903138;
		public static final int activity_test = 2130903139;
		public static final int activity_travel_place_detail = 2130903140;
		public static final int activity_unbind_account = 2130903141;
		public static final int activity_use_guild = 2130903142;
		public static final int activity_user_center = 2130903143;
		public static final int activity_user_near_center = 2130903144;
		public static final int activity_video_player = 2130903145;
		public static final int activity_video_surface = 2130903146;
		public static final int activity_weibo_share = 2130903147;
		public static final int activity_welcome = 2130903148;
		public static final int activity_wx_entity = 2130903149;
		public static final int activity_zhibo_title = 2130903150;
		/** 二维码扫描 **/
		public static final int activity_zxing = 2130903151;
		public static final int app_picker_list_item = 2130903152;
		public static final int atcivity_near = 2130903153;
		public static final int bookmark_picker_list_item = 2130903154;
		public static final int capture = 2130903155;
		public static final int comment_no_data_layout = 2130903156;
		public static final int contact_list_item = 2130903157;
		public static final int conversation = 2130903158;
		public static final int conversation_list = 2130903159;
		public static final int data_list_view_my_gridview = 2130903160;
		public static final int data_view_item = 2130903161;
		public static final int de_ac_photo = 2130903162;
		public static final int de_ph_choosepic = 2130903163;
		public static final int de_ph_grid_item = 2130903164;
		public static final int de_ph_list_dir = 2130903165;
		public static final int de_ph_list_dir_item = 2130903166;
		public static final int dropdown_list_item = 2130903167;
		public static final int dropdownlist_popupwindow = 2130903168;
		public static final int dropdownlist_view = 2130903169;
		public static final int encode = 2130903170;
		public static final int face_gridview = 2130903171;
		public static final int face_item = 2130903172;
		public static final int footer_layout = 2130903173;
		public static final int fragment_attention_qone = 2130903174;
		public static final int fragment_bill = 2130903175;
		public static final int fragment_bill_detail = 2130903176;
		public static final int fragment_found = 2130903177;
		public static final int fragment_near_livevideo = 2130903178;
		public static final int fragment_near_pic = 2130903179;
		public static final int fragment_near_water_flow = 2130903180;
		public static final int fragment_release = 2130903181;
		public static final int fragment_show_one_show = 2130903182;
		public static final int fragment_taximeter = 2130903183;
		public static final int fragment_tourist_city = 2130903184;
		public static final int framgent_maket_content = 2130903185;
		public static final int friends_image = 2130903186;
		public static final int gift_item = 2130903187;
		public static final int global_dialog = 2130903188;
		public static final int grid_loadmore_pull_torefresh = 2130903189;
		public static final int help = 2130903190;
		public static final int history_list_item = 2130903191;
		public static final int hlv_footer = 2130903192;
		public static final int hlv_header = 2130903193;
		public static final int image_detail_fragment = 2130903194;
		public static final int include_contact_attention = 2130903195;
		public static final int include_contact_blacklist = 2130903196;
		public static final int include_data_info = 2130903197;
		public static final int include_gift_list = 2130903198;
		public static final int include_guanzhudata_info = 2130903199;
		public static final int include_guild_title = 2130903200;
		public static final int include_loading = 2130903201;
		public static final int include_materialdata_info = 2130903202;
		public static final int include_near_lv = 2130903203;
		public static final int include_near_title = 2130903204;
		public static final int include_network_error = 2130903205;
		public static final int include_none_livevideo = 2130903206;
		public static final int include_photoselect_loading = 2130903207;
		public static final int include_pickerview_topbar = 2130903208;
		public static final int include_videostart_loading = 2130903209;
		public static final int include_ziliaoka_title = 2130903210;
		public static final int item_add_user = 2130903211;
		public static final int item_all_city_textview = 2130903212;
		public static final int item_attention_list = 2130903213;
		public static final int item_bill = 2130903214;
		public static final int item_blog_browser = 2130903215;
		public static final int item_blog_detail_photo = 2130903216;
		public static final int item_blog_head = 2130903217;
		public static final int item_blog_pop = 2130903218;
		public static final int item_blog_release_identity = 2130903219;
		public static final int item_chart = 2130903220;
		public static final int item_city = 2130903221;
		public static final int item_city_list = 2130903222;
		public static final int item_coment_list = 2130903223;
		public static final int item_command_friends = 2130903224;
		public static final int item_contact = 2130903225;
		public static final int item_contact_a = 2130903226;
		public static final int item_discount = 2130903227;
		public static final int item_discuss = 2130903228;
		public static final int item_favorite = 2130903229;
		public static final int item_filter = 2130903230;
		public static final int item_filter_main = 2130903231;
		public static final int item_filter_sub = 2130903232;
		public static final int item_font = 2130903233;
		public static final int item_font_download = 2130903234;
		public static final int item_found = 2130903235;
		public static final int item_found_near = 2130903236;
		public static final int item_gift = 2130903237;
		public static final int item_guild_four = 2130903238;
		public static final int item_guild_one = 2130903239;
		public static final int item_guild_three = 2130903240;
		public static final int item_guild_two = 2130903241;
		public static final int item_gv_hot_city = 2130903242;
		public static final int item_gv_share = 2130903243;
		public static final int item_head_giftlists = 2130903244;
		public static final int item_home_content = 2130903245;
		public static final int item_horizatial_command_friends = 2130903246;
		public static final int item_horizontal_view = 2130903247;
		public static final int item_hot_city = 2130903248;
		public static final int item_hourse_type = 2130903249;
		public static final int item_hvs_picture = 2130903250;
		public static final int item_location_city = 2130903251;
		public static final int item_material_colum = 2130903252;
		public static final int item_message = 2130903253;
		public static final int item_more_material = 2130903254;
		public static final int item_my_blog_browser = 2130903255;
		public static final int item_navigation = 2130903256;
		public static final int item_near_blog = 2130903257;
		public static final int item_new_video = 2130903258;
		public static final int item_other_giftslist = 2130903259;
		public static final int item_pager_image = 2130903260;
		public static final int item_photo = 2130903261;
		public static final int item_photo_editor = 2130903262;
		public static final int item_photo_folder_list = 2130903263;
		public static final int item_photo_list_camera = 2130903264;
		public static final int item_photo_list_photo = 2130903265;
		public static final int item_picture_effect = 2130903266;
		public static final int item_place = 2130903267;
		public static final int item_praise = 2130903268;
		public static final int item_preview_photo = 2130903269;
		public static final int item_recent_visit_city = 2130903270;
		public static final int item_release_select = 2130903271;
		public static final int item_release_type = 2130903272;
		public static final int item_search_list = 2130903273;
		public static final int item_search_view = 2130903274;
		public static final int item_select_media = 2130903275;
		public static final int item_share_pop_windows = 2130903276;
		public static final int item_shop_detail = 2130903277;
		public static final int item_show = 2130903278;
		public static final int item_show_one_show = 2130903279;
		public static final int item_spinner = 2130903280;
		public static final int item_sub_favorite = 2130903281;
		public static final int item_taximeter = 2130903282;
		public static final int item_teacher = 2130903283;
		public static final int item_titile = 2130903284;
		public static final int item_tourist_city = 2130903285;
		public static final int item_user_center = 2130903286;
		public static final int item_user_info = 2130903287;
		public static final int item_video_user = 2130903288;
		public static final int item_ziliaoka_head = 2130903289;
		public static final int layout_basepickerview = 2130903290;
		public static final int layout_blog_content = 2130903291;
		public static final int layout_city = 2130903292;
		public static final int layout_common_crop_title_bar = 2130903293;
		public static final int layout_commont_item = 2130903294;
		public static final int layout_delete_title_bar = 2130903295;
		public static final int layout_filter_view = 2130903296;
		public static final int layout_player_textureview = 2130903297;
		public static final int layout_region = 2130903298;
		public static final int layout_search_text = 2130903299;
		public static final int letter_list_container = 2130903300;
		public static final int letter_list_letter = 2130903301;
		public static final int letter_list_position = 2130903302;
		public static final int list_item = 2130903303;
		public static final int list_item_dialog = 2130903304;
		public static final int listview_footer = 2130903305;
		public static final int living_activity = 2130903306;
		public static final int marker_pop = 2130903307;
		public static final int overlay = 2130903308;
		public static final int pay_external = 2130903309;
		public static final int pay_results = 2130903310;
		public static final int pickerview_options = 2130903311;
		public static final int pickerview_time = 2130903312;
		public static final int pop_blog_view = 2130903313;
		public static final int pop_gift_windows = 2130903314;
		public static final int pop_live_account_info = 2130903315;
		public static final int pop_windows = 2130903316;
		public static final int popup_layout = 2130903317;
		public static final int popwindow = 2130903318;
		public static final int pull_to_refresh_head = 2130903319;
		public static final int pull_to_refresh_header_horizontal = 2130903320;
		public static final int pull_to_refresh_header_vertical = 2130903321;
		public static final int qh_container = 2130903322;
		public static final int qq_share_activity = 2130903323;
		public static final int qrcode_result_activity = 2130903324;
		public static final int rc_ac_albums = 2130903325;
		public static final int rc_ac_camera = 2130903326;
		public static final int rc_ac_file_download = 2130903327;
		public static final int rc_ac_file_list = 2130903328;
		public static final int rc_ac_file_manager = 2130903329;
		public static final int rc_ac_picture_pager = 2130903330;
		public static final int rc_ac_webview = 2130903331;
		public static final int rc_cs_alert_human_evaluation = 2130903332;
		public static final int rc_cs_alert_robot_evaluation = 2130903333;
		public static final int rc_cs_alert_warning = 2130903334;
		public static final int rc_cs_item_single_choice = 2130903335;
		public static final int rc_cs_single_choice_layout = 2130903336;
		public static final int rc_emoji_gridview = 2130903337;
		public static final int rc_emoji_item = 2130903338;
		public static final int rc_fr_conversation = 2130903339;
		public static final int rc_fr_conversation_member_list = 2130903340;
		public static final int rc_fr_conversationlist = 2130903341;
		public static final int rc_fr_dialog_alter = 2130903342;
		public static final int rc_fr_file_list = 2130903343;
		public static final int rc_fr_image = 2130903344;
		public static final int rc_fr_messageinput = 2130903345;
		public static final int rc_fr_messagelist = 2130903346;
		public static final int rc_fr_photo = 2130903347;
		public static final int rc_fr_public_service_inf = 2130903348;
		public static final int rc_fr_public_service_search = 2130903349;
		public static final int rc_fr_public_service_sub_list = 2130903350;
		public static final int rc_fragment_base_setting = 2130903351;
		public static final int rc_input_pager_layout = 2130903352;
		public static final int rc_item_app_service_conversation = 2130903353;
		public static final int rc_item_base_conversation = 2130903354;
		public static final int rc_item_conversation = 2130903355;
		public static final int rc_item_conversation_member = 2130903356;
		public static final int rc_item_discussion_conversation = 2130903357;
		public static final int rc_item_discussion_notification_message = 2130903358;
		public static final int rc_item_file_message = 2130903359;
		public static final int rc_item_group_conversation = 2130903360;
		public static final int rc_item_image_message = 2130903361;
		public static final int rc_item_information_notification_message = 2130903362;
		public static final int rc_item_location_message = 2130903363;
		public static final int rc_item_message = 2130903364;
		public static final int rc_item_preview_fragment = 2130903365;
		public static final int rc_item_progress = 2130903366;
		public static final int rc_item_public_service_conversation = 2130903367;
		public static final int rc_item_public_service_input_menu = 2130903368;
		public static final int rc_item_public_service_input_menu_item = 2130903369;
		public static final int rc_item_public_service_input_menus = 2130903370;
		public static final int rc_item_public_service_list = 2130903371;
		public static final int rc_item_public_service_message = 2130903372;
		public static final int rc_item_public_service_multi_rich_content_message = 2130903373;
		public static final int rc_item_public_service_rich_content_message = 2130903374;
		public static final int rc_item_public_service_search = 2130903375;
		public static final int rc_item_rich_content_message = 2130903376;
		public static final int rc_item_system_conversation = 2130903377;
		public static final int rc_item_text_message = 2130903378;
		public static final int rc_item_text_message_evaluate = 2130903379;
		public static final int rc_item_voice_message = 2130903380;
		public static final int rc_mention_list_item = 2130903381;
		public static final int rc_mention_members = 2130903382;
		public static final int rc_pic_popup_window = 2130903383;
		public static final int rc_picprev_activity = 2130903384;
		public static final int rc_picsel_activity = 2130903385;
		public static final int rc_picsel_catalog_listview = 2130903386;
		public static final int rc_picsel_grid_camera = 2130903387;
		public static final int rc_picsel_grid_item = 2130903388;
		public static final int rc_plugin_gridview = 2130903389;
		public static final int rc_voip_ac_muti_audio = 2130903390;
		public static final int rc_voip_activity_select_member = 2130903391;
		public static final int rc_voip_activity_single_call = 2130903392;
		public static final int rc_voip_audio_call_user_info = 2130903393;
		public static final int rc_voip_call_bottom_connected_button_layout = 2130903394;
		public static final int rc_voip_call_bottom_incoming_button_layout = 2130903395;
		public static final int rc_voip_contact_container = 2130903396;
		public static final int rc_voip_float_box = 2130903397;
		public static final int rc_voip_item_incoming_maudio = 2130903398;
		public static final int rc_voip_item_outgoing_maudio = 2130903399;
		public static final int rc_voip_listitem_select_member = 2130903400;
		public static final int rc_voip_multi_video_call = 2130903401;
		public static final int rc_voip_multi_video_calling_bottom_view = 2130903402;
		public static final int rc_voip_multi_video_top_view = 2130903403;
		public static final int rc_voip_user_info = 2130903404;
		public static final int rc_voip_user_portrait = 2130903405;
		public static final int rc_voip_video_call_user_info = 2130903406;
		public static final int rc_voip_viewlet_remote_user = 2130903407;
		public static final int rc_wi_block = 2130903408;
		public static final int rc_wi_block_popup = 2130903409;
		public static final int rc_wi_file_list_adapter = 2130903410;
		public static final int rc_wi_input = 2130903411;
		public static final int rc_wi_notice = 2130903412;
		public static final int rc_wi_plugins = 2130903413;
		public static final int rc_wi_text_btn = 2130903414;
		public static final int rc_wi_txt_provider = 2130903415;
		public static final int rc_wi_vo_popup = 2130903416;
		public static final int rc_wi_vo_provider = 2130903417;
		public static final int refresh_footer = 2130903418;
		public static final int refresh_header = 2130903419;
		public static final int search_book_contents = 2130903420;
		public static final int search_book_contents_header = 2130903421;
		public static final int search_book_contents_list_item = 2130903422;
		public static final int search_layout = 2130903423;
		public static final int send_msg_tool = 2130903424;
		/** 单选popwindow **/
		public static final int spiner_item_layout = 2130903425;
		public static final int spiner_window_layout = 2130903426;
		public static final int subconversationlist = 2130903427;
		public static final int tab_item_view = 2130903428;
		public static final int taximeter_dialog = 2130903429;
		public static final int title_bar = 2130903430;
		public static final int title_flow_indicator = 2130903431;
		public static final int title_flow_indicator_v2 = 2130903432;
		public static final int ui_dialog_loading = 2130903433;
		public static final int ui_toast = 2130903434;
		public static final int view_search_text = 2130903435;
	}

}
