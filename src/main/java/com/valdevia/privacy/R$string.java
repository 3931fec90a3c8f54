/*
 * Maps string resource names to fixed int identifiers, one public static final constant per text
 * entry, so other code can name a string instead of writing its number. The class keeps no state
 * beyond these constants and cannot be instantiated. Entries fall into groups by prefix: abc_ for
 * action bar, menu shortcut and search view labels, and permission_ and agreement names for
 * consent and permission prompts.
 */
package com.valdevia.privacy;

public final class R$string {
    /**
     * The abc_ entries run without gaps from 2131689475 to 2131689501, one value per name. Since
     * these are static final int constants, Java copies their values into calling code at compile
     * time, so changing a value here needs those callers rebuilt.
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
     * Values still rise in name order but are no longer contiguous:
     * abc_toolbar_collapse_description is 2131689501 and this jumps to 2131689510. Code must
     * therefore never derive one ID from another by adding an offset.
     */
    public static final int agreement_desc = 2131689510;
    public static final int app_name = 2131689565;
    public static final int ddd_permission_agreement_text = 2131689631;
    public static final int ddd_permission_agreement_title = 2131689632;
    public static final int ddd_permission_tips_content = 2131689633;
    public static final int permission_agree_and_grant = 2131690119;
    public static final int permission_agreement_privacy = 2131690120;
    public static final int permission_agreement_register = 2131690121;
    public static final int permission_agreement_text = 2131690122;
    public static final int permission_agreement_title = 2131690123;
    public static final int permission_agreement_user = 2131690124;
    public static final int permission_ddd_agreement_user = 2131690129;
    public static final int permission_ddd_privacy = 2131690130;
    public static final int permission_ddd_software_agreement = 2131690131;
    public static final int permission_ddd_software_privacy = 2131690132;
    /**
     * Each permission kind has a matching title and content pair (device info, location, photo,
     * storage), so a screen explaining one permission needs both IDs.
     */
    public static final int permission_device_info_content = 2131690138;
    public static final int permission_device_info_title = 2131690139;
    public static final int permission_location_content = 2131690147;
    public static final int permission_location_title = 2131690148;
    public static final int permission_no_use = 2131690149;
    public static final int permission_photo_content = 2131690151;
    public static final int permission_photo_title = 2131690152;
    public static final int permission_serve_agreement_title = 2131690154;
    public static final int permission_storage_content = 2131690156;
    public static final int permission_storage_title = 2131690157;
    /**
     * The retry and exit button labels go with permission_tips_title and permission_tips_content
     * as one prompt.
     */
    public static final int permission_tips_btn_again = 2131690163;
    public static final int permission_tips_btn_exit = 2131690164;
    public static final int permission_tips_content = 2131690165;
    public static final int permission_tips_title = 2131690166;
    public static final int permission_top_desc = 2131690167;
    public static final int permission_welcome = 2131690168;
    public static final int search_menu_title = 2131690215;
    public static final int status_bar_notification_info_overflow = 2131690263;
    public static final int sure = 2131690269;

    /**
     * The private constructor blocks instances, so the class serves only as a namespace for the
     * constants.
     */
    private R$string() {
    }
}
