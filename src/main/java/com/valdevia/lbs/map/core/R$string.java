/*
 * Holds int constants, each naming one string entry, so code can write R$string.name instead of a
 * literal number. The class has no behavior and no instance state. Values rise strictly through
 * the file, in groups by name prefix with gaps between groups, and no two constants share a value.
 */
package com.valdevia.lbs.map.core;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor instantiated
 * from outside and serves purely as a namespace for its static fields.
 */
public final class R$string {
	/**
	 * Empty because nothing in the class needs an instance; blocking construction keeps callers on
	 * the static fields.
	 */
	private R$string(){}
	/**
	 * Each field is a static final int set from a literal, so it is a compile-time constant that
	 * the Java compiler copies into every class reading it. Changing a value here has no effect on
	 * those callers until they are recompiled too. The abc_ group runs in consecutive steps of
	 * one.
	 */
	public static final int abc_action_bar_home_description=0x7f0f0003;
	public static final int abc_action_bar_up_description=0x7f0f0004;
	public static final int abc_action_menu_overflow_description=0x7f0f0005;
	public static final int abc_action_mode_done=0x7f0f0006;
	public static final int abc_activity_chooser_view_see_all=0x7f0f0007;
	public static final int abc_activitychooserview_choose_application=0x7f0f0008;
	public static final int abc_capital_off=0x7f0f0009;
	public static final int abc_capital_on=0x7f0f000a;
	public static final int abc_menu_alt_shortcut_label=0x7f0f000b;
	public static final int abc_menu_ctrl_shortcut_label=0x7f0f000c;
	public static final int abc_menu_delete_shortcut_label=0x7f0f000d;
	public static final int abc_menu_enter_shortcut_label=0x7f0f000e;
	public static final int abc_menu_function_shortcut_label=0x7f0f000f;
	public static final int abc_menu_meta_shortcut_label=0x7f0f0010;
	public static final int abc_menu_shift_shortcut_label=0x7f0f0011;
	public static final int abc_menu_space_shortcut_label=0x7f0f0012;
	public static final int abc_menu_sym_shortcut_label=0x7f0f0013;
	public static final int abc_prepend_shortcut_label=0x7f0f0014;
	public static final int abc_search_hint=0x7f0f0015;
	public static final int abc_searchview_description_clear=0x7f0f0016;
	public static final int abc_searchview_description_query=0x7f0f0017;
	public static final int abc_searchview_description_search=0x7f0f0018;
	public static final int abc_searchview_description_submit=0x7f0f0019;
	public static final int abc_searchview_description_voice=0x7f0f001a;
	public static final int abc_shareactionprovider_share_with=0x7f0f001b;
	public static final int abc_shareactionprovider_share_with_application=0x7f0f001c;
	public static final int abc_toolbar_collapse_description=0x7f0f001d;

	/**
	 * This group resumes after a gap, again in steps of one, so the values between the previous
	 * group's last constant and this one have no name here.
	 */
	public static final int amap_map3d_app_name=0x7f0f002d;
	public static final int amap_navi_app_id=0x7f0f002e;
	public static final int amap_navi_broadcast_model_detail=0x7f0f002f;
	public static final int amap_navi_broadcast_model_mute=0x7f0f0030;
	public static final int amap_navi_broadcast_model_simple=0x7f0f0031;
	public static final int amap_navi_broadcast_remind=0x7f0f0032;
	public static final int amap_navi_guide_end=0x7f0f0033;
	public static final int amap_navi_guide_from=0x7f0f0034;
	public static final int amap_navi_loading=0x7f0f0035;
	public static final int amap_navi_mirro_image=0x7f0f0036;
	public static final int amap_navi_no_location=0x7f0f0037;
	public static final int amap_navi_poi_input_mid_hint=0x7f0f0038;
	public static final int amap_navi_poi_input_type_dest=0x7f0f0039;
	public static final int amap_navi_poi_input_type_mid=0x7f0f003a;
	public static final int amap_navi_poi_input_type_start=0x7f0f003b;
	public static final int amap_navi_preference_default_tts_role=0x7f0f003c;
	public static final int amap_navi_preference_key_tts_pitch=0x7f0f003d;
	public static final int amap_navi_preference_key_tts_speed=0x7f0f003e;
	public static final int amap_navi_preference_key_tts_volume=0x7f0f003f;

	/**
	 * Unlike the groups around it, these values jump irregularly, so only selected entries from a
	 * wider range are named. Keeping any new value distinct from those already listed preserves
	 * the uniqueness the class currently has.
	 */
	public static final int app_name=0x7f0f005d;
	public static final int call_navi_change=0x7f0f0078;
	public static final int drive_remaining_info_tip=0x7f0f00b6;
	public static final int route_navi_continue_navi=0x7f0f02d2;
	public static final int route_navi_retry=0x7f0f02d4;
	public static final int scale_auto_change=0x7f0f02e1;
	public static final int search_menu_title=0x7f0f02e7;
	public static final int sim_navi_speed_m=0x7f0f030f;

	/**
	 * The status_bar_ group is consecutive again and closes the class with its largest value.
	 */
	public static final int status_bar_notification_info_overflow=0x7f0f0317;
	public static final int status_bar_time_after_noon=0x7f0f0318;
	public static final int status_bar_time_before_dawn=0x7f0f0319;
	public static final int status_bar_time_evening=0x7f0f031a;
	public static final int status_bar_time_forenoon=0x7f0f031b;
	public static final int status_bar_time_noon=0x7f0f031c;
}
