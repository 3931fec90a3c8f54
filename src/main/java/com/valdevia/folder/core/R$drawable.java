/*
 * Holds named integer identifiers for drawable resources, so that code can refer to an image or
 * shape by a constant instead of a raw number. The class has no behaviour: it is a
 * non-instantiable holder of public static final int fields that callers read directly. The values
 * rise in step with the alphabetical order of the names, but they are not contiguous. Gaps between
 * groups mean some numbers in the range have no field here. Because each field is a compile-time
 * constant, the Java compiler copies its value into every class that reads it, so changing a value
 * here has no effect on callers until they are recompiled too.
 */
package com.valdevia.folder.core;

/**
 * Declared final so it cannot be subclassed, and it carries only constants. Code reaches every
 * member statically, as R$drawable.name, and never needs an instance.
 */
public final class R$drawable {

    /**
     * The private constructor is the only one, so no code outside this class can create an
     * instance. Nothing inside the class calls it, so no object of this type ever exists at run
     * time.
     */
    private R$drawable() {
    }

    /**
     * The abc_ group runs without a break from 2131230721 up to 2131230806, one apart each time,
     * which gives 86 fields. A new name added in the middle of this group would need every later
     * value in it shifted, since each number is taken.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230721;
    public static final int abc_action_bar_item_background_material = 2131230722;
    public static final int abc_btn_borderless_material = 2131230723;
    public static final int abc_btn_check_material = 2131230724;
    /**
     * The _anim variants sit right after their base names, at 2131230725 and 2131230731, so each
     * pair differs by exactly one. They are separate identifiers, not derived from the base value
     * at run time.
     */
    public static final int abc_btn_check_material_anim = 2131230725;
    /**
     * Numeric suffixes such as _000 and _015 are part of the names as they stand and carry no
     * meaning in this code. Each one is simply its own constant, here 2131230726 and 2131230727.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230726;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230727;
    public static final int abc_btn_colored_material = 2131230728;
    public static final int abc_btn_default_mtrl_shape = 2131230729;
    public static final int abc_btn_radio_material = 2131230730;
    public static final int abc_btn_radio_material_anim = 2131230731;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230733;
    /**
     * The _00001 and _00012 names follow the same pattern with five digits. They still take
     * consecutive values, 2131230734 and 2131230735, like their neighbours.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230734;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230735;
    public static final int abc_cab_background_internal_bg = 2131230736;
    public static final int abc_cab_background_top_material = 2131230737;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230738;
    public static final int abc_control_background_material = 2131230739;
    public static final int abc_dialog_material_background = 2131230740;
    public static final int abc_edit_text_material = 2131230741;
    public static final int abc_ic_ab_back_material = 2131230742;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230743;
    public static final int abc_ic_clear_material = 2131230744;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230745;
    public static final int abc_ic_go_search_api_material = 2131230746;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230747;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230748;
    public static final int abc_ic_menu_overflow_material = 2131230749;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230750;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230751;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230752;
    public static final int abc_ic_search_api_material = 2131230753;
    public static final int abc_ic_star_black_16dp = 2131230754;
    public static final int abc_ic_star_black_36dp = 2131230755;
    public static final int abc_ic_star_black_48dp = 2131230756;
    public static final int abc_ic_star_half_black_16dp = 2131230757;
    public static final int abc_ic_star_half_black_36dp = 2131230758;
    public static final int abc_ic_star_half_black_48dp = 2131230759;
    public static final int abc_ic_voice_search_api_material = 2131230760;
    public static final int abc_item_background_holo_dark = 2131230761;
    public static final int abc_item_background_holo_light = 2131230762;
    public static final int abc_list_divider_material = 2131230763;
    public static final int abc_list_divider_mtrl_alpha = 2131230764;
    public static final int abc_list_focused_holo = 2131230765;
    public static final int abc_list_longpressed_holo = 2131230766;
    public static final int abc_list_pressed_holo_dark = 2131230767;
    public static final int abc_list_pressed_holo_light = 2131230768;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
    public static final int abc_list_selector_background_transition_holo_light = 2131230770;
    public static final int abc_list_selector_disabled_holo_dark = 2131230771;
    public static final int abc_list_selector_disabled_holo_light = 2131230772;
    public static final int abc_list_selector_holo_dark = 2131230773;
    public static final int abc_list_selector_holo_light = 2131230774;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
    public static final int abc_popup_background_mtrl_mult = 2131230776;
    public static final int abc_ratingbar_indicator_material = 2131230777;
    public static final int abc_ratingbar_material = 2131230778;
    public static final int abc_ratingbar_small_material = 2131230779;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
    public static final int abc_seekbar_thumb_material = 2131230785;
    public static final int abc_seekbar_tick_mark_material = 2131230786;
    public static final int abc_seekbar_track_material = 2131230787;
    public static final int abc_spinner_mtrl_am_alpha = 2131230788;
    public static final int abc_spinner_textfield_background_material = 2131230789;
    public static final int abc_switch_thumb_material = 2131230790;
    public static final int abc_switch_track_mtrl_alpha = 2131230791;
    public static final int abc_tab_indicator_material = 2131230792;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230793;
    public static final int abc_text_cursor_material = 2131230794;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230795;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230796;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230797;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230798;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230799;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230800;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
    public static final int abc_textfield_default_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_material = 2131230805;
    /**
     * This is the last of the consecutive abc_ run. The next field, ajx3_common_loading, jumps
     * from 2131230806 to 2131230813, so the six values 2131230807 through 2131230812 are not
     * declared in this class.
     */
    public static final int abc_vector_test = 2131230806;

    /**
     * The ajx3_ fields cover 2131230813 to 2131230817, which is five entries. The next value used
     * is 2131230821, which leaves 2131230818 through 2131230820 without a field here.
     */
    public static final int ajx3_common_loading = 2131230813;
    public static final int ajx3_common_progressbar = 2131230814;
    public static final int ajx3_pull_to_refresh_arrow = 2131230815;
    public static final int ajx3_pull_to_refresh_progress = 2131230816;
    public static final int ajx3_title_background = 2131230817;

    /**
     * The ajx_ entries run from 2131230821 to 2131230825. After them the numbers jump to
     * 2131231252, so this class skips 426 values between the two groups.
     */
    public static final int ajx_btn_bg = 2131230821;
    public static final int ajx_input_cursor_default = 2131230822;
    public static final int ajx_radio_btn_style = 2131230823;
    public static final int ajx_radio_checked = 2131230824;
    public static final int ajx_radio_unchecked = 2131230825;

    /**
     * The checkbox entries fill 2131231252 to 2131231255. The radio group below starts at
     * 2131231258, which leaves two values unused in this class.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231252;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231253;
    public static final int btn_checkbox_unchecked_mtrl = 2131231254;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231255;

    /**
     * The radio entries are four consecutive values, 2131231258 to 2131231261. The off, on and
     * transition names here mirror the checkbox group above.
     */
    public static final int btn_radio_off_mtrl = 2131231258;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231259;
    public static final int btn_radio_on_mtrl = 2131231260;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231261;
    /**
     * The two gradient_coverer fields, 2131231599 and 2131231600, follow the earlier groups after
     * a gap of more than three hundred values. Their ordering still matches the alphabetical order
     * of the names.
     */
    public static final int gradient_coverer_darker = 2131231599;
    public static final int gradient_coverer_lighter = 2131231600;
    public static final int guide_pos_points = 2131231612;
    public static final int guide_pos_points_hl = 2131231613;
    /**
     * The notification fields run from 2131233144 to 2131233150 and then resume at 2131233152. The
     * single value 2131233151 between them is not declared here.
     */
    public static final int notification_action_background = 2131233144;
    public static final int notification_bg = 2131233145;
    public static final int notification_bg_low = 2131233146;
    public static final int notification_bg_low_normal = 2131233147;
    public static final int notification_bg_low_pressed = 2131233148;
    public static final int notification_bg_normal = 2131233149;
    public static final int notification_bg_normal_pressed = 2131233150;
    public static final int notification_icon_background = 2131233152;
    public static final int notification_template_icon_bg = 2131233153;
    public static final int notification_template_icon_low_bg = 2131233154;
    public static final int notification_tile_bg = 2131233155;
    public static final int notify_panel_notification_icon_bg = 2131233156;
    /**
     * The five qrcode_scan fields are consecutive, 2131233218 to 2131233222. The plain and _new
     * forms are separate constants, and neither is computed from the other.
     */
    public static final int qrcode_scan_err_frame = 2131233218;
    public static final int qrcode_scan_frame = 2131233219;
    public static final int qrcode_scan_frame_new = 2131233220;
    public static final int qrcode_scan_line = 2131233221;
    public static final int qrcode_scan_line_new = 2131233222;
    /**
     * The taxi_ group covers 2131233440 to 2131233445, six entries. Names such as _drak below must
     * be used exactly as written, because callers refer to the field by that spelling.
     */
    public static final int taxi_start_point_move = 2131233440;
    public static final int taxi_start_point_select_tip_call_taxi = 2131233441;
    public static final int taxi_start_point_select_tip_call_taxi_dark = 2131233442;
    public static final int taxi_start_point_tip_circle_bg = 2131233443;
    public static final int taxi_start_point_tip_circle_bg_drak = 2131233444;
    public static final int taxi_tip_shadow_scaled = 2131233445;
    /**
     * timepicker_item is 2131233447, so 2131233446, which comes right after
     * taxi_tip_shadow_scaled, has no field in this class.
     */
    public static final int timepicker_item = 2131233447;
    /**
     * toast_bg_default at 2131233458 and the two tooltip frames at 2131233463 and 2131233464 are
     * isolated entries with gaps on both sides. Each one stands alone rather than starting a run.
     */
    public static final int toast_bg_default = 2131233458;
    public static final int tooltip_frame_dark = 2131233463;
    public static final int tooltip_frame_light = 2131233464;
    /**
     * The vp_ group runs without a break from 2131233492 to 2131233525, which gives 34 fields. As
     * with the abc_ run, inserting a name in the middle would collide with a value that is already
     * taken.
     */
    public static final int vp_bottom_controller_bg = 2131233492;
    public static final int vp_bottom_controller_seek_progress_drawable = 2131233493;
    public static final int vp_bottom_controller_seek_thumb = 2131233494;
    public static final int vp_brightness = 2131233495;
    public static final int vp_error_text_bg = 2131233496;
    public static final int vp_fast_back = 2131233497;
    public static final int vp_fast_forward = 2131233498;
    public static final int vp_fullscreen = 2131233499;
    public static final int vp_fullscreen_attr_progress_bg = 2131233500;
    public static final int vp_fullscreen_attr_progress_vertical = 2131233501;
    public static final int vp_fullscreen_back = 2131233502;
    public static final int vp_fullscreen_back_normal = 2131233503;
    public static final int vp_fullscreen_back_pressed = 2131233504;
    public static final int vp_fullscreen_lock = 2131233505;
    public static final int vp_fullscreen_unlocked = 2131233506;
    public static final int vp_loading = 2131233507;
    public static final int vp_loading_selector = 2131233508;
    public static final int vp_minimize = 2131233509;
    public static final int vp_pause_normal = 2131233510;
    public static final int vp_pause_pressed = 2131233511;
    /**
     * The _normal, _pressed and _selector triples here each take three consecutive numbers. For
     * example, the pause triple is 2131233510 to 2131233512, and the same layout repeats for play,
     * replay and the small-window back controls.
     */
    public static final int vp_pause_selector = 2131233512;
    public static final int vp_play_normal = 2131233513;
    public static final int vp_play_pressed = 2131233514;
    public static final int vp_play_selector = 2131233515;
    public static final int vp_replay_normal = 2131233516;
    public static final int vp_replay_pressed = 2131233517;
    public static final int vp_replay_selector = 2131233518;
    public static final int vp_seek_thumb_normal = 2131233519;
    public static final int vp_seek_thumb_pressed = 2131233520;
    public static final int vp_small_window_back_normal = 2131233521;
    public static final int vp_small_window_back_pressed = 2131233522;
    public static final int vp_small_window_back_selector = 2131233523;
    public static final int vp_video_header_view_bg = 2131233524;
    /**
     * vp_volume at 2131233525 is the highest value in the class. Every other field is smaller and
     * appears above it.
     */
    public static final int vp_volume = 2131233525;

}
