/*
 * Holds Android string resource identifiers as int constants, one per named string, so code can
 * refer to a string by a compile-time constant rather than by its name. The class has no state or
 * behaviour beyond these constants, and it cannot be instantiated.
 */
package com.valdevia.permission.core;

public final class R$string {
	/**
	 * Entries prefixed abc_ name strings for action bars, menu shortcut labels, search views and
	 * share providers. Their values run consecutively with no gaps.
	 */
	public static final int abc_action_bar_home_description = 2131689475;
	public static final int abc_action_bar_up_description = 2131689476;
	public static final int abc_action_menu_overflow_description = 2131689477;
	public static final int abc_action_mode_done = 2131689478;
	public static final int abc_activity_chooser_view_see_all = 2131689479;
	public static final int abc_activitychooserview_choose_application = 2131689480;
	public static final int abc_capital_off = 2131689481;
	public static final int abc_capital_on = 2131689482;
	public static final int abc_menu_alt_shortcut_label = 2131689483;
	public static final int abc_menu_ctrl_shortcut_label = 2131689484;
	public static final int abc_menu_delete_shortcut_label = 2131689485;
	public static final int abc_menu_enter_shortcut_label = 2131689486;
	public static final int abc_menu_function_shortcut_label = 2131689487;
	public static final int abc_menu_meta_shortcut_label = 2131689488;
	public static final int abc_menu_shift_shortcut_label = 2131689489;
	public static final int abc_menu_space_shortcut_label = 2131689490;
	public static final int abc_menu_sym_shortcut_label = 2131689491;
	public static final int abc_prepend_shortcut_label = 2131689492;
	public static final int abc_search_hint = 2131689493;
	public static final int abc_searchview_description_clear = 2131689494;
	public static final int abc_searchview_description_query = 2131689495;
	public static final int abc_searchview_description_search = 2131689496;
	public static final int abc_searchview_description_submit = 2131689497;
	public static final int abc_searchview_description_voice = 2131689498;
	public static final int abc_shareactionprovider_share_with = 2131689499;
	public static final int abc_shareactionprovider_share_with_application = 2131689500;
	public static final int abc_toolbar_collapse_description = 2131689501;
	/**
	 * The declaration order here does not follow numeric order. For example, the permission_
	 * entries below have smaller values than status_bar_notification_info_overflow.
	 */
	public static final int app_name = 2131689565;
	public static final int status_bar_notification_info_overflow = 2131690263;
	static public final int permission_audio = 2131690125;
	static public final int permission_calendar = 2131690126;
	static public final int permission_camera = 2131690127;
	static public final int permission_contacts = 2131690128;
	/**
	 * Description strings exist only for audio, camera, location, phone and storage. Calendar,
	 * contacts and read_sms have a label above but no matching permission_desc_ entry.
	 */
	static public final int permission_desc_audio = 2131690133;
	static public final int permission_desc_camera = 2131690134;
	static public final int permission_desc_location = 2131690135;
	static public final int permission_desc_phone = 2131690136;
	static public final int permission_desc_storage = 2131690137;
	static public final int permission_dialog_tip = 2131690140;
	static public final int permission_location = 2131690146;
	static public final int permission_phone = 2131690150;
	static public final int permission_read_sms = 2131690153;
	static public final int permission_storage = 2131690155;
	/**
	 * The tip entries include separate strings for overlay and write-settings, with two variants
	 * for write-settings, plus a splitter string.
	 */
	static public final int permission_tip = 2131690158;
	static public final int permission_tip_overlay = 2131690159;
	static public final int permission_tip_splitter = 2131690160;
	static public final int permission_tip_write_settings = 2131690161;
	static public final int permission_tip_write_settings2 = 2131690162;
	public static final int search_menu_title = 2131690215;
	public static final int sure = 2131690269;

	/**
	 * The private constructor blocks instantiation, so the constants are reached only through the
	 * class name.
	 */
	private R$string() {
	}
}
