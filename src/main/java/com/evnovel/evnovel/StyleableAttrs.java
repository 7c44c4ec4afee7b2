package com.evnovel.evnovel;

/**
 * The custom views' styleables (res/values/attrs.xml) under the names the views use: each
 * constant is the R.styleable value of the same name.
 */
public final class StyleableAttrs {
    public static final int[] title_edit_text = R.styleable.title_edit_text;
    public static final int title_edit_text_unit = R.styleable.title_edit_text_unit;
    public static final int[] title_twin_edit_text = R.styleable.title_twin_edit_text;
    public static final int[] title_text = R.styleable.title_text;
    public static final int[] title_segment = R.styleable.title_segment;
    public static final int[] title_drop_down = R.styleable.title_drop_down;
    public static final int[] toggle_switch_button = R.styleable.toggle_switch_button;
    public static final int[] seek_bar_edit_text = R.styleable.seek_bar_edit_text;
    public static final int[] edit_text_address_form = R.styleable.edit_text_address_form;
    public static final int[] profile_menu_item = R.styleable.profile_menu_item;
    public static final int[] plan_detail_nav_header = R.styleable.plan_detail_nav_header;

    private StyleableAttrs() {
    }
}
