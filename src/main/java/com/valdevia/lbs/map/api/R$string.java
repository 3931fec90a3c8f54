/*
 * Holds integer identifiers for string resources as named public constants, so code can refer to a
 * text entry by field name instead of a literal number. Android resource lookups such as
 * Resources.getString take values like these. The class keeps no state and offers nothing beyond
 * the constants and a blocked constructor.
 */
package com.valdevia.lbs.map.api;

/**
 * The '$' is a legal Java identifier character, so this is an ordinary top-level class; final
 * forbids subclassing.
 */
public final class R$string {

    /**
     * Private so no instance can be created, since every member is static.
     */
    private R$string() {
    }

    /**
     * Each field is a static final int with a literal value, so Java copies the number into any
     * code that reads it; changing a value here does not reach already compiled callers until they
     * are recompiled as well.
     */
    public final static int abc_action_bar_home_description = 0x7f0f0003;
    public final static int abc_action_bar_up_description = 0x7f0f0004;
    public final static int abc_action_menu_overflow_description = 0x7f0f0005;
    public final static int abc_action_mode_done = 0x7f0f0006;
    public final static int abc_activity_chooser_view_see_all = 0x7f0f0007;
    public final static int abc_activitychooserview_choose_application = 0x7f0f0008;
    public final static int abc_capital_off = 0x7f0f0009;
    public final static int abc_capital_on = 0x7f0f000a;
    public final static int abc_menu_alt_shortcut_label = 0x7f0f000b;
    public final static int abc_menu_ctrl_shortcut_label = 0x7f0f000c;
    public final static int abc_menu_delete_shortcut_label = 0x7f0f000d;
    public final static int abc_menu_enter_shortcut_label = 0x7f0f000e;
    public final static int abc_menu_function_shortcut_label = 0x7f0f000f;
    public final static int abc_menu_meta_shortcut_label = 0x7f0f0010;
    public final static int abc_menu_shift_shortcut_label = 0x7f0f0011;
    public final static int abc_menu_space_shortcut_label = 0x7f0f0012;
    public final static int abc_menu_sym_shortcut_label = 0x7f0f0013;
    public final static int abc_prepend_shortcut_label = 0x7f0f0014;
    public final static int abc_search_hint = 0x7f0f0015;
    public final static int abc_searchview_description_clear = 0x7f0f0016;
    public final static int abc_searchview_description_query = 0x7f0f0017;
    public final static int abc_searchview_description_search = 0x7f0f0018;
    public final static int abc_searchview_description_submit = 0x7f0f0019;
    public final static int abc_searchview_description_voice = 0x7f0f001a;
    public final static int abc_shareactionprovider_share_with = 0x7f0f001b;
    public final static int abc_shareactionprovider_share_with_application = 0x7f0f001c;
    public final static int abc_toolbar_collapse_description = 0x7f0f001d;
    /**
     * Values rise in the same order as the names sort alphabetically, but they are not contiguous:
     * the abc_ group ends at 0x7f0f001d and this one starts at 0x7f0f002d, 16 higher.
     */
    public final static int amap_map3d_app_name = 0x7f0f002d;
    public final static int amap_navi_app_id = 0x7f0f002e;
    public final static int amap_navi_broadcast_model_detail = 0x7f0f002f;
    public final static int amap_navi_broadcast_model_mute = 0x7f0f0030;
    public final static int amap_navi_broadcast_model_simple = 0x7f0f0031;
    public final static int amap_navi_broadcast_remind = 0x7f0f0032;
    public final static int amap_navi_guide_end = 0x7f0f0033;
    public final static int amap_navi_guide_from = 0x7f0f0034;
    public final static int amap_navi_loading = 0x7f0f0035;
    public final static int amap_navi_mirro_image = 0x7f0f0036;
    public final static int amap_navi_no_location = 0x7f0f0037;
    public final static int amap_navi_poi_input_mid_hint = 0x7f0f0038;
    public final static int amap_navi_poi_input_type_dest = 0x7f0f0039;
    public final static int amap_navi_poi_input_type_mid = 0x7f0f003a;
    public final static int amap_navi_poi_input_type_start = 0x7f0f003b;
    public final static int amap_navi_preference_default_tts_role = 0x7f0f003c;
    public final static int amap_navi_preference_key_tts_pitch = 0x7f0f003d;
    public final static int amap_navi_preference_key_tts_speed = 0x7f0f003e;
    public final static int amap_navi_preference_key_tts_volume = 0x7f0f003f;
    /**
     * All values share the upper 16 bits 0x7f0f, so only the lower half tells entries apart; this
     * one is entry 0x005d.
     */
    public final static int app_name = 0x7f0f005d;
    public final static int call_navi_change = 0x7f0f0078;
    public final static int drive_remaining_info_tip = 0x7f0f00b6;
    /**
     * This field and the next are two apart, 0x7f0f02d2 and 0x7f0f02d4, so no field here holds
     * 0x7f0f02d3.
     */
    public final static int route_navi_continue_navi = 0x7f0f02d2;
    public final static int route_navi_retry = 0x7f0f02d4;
    public final static int scale_auto_change = 0x7f0f02e1;
    public final static int search_menu_title = 0x7f0f02e7;
    public final static int sim_navi_speed_m = 0x7f0f030f;
    public final static int status_bar_notification_info_overflow = 0x7f0f0317;
    /**
     * The status_bar_time_ names still follow alphabetical order, from after_noon through noon,
     * with consecutive values 0x7f0f0318 to 0x7f0f031c.
     */
    public final static int status_bar_time_after_noon = 0x7f0f0318;
    public final static int status_bar_time_before_dawn = 0x7f0f0319;
    public final static int status_bar_time_evening = 0x7f0f031a;
    public final static int status_bar_time_forenoon = 0x7f0f031b;
    public final static int status_bar_time_noon = 0x7f0f031c;
}
