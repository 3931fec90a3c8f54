/*
 * Maps string resource names to the int IDs used to look those strings up, held as static final
 * fields on a class that can't be instantiated. Thirty-eight fields get their value inline, and
 * twenty are blank finals filled in by the static initializer, so their values exist only once the
 * class is initialized. Every ID shares the upper half 0x7f0f, and the values rise in the same
 * order the fields are declared, so each one is distinct. Callers only read the fields, and
 * nothing here changes after class initialization.
 */
package com.valdevia.share.core;

/**
 * Final with a private constructor, so it serves only as a namespace for the constants and can be
 * neither subclassed nor instantiated.
 */
public final class R$string {
    /**
     * Inline constant expressions make these constant variables under Java rules, so code that
     * reads them gets the value copied in at compile time, and changing a value here means
     * recompiling those callers. The abc_ entries run consecutively from 0x7f0f0003 to 0x7f0f001d
     * without a gap.
     */
    public static final int abc_action_bar_home_description = 0x7f0f0003;  // string:abc_action_bar_home_description
    public static final int abc_action_bar_up_description = 0x7f0f0004;  // string:abc_action_bar_up_description
    public static final int abc_action_menu_overflow_description = 0x7f0f0005;  // string:abc_action_menu_overflow_description
    public static final int abc_action_mode_done = 0x7f0f0006;  // string:abc_action_mode_done
    public static final int abc_activity_chooser_view_see_all = 0x7f0f0007;  // string:abc_activity_chooser_view_see_all
    public static final int abc_activitychooserview_choose_application = 0x7f0f0008;  // string:abc_activitychooserview_choose_application
    public static final int abc_capital_off = 0x7f0f0009;  // string:abc_capital_off
    public static final int abc_capital_on = 0x7f0f000a;  // string:abc_capital_on
    public static final int abc_menu_alt_shortcut_label = 0x7f0f000b;  // string:abc_menu_alt_shortcut_label
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0f000c;  // string:abc_menu_ctrl_shortcut_label
    public static final int abc_menu_delete_shortcut_label = 0x7f0f000d;  // string:abc_menu_delete_shortcut_label
    public static final int abc_menu_enter_shortcut_label = 0x7f0f000e;  // string:abc_menu_enter_shortcut_label
    public static final int abc_menu_function_shortcut_label = 0x7f0f000f;  // string:abc_menu_function_shortcut_label
    public static final int abc_menu_meta_shortcut_label = 0x7f0f0010;  // string:abc_menu_meta_shortcut_label
    public static final int abc_menu_shift_shortcut_label = 0x7f0f0011;  // string:abc_menu_shift_shortcut_label
    public static final int abc_menu_space_shortcut_label = 0x7f0f0012;  // string:abc_menu_space_shortcut_label
    public static final int abc_menu_sym_shortcut_label = 0x7f0f0013;  // string:abc_menu_sym_shortcut_label
    public static final int abc_prepend_shortcut_label = 0x7f0f0014;  // string:abc_prepend_shortcut_label
    public static final int abc_search_hint = 0x7f0f0015;  // string:abc_search_hint
    public static final int abc_searchview_description_clear = 0x7f0f0016;  // string:abc_searchview_description_clear
    public static final int abc_searchview_description_query = 0x7f0f0017;  // string:abc_searchview_description_query
    public static final int abc_searchview_description_search = 0x7f0f0018;  // string:abc_searchview_description_search
    public static final int abc_searchview_description_submit = 0x7f0f0019;  // string:abc_searchview_description_submit
    public static final int abc_searchview_description_voice = 0x7f0f001a;  // string:abc_searchview_description_voice
    public static final int abc_shareactionprovider_share_with = 0x7f0f001b;  // string:abc_shareactionprovider_share_with
    public static final int abc_shareactionprovider_share_with_application = 0x7f0f001c;  // string:abc_shareactionprovider_share_with_application
    public static final int abc_toolbar_collapse_description = 0x7f0f001d;  // string:abc_toolbar_collapse_description
    public static final int app_name = 0x7f0f005d;  // string:app_name
    public static final int cancel = 0x7f0f0079;  // string:cancel
    /**
     * Declared without a value, so this is not a compile-time constant. It can't be used as a
     * switch case label, and each read goes to the field at run time, which first triggers the
     * static initializer below.
     */
    public static final int copy_link_share_get_content_failed;  // string:copy_link_share_get_content_failed
    public static final int copy_link_share_get_content_success;  // string:copy_link_share_get_content_success
    public static final int email_share_get_content_failed;  // string:email_share_get_content_failed
    public static final int puberr;  // string:puberr
    public static final int pubok;  // string:pubok
    /**
     * Inline constants resume here between blank finals, because the two kinds are interleaved by
     * name order rather than grouped by how they are initialized.
     */
    public static final int search_menu_title = 0x7f0f02e7;  // string:search_menu_title
    public static final int share_base_request_content = 0x7f0f02f0;  // string:share_base_request_content
    public static final int share_check_dingding_version;  // string:share_check_dingding_version
    public static final int share_check_wechat_version;  // string:share_check_wechat_version
    public static final int share_dialog_car;  // string:share_dialog_car
    public static final int share_dialog_car_other;  // string:share_dialog_car_other
    public static final int share_dialog_dingding;  // string:share_dialog_dingding
    public static final int share_dialog_email = 0x7f0f02f7;  // string:share_dialog_email
    public static final int share_dialog_gengduo;  // string:share_dialog_gengduo
    public static final int share_dialog_lianjie;  // string:share_dialog_lianjie
    public static final int share_dialog_qq = 0x7f0f02fa;  // string:share_dialog_qq
    public static final int share_dialog_qq_zone = 0x7f0f02fb;  // string:share_dialog_qq_zone
    public static final int share_dialog_sms = 0x7f0f02fc;  // string:share_dialog_sms
    public static final int share_dialog_weibo = 0x7f0f02fd;  // string:share_dialog_weibo
    public static final int share_dialog_wx;  // string:share_dialog_wx
    public static final int share_dialog_wx_circle;  // string:share_dialog_wx_circle
    public static final int share_image_too_large;  // string:share_image_too_large
    public static final int share_network_error_tips;  // string:share_network_error_tips
    public static final int share_pls_install_dingding;  // string:share_pls_install_dingding
    public static final int share_pls_install_wechat;  // string:share_pls_install_wechat
    /**
     * 0x7f0f0304 sits between share_pls_install_wechat at 0x7f0f0303 and share_wx_nocontent at
     * 0x7f0f0306, and 0x7f0f0305 has no field here. Gaps like this occur in the sequence, as also
     * between 0x7f0f02f2 and 0x7f0f02f4.
     */
    public static final int share_qq_nocontent = 0x7f0f0304;  // string:share_qq_nocontent
    public static final int share_wx_nocontent;  // string:share_wx_nocontent
    public static final int status_bar_notification_info_overflow = 0x7f0f0317;  // string:status_bar_notification_info_overflow
    /**
     * The last and highest ID, 0x7f0f0334, is another blank final, so even the final entry depends
     * on the static block having run.
     */
    public static final int v4_share;  // string:v4_share

    static {
        // Assigns each of the twenty blank finals exactly once, as Java requires before
        // initialization completes, so a new field declared without a value needs its assignment
        // added here or the class won't compile. Assignments follow declaration order and
        // ascending ID, for example copy_link_share_get_content_failed at 0x7f0f008f and then the
        // matching success entry at 0x7f0f0090.
        copy_link_share_get_content_failed = 0x7f0f008f;
        copy_link_share_get_content_success = 0x7f0f0090;
        email_share_get_content_failed = 0x7f0f00b9;
        puberr = 0x7f0f02bd;
        pubok = 0x7f0f02be;
        share_check_dingding_version = 0x7f0f02f1;
        share_check_wechat_version = 0x7f0f02f2;
        share_dialog_car = 0x7f0f02f4;
        share_dialog_car_other = 0x7f0f02f5;
        share_dialog_dingding = 0x7f0f02f6;
        share_dialog_gengduo = 0x7f0f02f8;
        share_dialog_lianjie = 0x7f0f02f9;
        share_dialog_wx = 0x7f0f02fe;
        share_dialog_wx_circle = 0x7f0f02ff;
        share_image_too_large = 0x7f0f0300;
        share_network_error_tips = 0x7f0f0301;
        share_pls_install_dingding = 0x7f0f0302;
        share_pls_install_wechat = 0x7f0f0303;
        share_wx_nocontent = 0x7f0f0306;
        v4_share = 0x7f0f0334;
    }

    /**
     * An empty private constructor blocks instantiation, so all access goes through the static
     * fields.
     */
    private R$string() {
    }
}
