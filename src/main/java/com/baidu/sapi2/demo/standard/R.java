package com.baidu.sapi2.demo.standard;

public final class R {
	public static final class anim {
		public static final int push_bottom_in = 2130968591;
		public static final int push_bottom_out = 2130968592;
		public static final int rotate_90_degrees_anticlockwise = 2130968595;
		public static final int rotate_90_degrees_clockwise = 2130968596;
		public static final int sapi_cycle_interpolator = 2130968597;
	}
	public static final class array {
		public static final int email_suffix = 2131492867;
	}
	public static final class attr {
		public static final int action_title = 2130772007;
		public static final int aspectRatioX = 2130772054;
		public static final int aspectRatioY = 2130772055;
		public static final int border_color = 2130772024;
		public static final int border_width = 2130772023;
		public static final int centered = 2130771968;
		public static final int fillColor = 2130772025;
		public static final int fixAspectRatio = 2130772053;
		public static final int guidelines = 2130772052;
		public static final int imageResource = 2130772056;
		public static final int pageColor = 2130772026;
		public static final int radius = 2130772027;
		public static final int selectedColor = 2130771977;
		public static final int snap = 2130772028;
		public static final int strokeColor = 2130772029;
		public static final int strokeWidth = 2130771978;
		public static final int tab_icon = 2130772201;
		public static final int tab_text = 2130772200;
		public static final int unselectedColor = 2130771980;
		public static final int vpiCirclePageIndicatorStyle = 2130772377;
		public static final int vpiIconPageIndicatorStyle = 2130772378;
		public static final int vpiLinePageIndicatorStyle = 2130772379;
		public static final int vpiTabPageIndicatorStyle = 2130772381;
		public static final int vpiTitlePageIndicatorStyle = 2130772380;
		public static final int vpiUnderlinePageIndicatorStyle = 2130772382;
	}
	public static final class bool {
		public static final int default_circle_indicator_centered = 2131296263;
		public static final int default_circle_indicator_snap = 2131296264;
	}
	public static final class color {
		public static final int black_translucent = 2131427369;
		public static final int default_circle_indicator_fill_color = 2131427491;
		public static final int default_circle_indicator_page_color = 2131427492;
		public static final int default_circle_indicator_stroke_color = 2131427493;
		public static final int image_corp_button_bg = 2131427522;
		public static final int possible_result_points = 2131427542;
		public static final int result_points = 2131427551;
		public static final int result_view = 2131427552;
		public static final int sapi_alert_dialog_bg_grey = 2131427561;
		public static final int sapi_alert_dialog_bg_white = 2131427562;
		public static final int sapi_alert_dialog_btn_pressed_bg = 2131427563;
		public static final int sapi_alert_dialog_btn_text = 2131427564;
		public static final int sapi_alert_dialog_content_text = 2131427565;
		public static final int sapi_alert_dialog_title_text = 2131427566;
		public static final int sapi_background_color = 2131427567;
		public static final int sapi_btn_text_color = 2131427568;
		public static final int sapi_edit_hint_color = 2131427569;
		public static final int sapi_edit_neting_color = 2131427570;
		public static final int sapi_edit_text_color = 2131427571;
		public static final int sapi_error_text_color = 2131427572;
		public static final int sapi_image_recommend_background_grey = 2131427573;
		public static final int sapi_image_recommend_background_white = 2131427574;
		public static final int sapi_image_recommend_list_scroll_bar = 2131427575;
		public static final int sapi_qr_scan_tip_text_color = 2131427576;
		public static final int sapi_qr_tips_background = 2131427577;
		public static final int sapi_show_text_color = 2131427578;
		public static final int sapi_show_text_color_disabled = 2131427579;
		public static final int sapi_tab_item_background_color_checked = 2131427580;
		public static final int sapi_tab_item_background_color_unchecked = 2131427581;
		public static final int sapi_tab_normal_color = 2131427582;
		public static final int sapi_tab_pressed_color = 2131427583;
		public static final int sapi_tip_text_color = 2131427584;
		public static final int sapi_title_text_color = 2131427585;
		public static final int sapi_transparent = 2131427586;
		public static final int sapi_voice_pwd_intro_text_color = 2131427587;
		public static final int viewfinder_laser = 2131427617;
		public static final int viewfinder_mask = 2131427618;
		public static final int vpi__background_holo_dark = 2131427626;
		public static final int vpi__background_holo_light = 2131427627;
		public static final int vpi__bright_foreground_disabled_holo_dark = 2131427628;
		public static final int vpi__bright_foreground_disabled_holo_light = 2131427629;
		public static final int vpi__bright_foreground_holo_dark = 2131427630;
		public static final int vpi__bright_foreground_holo_light = 2131427631;
		public static final int vpi__bright_foreground_inverse_holo_dark = 2131427632;
		public static final int vpi__bright_foreground_inverse_holo_light = 2131427633;
	}
	public static final class dimen {
		public static final int default_circle_indicator_radius = 2131165670;
		public static final int default_circle_indicator_stroke_width = 2131165671;
		public static final int half_padding = 2131165693;
		public static final int sapi_action_item_horizontal_margin = 2131165716;
		public static final int sapi_action_item_vertical_margin = 2131165717;
		public static final int sapi_image_recommend_alert_corner = 2131165718;
		public static final int sapi_margin_top = 2131165719;
		public static final int sapi_standard_margin = 2131165720;
		public static final int sapi_text_hint_size = 2131165721;
		public static final int sapi_text_size = 2131165722;
		public static final int sapi_text_tip_size = 2131165723;
		public static final int sapi_verifycodeimg_height = 2131165724;
		public static final int sapi_verifycodeimg_width = 2131165725;
		public static final int standard_padding = 2131165730;
	}
	public static final class drawable {
		public static final int ic_launcher = 2130837725;
		public static final int sapi_account_item_user_info = 2130837847;
		public static final int sapi_account_manager_list_background_selector = 2130837848;
		public static final int sapi_account_mgr_list_shape = 2130837849;
		public static final int sapi_action_item_background_selector = 2130837850;
		public static final int sapi_action_item_new = 2130837851;
		public static final int sapi_action_item_view_more = 2130837852;
		public static final int sapi_action_item_view_more_disabled = 2130837853;
		public static final int sapi_action_item_view_more_selector = 2130837854;
		public static final int sapi_bg_scan_mask = 2130837855;
		public static final int sapi_blue_button_background_selector = 2130837856;
		public static final int sapi_btn_back = 2130837857;
		public static final int sapi_btn_del_account = 2130837858;
		public static final int sapi_btn_disabled = 2130837859;
		public static final int sapi_btn_normal = 2130837860;
		public static final int sapi_btn_pressed = 2130837861;
		public static final int sapi_btn_recording_icon_normal = 2130837862;
		public static final int sapi_btn_recording_icon_pressed = 2130837863;
		public static final int sapi_btn_selector = 2130837864;
		public static final int sapi_clear_btn_normal = 2130837865;
		public static final int sapi_clear_btn_pressed = 2130837866;
		public static final int sapi_clear_btn_selector = 2130837867;
		public static final int sapi_default_portrait = 2130837868;
		public static final int sapi_demo_arrow = 2130837869;
		public static final int sapi_dialog_background_opaque = 2130837870;
		public static final int sapi_dialog_background_transparent = 2130837871;
		public static final int sapi_error = 2130837872;
		public static final int sapi_face_login_intro = 2130837873;
		public static final int sapi_face_login_laser = 2130837874;
		public static final int sapi_face_login_profile_mask = 2130837875;
		public static final int sapi_home_item_bg = 2130837876;
		public static final int sapi_home_item_bg_pressed = 2130837877;
		public static final int sapi_home_item_bg_selector = 2130837878;
		public static final int sapi_hot_portrait = 2130837879;
		public static final int sapi_icon_account = 2130837880;
		public static final int sapi_icon_add_account = 2130837881;
		public static final int sapi_icon_baidu_logo = 2130837882;
		public static final int sapi_icon_connection_failed = 2130837883;
		public static final int sapi_icon_error = 2130837884;
		public static final int sapi_icon_loading_spinner = 2130837885;
		public static final int sapi_icon_mic = 2130837886;
		public static final int sapi_icon_network_unavailable = 2130837887;
		public static final int sapi_icon_progress_indicator_step1 = 2130837888;
		public static final int sapi_icon_progress_indicator_step2 = 2130837889;
		public static final int sapi_icon_progress_indicator_step3 = 2130837890;
		public static final int sapi_icon_recycle_bin = 2130837891;
		public static final int sapi_icon_right = 2130837892;
		public static final int sapi_icon_show_del_btn = 2130837893;
		public static final int sapi_icon_voice_pwd_intro_1 = 2130837894;
		public static final int sapi_icon_voice_pwd_intro_2 = 2130837895;
		public static final int sapi_icon_voice_pwd_intro_3 = 2130837896;
		public static final int sapi_icon_warn = 2130837897;
		public static final int sapi_image_picker_bottom_bg = 2130837898;
		public static final int sapi_image_picker_top_bg = 2130837899;
		public static final int sapi_image_recommend_alert_btn_left = 2130837900;
		public static final int sapi_image_recommend_alert_btn_right = 2130837901;
		public static final int sapi_image_recommend_alert_conetent_bg = 2130837902;
		public static final int sapi_image_recommend_scroll_bar = 2130837903;
		public static final int sapi_info = 2130837904;
		public static final int sapi_input = 2130837905;
		public static final int sapi_list_bg = 2130837906;
		public static final int sapi_list_divider = 2130837907;
		public static final int sapi_list_item_bg_normal = 2130837908;
		public static final int sapi_list_item_bg_selected = 2130837909;
		public static final int sapi_loading = 2130837910;
		public static final int sapi_loading_001 = 2130837911;
		public static final int sapi_loading_002 = 2130837912;
		public static final int sapi_loading_003 = 2130837913;
		public static final int sapi_loading_004 = 2130837914;
		public static final int sapi_loading_005 = 2130837915;
		public static final int sapi_loading_006 = 2130837916;
		public static final int sapi_loading_007 = 2130837917;
		public static final int sapi_loading_008 = 2130837918;
		public static final int sapi_loading_009 = 2130837919;
		public static final int sapi_loading_010 = 2130837920;
		public static final int sapi_loading_011 = 2130837921;
		public static final int sapi_loading_012 = 2130837922;
		public static final int sapi_loading_spinner_animator = 2130837923;
		public static final int sapi_main_logout_hint_background = 2130837924;
		public static final int sapi_menu_item_selector = 2130837925;
		public static final int sapi_negative_btn_normal = 2130837926;
		public static final int sapi_negative_btn_pressed = 2130837927;
		public static final int sapi_negative_btn_selector = 2130837928;
		public static final int sapi_positive_btn_normal = 2130837929;
		public static final int sapi_positive_btn_pressed = 2130837930;
		public static final int sapi_positive_btn_selector = 2130837931;
		public static final int sapi_qrcode_scan_line = 2130837932;
		public static final int sapi_red_button_background_selector = 2130837933;
		public static final int sapi_selected_indicator = 2130837934;
		public static final int sapi_tab_icon_account_manager_selector = 2130837935;
		public static final int sapi_tab_icon_login_selector = 2130837936;
		public static final int sapi_tab_icon_portrait_selector = 2130837937;
		public static final int sapi_tab_icon_register_selector = 2130837938;
		public static final int sapi_tab_item_background = 2130837939;
		public static final int sapi_text_btn_bg = 2130837940;
		public static final int sapi_title_bg = 2130837941;
		public static final int sapi_user_profile_list_bg_normal = 2130837942;
		public static final int sapi_user_profile_list_bg_pressed = 2130837943;
		public static final int sapi_user_profile_list_bg_selector = 2130837944;
		public static final int sapi_voice_intro_dialog_background = 2130837945;
		public static final int sapi_voice_modify_menu_item_bg = 2130837946;
		public static final int sapi_voice_record_btn_selector = 2130837947;
		public static final int tab_icon_account_manager = 2130837952;
		public static final int tab_icon_account_manager_unchecked = 2130837953;
		public static final int tab_icon_login = 2130837954;
		public static final int tab_icon_login_unchecked = 2130837955;
		public static final int tab_icon_portrait = 2130837956;
		public static final int tab_icon_portrait_unchecked = 2130837957;
		public static final int tab_icon_register = 2130837958;
		public static final int tab_icon_register_unchecked = 2130837959;
		public static final int voice_intro_close = 2130838031;
		public static final int voice_number_0 = 2130838032;
		public static final int voice_number_1 = 2130838033;
		public static final int voice_number_2 = 2130838034;
		public static final int voice_number_3 = 2130838035;
		public static final int voice_number_4 = 2130838036;
		public static final int voice_number_5 = 2130838037;
		public static final int voice_number_6 = 2130838038;
		public static final int voice_number_7 = 2130838039;
		public static final int voice_number_8 = 2130838040;
		public static final int voice_number_9 = 2130838041;
		public static final int voice_number_divider = 2130838042;
		public static final int voice_number_divider_horizontal = 2130838043;
		public static final int voice_number_stub = 2130838044;
		public static final int voice_record_btn_normal = 2130838045;
		public static final int voice_record_btn_pressed = 2130838046;
		public static final int voice_setup_new_title_right = 2130838047;
	}
	
	public static final class style {
        public static final int AnimBottom = 2131230840;
        public static final int BeautyDialog = 2131230889;
        public static final int FullHeightDialog = 2131230896;
        public static final int SapiImagePicker = 2131230898;
        public static final int SapiTheme = 2131230899;
    }
	public static final class id {
    public static final int auto_focus = 2131558404;
    public static final int btn_network_settings = 2131558708;
    public static final int btn_retry = 2131558707;
    public static final int decode = 2131558405;
    public static final int decode_failed = 2131558406;
    public static final int decode_succeeded = 2131558407;
    public static final int launch_product_query = 2131558414;
    public static final int off = 2131558522;
    public static final int on = 2131558523;
    public static final int onTouch = 2131558524;
    public static final int quit = 2131558420;
    public static final int restart_preview = 2131558423;
    public static final int return_scan_result = 2131558424;
    public static final int sapi_title_layout = 2131558709;
    public static final int sapi_webview = 2131558712;
    public static final int title = 2131558568;
    public static final int title_btn_left = 2131558710;
    public static final int title_btn_right = 2131558711;
}
    public static final class integer {
    public static final int default_circle_indicator_orientation = 2131361798;
    public static final int sapi_capture_mask_tip_margin = 2131361793;
}
    public static final class layout {
    public static final int layout_sapi_loading_timeout = 2130903100;
    public static final int layout_sapi_network_unavailable = 2130903101;
    public static final int layout_sapi_title_bar = 2130903102;
    public static final int layout_sapi_webview = 2130903103;
    public static final int layout_sapi_webview_with_title_bar = 2130903104;
}

	public static final class raw {
		public static final int beep = 2131034112;
	}
	
	public static final class string {
    public static final int button_ok = 2131099715;
    public static final int msg_camera_framework_bug = 2131099752;
    public static final int sapi_FastReg_agree_baidu_rules = 2131099770;
    public static final int sapi_FastReg_btn_reg = 2131099771;
    public static final int sapi_FastReg_main_tips = 2131099772;
    public static final int sapi_FastReg_not_agree_rules = 2131099773;
    public static final int sapi_FastReg_other_tips = 2131099774;
    public static final int sapi_FastReg_overseas_reg = 2131099775;
    public static final int sapi_FastReg_sms_ask_frequently = 2131099776;
    public static final int sapi_FastReg_sms_format_error = 2131099777;
    public static final int sapi_FastReg_sms_frequently = 2131099778;
    public static final int sapi_FastReg_sms_mobile_exist_error = 2131099779;
    public static final int sapi_FastReg_sms_not_exist_error = 2131099780;
    public static final int sapi_FastReg_sms_reg_error = 2131099781;
    public static final int sapi_Fastreg_SIM_absent = 2131099782;
    public static final int sapi_Fastreg_SIM_locked = 2131099783;
    public static final int sapi_Fastreg_SIM_unknown = 2131099784;
    public static final int sapi_Fastreg_permission_deny = 2131099785;
    public static final int sapi_QR_btn_retry = 2131099786;
    public static final int sapi_QR_capture_tips = 2131099787;
    public static final int sapi_QR_error_bduss_invalid = 2131099788;
    public static final int sapi_QR_error_cannot_login = 2131099789;
    public static final int sapi_QR_error_normalize_invalid = 2131099790;
    public static final int sapi_QR_error_qr_bduss_empty = 2131099791;
    public static final int sapi_QR_error_qr_info_error = 2131099792;
    public static final int sapi_QR_error_qr_invalid = 2131099793;
    public static final int sapi_QR_from_tips = 2131099794;
    public static final int sapi_QR_has_account_error = 2131099795;
    public static final int sapi_QR_no_account_error = 2131099796;
    public static final int sapi_QR_use_account_login_tips = 2131099797;
    public static final int sapi_QR_use_account_login_title = 2131099798;
    public static final int sapi_account_hint = 2131099799;
    public static final int sapi_account_mgr_add_account = 2131099800;
    public static final int sapi_account_mgr_btn_unbind = 2131099801;
    public static final int sapi_account_mgr_edit_btn_label = 2131099802;
    public static final int sapi_account_mgr_finish_btn_label = 2131099803;
    public static final int sapi_account_mgr_title_label = 2131099804;
    public static final int sapi_account_not_activate = 2131099805;
    public static final int sapi_account_tip = 2131099806;
    public static final int sapi_agree_link = 2131099807;
    public static final int sapi_agree_tip = 2131099808;
    public static final int sapi_alert_dialog_default_msg_text = 2131099809;
    public static final int sapi_app_name = 2131099810;
    public static final int sapi_auth_widget_title_text = 2131099811;
    public static final int sapi_back = 2131099812;
    public static final int sapi_bduss_title = 2131099813;
    public static final int sapi_cannot_login = 2131099814;
    public static final int sapi_cannot_regist = 2131099815;
    public static final int sapi_capture_tip_text = 2131099816;
    public static final int sapi_capture_title_text = 2131099817;
    public static final int sapi_capture_turn_off_flash_light = 2131099818;
    public static final int sapi_capture_turn_on_flash_light = 2131099819;
    public static final int sapi_change = 2131099820;
    public static final int sapi_change_pwd_success = 2131099821;
    public static final int sapi_cheat = 2131099822;
    public static final int sapi_check_token_fail = 2131099823;
    public static final int sapi_common_back_btn_text = 2131099824;
    public static final int sapi_common_invalid_params = 2131099825;
    public static final int sapi_common_loading_timeout = 2131099826;
    public static final int sapi_common_network_unavailable = 2131099827;
    public static final int sapi_common_retry_btn_text = 2131099828;
    public static final int sapi_common_setting_btn_text = 2131099829;
    public static final int sapi_device_login_error = 2131099830;
    public static final int sapi_device_login_title = 2131099831;
    public static final int sapi_digits = 2131099832;
    public static final int sapi_displayname_title = 2131099833;
    public static final int sapi_done = 2131099834;
    public static final int sapi_dynamic_login_btn_sendsms = 2131099835;
    public static final int sapi_dynamic_login_link = 2131099836;
    public static final int sapi_dynamic_login_title = 2131099837;
    public static final int sapi_dynamic_phone_empty_error = 2131099838;
    public static final int sapi_dynamic_pwd_expired_error = 2131099839;
    public static final int sapi_dynamic_pwd_phone_empty_error = 2131099840;
    public static final int sapi_dynamic_pwd_phone_format_error = 2131099841;
    public static final int sapi_dynamic_pwd_sms_ask_frequently = 2131099842;
    public static final int sapi_dynamic_pwd_sms_send_success = 2131099843;
    public static final int sapi_dynamic_smscode_empty_error = 2131099844;
    public static final int sapi_dynamic_smscode_hint = 2131099845;
    public static final int sapi_email = 2131099846;
    public static final int sapi_email_format_error = 2131099847;
    public static final int sapi_email_login = 2131099848;
    public static final int sapi_email_tip = 2131099849;
    public static final int sapi_email_title = 2131099850;
    public static final int sapi_error_text = 2131099851;
    public static final int sapi_face_check_guide_dialog_msg_text = 2131099852;
    public static final int sapi_face_check_guide_dialog_negative_btn_text = 2131099853;
    public static final int sapi_face_check_guide_dialog_positive_btn_text = 2131099854;
    public static final int sapi_face_login_login_title = 2131099855;
    public static final int sapi_face_login_modify_title = 2131099856;
    public static final int sapi_face_login_reg_title = 2131099857;
    public static final int sapi_female = 2131099858;
    public static final int sapi_filling = 2131099859;
    public static final int sapi_filluname = 2131099860;
    public static final int sapi_filluname_tip = 2131099861;
    public static final int sapi_filluprofile = 2131099862;
    public static final int sapi_force_offline_failed = 2131099863;
    public static final int sapi_forget_password = 2131099864;
    public static final int sapi_forget_password_title = 2131099865;
    public static final int sapi_getSuggestName = 2131099866;
    public static final int sapi_getting_smscode = 2131099867;
    public static final int sapi_hide = 2131099868;
    public static final int sapi_image_crop_btn_cancel = 2131099869;
    public static final int sapi_image_crop_btn_select = 2131099870;
    public static final int sapi_image_picker_btn_cancel_text = 2131099871;
    public static final int sapi_image_picker_btn_pick_photo_text = 2131099872;
    public static final int sapi_image_picker_btn_popular_photo_text = 2131099873;
    public static final int sapi_image_picker_btn_take_photo_text = 2131099874;
    public static final int sapi_image_picker_pick_photo_text = 2131099875;
    public static final int sapi_image_picker_recommend_photo_text = 2131099876;
    public static final int sapi_image_picker_take_photo_text = 2131099877;
    public static final int sapi_image_picker_title_text = 2131099878;
    public static final int sapi_image_recommend_default_text = 2131099879;
    public static final int sapi_image_recommend_dialog_content_text = 2131099880;
    public static final int sapi_image_recommend_dialog_negative_button_text = 2131099881;
    public static final int sapi_image_recommend_dialog_positive_button_text = 2131099882;
    public static final int sapi_image_recommend_network_unavailable = 2131099883;
    public static final int sapi_image_recommend_right_button_text = 2131099884;
    public static final int sapi_image_recommend_title_text = 2131099885;
    public static final int sapi_loga = 2131099886;
    public static final int sapi_login = 2131099887;
    public static final int sapi_login_account_tip = 2131099888;
    public static final int sapi_login_baidu_account = 2131099889;
    public static final int sapi_login_dialog_delete_account_btn_cancel = 2131099890;
    public static final int sapi_login_dialog_delete_account_btn_ok = 2131099891;
    public static final int sapi_login_dialog_delete_account_message = 2131099892;
    public static final int sapi_login_fail_over_limit = 2131099893;
    public static final int sapi_login_phone_tip = 2131099894;
    public static final int sapi_login_success = 2131099895;
    public static final int sapi_logining = 2131099896;
    public static final int sapi_logout = 2131099897;
    public static final int sapi_main_activity_tab_title_account_manager = 2131099898;
    public static final int sapi_main_activity_tab_title_login = 2131099899;
    public static final int sapi_main_activity_tab_title_portrait = 2131099900;
    public static final int sapi_main_activity_tab_title_register = 2131099901;
    public static final int sapi_main_activity_title_about = 2131099902;
    public static final int sapi_main_activity_title_display_name = 2131099903;
    public static final int sapi_male = 2131099904;
    public static final int sapi_modify_password_title = 2131099905;
    public static final int sapi_network_fail = 2131099906;
    public static final int sapi_normal_login = 2131099907;
    public static final int sapi_not_get_smscode = 2131099908;
    public static final int sapi_operation_record_title = 2131099909;
    public static final int sapi_password_format_error = 2131099910;
    public static final int sapi_password_format_error2 = 2131099911;
    public static final int sapi_password_limit = 2131099912;
    public static final int sapi_password_over_length = 2131099913;
    public static final int sapi_password_tip = 2131099914;
    public static final int sapi_password_title = 2131099915;
    public static final int sapi_password_wrong = 2131099916;
    public static final int sapi_phoneNumber_title = 2131099917;
    public static final int sapi_phone_format_error = 2131099918;
    public static final int sapi_phone_format_error2 = 2131099919;
    public static final int sapi_phone_hint = 2131099920;
    public static final int sapi_phone_login = 2131099921;
    public static final int sapi_phone_not_exists = 2131099922;
    public static final int sapi_phone_registed = 2131099923;
    public static final int sapi_phone_tip = 2131099924;
    public static final int sapi_ptoken_title = 2131099925;
    public static final int sapi_recording_btn_move_tip_text = 2131099926;
    public static final int sapi_recording_btn_up_tip_text = 2131099927;
    public static final int sapi_regist = 2131099928;
    public static final int sapi_regist_baidu_account = 2131099929;
    public static final int sapi_regist_btn_text = 2131099930;
    public static final int sapi_regist_success = 2131099931;
    public static final int sapi_registing = 2131099932;
    public static final int sapi_relogin_failed = 2131099933;
    public static final int sapi_sex_tip = 2131099934;
    public static final int sapi_share_description = 2131099935;
    public static final int sapi_share_label = 2131099936;
    public static final int sapi_show = 2131099937;
    public static final int sapi_smscode = 2131099938;
    public static final int sapi_smscode_error = 2131099939;
    public static final int sapi_smscode_error_too_much = 2131099940;
    public static final int sapi_smscode_expired = 2131099941;
    public static final int sapi_smscode_over_buget = 2131099942;
    public static final int sapi_smscode_resent = 2131099943;
    public static final int sapi_smscode_resent_after_60s = 2131099944;
    public static final int sapi_smscode_sent_again = 2131099945;
    public static final int sapi_smscode_sent_to = 2131099946;
    public static final int sapi_smscode_tip = 2131099947;
    public static final int sapi_smscode_too_much = 2131099948;
    public static final int sapi_social_desc = 2131099949;
    public static final int sapi_social_fillprofile_start_title = 2131099950;
    public static final int sapi_social_loading = 2131099951;
    public static final int sapi_social_loading_error_refresh = 2131099952;
    public static final int sapi_social_loading_refresh = 2131099953;
    public static final int sapi_social_loading_web = 2131099954;
    public static final int sapi_social_other_login_ways = 2131099955;
    public static final int sapi_social_start_title = 2131099956;
    public static final int sapi_status_logon = 2131099957;
    public static final int sapi_status_regist = 2131099958;
    public static final int sapi_status_title = 2131099959;
    public static final int sapi_status_unlogin = 2131099960;
    public static final int sapi_status_unregist = 2131099961;
    public static final int sapi_stoken_title = 2131099962;
    public static final int sapi_suggest_title = 2131099963;
    public static final int sapi_sure = 2131099964;
    public static final int sapi_tpl_not_permit = 2131099965;
    public static final int sapi_uid_title = 2131099966;
    public static final int sapi_unite_bind = 2131099967;
    public static final int sapi_unite_verify = 2131099968;
    public static final int sapi_unknown_error = 2131099969;
    public static final int sapi_user_has_username = 2131099970;
    public static final int sapi_user_offline = 2131099971;
    public static final int sapi_user_profile_click_to_fill_username = 2131099972;
    public static final int sapi_user_profile_download_failed = 2131099973;
    public static final int sapi_user_profile_downloading = 2131099974;
    public static final int sapi_user_profile_face_li_title = 2131099975;
    public static final int sapi_user_profile_failed_pick_portrait = 2131099976;
    public static final int sapi_user_profile_fill_username_success = 2131099977;
    public static final int sapi_user_profile_no_network = 2131099978;
    public static final int sapi_user_profile_portrait_info_unavailable = 2131099979;
    public static final int sapi_user_profile_portrait_li_title = 2131099980;
    public static final int sapi_user_profile_sdcard_unavailable = 2131099981;
    public static final int sapi_user_profile_title_label = 2131099982;
    public static final int sapi_user_profile_upload_no_network = 2131099983;
    public static final int sapi_user_profile_upload_success = 2131099984;
    public static final int sapi_user_profile_uploading = 2131099985;
    public static final int sapi_user_profile_username_li_title = 2131099986;
    public static final int sapi_user_profile_voice_li_title = 2131099987;
    public static final int sapi_username_cannot_use = 2131099988;
    public static final int sapi_username_email = 2131099989;
    public static final int sapi_username_exist = 2131099990;
    public static final int sapi_username_format_error = 2131099991;
    public static final int sapi_username_format_error2 = 2131099992;
    public static final int sapi_username_limit = 2131099993;
    public static final int sapi_username_login_link = 2131099994;
    public static final int sapi_username_not_exists = 2131099995;
    public static final int sapi_username_not_support = 2131099996;
    public static final int sapi_username_over_length = 2131099997;
    public static final int sapi_username_registed = 2131099998;
    public static final int sapi_username_tip = 2131099999;
    public static final int sapi_username_title = 2131100000;
    public static final int sapi_verifycode_hint = 2131100001;
    public static final int sapi_verifycode_input_error = 2131100002;
    public static final int sapi_verifycode_input_error2 = 2131100003;
    public static final int sapi_verifycode_tip = 2131100004;
    public static final int sapi_version_too_old = 2131100005;
    public static final int sapi_voice_pwd_check_account_input_hint = 2131100006;
    public static final int sapi_voice_pwd_check_btn_finish_text = 2131100007;
    public static final int sapi_voice_pwd_check_confirm_account_dialog_msg_text = 2131100008;
    public static final int sapi_voice_pwd_check_confirm_account_dialog_negative_btn_text = 2131100009;
    public static final int sapi_voice_pwd_check_confirm_account_dialog_positive_btn_text = 2131100010;
    public static final int sapi_voice_pwd_check_detect_noisy_msg_text = 2131100011;
    public static final int sapi_voice_pwd_check_guide_dialog_msg_text = 2131100012;
    public static final int sapi_voice_pwd_check_guide_dialog_negative_btn_text = 2131100013;
    public static final int sapi_voice_pwd_check_guide_dialog_positive_btn_text = 2131100014;
    public static final int sapi_voice_pwd_check_op_desc = 2131100015;
    public static final int sapi_voice_pwd_check_op_label = 2131100016;
    public static final int sapi_voice_pwd_check_title_text = 2131100017;
    public static final int sapi_voice_pwd_check_username_not_exist_tip = 2131100018;
    public static final int sapi_voice_pwd_guide_account_label = 2131100019;
    public static final int sapi_voice_pwd_guide_btn_setup_text = 2131100020;
    public static final int sapi_voice_pwd_guide_detect_noisy_msg_text = 2131100021;
    public static final int sapi_voice_pwd_guide_dialog_btn_confirm = 2131100022;
    public static final int sapi_voice_pwd_guide_license_btn_text = 2131100023;
    public static final int sapi_voice_pwd_guide_noise_detecting_text = 2131100024;
    public static final int sapi_voice_pwd_guide_op_desc = 2131100025;
    public static final int sapi_voice_pwd_guide_op_label = 2131100026;
    public static final int sapi_voice_pwd_guide_right_title_btn_text = 2131100027;
    public static final int sapi_voice_pwd_guide_title_text = 2131100028;
    public static final int sapi_voice_pwd_intro_desc_1 = 2131100029;
    public static final int sapi_voice_pwd_intro_desc_2 = 2131100030;
    public static final int sapi_voice_pwd_intro_desc_3 = 2131100031;
    public static final int sapi_voice_pwd_intro_title_text = 2131100032;
    public static final int sapi_voice_pwd_license_title_text = 2131100033;
    public static final int sapi_voice_pwd_login_loading_dialog_msg_text = 2131100034;
    public static final int sapi_voice_pwd_login_login_failure = 2131100035;
    public static final int sapi_voice_pwd_login_login_loading_msg_text = 2131100036;
    public static final int sapi_voice_pwd_login_login_success = 2131100037;
    public static final int sapi_voice_pwd_login_title_text = 2131100038;
    public static final int sapi_voice_pwd_login_verify_failed = 2131100039;
    public static final int sapi_voice_pwd_setup_auth_expired = 2131100040;
    public static final int sapi_voice_pwd_setup_btn_recording_pressed_text = 2131100041;
    public static final int sapi_voice_pwd_setup_btn_recording_text = 2131100042;
    public static final int sapi_voice_pwd_setup_loading_dialog_msg_text = 2131100043;
    public static final int sapi_voice_pwd_setup_op_hint = 2131100044;
    public static final int sapi_voice_pwd_setup_quit_confirm_dialog_msg_text = 2131100045;
    public static final int sapi_voice_pwd_setup_quit_confirm_dialog_negative_btn_text = 2131100046;
    public static final int sapi_voice_pwd_setup_quit_confirm_dialog_positive_btn_text = 2131100047;
    public static final int sapi_voice_pwd_setup_reg_failure = 2131100048;
    public static final int sapi_voice_pwd_setup_reg_failure_dialog_negative_btn_text = 2131100049;
    public static final int sapi_voice_pwd_setup_reg_failure_dialog_positive_btn_text = 2131100050;
    public static final int sapi_voice_pwd_setup_reg_loading_msg_text = 2131100051;
    public static final int sapi_voice_pwd_setup_success_dialog_btn_text = 2131100052;
    public static final int sapi_voice_pwd_setup_success_dialog_msg_text = 2131100053;
    public static final int sapi_voice_pwd_setup_title_text = 2131100054;
    public static final int sapi_voice_pwd_setup_upload_progress_msg_text = 2131100055;
    public static final int sapi_voice_pwd_setup_voice_desc = 2131100056;
    public static final int sapi_voice_upload_failure_msg = 2131100057;
    public static final int sapi_voice_upload_failure_server_error = 2131100058;
    public static final int sapi_voice_upload_failure_speech_text_not_match = 2131100059;
    public static final int sapi_voice_upload_failure_speech_too_short = 2131100060;
    public static final int sapi_voice_upload_success_msg = 2131100061;
    public static final int sapi_weak_password = 2131100062;
    public static final int sapi_zxing_title = 2131100063;
}
    
    public static final class styleable {
		public static final int[] ActionItem = { 2130772007 };
		
		public static final int ActionItem_action_title = 0;
		
		public static final int[] CircleImageView = { 2130772023, 2130772024 };
		
		public static final int CircleImageView_border_color = 1;
		
		public static final int CircleImageView_border_width = 0;
		
		public static final int[] CirclePageIndicator = { 16842948, 16842964, 2130771968, 2130771978, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029 };
		
		public static final int CirclePageIndicator_android_background = 1;
		
		public static final int CirclePageIndicator_android_orientation = 0;
		
		public static final int CirclePageIndicator_centered = 2;
		
		public static final int CirclePageIndicator_fillColor = 4;
		
		public static final int CirclePageIndicator_pageColor = 5;
		
		public static final int CirclePageIndicator_radius = 6;
		
		public static final int CirclePageIndicator_snap = 7;
		
		public static final int CirclePageIndicator_strokeColor = 8;
		
		public static final int CirclePageIndicator_strokeWidth = 3;
		
		public static final int[] CropImageView = { 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056 };
		
		public static final int CropImageView_aspectRatioX = 6;
		
		public static final int CropImageView_aspectRatioY = 7;
		
		public static final int CropImageView_fixAspectRatio = 5;
		
		public static final int CropImageView_guidelines = 4;
		
		public static final int CropImageView_imageResource = 8;
		
		public static final int[] TabItem = { 2130772200, 2130772201 };
		
		public static final int TabItem_tab_icon = 1;
		
		public static final int TabItem_tab_text = 0;
		
		public static final int[] ViewPagerIndicator = { 2130772377, 2130772378, 2130772379, 2130772380, 2130772381, 2130772382 };
		
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
	}
	
}
