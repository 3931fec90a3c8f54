/*
 * Holds a fixed table of named int constants, each a 32-bit value in the 0x7F08xxxx range, for
 * other code to refer to by name rather than by number. Nothing here reads or changes them, and
 * the class is final with a private constructor, so it is used only through its static fields.
 * Because each field is a static final int with a literal initializer, it is a compile-time
 * constant. The compiler copies its value into every class that uses it, so editing a value here
 * does not reach callers that were already compiled until they are rebuilt. The same property lets
 * these names appear as case labels in a switch.
 */
package com.valdevia.share.api;

/**
 * Fields are declared in ascending name order, and their values rise strictly with that order,
 * from 0x7F080001 up to 0x7F080AF5, with no value repeated. A new entry keeps both patterns only
 * if it goes in by name and gets a value between its neighbours. The numbers are not contiguous,
 * so a field's value cannot be worked out from its position or from the field before it; each must
 * be read by name.
 */
public final class R$drawable {
  /**
   * Numbering starts at 0x7F080001, not 0x7F080000, and runs without a break through
   * abc_vector_test at 0x7F080056, which makes 86 consecutive values for the 86 abc_ fields.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7F080001;
  
  public static final int abc_action_bar_item_background_material = 0x7F080002;
  
  public static final int abc_btn_borderless_material = 0x7F080003;
  
  public static final int abc_btn_check_material = 0x7F080004;
  
  public static final int abc_btn_check_material_anim = 0x7F080005;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7F080006;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7F080007;
  
  public static final int abc_btn_colored_material = 0x7F080008;
  
  public static final int abc_btn_default_mtrl_shape = 0x7F080009;
  
  public static final int abc_btn_radio_material = 0x7F08000A;
  
  public static final int abc_btn_radio_material_anim = 0x7F08000B;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F08000C;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F08000D;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F08000E;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F08000F;
  
  public static final int abc_cab_background_internal_bg = 0x7F080010;
  
  public static final int abc_cab_background_top_material = 0x7F080011;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7F080012;
  
  public static final int abc_control_background_material = 0x7F080013;
  
  public static final int abc_dialog_material_background = 0x7F080014;
  
  public static final int abc_edit_text_material = 0x7F080015;
  
  public static final int abc_ic_ab_back_material = 0x7F080016;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F080017;
  
  public static final int abc_ic_clear_material = 0x7F080018;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F080019;
  
  public static final int abc_ic_go_search_api_material = 0x7F08001A;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F08001B;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F08001C;
  
  public static final int abc_ic_menu_overflow_material = 0x7F08001D;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F08001E;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F08001F;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7F080020;
  
  public static final int abc_ic_search_api_material = 0x7F080021;
  
  public static final int abc_ic_star_black_16dp = 0x7F080022;
  
  public static final int abc_ic_star_black_36dp = 0x7F080023;
  
  public static final int abc_ic_star_black_48dp = 0x7F080024;
  
  public static final int abc_ic_star_half_black_16dp = 0x7F080025;
  
  public static final int abc_ic_star_half_black_36dp = 0x7F080026;
  
  public static final int abc_ic_star_half_black_48dp = 0x7F080027;
  
  public static final int abc_ic_voice_search_api_material = 0x7F080028;
  
  public static final int abc_item_background_holo_dark = 0x7F080029;
  
  public static final int abc_item_background_holo_light = 0x7F08002A;
  
  public static final int abc_list_divider_material = 0x7F08002B;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7F08002C;
  
  public static final int abc_list_focused_holo = 0x7F08002D;
  
  public static final int abc_list_longpressed_holo = 0x7F08002E;
  
  public static final int abc_list_pressed_holo_dark = 0x7F08002F;
  
  public static final int abc_list_pressed_holo_light = 0x7F080030;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7F080031;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7F080032;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7F080033;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7F080034;
  
  public static final int abc_list_selector_holo_dark = 0x7F080035;
  
  public static final int abc_list_selector_holo_light = 0x7F080036;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F080037;
  
  public static final int abc_popup_background_mtrl_mult = 0x7F080038;
  
  public static final int abc_ratingbar_indicator_material = 0x7F080039;
  
  public static final int abc_ratingbar_material = 0x7F08003A;
  
  public static final int abc_ratingbar_small_material = 0x7F08003B;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F08003C;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F08003D;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F08003E;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7F08003F;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7F080040;
  
  public static final int abc_seekbar_thumb_material = 0x7F080041;
  
  public static final int abc_seekbar_tick_mark_material = 0x7F080042;
  
  public static final int abc_seekbar_track_material = 0x7F080043;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7F080044;
  
  public static final int abc_spinner_textfield_background_material = 0x7F080045;
  
  public static final int abc_switch_thumb_material = 0x7F080046;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7F080047;
  
  public static final int abc_tab_indicator_material = 0x7F080048;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7F080049;
  
  public static final int abc_text_cursor_material = 0x7F08004A;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7F08004B;
  
  public static final int abc_text_select_handle_left_mtrl_light = 0x7F08004C;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7F08004D;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7F08004E;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7F08004F;
  
  public static final int abc_text_select_handle_right_mtrl_light = 0x7F080050;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7F080051;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7F080052;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F080053;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7F080054;
  
  public static final int abc_textfield_search_material = 0x7F080055;
  
  public static final int abc_vector_test = 0x7F080056;
  
  /**
   * The sequence jumps here from 0x7F080056 to 0x7F08005D, so the six values 0x57 to 0x5C are not
   * used by any field between the last abc_ entry and the first ajx3_ entry.
   */
  public static final int ajx3_common_loading = 0x7F08005D;
  
  public static final int ajx3_common_progressbar = 0x7F08005E;
  
  public static final int ajx3_pull_to_refresh_arrow = 0x7F08005F;
  
  public static final int ajx3_pull_to_refresh_progress = 0x7F080060;
  
  public static final int ajx3_title_background = 0x7F080061;
  
  /**
   * Another break: ajx3_title_background stops at 0x7F080061 and ajx_btn_bg resumes at 0x7F080065,
   * skipping three values. The ajx3_ names sort ahead of the ajx_ names because the character '3'
   * has a lower code than '_'.
   */
  public static final int ajx_btn_bg = 0x7F080065;
  
  public static final int ajx_input_cursor_default = 0x7F080066;
  
  public static final int ajx_radio_btn_style = 0x7F080067;
  
  public static final int ajx_radio_checked = 0x7F080068;
  
  public static final int ajx_radio_unchecked = 0x7F080069;
  
  /**
   * The btn_ group starts at 0x7F080214, far above the 0x7F080069 of the entry before it. Within
   * the group, the checkbox run ends at 0x217 and the radio run begins at 0x21A, leaving two
   * values unused.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7F080214;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F080215;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7F080216;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F080217;
  
  /**
   * These four radio ids run consecutively, 0x21A through 0x21D.
   */
  public static final int btn_radio_off_mtrl = 0x7F08021A;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7F08021B;
  
  public static final int btn_radio_on_mtrl = 0x7F08021C;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7F08021D;
  
  /**
   * The gradient_ and guide_ pairs each take two adjacent values, 0x36F and 0x370, then 0x37C and
   * 0x37D, with eleven unused values between the pairs.
   */
  public static final int gradient_coverer_darker = 0x7F08036F;
  
  public static final int gradient_coverer_lighter = 0x7F080370;
  
  public static final int guide_pos_points = 0x7F08037C;
  
  public static final int guide_pos_points_hl = 0x7F08037D;
  
  /**
   * The notification_ entries climb one at a time from 0x7F080978 to
   * notification_bg_normal_pressed at 0x7F08097E.
   */
  public static final int notification_action_background = 0x7F080978;
  
  public static final int notification_bg = 0x7F080979;
  
  public static final int notification_bg_low = 0x7F08097A;
  
  public static final int notification_bg_low_normal = 0x7F08097B;
  
  public static final int notification_bg_low_pressed = 0x7F08097C;
  
  public static final int notification_bg_normal = 0x7F08097D;
  
  public static final int notification_bg_normal_pressed = 0x7F08097E;
  
  /**
   * 0x7F08097F is skipped here, so notification_icon_background is 0x980 rather than one past the
   * entry before it. The three fields that follow continue upward by one each.
   */
  public static final int notification_icon_background = 0x7F080980;
  
  public static final int notification_template_icon_bg = 0x7F080981;
  
  public static final int notification_template_icon_low_bg = 0x7F080982;
  
  public static final int notification_tile_bg = 0x7F080983;
  
  /**
   * notify_ sorts after every notification_ name because, at the sixth letter, 'y' follows 'i'.
   * Its value, 0x984, continues the preceding run without a gap.
   */
  public static final int notify_panel_notification_icon_bg = 0x7F080984;
  
  /**
   * The five qrcode_ ids are contiguous, 0x9C2 through 0x9C6, and sit well above the notification_
   * block.
   */
  public static final int qrcode_scan_err_frame = 0x7F0809C2;
  
  public static final int qrcode_scan_frame = 0x7F0809C3;
  
  public static final int qrcode_scan_frame_new = 0x7F0809C4;
  
  public static final int qrcode_scan_line = 0x7F0809C5;
  
  public static final int qrcode_scan_line_new = 0x7F0809C6;
  
  /**
   * The six taxi_ ids run unbroken from 0xAA0 to 0xAA5. Names are matched exactly by any code that
   * refers to them, so each spelling must be kept as it stands.
   */
  public static final int taxi_start_point_move = 0x7F080AA0;
  
  public static final int taxi_start_point_select_tip_call_taxi = 0x7F080AA1;
  
  public static final int taxi_start_point_select_tip_call_taxi_dark = 0x7F080AA2;
  
  public static final int taxi_start_point_tip_circle_bg = 0x7F080AA3;
  
  public static final int taxi_start_point_tip_circle_bg_drak = 0x7F080AA4;
  
  public static final int taxi_tip_shadow_scaled = 0x7F080AA5;
  
  /**
   * Single entries are spaced apart from here on: 0xAA7, then 0xAB2, then the tooltip_ pair at
   * 0xAB7 and 0xAB8.
   */
  public static final int timepicker_item = 0x7F080AA7;
  
  public static final int toast_bg_default = 0x7F080AB2;
  
  public static final int tooltip_frame_dark = 0x7F080AB7;
  
  public static final int tooltip_frame_light = 0x7F080AB8;
  
  /**
   * The vp_ group is the longest unbroken run after the opening abc_ block. It holds 34 ids, from
   * 0x7F080AD4 to 0x7F080AF5, where 0xAF5 minus 0xAD4 is 0x21, or 33, plus one.
   */
  public static final int vp_bottom_controller_bg = 0x7F080AD4;
  
  public static final int vp_bottom_controller_seek_progress_drawable = 0x7F080AD5;
  
  public static final int vp_bottom_controller_seek_thumb = 0x7F080AD6;
  
  public static final int vp_brightness = 0x7F080AD7;
  
  public static final int vp_error_text_bg = 0x7F080AD8;
  
  public static final int vp_fast_back = 0x7F080AD9;
  
  public static final int vp_fast_forward = 0x7F080ADA;
  
  public static final int vp_fullscreen = 0x7F080ADB;
  
  public static final int vp_fullscreen_attr_progress_bg = 0x7F080ADC;
  
  public static final int vp_fullscreen_attr_progress_vertical = 0x7F080ADD;
  
  /**
   * The fullscreen_back trio continues the vp_ run in name order, so fullscreen_back_pressed
   * crosses from 0xADF to 0xAE0 without a break.
   */
  public static final int vp_fullscreen_back = 0x7F080ADE;
  
  public static final int vp_fullscreen_back_normal = 0x7F080ADF;
  
  public static final int vp_fullscreen_back_pressed = 0x7F080AE0;
  
  public static final int vp_fullscreen_lock = 0x7F080AE1;
  
  public static final int vp_fullscreen_unlocked = 0x7F080AE2;
  
  public static final int vp_loading = 0x7F080AE3;
  
  public static final int vp_loading_selector = 0x7F080AE4;
  
  public static final int vp_minimize = 0x7F080AE5;
  
  /**
   * The pause, play and replay entries each come as normal, pressed and selector, in that
   * alphabetical order, and take three consecutive values per trio.
   */
  public static final int vp_pause_normal = 0x7F080AE6;
  
  public static final int vp_pause_pressed = 0x7F080AE7;
  
  public static final int vp_pause_selector = 0x7F080AE8;
  
  public static final int vp_play_normal = 0x7F080AE9;
  
  public static final int vp_play_pressed = 0x7F080AEA;
  
  public static final int vp_play_selector = 0x7F080AEB;
  
  public static final int vp_replay_normal = 0x7F080AEC;
  
  public static final int vp_replay_pressed = 0x7F080AED;
  
  public static final int vp_replay_selector = 0x7F080AEE;
  
  public static final int vp_seek_thumb_normal = 0x7F080AEF;
  
  public static final int vp_seek_thumb_pressed = 0x7F080AF0;
  
  public static final int vp_small_window_back_normal = 0x7F080AF1;
  
  public static final int vp_small_window_back_pressed = 0x7F080AF2;
  
  public static final int vp_small_window_back_selector = 0x7F080AF3;
  
  public static final int vp_video_header_view_bg = 0x7F080AF4;
  
  /**
   * vp_volume, at 0x7F080AF5, is both the last field and the largest value in the class.
   */
  public static final int vp_volume = 0x7F080AF5;

  /**
   * Private, so no instance can be made from outside; together with final, this leaves the class
   * usable only as a holder of the static constants above.
   */
  private R$drawable() {}
}
