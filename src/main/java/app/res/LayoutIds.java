/*
 * Holds named int constants for layouts. The class is final with no methods, and each field is a
 * literal compile-time constant that javac copies into the classes that read it, so edits here
 * need those classes recompiled. The fields fall into two blocks, each in ascending value order,
 * whose values interleave, and no value repeats.
 */
package app.res;

/**
 * Layout ids
 */
public final class LayoutIds {
    /**
     * Together with the second block, these fields fill 2131558400 through 2131558427 without
     * gaps: 9 of the 28 values are here and 19 below. 2131558400 itself sits in the second block,
     * just before 2131558401 here.
     */
    public static final int abc_action_bar_up_container = 2131558401;
    public static final int abc_action_mode_bar = 2131558404;
    public static final int abc_activity_chooser_view = 2131558406;
    public static final int abc_activity_chooser_view_list_item = 2131558407;
    public static final int abc_alert_dialog_button_bar_material = 2131558408;
    public static final int abc_alert_dialog_material = 2131558409;
    public static final int abc_alert_dialog_title_material = 2131558410;
    public static final int abc_screen_content_include = 2131558420;
    public static final int abc_select_dialog_material = 2131558426;
    /**
     * From this field on the values jump out of that range: first 2131558598, then pairs and short
     * runs between 2131558976 and 2131558999.
     */
    public static final int custom_dialog = 2131558598;
    public static final int notification_action = 2131558976;
    public static final int notification_action_tombstone = 2131558977;
    public static final int notification_template_custom_big = 2131558984;
    public static final int notification_template_icon_group = 2131558985;
    public static final int notification_template_part_chronometer = 2131558989;
    public static final int notification_template_part_time = 2131558990;
    public static final int select_dialog_item_material = 2131558997;
    public static final int select_dialog_multichoice_material = 2131558998;
    public static final int select_dialog_singlechoice_material = 2131558999;

    public static final int abc_action_bar_title_item = 2131558400;
    public static final int abc_action_menu_item_layout = 2131558402;
    public static final int abc_action_menu_layout = 2131558403;
    public static final int abc_action_mode_close_item_material = 2131558405;
    public static final int abc_cascading_menu_item_layout = 2131558411;
    public static final int abc_dialog_title_material = 2131558412;
    public static final int abc_expanded_menu_layout = 2131558413;
    public static final int abc_list_menu_item_checkbox = 2131558414;
    public static final int abc_list_menu_item_icon = 2131558415;
    public static final int abc_list_menu_item_layout = 2131558416;
    public static final int abc_list_menu_item_radio = 2131558417;
    public static final int abc_popup_menu_header_item_layout = 2131558418;
    public static final int abc_popup_menu_item_layout = 2131558419;
    public static final int abc_screen_simple = 2131558421;
    public static final int abc_screen_simple_overlay_action_mode = 2131558422;
    public static final int abc_screen_toolbar = 2131558423;
    public static final int abc_search_dropdown_item_icons_2line = 2131558424;
    public static final int abc_search_view = 2131558425;
    public static final int abc_tooltip = 2131558427;
    /**
     * The only value in the second block outside 2131558400 to 2131558427 is this one, 2131559002,
     * three above the largest value in the first block.
     */
    public static final int support_simple_spinner_dropdown_item = 2131559002;
}
