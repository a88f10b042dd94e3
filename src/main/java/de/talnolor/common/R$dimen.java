/*
 * Maps each named dimension resource to the integer ID the Android resource system uses to find
 * it, so code can ask a Resources object for a size, padding, margin, radius or similar measure
 * without spelling the name as a string. The class holds no logic: each field is a public static
 * final int, and all of them share the upper half 0x7f07 and differ only in their low 16 bits. A
 * caller passes one constant to a getter such as getDimensionPixelSize on a Context's Resources
 * and gets a number resolved for the current device configuration. No state is shared and no call
 * order is needed.
 */
package de.talnolor.common;

/**
 * Each field is a constant variable set from a literal, so Java copies its value into every class
 * that uses it when that class is compiled. Changing a number here has no effect on callers that
 * are already compiled until they are rebuilt, and until then they keep asking the resource table
 * for whatever entry sits at the old number. The same property lets these names stand as case
 * labels in a switch statement.
 */
public final class R$dimen {
    /**
     * A constant is an ID, not a size. getDimension returns the resolved measure as a float in
     * pixels, getDimensionPixelOffset truncates that float, and getDimensionPixelSize rounds it
     * and raises any non-zero result below one pixel to one. For a resolved 0.4 px, the offset
     * form gives 0 and the size form gives 1. For 10.6 px they give 10 and 11. Choose the getter
     * by whether a zero or truncated result is acceptable where the value is used.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f07000e;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f07000f;
    /**
     * Resolution happens at lookup time against the current configuration, so one ID can give
     * different pixels on different screens. A value written as 16dp comes back as 24 at density
     * 1.5 and 32 at density 2.0, and qualified resource folders may supply a different base value
     * altogether. Read a pixel count again after a configuration change rather than keeping the
     * result of an earlier lookup.
     */
    public static final int abc_action_bar_default_height_material = 0x7f070010;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070011;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070012;
    public static final int abc_action_bar_elevation_material = 0x7f070013;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070014;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070015;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070016;
    public static final int abc_action_bar_progress_bar_size = 0x7f070017;
    public static final int abc_action_bar_stacked_max_height = 0x7f070018;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f070019;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07001a;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07001b;
    public static final int abc_action_button_min_height_material = 0x7f07001c;
    public static final int abc_action_button_min_width_material = 0x7f07001d;
    public static final int abc_action_button_min_width_overflow_material = 0x7f07001e;
    public static final int abc_alert_dialog_button_bar_height = 0x7f07001f;
    public static final int abc_button_inset_horizontal_material = 0x7f070020;
    public static final int abc_button_inset_vertical_material = 0x7f070021;
    public static final int abc_button_padding_horizontal_material = 0x7f070022;
    public static final int abc_button_padding_vertical_material = 0x7f070023;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f070024;
    /**
     * The same number can be found by name at run time: getIdentifier with the name
     * abc_config_prefDialogWidth, the type dimen and the app's package returns 0x7f070025 when
     * this class and the resource table belong to the same build. That lookup is case-sensitive
     * and returns 0 when nothing matches, so a mistyped string fails quietly, where a mistyped
     * field reference fails at compile time.
     */
    public static final int abc_config_prefDialogWidth = 0x7f070025;
    public static final int abc_control_corner_material = 0x7f070026;
    public static final int abc_control_inset_material = 0x7f070027;
    public static final int abc_control_padding_material = 0x7f070028;
    public static final int abc_dialog_fixed_height_major = 0x7f070029;
    public static final int abc_dialog_fixed_height_minor = 0x7f07002a;
    public static final int abc_dialog_fixed_width_major = 0x7f07002b;
    public static final int abc_dialog_fixed_width_minor = 0x7f07002c;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f07002d;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f07002e;
    public static final int abc_dialog_min_width_major = 0x7f07002f;
    public static final int abc_dialog_min_width_minor = 0x7f070030;
    public static final int abc_dialog_padding_material = 0x7f070031;
    public static final int abc_dialog_padding_top_material = 0x7f070032;
    public static final int abc_dialog_title_divider_material = 0x7f070033;
    /**
     * The dark and light variants are separate entries with their own IDs, 0x7f070034 and
     * 0x7f070035. Nothing in the numbers links them, so code that wants one of them names that
     * constant directly rather than offsetting from its partner.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f070034;
    public static final int abc_disabled_alpha_material_light = 0x7f070035;
    public static final int abc_dropdownitem_icon_width = 0x7f070036;
    public static final int abc_dropdownitem_text_padding_left = 0x7f070037;
    public static final int abc_dropdownitem_text_padding_right = 0x7f070038;
    public static final int abc_edit_text_inset_bottom_material = 0x7f070039;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07003a;
    public static final int abc_edit_text_inset_top_material = 0x7f07003b;
    public static final int abc_floating_window_z = 0x7f07003c;
    public static final int abc_list_item_padding_horizontal_material = 0x7f07003d;
    public static final int abc_panel_menu_list_width = 0x7f07003e;
    public static final int abc_progress_bar_height_material = 0x7f07003f;
    public static final int abc_search_view_preferred_height = 0x7f070040;
    public static final int abc_search_view_preferred_width = 0x7f070041;
    public static final int abc_seekbar_track_background_height_material = 0x7f070042;
    public static final int abc_seekbar_track_progress_height_material = 0x7f070043;
    public static final int abc_select_dialog_padding_start_material = 0x7f070044;
    public static final int abc_switch_padding = 0x7f070045;
    /**
     * If one of these text sizes is defined in sp, the pixel result also follows the user's font
     * scale: 14sp at density 2.0 and font scale 1.3 gives 14 × 2.0 × 1.3 = 36.4 px, which
     * getDimensionPixelSize turns into 36. Pass such a pixel value to TextView.setTextSize only
     * with the unit TypedValue.COMPLEX_UNIT_PX. The single-argument form treats its number as sp
     * and would scale it a second time.
     */
    public static final int abc_text_size_body_1_material = 0x7f070046;
    public static final int abc_text_size_body_2_material = 0x7f070047;
    public static final int abc_text_size_button_material = 0x7f070048;
    public static final int abc_text_size_caption_material = 0x7f070049;
    public static final int abc_text_size_display_1_material = 0x7f07004a;
    public static final int abc_text_size_display_2_material = 0x7f07004b;
    public static final int abc_text_size_display_3_material = 0x7f07004c;
    public static final int abc_text_size_display_4_material = 0x7f07004d;
    public static final int abc_text_size_headline_material = 0x7f07004e;
    public static final int abc_text_size_large_material = 0x7f07004f;
    public static final int abc_text_size_medium_material = 0x7f070050;
    public static final int abc_text_size_menu_header_material = 0x7f070051;
    public static final int abc_text_size_menu_material = 0x7f070052;
    public static final int abc_text_size_small_material = 0x7f070053;
    public static final int abc_text_size_subhead_material = 0x7f070054;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070055;
    public static final int abc_text_size_title_material = 0x7f070056;
    public static final int abc_text_size_title_material_toolbar = 0x7f070057;
    /**
     * The compat_ button entries are distinct from the abc_ button entries with matching suffixes:
     * 0x7f070058 here against 0x7f070020 for abc_button_inset_horizontal_material. Using one
     * constant in place of the other changes which value a lookup reads, even though the names
     * look alike.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f070058;
    public static final int compat_button_inset_vertical_material = 0x7f070059;
    public static final int compat_button_padding_horizontal_material = 0x7f07005a;
    public static final int compat_button_padding_vertical_material = 0x7f07005b;
    public static final int compat_control_corner_material = 0x7f07005c;
    /**
     * The IDs in this listing are not consecutive: 0x7f07005c above is followed by 0x7f070086
     * here. Code that loops over IDs, or computes one by adding to another, can land on numbers
     * that no field in this class names. Go through the named fields instead.
     */
    public static final int disabled_alpha_material_dark = 0x7f070086;
    public static final int disabled_alpha_material_light = 0x7f070087;
    public static final int haf_aban_connector_padding_vertical = 0x7f07008b;
    public static final int haf_aban_connector_width = 0x7f07008c;
    public static final int haf_android_default_increment = 0x7f07008d;
    public static final int haf_android_drawer_defincr_multiplier = 0x7f07008e;
    public static final int haf_attr_ellipsize_height = 0x7f07008f;
    /**
     * The numbers follow the character order of the names, not the size each name suggests.
     * haf_big (0x7f070090) is lower than haf_small (0x7f0701f4) and haf_tiny (0x7f070222) only
     * because of spelling. Comparing two of these IDs says nothing about which measure is larger;
     * resolve both through Resources and compare the results.
     */
    public static final int haf_big = 0x7f070090;
    public static final int haf_bottom_navigation_height = 0x7f070091;
    public static final int haf_bottom_navigation_item_animationScale = 0x7f070092;
    public static final int haf_bottom_navigation_item_height = 0x7f070093;
    public static final int haf_bottom_navigation_item_icon_size = 0x7f070094;
    public static final int haf_bottom_navigation_item_label_paddingbottom = 0x7f070095;
    public static final int haf_bottom_navigation_item_label_scale = 0x7f070096;
    public static final int haf_bottom_navigation_item_width = 0x7f070097;
    public static final int haf_button_float_size = 0x7f070098;
    public static final int haf_button_group_dropdown_horizontal_margin = 0x7f070099;
    public static final int haf_button_group_dropdown_horizontal_padding = 0x7f07009a;
    public static final int haf_button_group_dropdown_radius = 0x7f07009b;
    public static final int haf_button_group_dropdown_stroke = 0x7f07009c;
    public static final int haf_button_group_dropdown_vertical_margin = 0x7f07009d;
    public static final int haf_button_group_dropdown_vertical_padding = 0x7f07009e;
    public static final int haf_button_group_horizontal_margin = 0x7f07009f;
    public static final int haf_button_group_horizontal_padding = 0x7f0700a0;
    /**
     * Each button style has its own radius, stroke and padding entries, so styling a shape means
     * reading the IDs for the style in hand. GradientDrawable.setStroke takes an int pixel width,
     * and getDimensionPixelSize fits there because it keeps a small non-zero width from rounding
     * to 0. setCornerRadius takes a float and can take getDimension's result directly.
     */
    public static final int haf_button_group_radius = 0x7f0700a1;
    public static final int haf_button_group_stroke = 0x7f0700a2;
    public static final int haf_button_group_vertical_margin = 0x7f0700a3;
    public static final int haf_button_group_vertical_padding = 0x7f0700a4;
    public static final int haf_button_height = 0x7f0700a5;
    public static final int haf_button_map_horizontal_padding = 0x7f0700a6;
    public static final int haf_button_map_radius = 0x7f0700a7;
    public static final int haf_button_map_stroke = 0x7f0700a8;
    public static final int haf_button_map_vertical_padding = 0x7f0700a9;
    public static final int haf_button_option_horizontal_margin = 0x7f0700aa;
    public static final int haf_button_option_horizontal_padding = 0x7f0700ab;
    public static final int haf_button_option_radius = 0x7f0700ac;
    public static final int haf_button_option_stroke = 0x7f0700ad;
    public static final int haf_button_option_vertical_margin = 0x7f0700ae;
    public static final int haf_button_option_vertical_padding = 0x7f0700af;
    public static final int haf_button_primaer_horizontal_padding = 0x7f0700b0;
    public static final int haf_button_primaer_radius = 0x7f0700b1;
    public static final int haf_button_primaer_stroke = 0x7f0700b2;
    public static final int haf_button_primaer_vertical_padding = 0x7f0700b3;
    public static final int haf_button_sekundaer_horizontal_padding = 0x7f0700b4;
    public static final int haf_button_sekundaer_radius = 0x7f0700b5;
    public static final int haf_button_sekundaer_stroke = 0x7f0700b6;
    public static final int haf_button_sekundaer_vertical_padding = 0x7f0700b7;
    public static final int haf_button_toggle_alpha_active = 0x7f0700b8;
    public static final int haf_button_toggle_alpha_inactive = 0x7f0700b9;
    public static final int haf_button_toggle_horizontal_margin = 0x7f0700ba;
    public static final int haf_button_toggle_horizontal_padding = 0x7f0700bb;
    public static final int haf_button_toggle_icon_size = 0x7f0700bc;
    public static final int haf_button_toggle_radius = 0x7f0700bd;
    public static final int haf_button_toggle_stroke = 0x7f0700be;
    public static final int haf_button_toggle_vertical_margin = 0x7f0700bf;
    public static final int haf_button_toggle_vertical_padding = 0x7f0700c0;
    public static final int haf_card_corner_radius = 0x7f0700c1;
    public static final int haf_checkbox_vertical_event_filter = 0x7f0700c2;
    public static final int haf_connection_detail_head_pager_indicator_height = 0x7f0700c3;
    public static final int haf_connection_detail_head_pager_indicator_radius = 0x7f0700c4;
    public static final int haf_connection_imgbutton_width = 0x7f0700c5;
    public static final int haf_connection_margin_top = 0x7f0700c6;
    public static final int haf_connection_realtime_width = 0x7f0700c7;
    public static final int haf_connection_request_scrolling_height_threshold = 0x7f0700c8;
    public static final int haf_connection_stoptime_margin_top = 0x7f0700c9;
    public static final int haf_connection_time_width = 0x7f0700ca;
    public static final int haf_delay_width = 0x7f0700cb;
    public static final int haf_divider_height_normal = 0x7f0700d2;
    public static final int haf_divider_height_thick = 0x7f0700d3;
    public static final int haf_divider_normal = 0x7f0700d4;
    public static final int haf_drag_and_drop_a_b_overlay_icon_size = 0x7f0700d5;
    public static final int haf_drag_and_drop_avatar_border_size = 0x7f0700d6;
    public static final int haf_drag_and_drop_avatar_face_size = 0x7f0700d7;
    public static final int haf_drag_and_drop_avatar_face_top_margin = 0x7f0700d8;
    public static final int haf_drag_and_drop_favorite_icon_size = 0x7f0700d9;
    public static final int haf_draweritem_margin_end = 0x7f0700da;
    public static final int haf_draweritem_minheight = 0x7f0700db;
    public static final int haf_drawertext_large = 0x7f0700dc;
    public static final int haf_drawertext_medium = 0x7f0700dd;
    public static final int haf_edit_big_avatar_container_size = 0x7f0700de;
    public static final int haf_edit_big_avatar_edit_icon_margin = 0x7f0700df;
    public static final int haf_edit_big_avatar_edit_icon_size = 0x7f0700e0;
    public static final int haf_edit_big_avatar_size = 0x7f0700e1;
    public static final int haf_emergency_contact_icon_size = 0x7f0700e5;
    public static final int haf_emergency_dial_delete_not_allowed_cancel = 0x7f0700e6;
    public static final int haf_emergency_list_action_icon_size = 0x7f0700e7;
    public static final int haf_emergency_list_contact_icon_size = 0x7f0700e8;
    public static final int haf_event_image_height = 0x7f0700e9;
    public static final int haf_event_image_width = 0x7f0700ea;
    public static final int haf_favorite_button_click_radius_extension = 0x7f0700eb;
    public static final int haf_flyout_bottom_padding = 0x7f0700ef;
    public static final int haf_flyout_button_radius = 0x7f0700f0;
    public static final int haf_flyout_footer_padding_horizontal = 0x7f0700f1;
    public static final int haf_flyout_footer_padding_vertical = 0x7f0700f2;
    public static final int haf_flyout_list_row_min_height = 0x7f0700f3;
    public static final int haf_flyout_min_bottom_height = 0x7f0700f4;
    public static final int haf_flyout_min_top_height = 0x7f0700f5;
    public static final int haf_flyout_product_icon_width = 0x7f0700f6;
    public static final int haf_flyout_signet_height = 0x7f0700f7;
    public static final int haf_giga = 0x7f0700f8;
    public static final int haf_home_caption_minheight = 0x7f0700fb;
    public static final int haf_home_list_spacing = 0x7f0700fc;
    public static final int haf_home_map_height = 0x7f0700fd;
    public static final int haf_home_module_indicator_height = 0x7f0700fe;
    public static final int haf_home_module_indicator_padding = 0x7f0700ff;
    public static final int haf_home_module_indicator_radius = 0x7f070100;
    public static final int haf_home_navigate_product_icon_size = 0x7f070101;
    public static final int haf_home_padding_left_right = 0x7f070102;
    public static final int haf_home_shortcuts_max_item_height = 0x7f070103;
    public static final int haf_hperl_walk_dotted_min_size = 0x7f070104;
    public static final int haf_input_inverse_horizontal_padding = 0x7f070105;
    public static final int haf_input_inverse_radius = 0x7f070106;
    public static final int haf_input_inverse_stroke = 0x7f070107;
    public static final int haf_input_inverse_vertical_padding = 0x7f070108;
    public static final int haf_input_onefieldsearch_horizontal_padding = 0x7f070109;
    public static final int haf_input_onefieldsearch_radius = 0x7f07010a;
    public static final int haf_input_onefieldsearch_stroke = 0x7f07010b;
    public static final int haf_input_onefieldsearch_vertical_padding = 0x7f07010c;
    public static final int haf_journey_details_attr_icon_margin = 0x7f07010d;
    public static final int haf_journey_details_image_view_height = 0x7f07010e;
    public static final int haf_journey_details_message_icon_maxheight = 0x7f07010f;
    public static final int haf_journey_details_product_icon_maxheight = 0x7f070110;
    public static final int haf_journey_details_rt_message_icon_maxheight = 0x7f070111;
    public static final int haf_journey_details_rt_message_icon_stopover_maxheight = 0x7f070112;
    public static final int haf_kids_favorite_editor_arrow_height = 0x7f070113;
    public static final int haf_kids_favorite_editor_arrow_width = 0x7f070114;
    public static final int haf_kidsapp_details_time_min_width = 0x7f07011d;
    public static final int haf_kidsapp_navigate_arrow_margin_top = 0x7f07011e;
    public static final int haf_kidsapp_navigate_btn_next_size = 0x7f07011f;
    public static final int haf_kidsapp_navigate_btn_prev_size = 0x7f070120;
    public static final int haf_kidsapp_navigate_product_icon_size = 0x7f070121;
    public static final int haf_kidsapp_navigate_product_icon_size_expanded = 0x7f070122;
    public static final int haf_kidsapp_navigate_text_tmt_header_min_height = 0x7f070123;
    public static final int haf_kidsapp_navigate_text_tmt_header_text_size = 0x7f070124;
    public static final int haf_kidsapp_onboarding_text_padding = 0x7f070125;
    public static final int haf_kidsapp_onboarding_widget_margin = 0x7f070126;
    public static final int haf_kidsapp_prodline_radius = 0x7f070127;
    public static final int haf_kidsapp_prodline_stroke = 0x7f070128;
    public static final int haf_large = 0x7f070129;
    public static final int haf_launchershortcut_background_size = 0x7f07012a;
    public static final int haf_launchershortcut_icon_size = 0x7f07012b;
    public static final int haf_line_status_him_count_radius = 0x7f07012c;
    public static final int haf_line_status_him_count_size = 0x7f07012d;
    public static final int haf_list_item_height = 0x7f07012e;
    public static final int haf_list_product_icon_maxheight = 0x7f07012f;
    public static final int haf_livemap_direction_arrow_size = 0x7f070130;
    public static final int haf_livemap_info_below_box_padding = 0x7f070131;
    public static final int haf_livemap_info_below_box_padding_inner = 0x7f070132;
    public static final int haf_location_cell_icon_gone_horizontal_margin = 0x7f070133;
    public static final int haf_location_cell_icon_maxheight = 0x7f070134;
    public static final int haf_location_cell_min_height = 0x7f070135;
    public static final int haf_location_head_min_height = 0x7f070136;
    public static final int haf_location_map_height = 0x7f070137;
    public static final int haf_location_search_keyline_text = 0x7f070138;
    public static final int haf_location_search_list_padding_bottom = 0x7f070139;
    public static final int haf_location_search_list_padding_top = 0x7f07013a;
    public static final int haf_location_search_margin_icon_right = 0x7f07013b;
    public static final int haf_location_search_min_item_height = 0x7f07013c;
    public static final int haf_location_search_padding_bottom = 0x7f07013d;
    public static final int haf_location_search_padding_end = 0x7f07013e;
    public static final int haf_location_search_padding_start = 0x7f07013f;
    public static final int haf_location_search_padding_top = 0x7f070140;
    public static final int haf_location_search_text_size_primary = 0x7f070141;
    public static final int haf_location_search_text_size_secondary = 0x7f070142;
    public static final int haf_map_button_height = 0x7f070143;
    public static final int haf_map_button_minheight = 0x7f070144;
    public static final int haf_map_button_minwidth = 0x7f070145;
    public static final int haf_map_graph_end_text_padding = 0x7f070146;
    public static final int haf_map_graph_end_text_size = 0x7f070147;
    public static final int haf_map_graph_end_text_stroke = 0x7f070148;
    /**
     * Each getter call performs a table lookup and a unit conversion. In code that draws every
     * frame, resolve the needed IDs once per configuration, for example when the view is built or
     * its configuration changes, and keep the pixel results in fields.
     */
    public static final int haf_map_graph_stop_radius = 0x7f070149;
    public static final int haf_map_graph_stop_stroke = 0x7f07014a;
    public static final int haf_map_icon_size_generated = 0x7f07014b;
    public static final int haf_map_legend_min_height = 0x7f07014f;
    public static final int haf_map_location_marker_radius = 0x7f070150;
    public static final int haf_map_margin_bottom = 0x7f070151;
    public static final int haf_map_margin_left = 0x7f070152;
    public static final int haf_map_margin_right = 0x7f070153;
    public static final int haf_map_margin_top = 0x7f070154;
    public static final int haf_map_marker_change_diameter = 0x7f070155;
    /**
     * A diameter read with getDimensionPixelSize is a whole pixel count. The radius for drawing
     * the circle is half of that, so a 25 px diameter gives 12.5 px only if the division is done
     * in float; integer division gives 25 / 2 = 12 and shifts the circle by half a pixel.
     */
    public static final int haf_map_marker_default_diameter = 0x7f070156;
    public static final int haf_map_marker_default_selection_outline = 0x7f070157;
    public static final int haf_map_marker_livemap_diameter = 0x7f070158;
    public static final int haf_map_marker_start_diameter = 0x7f070159;
    public static final int haf_map_marker_start_marker_diameter = 0x7f07015a;
    public static final int haf_map_marker_start_outline = 0x7f07015b;
    public static final int haf_map_marker_stopover_diameter = 0x7f07015c;
    public static final int haf_map_marker_stopover_outline = 0x7f07015d;
    public static final int haf_map_marker_target_diameter = 0x7f07015e;
    public static final int haf_map_notice_margin_bottom = 0x7f07015f;
    public static final int haf_map_notice_margin_right = 0x7f070160;
    public static final int haf_map_poi_text_padding = 0x7f070162;
    public static final int haf_map_poi_text_size = 0x7f070163;
    public static final int haf_map_poi_text_stroke_width = 0x7f070164;
    public static final int haf_map_route_background_width = 0x7f070165;
    public static final int haf_map_route_width = 0x7f070166;
    public static final int haf_map_show_region_padding = 0x7f070167;
    public static final int haf_map_takeme_marker_max_diameter = 0x7f070168;
    public static final int haf_margin_mapflyout = 0x7f070169;
    /**
     * Elevation entries resolve to pixels like any dimension, which is the unit View.setElevation
     * and setTranslationZ take. getDimension's float can be passed straight through; the integer
     * getters would only round away sub-pixel precision there.
     */
    public static final int haf_material_elevation_cards = 0x7f07016a;
    public static final int haf_material_elevation_default = 0x7f07016b;
    public static final int haf_material_elevation_high = 0x7f07016c;
    public static final int haf_material_elevation_toolbar = 0x7f07016d;
    public static final int haf_material_paper_distance_vertical = 0x7f07016e;
    public static final int haf_material_paper_distance_vertical_small = 0x7f07016f;
    public static final int haf_medium = 0x7f070170;
    public static final int haf_mega = 0x7f070171;
    public static final int haf_min_conn_line_height = 0x7f070172;
    public static final int haf_min_option_descr_height = 0x7f070173;
    /**
     * View.setMinimumHeight takes an int pixel count. getDimensionPixelSize suits it, because a
     * tiny non-zero minimum is raised to 1 rather than collapsing to 0 as the truncating offset
     * getter would.
     */
    public static final int haf_minheight_input = 0x7f070174;
    public static final int haf_minheight_large = 0x7f070175;
    public static final int haf_minheight_location_input = 0x7f070176;
    public static final int haf_minheight_mini = 0x7f070177;
    public static final int haf_minheight_normal = 0x7f070178;
    public static final int haf_minheight_prodfilter = 0x7f070179;
    public static final int haf_minheight_small = 0x7f07017a;
    public static final int haf_minheight_stationtable_direction = 0x7f07017b;
    public static final int haf_minheight_tiny = 0x7f07017c;
    public static final int haf_minheight_xlarge = 0x7f07017d;
    public static final int haf_minheight_xxlarge = 0x7f07017e;
    public static final int haf_mini = 0x7f07017f;
    public static final int haf_minwidth_normal = 0x7f070180;
    public static final int haf_minwidth_small = 0x7f070181;
    public static final int haf_navigate_banner_height = 0x7f070182;
    public static final int haf_navigate_card_collapsed_height_default = 0x7f070183;
    public static final int haf_navigate_card_collapsed_height_start = 0x7f070184;
    public static final int haf_navigate_card_content_padding = 0x7f070185;
    public static final int haf_navigate_card_indicator_height = 0x7f070186;
    public static final int haf_navigate_card_indicator_padding_top = 0x7f070187;
    public static final int haf_navigate_card_indicator_radius = 0x7f070188;
    public static final int haf_navigate_card_indicator_stroke = 0x7f070189;
    public static final int haf_navigate_card_margin = 0x7f07018a;
    public static final int haf_navigate_card_min_distance_from_top = 0x7f07018b;
    public static final int haf_navigate_card_radius = 0x7f07018c;
    public static final int haf_navigate_card_stop_line_min_height = 0x7f07018d;
    public static final int haf_navigate_dashboard_module_instruction_padding_inside = 0x7f07018e;
    public static final int haf_navigate_dashboard_module_instruction_padding_outside = 0x7f07018f;
    public static final int haf_navigate_dashboard_module_instruction_padding_vertical = 0x7f070190;
    public static final int haf_navigate_default_map_content_padding_bottom_additional = 0x7f070191;
    public static final int haf_navigate_default_map_content_padding_left_additional = 0x7f070192;
    public static final int haf_navigate_default_map_content_padding_right_additional = 0x7f070193;
    public static final int haf_navigate_default_map_content_padding_top_additional = 0x7f070194;
    public static final int haf_navigation_details_icon_maxheight = 0x7f070195;
    public static final int haf_navigation_head_notification_padding = 0x7f070196;
    public static final int haf_navigation_preview_height = 0x7f070197;
    public static final int haf_network_preview_border = 0x7f070198;
    public static final int haf_network_preview_height = 0x7f070199;
    public static final int haf_network_preview_width = 0x7f07019a;
    public static final int haf_options_item_height = 0x7f07019b;
    public static final int haf_options_overlay_padding = 0x7f07019c;
    /**
     * In this character order, upper-case letters come before the underscore. That is why
     * haf_paddingBottomLastWidget (0x7f07019d) and the other camel-case names come before
     * haf_padding_content (0x7f0701a5). The order comes only from spelling and says nothing about
     * layout.
     */
    public static final int haf_paddingBottomLastWidget = 0x7f07019d;
    public static final int haf_paddingBottomWidget = 0x7f07019f;
    public static final int haf_paddingLeft = 0x7f0701a0;
    public static final int haf_paddingLeftWidgetCol = 0x7f0701a1;
    public static final int haf_paddingRight = 0x7f0701a2;
    public static final int haf_paddingRightWidgetCol = 0x7f0701a3;
    public static final int haf_paddingTopWidget = 0x7f0701a4;
    public static final int haf_padding_content = 0x7f0701a5;
    public static final int haf_padding_mapflyout = 0x7f0701a6;
    public static final int haf_padding_text_button_horizontal = 0x7f0701a7;
    public static final int haf_padding_text_button_vertical = 0x7f0701a8;
    public static final int haf_perl_line_disrupted_gap = 0x7f0701a9;
    /**
     * Paint.setStrokeWidth takes a float, and a width of 0 there means a one-pixel hairline
     * whatever the scale. A width that truncates to 0 therefore still draws a thin line rather
     * than hiding it, so getDimension or getDimensionPixelSize keeps the intended thickness better
     * than the offset getter.
     */
    public static final int haf_perl_line_width = 0x7f0701aa;
    public static final int haf_perl_major_stop_size = 0x7f0701ab;
    public static final int haf_perl_minor_stop_size = 0x7f0701ac;
    public static final int haf_perl_walk_dot_distance = 0x7f0701ad;
    public static final int haf_perl_walk_dot_size = 0x7f0701ae;
    public static final int haf_prod_icon_default_size = 0x7f0701af;
    public static final int haf_prod_icon_small_size = 0x7f0701b0;
    public static final int haf_prod_icon_trainsearch_size = 0x7f0701b1;
    public static final int haf_prodfilter_button_radius = 0x7f0701b2;
    public static final int haf_prodfilter_button_size = 0x7f0701b3;
    public static final int haf_prodfilter_icon_padding = 0x7f0701b4;
    public static final int haf_prodicon_maxheight = 0x7f0701b5;
    public static final int haf_prodicon_minheight = 0x7f0701b6;
    public static final int haf_product_drawable_padding = 0x7f0701b7;
    public static final int haf_product_icon_maxheight = 0x7f0701b8;
    public static final int haf_product_item_spacing = 0x7f0701b9;
    public static final int haf_product_line_content_margin_bottom = 0x7f0701ba;
    public static final int haf_product_line_content_margin_top = 0x7f0701bb;
    public static final int haf_product_line_realtime_spacing = 0x7f0701bc;
    public static final int haf_product_line_spacing = 0x7f0701bd;
    public static final int haf_product_margin_icons = 0x7f0701be;
    public static final int haf_product_margin_line_names = 0x7f0701bf;
    public static final int haf_product_signet_margin_right = 0x7f0701c0;
    public static final int haf_product_signet_margin_top = 0x7f0701c1;
    public static final int haf_product_signet_radius = 0x7f0701c2;
    public static final int haf_product_simple_drawable_padding = 0x7f0701c3;
    public static final int haf_product_simple_item_spacing = 0x7f0701c4;
    public static final int haf_product_simple_line_spacing = 0x7f0701c5;
    public static final int haf_push_icon_min_height = 0x7f0701c6;
    public static final int haf_push_icon_width = 0x7f0701c7;
    public static final int haf_quickaction_button_height = 0x7f0701c8;
    public static final int haf_quickaction_button_icon_size = 0x7f0701c9;
    public static final int haf_radius_medium = 0x7f0701ca;
    /**
     * A distance read here comes back in pixels for the current density. It can be compared
     * directly with touch or screen distances measured in pixels. Comparing it with a number kept
     * in dp would mix units: at density 3.0 a 20dp value is 60 px.
     */
    public static final int haf_request_map_location_snap_distance = 0x7f0701cb;
    public static final int haf_request_map_maximize_margin_left = 0x7f0701cc;
    public static final int haf_route_diagram_bar_style_icon_padding = 0x7f0701cd;
    public static final int haf_route_diagram_bar_style_stroke_width = 0x7f0701ce;
    public static final int haf_route_diagram_bar_style_view_add_height = 0x7f0701cf;
    public static final int haf_route_diagram_bullet_style_signet_margin = 0x7f0701d0;
    public static final int haf_route_diagram_bullet_style_signet_minheight = 0x7f0701d1;
    public static final int haf_route_diagram_bullet_style_signet_minwidth = 0x7f0701d2;
    public static final int haf_route_diagram_bullet_style_signet_padding_horizontal = 0x7f0701d3;
    public static final int haf_route_diagram_bullet_style_signet_padding_vertical = 0x7f0701d4;
    public static final int haf_route_diagram_bullet_style_stroke_width = 0x7f0701d5;
    public static final int haf_route_diagram_section_min_width = 0x7f0701d6;
    public static final int haf_rss_feed_image_height = 0x7f0701d7;
    public static final int haf_rss_feed_image_width = 0x7f0701d8;
    public static final int haf_rss_feed_padding = 0x7f0701d9;
    public static final int haf_rss_history_img_bounds = 0x7f0701da;
    public static final int haf_rss_home_image_min_height = 0x7f0701db;
    public static final int haf_rss_home_image_width = 0x7f0701dc;
    public static final int haf_rss_image_margin_top_bottom = 0x7f0701dd;
    public static final int haf_rss_image_min_height = 0x7f0701de;
    public static final int haf_rss_image_width = 0x7f0701df;
    public static final int haf_signet_border_size = 0x7f0701e0;
    public static final int haf_signet_highlight_icon_border_size = 0x7f0701e1;
    public static final int haf_signet_highlight_icon_height = 0x7f0701e2;
    public static final int haf_signet_highlight_icon_width = 0x7f0701e3;
    public static final int haf_signet_margin_bottom = 0x7f0701e4;
    public static final int haf_signet_margin_horizontal = 0x7f0701e5;
    public static final int haf_signet_margin_left = 0x7f0701e6;
    public static final int haf_signet_margin_right = 0x7f0701e7;
    public static final int haf_signet_margin_top = 0x7f0701e8;
    public static final int haf_signet_margin_vertical = 0x7f0701e9;
    public static final int haf_signet_minheight = 0x7f0701ea;
    public static final int haf_signet_minwidth = 0x7f0701eb;
    public static final int haf_signet_padding_bottom = 0x7f0701ec;
    public static final int haf_signet_padding_horizontal = 0x7f0701ed;
    public static final int haf_signet_padding_left = 0x7f0701ee;
    public static final int haf_signet_padding_right = 0x7f0701ef;
    public static final int haf_signet_padding_top = 0x7f0701f0;
    public static final int haf_signet_padding_vertical = 0x7f0701f1;
    public static final int haf_signet_radius = 0x7f0701f2;
    public static final int haf_signet_textsize = 0x7f0701f3;
    public static final int haf_small = 0x7f0701f4;
    public static final int haf_smartreview_card_buttonspacing = 0x7f0701f5;
    public static final int haf_smartreview_card_margins_horizontal = 0x7f0701f6;
    public static final int haf_smartreview_card_margins_vertical = 0x7f0701f7;
    public static final int haf_smartreview_card_radius = 0x7f0701f8;
    /**
     * The haf_special_ entries repeat the suffixes big, giga, large, medium, mega and super of the
     * plain haf_ entries. They are separate resources with unrelated IDs, for example 0x7f0701f9
     * here against 0x7f070090 for haf_big. Switching between the two sets means picking the other
     * constant by name; no offset between the numbers can be relied on.
     */
    public static final int haf_special_big = 0x7f0701f9;
    public static final int haf_special_giga = 0x7f0701fa;
    public static final int haf_special_large = 0x7f0701fb;
    public static final int haf_special_medium = 0x7f0701fc;
    public static final int haf_special_mega = 0x7f0701fd;
    public static final int haf_special_super = 0x7f0701fe;
    /**
     * Two spellings exist side by side: station_table here and stationtable below. Because the
     * underscore sorts before the letter t, this entry gets 0x7f0701ff, just ahead of
     * haf_stationtable_date_min_height at 0x7f070200. Writing the other spelling with this suffix
     * fails to compile, since no haf_stationtable_request_scrolling_height_threshold field exists.
     */
    public static final int haf_station_table_request_scrolling_height_threshold = 0x7f0701ff;
    public static final int haf_stationtable_date_min_height = 0x7f070200;
    public static final int haf_stationtable_entry_bottom_padding = 0x7f070201;
    public static final int haf_stationtable_entry_horizontal_padding = 0x7f070202;
    public static final int haf_stationtable_entry_min_height = 0x7f070203;
    public static final int haf_stationtable_entry_top_padding = 0x7f070204;
    public static final int haf_stationtable_filter_product_alpha_active = 0x7f070205;
    public static final int haf_stationtable_filter_product_alpha_inactive = 0x7f070206;
    public static final int haf_stationtable_header_min_height = 0x7f070207;
    public static final int haf_stationtable_header_prodicon_maxheight = 0x7f070208;
    /**
     * The max and min line widths are two independent resources. Which one resolves larger depends
     * on the resource values, not on these IDs, so a clamp built from them should resolve both
     * before using them as bounds.
     */
    public static final int haf_stationtable_max_line_width = 0x7f070209;
    public static final int haf_stationtable_min_line_width = 0x7f07020a;
    public static final int haf_stationtable_prodicon_maxheight = 0x7f07020b;
    public static final int haf_super = 0x7f07020c;
    public static final int haf_t1 = 0x7f07020d;
    public static final int haf_t2 = 0x7f07020e;
    public static final int haf_t3 = 0x7f07020f;
    public static final int haf_t4 = 0x7f070210;
    public static final int haf_t5 = 0x7f070211;
    public static final int haf_t6 = 0x7f070212;
    public static final int haf_t7 = 0x7f070213;
    public static final int haf_tablet_content_column_width = 0x7f070214;
    public static final int haf_tablet_dialog_min_width = 0x7f070215;
    public static final int haf_takemethere_edit_item_min_height = 0x7f070216;
    public static final int haf_takemethere_emoji_scale = 0x7f070217;
    public static final int haf_takemethere_icon_size = 0x7f070218;
    public static final int haf_takemethere_initials_border_width = 0x7f070219;
    public static final int haf_takemethere_list_item_min_height = 0x7f07021a;
    public static final int haf_takemethere_list_item_spacing = 0x7f07021b;
    public static final int haf_takemethere_map_height = 0x7f07021c;
    public static final int haf_text_splash_subtitle = 0x7f07021d;
    public static final int haf_text_splash_title = 0x7f07021e;
    public static final int haf_time_am_pm_width = 0x7f07021f;
    public static final int haf_time_delay_width = 0x7f070220;
    public static final int haf_time_width = 0x7f070221;
    public static final int haf_tiny = 0x7f070222;
    public static final int haf_tutorial_indicator_height = 0x7f070223;
    public static final int haf_tutorial_indicator_padding = 0x7f070224;
    public static final int haf_tutorial_indicator_radius = 0x7f070225;
    public static final int haf_tutorial_text_desc = 0x7f070226;
    public static final int haf_tutorial_text_head = 0x7f070227;
    public static final int haf_view_home_module_item_horizontal_padding = 0x7f070228;
    public static final int haf_view_home_module_item_size_action = 0x7f070229;
    public static final int haf_view_home_module_item_vertical_padding = 0x7f07022a;
    public static final int haf_view_home_screen_edit_button_border_width = 0x7f07022b;
    public static final int haf_view_home_screen_editor_drag_target_border_width = 0x7f07022c;
    public static final int haf_view_home_screen_editor_drag_target_dash = 0x7f07022d;
    public static final int haf_wagonplan_height = 0x7f07022e;
    public static final int haf_wagonplan_width = 0x7f07022f;
    public static final int haf_walk_preview_map_height = 0x7f070230;
    public static final int haf_walk_preview_map_margin_bottom = 0x7f070231;
    public static final int haf_walk_preview_map_margin_left = 0x7f070232;
    public static final int haf_walk_preview_map_margin_right = 0x7f070233;
    public static final int haf_walk_preview_map_margin_top = 0x7f070234;
    public static final int haf_widget_connection_line_min_height = 0x7f070235;
    public static final int haf_widget_indicator_stroke = 0x7f070236;
    public static final int haf_widget_padding_left_right = 0x7f070237;
    /**
     * The five cell-count entries have consecutive IDs 0x7f070238 to 0x7f07023c, but that
     * adjacency comes from their spelling and is not guaranteed. Map a count to its resource with
     * an explicit switch or table on the constants, which are valid case labels. A count of 3 then
     * picks haf_widget_size_3_cells, 0x7f07023a. A count outside 1 to 5 needs its own handling,
     * since this class has no entry for it.
     */
    public static final int haf_widget_size_1_cell = 0x7f070238;
    public static final int haf_widget_size_2_cells = 0x7f070239;
    public static final int haf_widget_size_3_cells = 0x7f07023a;
    public static final int haf_widget_size_4_cells = 0x7f07023b;
    public static final int haf_widget_size_5_cells = 0x7f07023c;
    public static final int haf_widget_stationtable_line_min_height = 0x7f07023d;
    public static final int haf_width_mapflyout = 0x7f07023e;
    public static final int haf_width_perl = 0x7f07023f;
    public static final int highlight_alpha_material_colored = 0x7f070240;
    public static final int highlight_alpha_material_dark = 0x7f070241;
    public static final int highlight_alpha_material_light = 0x7f070242;
    public static final int hint_alpha_material_dark = 0x7f070243;
    public static final int hint_alpha_material_light = 0x7f070244;
    public static final int hint_pressed_alpha_material_dark = 0x7f070245;
    public static final int hint_pressed_alpha_material_light = 0x7f070246;
    /**
     * The Resources getters throw Resources.NotFoundException, rather than returning a default, in
     * two cases: the running resource table does not contain the ID, or the entry at that ID is
     * not a dimension. Callers that read these values get the exception, not a zero.
     */
    public static final int notification_action_icon_size = 0x7f07024a;
    public static final int notification_action_text_size = 0x7f07024b;
    public static final int notification_big_circle_margin = 0x7f07024c;
    public static final int notification_content_margin_start = 0x7f07024d;
    public static final int notification_large_icon_height = 0x7f07024e;
    public static final int notification_large_icon_width = 0x7f07024f;
    public static final int notification_main_column_padding_top = 0x7f070250;
    public static final int notification_media_narrow_margin = 0x7f070251;
    public static final int notification_right_icon_size = 0x7f070252;
    public static final int notification_right_side_padding_top = 0x7f070253;
    public static final int notification_small_icon_background_padding = 0x7f070254;
    public static final int notification_small_icon_size_as_large = 0x7f070255;
    public static final int notification_subtext_size = 0x7f070256;
    public static final int notification_top_pad = 0x7f070257;
    public static final int notification_top_pad_large_text = 0x7f070258;
    /**
     * Resources.getResourceEntryName maps a number back to its entry name, so 0x7f07025b gives
     * tooltip_corner_radius. This helps when logging which dimension a stored or received ID
     * refers to.
     */
    public static final int tooltip_corner_radius = 0x7f07025b;
    public static final int tooltip_horizontal_padding = 0x7f07025c;
    public static final int tooltip_margin = 0x7f07025d;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f07025e;
    public static final int tooltip_precise_anchor_threshold = 0x7f07025f;
    public static final int tooltip_vertical_padding = 0x7f070260;
    public static final int tooltip_y_offset_non_touch = 0x7f070261;
    /**
     * These numbers hold only for one build of the app's resources. A reference that must outlive
     * that build, such as one written to storage or sent to another app, should be stored as the
     * entry name and turned back into an ID with getIdentifier when it is read.
     */
    public static final int tooltip_y_offset_touch = 0x7f070262;

    /**
     * The constructor takes no arguments and sets nothing, since the class holds only static
     * constants. An instance carries no state, and every value is read through the class name.
     */
    public R$dimen() {
    }
}
