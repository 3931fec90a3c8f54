/*
 * Holds int constants, one per named string resource, that code passes to the Android resource
 * APIs to fetch the matching text. It has only static final fields and a private constructor, so
 * it holds no state and needs no call order.
 */
package com.valdevia.push.core;

public final class R$string {
    /**
     * Each value is a compile-time constant, so javac copies it into the classes that use it;
     * changing a value here takes effect only after those classes are recompiled too.
     */
    public static final int abc_action_bar_home_description = 0x7f0f0003;
    public static final int abc_action_bar_up_description = 0x7f0f0004;
    public static final int abc_action_menu_overflow_description = 0x7f0f0005;
    public static final int abc_action_mode_done = 0x7f0f0006;
    public static final int abc_activity_chooser_view_see_all = 0x7f0f0007;
    public static final int abc_activitychooserview_choose_application = 0x7f0f0008;
    public static final int abc_capital_off = 0x7f0f0009;
    public static final int abc_capital_on = 0x7f0f000a;
    public static final int abc_menu_alt_shortcut_label = 0x7f0f000b;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0f000c;
    public static final int abc_menu_delete_shortcut_label = 0x7f0f000d;
    public static final int abc_menu_enter_shortcut_label = 0x7f0f000e;
    public static final int abc_menu_function_shortcut_label = 0x7f0f000f;
    public static final int abc_menu_meta_shortcut_label = 0x7f0f0010;
    public static final int abc_menu_shift_shortcut_label = 0x7f0f0011;
    public static final int abc_menu_space_shortcut_label = 0x7f0f0012;
    public static final int abc_menu_sym_shortcut_label = 0x7f0f0013;
    public static final int abc_prepend_shortcut_label = 0x7f0f0014;
    public static final int abc_search_hint = 0x7f0f0015;
    public static final int abc_searchview_description_clear = 0x7f0f0016;
    public static final int abc_searchview_description_query = 0x7f0f0017;
    public static final int abc_searchview_description_search = 0x7f0f0018;
    public static final int abc_searchview_description_submit = 0x7f0f0019;
    public static final int abc_searchview_description_voice = 0x7f0f001a;
    public static final int abc_shareactionprovider_share_with = 0x7f0f001b;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0f001c;
    public static final int abc_toolbar_collapse_description = 0x7f0f001d;
    /**
     * IDs are not contiguous: this one jumps from 0x7f0f001d to 0x7f0f005d, so no code can compute
     * an ID by offset from a neighbour.
     */
    public static final int app_name = 0x7f0f005d;
    public static final int hms_apk_not_installed_hints = 0x7f0f015c;
    public static final int hms_bindfaildlg_message = 0x7f0f015d;
    public static final int hms_bindfaildlg_title = 0x7f0f015e;
    public static final int hms_confirm = 0x7f0f015f;
    public static final int hms_is_spoof = 0x7f0f0160;
    public static final int hms_push_channel = 0x7f0f0161;
    public static final int hms_spoof_hints = 0x7f0f0162;
    public static final int push_cat_body = 0x7f0f02c0;
    public static final int push_cat_head = 0x7f0f02c1;
    public static final int search_menu_title = 0x7f0f02e7;
    /**
     * This field is only the resource ID; the key text itself is read from resources at run time.
     */
    public static final int security_public_key = 0x7f0f02e9;
    public static final int status_bar_notification_info_overflow = 0x7f0f0317;
    public static final int sure = 0x7f0f031d;
    public static final int system_default_channel = 0x7f0f0321;

    /**
     * Being private, the constructor means the class is never instantiated and is used only
     * through its static fields.
     */
    private R$string() {
    }
}
