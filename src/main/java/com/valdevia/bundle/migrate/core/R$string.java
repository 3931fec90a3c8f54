/*
 * Holds a fixed table of named int constants in one non-instantiable class; nothing is computed or
 * held at runtime, and code elsewhere only reads the values by name. The names fall into prefix
 * groups (abc_, cp_, down_load_ and a few single entries), and the values strictly ascend in
 * declaration order with no duplicates.
 */
package com.valdevia.bundle.migrate.core;

/**
 * Each field is public static final and set from an int literal, so it is a compile-time constant
 * that javac copies into every class reading it; a changed value reaches those classes only after
 * they are recompiled.
 */
public final class R$string {
  /**
   * The abc_ group is consecutive, 2131689475 through 2131689501, one step per field in
   * declaration order.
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
   * The values are not contiguous: this one jumps from 2131689501 to 2131689565, so a value cannot
   * be derived from a field's position or from its neighbour.
   */
  public static final int app_name = 2131689565;
  
  public static final int cp_dialog_back_cancel = 2131689617;
  
  public static final int cp_dialog_back_confirm = 2131689618;
  
  public static final int cp_dialog_back_msg = 2131689619;
  
  public static final int cp_dialog_back_msg_fail = 2131689620;
  
  public static final int cp_down_des = 2131689621;
  
  public static final int cp_down_fail_call_phone = 2131689622;
  
  public static final int cp_down_fail_des = 2131689623;
  
  public static final int cp_down_load_fail = 2131689624;
  
  public static final int cp_down_load_fail_retry = 2131689625;
  
  public static final int cp_down_load_fail_retry_btn = 2131689626;
  
  public static final int cp_down_loading = 2131689627;
  
  public static final int cp_down_tip = 2131689628;
  
  /**
   * The down_load_ entries restart after another gap, 2131689628 to 2131689648, then run
   * consecutively to 2131689650.
   */
  public static final int down_load_bundle_rollback = 2131689648;
  
  public static final int down_load_bundle_rollback_msg = 2131689649;
  
  public static final int down_load_fourInOne = 2131689650;
  
  public static final int network_error_msg = 2131690107;
  
  public static final int search_menu_title = 2131690215;
  
  public static final int status_bar_notification_info_overflow = 2131690263;
  
  public static final int sure = 2131690269;
  
  /**
   * The private empty constructor stops instantiation from outside, leaving the class usable only
   * through its static fields.
   */
  private R$string() {
    
  }
}
