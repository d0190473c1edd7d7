/*
 * Holds a fixed table of named int constants, nested in a StringIds holder so callers write
 * ResourceIds.StringIds.name. Every field is a compile-time constant, so the Java compiler copies
 * its value into each class that reads it instead of loading it from here at run time. The names
 * run in ASCII order and the values rise with them, so a new entry can be placed by name and
 * checked against its neighbours. There are no methods, no shared mutable state and no call order
 * to respect.
 */
package com.baidu.tieba.togetherhi.data;

/**
 * Final, so no subclass can add to or shadow the nested table; it declares no fields of its own
 * and serves only as the outer name in ResourceIds.StringIds.
 */
public final class ResourceIds {
    /**
     * Static nested, so its constants are reached without any ResourceIds instance; being final,
     * its member set is exactly the 336 fields listed here. All values share the upper sixteen
     * bits 0x7f06 and differ only in the low half, which spans 0x0043 to 0x028a.
     */
    public static final class StringIds {
        /**
         * Every literal starts with 0x7f, which keeps it below 0x80000000 and so a positive int
         * without a cast. For example, 0x7f060043 is 2130706432 plus 393216 plus 67, giving
         * 2131099715; a literal at 0x80000000 or above would read as a negative int.
         */
        public static final int button_ok = 0x7f060043;
        /**
         * The five error_ entries take consecutive values 0x7f06004d through 0x7f060051, one step
         * apart. The jump from 0x7f060043 above leaves nine values, 0x44 through 0x4c, with no
         * name in this table.
         */
        public static final int error_no_sdcard = 0x7f06004d;
        public static final int error_sd_error = 0x7f06004e;
        public static final int error_sd_full = 0x7f06004f;
        public static final int error_sd_shared = 0x7f060050;
        public static final int error_sd_unmount = 0x7f060051;
        /**
         * From 0x7f060051 the table jumps to 0x7f060056, so 0x52 to 0x55, four values, are
         * unassigned here. Code must not assume that neighbouring names differ by exactly one, nor
         * derive one constant by adding an offset to another.
         */
        public static final int file_not_exist = 0x7f060056;
        /**
         * Seventeen values, 0x57 through 0x67, are skipped before this entry, and the next name
         * follows on 0x69 with no gap. The alphabetical order holds: m sorts before n.
         */
        public static final int msg_camera_framework_bug = 0x7f060068;
        public static final int neterror = 0x7f060069;
        /**
         * Starts the longest unbroken run, 0x7f06007a through 0x7f06019f. 0x19f minus 0x7a is 293,
         * so counting both ends gives 294 names on consecutive values, one per line down to
         * sapi_zxing_title. Sixteen values, 0x6a through 0x79, are skipped just before it.
         */
        public static final int sapi_FastReg_agree_baidu_rules = 0x7f06007a;
        public static final int sapi_FastReg_btn_reg = 0x7f06007b;
        public static final int sapi_FastReg_main_tips = 0x7f06007c;
        public static final int sapi_FastReg_not_agree_rules = 0x7f06007d;
        public static final int sapi_FastReg_other_tips = 0x7f06007e;
        /**
         * The sort is by raw character code, not case-blind. The FastReg names come before the
         * Fastreg names that follow, because capital R (0x52) sorts before small r (0x72) at the
         * eighth character.
         */
        public static final int sapi_FastReg_overseas_reg = 0x7f06007f;
        public static final int sapi_FastReg_sms_ask_frequently = 0x7f060080;
        public static final int sapi_FastReg_sms_format_error = 0x7f060081;
        public static final int sapi_FastReg_sms_frequently = 0x7f060082;
        public static final int sapi_FastReg_sms_mobile_exist_error = 0x7f060083;
        public static final int sapi_FastReg_sms_not_exist_error = 0x7f060084;
        public static final int sapi_FastReg_sms_reg_error = 0x7f060085;
        /**
         * The three SIM names stay in ASCII order among themselves: absent, locked, unknown. A new
         * name in this run must be inserted by the same character-code rule, and every value below
         * it shifts up by one to keep the run unbroken.
         */
        public static final int sapi_Fastreg_SIM_absent = 0x7f060086;
        public static final int sapi_Fastreg_SIM_locked = 0x7f060087;
        public static final int sapi_Fastreg_SIM_unknown = 0x7f060088;
        public static final int sapi_Fastreg_permission_deny = 0x7f060089;
        /**
         * The sapi_QR names sort before sapi_account because capital Q (0x51) comes before small a
         * (0x61). Uppercase segments therefore cluster ahead of the lowercase sapi_ names even
         * though they come later in a case-blind order.
         */
        public static final int sapi_QR_btn_retry = 0x7f06008a;
        public static final int sapi_QR_capture_tips = 0x7f06008b;
        public static final int sapi_QR_error_bduss_invalid = 0x7f06008c;
        public static final int sapi_QR_error_cannot_login = 0x7f06008d;
        public static final int sapi_QR_error_normalize_invalid = 0x7f06008e;
        public static final int sapi_QR_error_qr_bduss_empty = 0x7f06008f;
        public static final int sapi_QR_error_qr_info_error = 0x7f060090;
        public static final int sapi_QR_error_qr_invalid = 0x7f060091;
        public static final int sapi_QR_from_tips = 0x7f060092;
        public static final int sapi_QR_has_account_error = 0x7f060093;
        public static final int sapi_QR_no_account_error = 0x7f060094;
        public static final int sapi_QR_use_account_login_tips = 0x7f060095;
        public static final int sapi_QR_use_account_login_title = 0x7f060096;
        /**
         * Each value is a constant expression, so these names can serve as case labels in a switch
         * over an int. Because the values strictly increase down the whole table, no two of them
         * collide as labels in one switch.
         */
        public static final int sapi_account_hint = 0x7f060097;
        public static final int sapi_account_mgr_add_account = 0x7f060098;
        public static final int sapi_account_mgr_btn_unbind = 0x7f060099;
        public static final int sapi_account_mgr_edit_btn_label = 0x7f06009a;
        public static final int sapi_account_mgr_finish_btn_label = 0x7f06009b;
        public static final int sapi_account_mgr_title_label = 0x7f06009c;
        public static final int sapi_account_not_activate = 0x7f06009d;
        public static final int sapi_account_tip = 0x7f06009e;
        public static final int sapi_agree_link = 0x7f06009f;
        public static final int sapi_agree_tip = 0x7f0600a0;
        public static final int sapi_alert_dialog_default_msg_text = 0x7f0600a1;
        public static final int sapi_app_name = 0x7f0600a2;
        public static final int sapi_auth_widget_title_text = 0x7f0600a3;
        public static final int sapi_back = 0x7f0600a4;
        public static final int sapi_bduss_title = 0x7f0600a5;
        public static final int sapi_cannot_login = 0x7f0600a6;
        public static final int sapi_cannot_regist = 0x7f0600a7;
        public static final int sapi_capture_tip_text = 0x7f0600a8;
        public static final int sapi_capture_title_text = 0x7f0600a9;
        public static final int sapi_capture_turn_off_flash_light = 0x7f0600aa;
        public static final int sapi_capture_turn_on_flash_light = 0x7f0600ab;
        public static final int sapi_change = 0x7f0600ac;
        /**
         * Where one name is a prefix of another sharing the same following characters, the sort
         * still compares character by character. sapi_change ends first, so it sorts before
         * sapi_change_pwd_success and takes the lower value, 0x7f0600ac against 0x7f0600ad.
         */
        public static final int sapi_change_pwd_success = 0x7f0600ad;
        public static final int sapi_cheat = 0x7f0600ae;
        public static final int sapi_check_token_fail = 0x7f0600af;
        public static final int sapi_common_back_btn_text = 0x7f0600b0;
        public static final int sapi_common_invalid_params = 0x7f0600b1;
        public static final int sapi_common_loading_timeout = 0x7f0600b2;
        public static final int sapi_common_network_unavailable = 0x7f0600b3;
        public static final int sapi_common_retry_btn_text = 0x7f0600b4;
        public static final int sapi_common_setting_btn_text = 0x7f0600b5;
        public static final int sapi_device_login_error = 0x7f0600b6;
        public static final int sapi_device_login_title = 0x7f0600b7;
        public static final int sapi_digits = 0x7f0600b8;
        public static final int sapi_displayname_title = 0x7f0600b9;
        public static final int sapi_done = 0x7f0600ba;
        public static final int sapi_dynamic_login_btn_sendsms = 0x7f0600bb;
        public static final int sapi_dynamic_login_link = 0x7f0600bc;
        public static final int sapi_dynamic_login_title = 0x7f0600bd;
        public static final int sapi_dynamic_phone_empty_error = 0x7f0600be;
        public static final int sapi_dynamic_pwd_expired_error = 0x7f0600bf;
        /**
         * The compiler inlines the number itself at every use. Changing a value here has no effect
         * on already-compiled classes until they are rebuilt, so callers must be recompiled along
         * with this file.
         */
        public static final int sapi_dynamic_pwd_phone_empty_error = 0x7f0600c0;
        public static final int sapi_dynamic_pwd_phone_format_error = 0x7f0600c1;
        public static final int sapi_dynamic_pwd_sms_ask_frequently = 0x7f0600c2;
        public static final int sapi_dynamic_pwd_sms_send_success = 0x7f0600c3;
        public static final int sapi_dynamic_smscode_empty_error = 0x7f0600c4;
        public static final int sapi_dynamic_smscode_hint = 0x7f0600c5;
        public static final int sapi_email = 0x7f0600c6;
        public static final int sapi_email_format_error = 0x7f0600c7;
        public static final int sapi_email_login = 0x7f0600c8;
        public static final int sapi_email_tip = 0x7f0600c9;
        public static final int sapi_email_title = 0x7f0600ca;
        public static final int sapi_error_text = 0x7f0600cb;
        public static final int sapi_face_check_guide_dialog_msg_text = 0x7f0600cc;
        public static final int sapi_face_check_guide_dialog_negative_btn_text = 0x7f0600cd;
        public static final int sapi_face_check_guide_dialog_positive_btn_text = 0x7f0600ce;
        /**
         * The face_ names keep the pattern: sapi_face_check sorts before sapi_face_login because c
         * precedes l. Their values, 0x7f0600cc through 0x7f0600d1, stay one apart, as everywhere
         * in this run.
         */
        public static final int sapi_face_login_login_title = 0x7f0600cf;
        public static final int sapi_face_login_modify_title = 0x7f0600d0;
        public static final int sapi_face_login_reg_title = 0x7f0600d1;
        public static final int sapi_female = 0x7f0600d2;
        public static final int sapi_filling = 0x7f0600d3;
        public static final int sapi_filluname = 0x7f0600d4;
        public static final int sapi_filluname_tip = 0x7f0600d5;
        public static final int sapi_filluprofile = 0x7f0600d6;
        public static final int sapi_force_offline_failed = 0x7f0600d7;
        public static final int sapi_forget_password = 0x7f0600d8;
        public static final int sapi_forget_password_title = 0x7f0600d9;
        public static final int sapi_getSuggestName = 0x7f0600da;
        public static final int sapi_getting_smscode = 0x7f0600db;
        public static final int sapi_hide = 0x7f0600dc;
        public static final int sapi_image_crop_btn_cancel = 0x7f0600dd;
        public static final int sapi_image_crop_btn_select = 0x7f0600de;
        public static final int sapi_image_picker_btn_cancel_text = 0x7f0600df;
        public static final int sapi_image_picker_btn_pick_photo_text = 0x7f0600e0;
        public static final int sapi_image_picker_btn_popular_photo_text = 0x7f0600e1;
        public static final int sapi_image_picker_btn_take_photo_text = 0x7f0600e2;
        public static final int sapi_image_picker_pick_photo_text = 0x7f0600e3;
        public static final int sapi_image_picker_recommend_photo_text = 0x7f0600e4;
        public static final int sapi_image_picker_take_photo_text = 0x7f0600e5;
        public static final int sapi_image_picker_title_text = 0x7f0600e6;
        public static final int sapi_image_recommend_default_text = 0x7f0600e7;
        public static final int sapi_image_recommend_dialog_content_text = 0x7f0600e8;
        public static final int sapi_image_recommend_dialog_negative_button_text = 0x7f0600e9;
        public static final int sapi_image_recommend_dialog_positive_button_text = 0x7f0600ea;
        public static final int sapi_image_recommend_network_unavailable = 0x7f0600eb;
        public static final int sapi_image_recommend_right_button_text = 0x7f0600ec;
        public static final int sapi_image_recommend_title_text = 0x7f0600ed;
        public static final int sapi_loga = 0x7f0600ee;
        public static final int sapi_login = 0x7f0600ef;
        public static final int sapi_login_account_tip = 0x7f0600f0;
        public static final int sapi_login_baidu_account = 0x7f0600f1;
        public static final int sapi_login_dialog_delete_account_btn_cancel = 0x7f0600f2;
        public static final int sapi_login_dialog_delete_account_btn_ok = 0x7f0600f3;
        public static final int sapi_login_dialog_delete_account_message = 0x7f0600f4;
        public static final int sapi_login_fail_over_limit = 0x7f0600f5;
        public static final int sapi_login_phone_tip = 0x7f0600f6;
        public static final int sapi_login_success = 0x7f0600f7;
        public static final int sapi_logining = 0x7f0600f8;
        public static final int sapi_logout = 0x7f0600f9;
        /**
         * The four tab_title names sort by their last word (account_manager, login, portrait,
         * register) and take 0x7f0600fa to 0x7f0600fd. The title_ names on the next two lines
         * follow because tab_ sorts before title_.
         */
        public static final int sapi_main_activity_tab_title_account_manager = 0x7f0600fa;
        public static final int sapi_main_activity_tab_title_login = 0x7f0600fb;
        public static final int sapi_main_activity_tab_title_portrait = 0x7f0600fc;
        public static final int sapi_main_activity_tab_title_register = 0x7f0600fd;
        public static final int sapi_main_activity_title_about = 0x7f0600fe;
        public static final int sapi_main_activity_title_display_name = 0x7f0600ff;
        public static final int sapi_male = 0x7f060100;
        public static final int sapi_modify_password_title = 0x7f060101;
        public static final int sapi_network_fail = 0x7f060102;
        public static final int sapi_normal_login = 0x7f060103;
        public static final int sapi_not_get_smscode = 0x7f060104;
        public static final int sapi_operation_record_title = 0x7f060105;
        public static final int sapi_password_format_error = 0x7f060106;
        /**
         * The numbered form sorts after the unnumbered one because the shorter name is a prefix of
         * the longer, so it takes the next value, 0x7f060107 after 0x7f060106. The same rule
         * orders the other name2 pairs further down.
         */
        public static final int sapi_password_format_error2 = 0x7f060107;
        public static final int sapi_password_limit = 0x7f060108;
        public static final int sapi_password_over_length = 0x7f060109;
        public static final int sapi_password_tip = 0x7f06010a;
        public static final int sapi_password_title = 0x7f06010b;
        public static final int sapi_password_wrong = 0x7f06010c;
        public static final int sapi_phoneNumber_title = 0x7f06010d;
        public static final int sapi_phone_format_error = 0x7f06010e;
        public static final int sapi_phone_format_error2 = 0x7f06010f;
        public static final int sapi_phone_hint = 0x7f060110;
        public static final int sapi_phone_login = 0x7f060111;
        public static final int sapi_phone_not_exists = 0x7f060112;
        public static final int sapi_phone_registed = 0x7f060113;
        public static final int sapi_phone_tip = 0x7f060114;
        public static final int sapi_ptoken_title = 0x7f060115;
        public static final int sapi_recording_btn_move_tip_text = 0x7f060116;
        public static final int sapi_recording_btn_up_tip_text = 0x7f060117;
        public static final int sapi_regist = 0x7f060118;
        public static final int sapi_regist_baidu_account = 0x7f060119;
        public static final int sapi_regist_btn_text = 0x7f06011a;
        public static final int sapi_regist_success = 0x7f06011b;
        public static final int sapi_registing = 0x7f06011c;
        public static final int sapi_relogin_failed = 0x7f06011d;
        public static final int sapi_sex_tip = 0x7f06011e;
        public static final int sapi_share_description = 0x7f06011f;
        public static final int sapi_share_label = 0x7f060120;
        public static final int sapi_show = 0x7f060121;
        public static final int sapi_smscode = 0x7f060122;
        public static final int sapi_smscode_error = 0x7f060123;
        public static final int sapi_smscode_error_too_much = 0x7f060124;
        public static final int sapi_smscode_expired = 0x7f060125;
        public static final int sapi_smscode_over_buget = 0x7f060126;
        public static final int sapi_smscode_resent = 0x7f060127;
        /**
         * sapi_smscode_resent ends where this name continues with an underscore, so the shorter
         * name sorts first. This entry takes 0x7f060128, and the names ending sent_again and
         * sent_to come after it because r precedes s.
         */
        public static final int sapi_smscode_resent_after_60s = 0x7f060128;
        public static final int sapi_smscode_sent_again = 0x7f060129;
        public static final int sapi_smscode_sent_to = 0x7f06012a;
        public static final int sapi_smscode_tip = 0x7f06012b;
        public static final int sapi_smscode_too_much = 0x7f06012c;
        public static final int sapi_social_desc = 0x7f06012d;
        public static final int sapi_social_fillprofile_start_title = 0x7f06012e;
        public static final int sapi_social_loading = 0x7f06012f;
        public static final int sapi_social_loading_error_refresh = 0x7f060130;
        public static final int sapi_social_loading_refresh = 0x7f060131;
        public static final int sapi_social_loading_web = 0x7f060132;
        public static final int sapi_social_other_login_ways = 0x7f060133;
        public static final int sapi_social_start_title = 0x7f060134;
        public static final int sapi_status_logon = 0x7f060135;
        public static final int sapi_status_regist = 0x7f060136;
        public static final int sapi_status_title = 0x7f060137;
        public static final int sapi_status_unlogin = 0x7f060138;
        public static final int sapi_status_unregist = 0x7f060139;
        public static final int sapi_stoken_title = 0x7f06013a;
        public static final int sapi_suggest_title = 0x7f06013b;
        public static final int sapi_sure = 0x7f06013c;
        public static final int sapi_tpl_not_permit = 0x7f06013d;
        public static final int sapi_uid_title = 0x7f06013e;
        public static final int sapi_unite_bind = 0x7f06013f;
        public static final int sapi_unite_verify = 0x7f060140;
        public static final int sapi_unknown_error = 0x7f060141;
        public static final int sapi_user_has_username = 0x7f060142;
        public static final int sapi_user_offline = 0x7f060143;
        public static final int sapi_user_profile_click_to_fill_username = 0x7f060144;
        public static final int sapi_user_profile_download_failed = 0x7f060145;
        public static final int sapi_user_profile_downloading = 0x7f060146;
        public static final int sapi_user_profile_face_li_title = 0x7f060147;
        public static final int sapi_user_profile_failed_pick_portrait = 0x7f060148;
        public static final int sapi_user_profile_fill_username_success = 0x7f060149;
        public static final int sapi_user_profile_no_network = 0x7f06014a;
        public static final int sapi_user_profile_portrait_info_unavailable = 0x7f06014b;
        public static final int sapi_user_profile_portrait_li_title = 0x7f06014c;
        public static final int sapi_user_profile_sdcard_unavailable = 0x7f06014d;
        public static final int sapi_user_profile_title_label = 0x7f06014e;
        public static final int sapi_user_profile_upload_no_network = 0x7f06014f;
        public static final int sapi_user_profile_upload_success = 0x7f060150;
        /**
         * The user_profile names fill 0x7f060144 through 0x7f060153 without a break, ordered by
         * their trailing words. sapi_user_profile_upload_no_network sorts ahead of upload_success
         * because n comes before s.
         */
        public static final int sapi_user_profile_uploading = 0x7f060151;
        public static final int sapi_user_profile_username_li_title = 0x7f060152;
        public static final int sapi_user_profile_voice_li_title = 0x7f060153;
        public static final int sapi_username_cannot_use = 0x7f060154;
        public static final int sapi_username_email = 0x7f060155;
        public static final int sapi_username_exist = 0x7f060156;
        public static final int sapi_username_format_error = 0x7f060157;
        public static final int sapi_username_format_error2 = 0x7f060158;
        public static final int sapi_username_limit = 0x7f060159;
        public static final int sapi_username_login_link = 0x7f06015a;
        public static final int sapi_username_not_exists = 0x7f06015b;
        public static final int sapi_username_not_support = 0x7f06015c;
        public static final int sapi_username_over_length = 0x7f06015d;
        public static final int sapi_username_registed = 0x7f06015e;
        public static final int sapi_username_tip = 0x7f06015f;
        public static final int sapi_username_title = 0x7f060160;
        public static final int sapi_verifycode_hint = 0x7f060161;
        public static final int sapi_verifycode_input_error = 0x7f060162;
        public static final int sapi_verifycode_input_error2 = 0x7f060163;
        public static final int sapi_verifycode_tip = 0x7f060164;
        public static final int sapi_version_too_old = 0x7f060165;
        public static final int sapi_voice_pwd_check_account_input_hint = 0x7f060166;
        public static final int sapi_voice_pwd_check_btn_finish_text = 0x7f060167;
        public static final int sapi_voice_pwd_check_confirm_account_dialog_msg_text = 0x7f060168;
        public static final int sapi_voice_pwd_check_confirm_account_dialog_negative_btn_text = 0x7f060169;
        public static final int sapi_voice_pwd_check_confirm_account_dialog_positive_btn_text = 0x7f06016a;
        public static final int sapi_voice_pwd_check_detect_noisy_msg_text = 0x7f06016b;
        public static final int sapi_voice_pwd_check_guide_dialog_msg_text = 0x7f06016c;
        public static final int sapi_voice_pwd_check_guide_dialog_negative_btn_text = 0x7f06016d;
        public static final int sapi_voice_pwd_check_guide_dialog_positive_btn_text = 0x7f06016e;
        public static final int sapi_voice_pwd_check_op_desc = 0x7f06016f;
        public static final int sapi_voice_pwd_check_op_label = 0x7f060170;
        public static final int sapi_voice_pwd_check_title_text = 0x7f060171;
        public static final int sapi_voice_pwd_check_username_not_exist_tip = 0x7f060172;
        public static final int sapi_voice_pwd_guide_account_label = 0x7f060173;
        public static final int sapi_voice_pwd_guide_btn_setup_text = 0x7f060174;
        public static final int sapi_voice_pwd_guide_detect_noisy_msg_text = 0x7f060175;
        public static final int sapi_voice_pwd_guide_dialog_btn_confirm = 0x7f060176;
        public static final int sapi_voice_pwd_guide_license_btn_text = 0x7f060177;
        public static final int sapi_voice_pwd_guide_noise_detecting_text = 0x7f060178;
        public static final int sapi_voice_pwd_guide_op_desc = 0x7f060179;
        public static final int sapi_voice_pwd_guide_op_label = 0x7f06017a;
        public static final int sapi_voice_pwd_guide_right_title_btn_text = 0x7f06017b;
        public static final int sapi_voice_pwd_guide_title_text = 0x7f06017c;
        /**
         * The three intro_desc names end in the digits 1, 2 and 3 and take 0x7f06017d, 0x7f06017e
         * and 0x7f06017f. Here ASCII digit order and numeric order agree; with ten or more
         * entries, a name ending in 10 would sort between 1 and 2.
         */
        public static final int sapi_voice_pwd_intro_desc_1 = 0x7f06017d;
        public static final int sapi_voice_pwd_intro_desc_2 = 0x7f06017e;
        public static final int sapi_voice_pwd_intro_desc_3 = 0x7f06017f;
        public static final int sapi_voice_pwd_intro_title_text = 0x7f060180;
        public static final int sapi_voice_pwd_license_title_text = 0x7f060181;
        public static final int sapi_voice_pwd_login_loading_dialog_msg_text = 0x7f060182;
        public static final int sapi_voice_pwd_login_login_failure = 0x7f060183;
        public static final int sapi_voice_pwd_login_login_loading_msg_text = 0x7f060184;
        public static final int sapi_voice_pwd_login_login_success = 0x7f060185;
        public static final int sapi_voice_pwd_login_title_text = 0x7f060186;
        public static final int sapi_voice_pwd_login_verify_failed = 0x7f060187;
        public static final int sapi_voice_pwd_setup_auth_expired = 0x7f060188;
        public static final int sapi_voice_pwd_setup_btn_recording_pressed_text = 0x7f060189;
        public static final int sapi_voice_pwd_setup_btn_recording_text = 0x7f06018a;
        public static final int sapi_voice_pwd_setup_loading_dialog_msg_text = 0x7f06018b;
        public static final int sapi_voice_pwd_setup_op_hint = 0x7f06018c;
        public static final int sapi_voice_pwd_setup_quit_confirm_dialog_msg_text = 0x7f06018d;
        public static final int sapi_voice_pwd_setup_quit_confirm_dialog_negative_btn_text = 0x7f06018e;
        public static final int sapi_voice_pwd_setup_quit_confirm_dialog_positive_btn_text = 0x7f06018f;
        /**
         * The voice_pwd_setup names from 0x7f060188 to 0x7f060196 stay contiguous. The two
         * reg_failure_dialog names sort directly after reg_failure because the shorter name is
         * their prefix.
         */
        public static final int sapi_voice_pwd_setup_reg_failure = 0x7f060190;
        public static final int sapi_voice_pwd_setup_reg_failure_dialog_negative_btn_text = 0x7f060191;
        public static final int sapi_voice_pwd_setup_reg_failure_dialog_positive_btn_text = 0x7f060192;
        public static final int sapi_voice_pwd_setup_reg_loading_msg_text = 0x7f060193;
        public static final int sapi_voice_pwd_setup_success_dialog_btn_text = 0x7f060194;
        public static final int sapi_voice_pwd_setup_success_dialog_msg_text = 0x7f060195;
        public static final int sapi_voice_pwd_setup_title_text = 0x7f060196;
        public static final int sapi_voice_pwd_setup_upload_progress_msg_text = 0x7f060197;
        public static final int sapi_voice_pwd_setup_voice_desc = 0x7f060198;
        public static final int sapi_voice_upload_failure_msg = 0x7f060199;
        public static final int sapi_voice_upload_failure_server_error = 0x7f06019a;
        public static final int sapi_voice_upload_failure_speech_text_not_match = 0x7f06019b;
        public static final int sapi_voice_upload_failure_speech_too_short = 0x7f06019c;
        public static final int sapi_voice_upload_success_msg = 0x7f06019d;
        public static final int sapi_weak_password = 0x7f06019e;
        /**
         * The unbroken run ends here at 0x7f06019f. The next entry is 0x7f0601a6, so six values,
         * 0x1a0 through 0x1a5, have no name in this table.
         */
        public static final int sapi_zxing_title = 0x7f06019f;
        /**
         * The tb_err_ names form a second unbroken run, 0x7f0601a6 through 0x7f0601bc. 0x1bc minus
         * 0x1a6 is 22, so there are 23 names. They follow the sapi_ names because t sorts after s.
         */
        public static final int tb_err_connection_kicked = 0x7f0601a6;
        public static final int tb_err_create_group_failed = 0x7f0601a7;
        public static final int tb_err_data_format = 0x7f0601a8;
        public static final int tb_err_load_lib_failed = 0x7f0601a9;
        public static final int tb_err_location_failed = 0x7f0601aa;
        public static final int tb_err_mm_module_failed = 0x7f0601ab;
        public static final int tb_err_not_support = 0x7f0601ac;
        public static final int tb_err_play_file = 0x7f0601ad;
        public static final int tb_err_play_invalid_codec = 0x7f0601ae;
        public static final int tb_err_play_network = 0x7f0601af;
        public static final int tb_err_play_no_stream = 0x7f0601b0;
        public static final int tb_err_remote_exception = 0x7f0601b1;
        public static final int tb_err_sdk_init_failed = 0x7f0601b2;
        public static final int tb_err_sdk_pub_failed = 0x7f0601b3;
        public static final int tb_err_send_invalid = 0x7f0601b4;
        public static final int tb_err_send_too_long = 0x7f0601b5;
        public static final int tb_err_send_too_more = 0x7f0601b6;
        public static final int tb_err_send_too_short = 0x7f0601b7;
        public static final int tb_err_token_expired = 0x7f0601b8;
        /**
         * tb_err_undefine sorts before tb_err_unknown because the fourth letters after un differ,
         * and d (0x64) precedes k (0x6b). The values stay one apart, 0x7f0601b9 and 0x7f0601ba.
         */
        public static final int tb_err_undefine = 0x7f0601b9;
        public static final int tb_err_unknown = 0x7f0601ba;
        public static final int tb_err_user_operation = 0x7f0601bb;
        public static final int tb_err_voice_short = 0x7f0601bc;
        /**
         * Thirteen values, 0x1bd through 0x1c9, are skipped before the th_album names, which take
         * four consecutive values, 0x7f0601ca to 0x7f0601cd. th_ sorts after tb_ because h follows
         * b.
         */
        public static final int th_album_all = 0x7f0601ca;
        public static final int th_album_image = 0x7f0601cb;
        public static final int th_album_title = 0x7f0601cc;
        public static final int th_album_video = 0x7f0601cd;
        /**
         * The jump from 0x7f0601cd leaves eight values, 0x1ce through 0x1d5, without a name here.
         * th_camera_title follows the album names since c sorts after a.
         */
        public static final int th_camera_title = 0x7f0601d6;
        /**
         * The widest gap in the table: 0x250 minus 0x1d6 is 122, so 121 values, 0x1d7 through
         * 0x24f, lie between this entry and the one above. th_post_error sorts after
         * th_camera_title because p follows c.
         */
        public static final int th_post_error = 0x7f060250;
        /**
         * Thirty-one values, 0x251 through 0x26f, are skipped before this entry, and the next name
         * follows on 0x7f060271 with no gap. upload_image sorts before upload_video because i
         * precedes v.
         */
        public static final int th_upload_image_error = 0x7f060270;
        public static final int th_upload_video_error = 0x7f060271;
        /**
         * Fourteen values, 0x272 through 0x27f, are skipped before this entry at 0x7f060280.
         * th_videothumbnails_error sorts after th_upload_ because v follows u.
         */
        public static final int th_videothumbnails_error = 0x7f060280;
        /**
         * Last and largest value, 0x7f06028a, or 2131099648 plus 650, giving 2131100298. Nine
         * values, 0x281 through 0x289, lie before it. From 0x43 to 0x28a the span holds 584
         * possible values, and 336 of them have a name here.
         */
        public static final int voice_err_other = 0x7f06028a;
    }
}
