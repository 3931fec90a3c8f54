/*
 * Holds a fixed table of int constants, one per drawable name, that other code reads by field name
 * to refer to a drawable. Nothing here runs logic or holds changing state. Each field is static
 * final with a constant initializer, so the Java compiler copies its value into every class that
 * reads it. A value changed here takes effect in those classes only after they are recompiled too.
 * The class is final and its only constructor is private, so its static fields are its whole use.
 */
package com.valdevia.face.yy.core;

/**
 * Marked final, and its only constructor is private, so no code outside this class can subclass or
 * instantiate it; callers use only the static fields.
 */
public final class R$drawable {

    /**
     * Every value in the table has 0x7f08 as its upper 16 bits, and the lower 16 bits rise
     * strictly from each field to the next in declaration order. They start here at 0x0001 and end
     * at 0x0af5 on the last field. No two fields share a value. A duplicate would make two names
     * indistinguishable, and a switch that used both as case labels would not compile.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080001;
    public static final int abc_action_bar_item_background_material = 0x7f080002;
    public static final int abc_btn_borderless_material = 0x7f080003;
    public static final int abc_btn_check_material = 0x7f080004;
    /**
     * The names come in families that share a stem, such as the plain, _anim and _to_on_ entries
     * around this line. Each is still an independent constant; nothing in this class links one to
     * another.
     */
    public static final int abc_btn_check_material_anim = 0x7f080005;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080006;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080007;
    public static final int abc_btn_colored_material = 0x7f080008;
    public static final int abc_btn_default_mtrl_shape = 0x7f080009;
    public static final int abc_btn_radio_material = 0x7f08000a;
    public static final int abc_btn_radio_material_anim = 0x7f08000b;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08000d;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08000e;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08000f;
    public static final int abc_cab_background_internal_bg = 0x7f080010;
    public static final int abc_cab_background_top_material = 0x7f080011;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080012;
    public static final int abc_control_background_material = 0x7f080013;
    public static final int abc_dialog_material_background = 0x7f080014;
    public static final int abc_edit_text_material = 0x7f080015;
    public static final int abc_ic_ab_back_material = 0x7f080016;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080017;
    public static final int abc_ic_clear_material = 0x7f080018;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080019;
    public static final int abc_ic_go_search_api_material = 0x7f08001a;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001b;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001c;
    public static final int abc_ic_menu_overflow_material = 0x7f08001d;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08001e;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080020;
    public static final int abc_ic_search_api_material = 0x7f080021;
    public static final int abc_ic_star_black_16dp = 0x7f080022;
    public static final int abc_ic_star_black_36dp = 0x7f080023;
    public static final int abc_ic_star_black_48dp = 0x7f080024;
    public static final int abc_ic_star_half_black_16dp = 0x7f080025;
    public static final int abc_ic_star_half_black_36dp = 0x7f080026;
    public static final int abc_ic_star_half_black_48dp = 0x7f080027;
    public static final int abc_ic_voice_search_api_material = 0x7f080028;
    public static final int abc_item_background_holo_dark = 0x7f080029;
    public static final int abc_item_background_holo_light = 0x7f08002a;
    public static final int abc_list_divider_material = 0x7f08002b;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
    public static final int abc_list_focused_holo = 0x7f08002d;
    public static final int abc_list_longpressed_holo = 0x7f08002e;
    public static final int abc_list_pressed_holo_dark = 0x7f08002f;
    public static final int abc_list_pressed_holo_light = 0x7f080030;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
    public static final int abc_list_selector_holo_dark = 0x7f080035;
    public static final int abc_list_selector_holo_light = 0x7f080036;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
    public static final int abc_popup_background_mtrl_mult = 0x7f080038;
    public static final int abc_ratingbar_indicator_material = 0x7f080039;
    public static final int abc_ratingbar_material = 0x7f08003a;
    public static final int abc_ratingbar_small_material = 0x7f08003b;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;
    public static final int abc_seekbar_thumb_material = 0x7f080041;
    public static final int abc_seekbar_tick_mark_material = 0x7f080042;
    public static final int abc_seekbar_track_material = 0x7f080043;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;
    public static final int abc_spinner_textfield_background_material = 0x7f080045;
    public static final int abc_switch_thumb_material = 0x7f080046;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080047;
    public static final int abc_tab_indicator_material = 0x7f080048;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080049;
    public static final int abc_text_cursor_material = 0x7f08004a;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004b;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004c;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08004d;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08004e;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08004f;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080050;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080051;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_search_material = 0x7f080055;
    /**
     * The abc_ entries fill one unbroken run from 0x0001 to 0x0056, each one above the one before.
     */
    public static final int abc_vector_test = 0x7f080056;
    /**
     * The lower half jumps here from 0x0056 to 0x005d, so the values are not contiguous. A
     * constant cannot be reached from its neighbour by adding one, and code must name each field
     * it needs.
     */
    public static final int ajx3_common_loading = 0x7f08005d;
    public static final int ajx3_common_progressbar = 0x7f08005e;
    public static final int ajx3_pull_to_refresh_arrow = 0x7f08005f;
    public static final int ajx3_pull_to_refresh_progress = 0x7f080060;
    public static final int ajx3_title_background = 0x7f080061;
    /**
     * Another gap, from 0x0061 to 0x0065, separates the ajx3_ entries from the ajx_ ones.
     */
    public static final int ajx_btn_bg = 0x7f080065;
    public static final int ajx_input_cursor_default = 0x7f080066;
    public static final int ajx_radio_btn_style = 0x7f080067;
    public static final int ajx_radio_checked = 0x7f080068;
    public static final int ajx_radio_unchecked = 0x7f080069;
    /**
     * The largest jump in the early part of the table falls here, from 0x0069 to 0x01ee. This
     * shows again that the ordering is monotonic but sparse.
     */
    public static final int bg_alert_exit_detect = 0x7f0801ee;
    public static final int btn_checkbox_checked_mtrl = 0x7f080214;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080215;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080216;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080217;
    public static final int btn_radio_off_mtrl = 0x7f08021a;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08021b;
    public static final int btn_radio_on_mtrl = 0x7f08021c;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08021d;
    /**
     * Nineteen common_ entries run without a gap from 0x0280 to 0x0292. Each _dark or _light name
     * appears in _focused, _normal and _normal_background forms.
     */
    public static final int common_full_open_on_phone = 0x7f080280;
    public static final int common_google_signin_btn_icon_dark = 0x7f080281;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f080282;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f080283;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080284;
    public static final int common_google_signin_btn_icon_disabled = 0x7f080285;
    public static final int common_google_signin_btn_icon_light = 0x7f080286;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f080287;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f080288;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080289;
    public static final int common_google_signin_btn_text_dark = 0x7f08028a;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f08028b;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f08028c;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08028d;
    public static final int common_google_signin_btn_text_disabled = 0x7f08028e;
    public static final int common_google_signin_btn_text_light = 0x7f08028f;
    public static final int common_google_signin_btn_text_light_focused = 0x7f080290;
    public static final int common_google_signin_btn_text_light_normal = 0x7f080291;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f080292;
    /**
     * The two googleg_ entries differ only in the word disabled or standard, and their values sit
     * side by side at 0x036a and 0x036b.
     */
    public static final int googleg_disabled_color_18 = 0x7f08036a;
    public static final int googleg_standard_color_18 = 0x7f08036b;
    public static final int gradient_coverer_darker = 0x7f08036f;
    public static final int gradient_coverer_lighter = 0x7f080370;
    public static final int guide_pos_points = 0x7f08037c;
    public static final int guide_pos_points_hl = 0x7f08037d;
    /**
     * The notification_ and notify_ entries run from 0x0978 to 0x0984. The value 0x097f between
     * notification_bg_normal_pressed and notification_icon_background is not used by any field
     * here.
     */
    public static final int notification_action_background = 0x7f080978;
    public static final int notification_bg = 0x7f080979;
    public static final int notification_bg_low = 0x7f08097a;
    public static final int notification_bg_low_normal = 0x7f08097b;
    public static final int notification_bg_low_pressed = 0x7f08097c;
    public static final int notification_bg_normal = 0x7f08097d;
    public static final int notification_bg_normal_pressed = 0x7f08097e;
    public static final int notification_icon_background = 0x7f080980;
    public static final int notification_template_icon_bg = 0x7f080981;
    public static final int notification_template_icon_low_bg = 0x7f080982;
    public static final int notification_tile_bg = 0x7f080983;
    public static final int notify_panel_notification_icon_bg = 0x7f080984;
    /**
     * The five qrcode_scan_ entries take consecutive values from 0x09c2 to 0x09c6.
     */
    public static final int qrcode_scan_err_frame = 0x7f0809c2;
    public static final int qrcode_scan_frame = 0x7f0809c3;
    public static final int qrcode_scan_frame_new = 0x7f0809c4;
    public static final int qrcode_scan_line = 0x7f0809c5;
    public static final int qrcode_scan_line_new = 0x7f0809c6;
    /**
     * The taxi_ entries run from 0x0aa0 to 0x0aa5. Field names such as the one ending _drak are
     * used exactly as declared, so code must spell them the same way to compile.
     */
    public static final int taxi_start_point_move = 0x7f080aa0;
    public static final int taxi_start_point_select_tip_call_taxi = 0x7f080aa1;
    public static final int taxi_start_point_select_tip_call_taxi_dark = 0x7f080aa2;
    public static final int taxi_start_point_tip_circle_bg = 0x7f080aa3;
    public static final int taxi_start_point_tip_circle_bg_drak = 0x7f080aa4;
    public static final int taxi_tip_shadow_scaled = 0x7f080aa5;
    /**
     * From here the values skip further, first to 0x0aa7, then 0x0ab2, 0x0ab7 and 0x0ad4. Each
     * field still holds its own literal, not one computed from its neighbour.
     */
    public static final int timepicker_item = 0x7f080aa7;
    public static final int toast_bg_default = 0x7f080ab2;
    public static final int tooltip_frame_dark = 0x7f080ab7;
    public static final int tooltip_frame_light = 0x7f080ab8;
    /**
     * The vp_ entries form the last unbroken run, 0x0ad4 through 0x0af5. Most controls appear as
     * _normal, _pressed and _selector triples with consecutive values.
     */
    public static final int vp_bottom_controller_bg = 0x7f080ad4;
    public static final int vp_bottom_controller_seek_progress_drawable = 0x7f080ad5;
    public static final int vp_bottom_controller_seek_thumb = 0x7f080ad6;
    public static final int vp_brightness = 0x7f080ad7;
    public static final int vp_error_text_bg = 0x7f080ad8;
    public static final int vp_fast_back = 0x7f080ad9;
    public static final int vp_fast_forward = 0x7f080ada;
    public static final int vp_fullscreen = 0x7f080adb;
    public static final int vp_fullscreen_attr_progress_bg = 0x7f080adc;
    public static final int vp_fullscreen_attr_progress_vertical = 0x7f080add;
    public static final int vp_fullscreen_back = 0x7f080ade;
    public static final int vp_fullscreen_back_normal = 0x7f080adf;
    public static final int vp_fullscreen_back_pressed = 0x7f080ae0;
    public static final int vp_fullscreen_lock = 0x7f080ae1;
    public static final int vp_fullscreen_unlocked = 0x7f080ae2;
    public static final int vp_loading = 0x7f080ae3;
    public static final int vp_loading_selector = 0x7f080ae4;
    public static final int vp_minimize = 0x7f080ae5;
    public static final int vp_pause_normal = 0x7f080ae6;
    public static final int vp_pause_pressed = 0x7f080ae7;
    public static final int vp_pause_selector = 0x7f080ae8;
    public static final int vp_play_normal = 0x7f080ae9;
    public static final int vp_play_pressed = 0x7f080aea;
    public static final int vp_play_selector = 0x7f080aeb;
    public static final int vp_replay_normal = 0x7f080aec;
    public static final int vp_replay_pressed = 0x7f080aed;
    public static final int vp_replay_selector = 0x7f080aee;
    public static final int vp_seek_thumb_normal = 0x7f080aef;
    public static final int vp_seek_thumb_pressed = 0x7f080af0;
    public static final int vp_small_window_back_normal = 0x7f080af1;
    public static final int vp_small_window_back_pressed = 0x7f080af2;
    public static final int vp_small_window_back_selector = 0x7f080af3;
    public static final int vp_video_header_view_bg = 0x7f080af4;
    /**
     * vp_volume holds the highest value in the table, 0x0af5, so any field added after it in
     * declaration order would need a larger value to keep the rising order.
     */
    public static final int vp_volume = 0x7f080af5;

    /**
     * Having a private no-argument constructor stops the compiler from adding a public default
     * one. With the class also final, no instance of this holder can exist outside the class
     * itself.
     */
    private R$drawable() {
    }
}
