/*
 * Maps each drawable resource name to the integer ID that Android resource calls such as
 * Resources.getDrawable or ContextCompat.getDrawable take. The class holds nothing but public
 * static final int fields, with no methods and no mutable state. Callers pass a field such as
 * R$drawable.ic_close_svg wherever a drawable ID is expected, and the runtime resolves that ID
 * against the packaged resource table. Each field is a compile-time constant set from a literal,
 * so javac copies the number into every class that reads it; this class, the resource table and
 * those readers must be rebuilt together. Values rise strictly in declaration order.
 */
package com.huawei.weblibrary;

/**
 * Only static constants live here, so fields are read through the class name. The implicit public
 * constructor still exists, but an instance carries no data. '$' is a legal Java identifier
 * character, and every reference must spell the class name with it exactly as written.
 */
public final class R$drawable {
    /**
     * Each field name matches the name of a drawable resource, because the Android build derives
     * field names from resource names. Renaming or deleting a drawable without regenerating this
     * class leaves a field whose ID the packaged resources may not resolve. Android treats 0 as no
     * resource, and every value here is a large positive int, such as 2131230731, which stays
     * below Integer.MAX_VALUE of 2147483647. Because these are constant expressions, they can also
     * serve as case labels in a switch.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230731;
    public static final int abc_action_bar_item_background_material = 2131230732;
    public static final int abc_btn_borderless_material = 2131230733;
    public static final int abc_btn_check_material = 2131230734;
    public static final int abc_btn_check_material_anim = 2131230735;
    /**
     * The _000 and _015 names sit on consecutive values, 2131230736 and 2131230737. That adjacency
     * follows only from sorted generation, and no code here relies on it.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230736;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230737;
    public static final int abc_btn_colored_material = 2131230738;
    public static final int abc_btn_default_mtrl_shape = 2131230739;
    public static final int abc_btn_radio_material = 2131230740;
    public static final int abc_btn_radio_material_anim = 2131230741;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230742;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230743;
    /**
     * The same suffix pattern repeats for the switch pair, 2131230744 and 2131230745. Code that
     * picks a frame must name the field directly rather than build the suffix as a string.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230744;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230745;
    public static final int abc_cab_background_internal_bg = 2131230746;
    public static final int abc_cab_background_top_material = 2131230747;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230748;
    public static final int abc_control_background_material = 2131230749;
    public static final int abc_dialog_material_background = 2131230750;
    public static final int abc_edit_text_material = 2131230751;
    public static final int abc_ic_ab_back_material = 2131230752;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230753;
    public static final int abc_ic_clear_material = 2131230754;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230755;
    public static final int abc_ic_go_search_api_material = 2131230756;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_overflow_material = 2131230759;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230760;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230761;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230762;
    public static final int abc_ic_search_api_material = 2131230763;
    public static final int abc_ic_voice_search_api_material = 2131230764;
    public static final int abc_item_background_holo_dark = 2131230765;
    public static final int abc_item_background_holo_light = 2131230766;
    public static final int abc_list_divider_material = 2131230767;
    public static final int abc_list_divider_mtrl_alpha = 2131230768;
    public static final int abc_list_focused_holo = 2131230769;
    public static final int abc_list_longpressed_holo = 2131230770;
    public static final int abc_list_pressed_holo_dark = 2131230771;
    public static final int abc_list_pressed_holo_light = 2131230772;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230773;
    public static final int abc_list_selector_background_transition_holo_light = 2131230774;
    public static final int abc_list_selector_disabled_holo_dark = 2131230775;
    public static final int abc_list_selector_disabled_holo_light = 2131230776;
    public static final int abc_list_selector_holo_dark = 2131230777;
    public static final int abc_list_selector_holo_light = 2131230778;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230779;
    public static final int abc_popup_background_mtrl_mult = 2131230780;
    public static final int abc_ratingbar_indicator_material = 2131230781;
    public static final int abc_ratingbar_material = 2131230782;
    public static final int abc_ratingbar_small_material = 2131230783;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230785;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230786;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230787;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230788;
    public static final int abc_seekbar_thumb_material = 2131230789;
    public static final int abc_seekbar_tick_mark_material = 2131230790;
    public static final int abc_seekbar_track_material = 2131230791;
    public static final int abc_spinner_mtrl_am_alpha = 2131230792;
    /**
     * The next value jumps from 2131230793 to 2131230796, skipping two numbers. IDs in this class
     * therefore do not form a dense sequence, and adding an offset to one field's value, for
     * example 2131230793 plus 1, gives a number that no field here holds.
     */
    public static final int abc_spinner_textfield_background_material = 2131230793;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    /**
     * Another jump follows, from 2131230800 on the line above to 2131230804 here. This is further
     * proof that a neighbouring ID can't be derived from this one by arithmetic.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    public static final int abc_vector_test = 2131230809;
    /**
     * The value rises from 2131230809 to 2131230818 and then, two lines below, to 2131230922.
     * Large gaps between name groups are normal in this class and don't mean a value is wrong.
     */
    public static final int avd_hide_password = 2131230818;
    public static final int avd_show_password = 2131230819;
    public static final int btn_checkbox_checked_mtrl = 2131230922;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230923;
    public static final int btn_checkbox_unchecked_mtrl = 2131230924;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230925;
    public static final int btn_open_tip_bg = 2131230926;
    public static final int btn_radio_off_mtrl = 2131230927;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230928;
    public static final int btn_radio_on_mtrl = 2131230929;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230930;
    /**
     * The design_ names occupy 2131230966 through 2131230970 with no gaps. They are still
     * referenced one by one, and nothing in this class groups them.
     */
    public static final int design_fab_background = 2131230966;
    public static final int design_ic_visibility = 2131230967;
    public static final int design_ic_visibility_off = 2131230968;
    public static final int design_password_eye = 2131230969;
    public static final int design_snackbar_background = 2131230970;
    /**
     * Each of the four divider base names has a _dark twin with its own ID, for example 2131230978
     * and 2131230979. Choosing the light or dark form means choosing a different field, because
     * nothing in this class switches between them.
     */
    public static final int emui_horizontal_bolded_divider = 2131230974;
    public static final int emui_horizontal_bolded_divider_dark = 2131230975;
    public static final int emui_horizontal_bolded_divider_no_padding = 2131230976;
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131230977;
    public static final int emui_horizontal_divider = 2131230978;
    public static final int emui_horizontal_divider_dark = 2131230979;
    public static final int emui_horizontal_divider_nopadding = 2131230980;
    public static final int emui_horizontal_divider_nopadding_dark = 2131230981;
    /**
     * From here through hwbutton_selector_borderless_emui_translucent, 80 fields run from
     * 2131231205 to 2131231284, and 2131231284 minus 2131231205 plus 1 is also 80. The block is
     * contiguous, but callers must not depend on that, because regeneration can reorder or
     * renumber it.
     */
    public static final int hwbutton_borderless = 2131231205;
    public static final int hwbutton_borderless_dark_focused = 2131231206;
    public static final int hwbutton_borderless_dark_hovered_or_pressed = 2131231207;
    public static final int hwbutton_borderless_dark_pressed = 2131231208;
    public static final int hwbutton_borderless_focused = 2131231209;
    public static final int hwbutton_borderless_hovered_or_pressed = 2131231210;
    public static final int hwbutton_borderless_pressed = 2131231211;
    public static final int hwbutton_borderless_small = 2131231212;
    public static final int hwbutton_borderless_small_dark_focused = 2131231213;
    public static final int hwbutton_borderless_small_dark_hovered_or_pressed = 2131231214;
    public static final int hwbutton_borderless_small_dark_pressed = 2131231215;
    public static final int hwbutton_borderless_small_focused = 2131231216;
    public static final int hwbutton_borderless_small_hovered_or_pressed = 2131231217;
    public static final int hwbutton_borderless_small_pressed = 2131231218;
    public static final int hwbutton_borderless_small_translucent_focused = 2131231219;
    public static final int hwbutton_borderless_small_translucent_hovered_or_pressed = 2131231220;
    public static final int hwbutton_borderless_small_translucent_pressed = 2131231221;
    public static final int hwbutton_borderless_translucent_focused = 2131231222;
    public static final int hwbutton_borderless_translucent_hovered_or_pressed = 2131231223;
    public static final int hwbutton_borderless_translucent_pressed = 2131231224;
    /**
     * Names in this run combine a base with suffixes such as _dark, _translucent,
     * _disable_drawable, _drawable and _pressed_layer. Every combination is its own independent
     * ID, and no value can be computed from a base plus a suffix.
     */
    public static final int hwbutton_default_emui = 2131231225;
    public static final int hwbutton_default_emui_dark = 2131231226;
    public static final int hwbutton_default_emui_disable_drawable = 2131231227;
    public static final int hwbutton_default_emui_disable_drawable_dark = 2131231228;
    public static final int hwbutton_default_emui_disable_drawable_translucent = 2131231229;
    public static final int hwbutton_default_emui_drawable = 2131231230;
    public static final int hwbutton_default_emui_drawable_dark = 2131231231;
    public static final int hwbutton_default_emui_drawable_translucent = 2131231232;
    public static final int hwbutton_default_emui_pressed_layer = 2131231233;
    public static final int hwbutton_default_emui_pressed_layer_dark = 2131231234;
    public static final int hwbutton_default_emui_pressed_layer_translucent = 2131231235;
    public static final int hwbutton_default_emui_translucent = 2131231236;
    /**
     * The _small variants repeat the full suffix set of the base names above, from 2131231237 to
     * 2131231248. Changing one size's drawable leaves the other size's ID and resource untouched.
     */
    public static final int hwbutton_default_small_emui = 2131231237;
    public static final int hwbutton_default_small_emui_dark = 2131231238;
    public static final int hwbutton_default_small_emui_disable_drawable = 2131231239;
    public static final int hwbutton_default_small_emui_disable_drawable_dark = 2131231240;
    public static final int hwbutton_default_small_emui_disable_drawable_translucent = 2131231241;
    public static final int hwbutton_default_small_emui_drawable = 2131231242;
    public static final int hwbutton_default_small_emui_drawable_dark = 2131231243;
    public static final int hwbutton_default_small_emui_drawable_translucent = 2131231244;
    public static final int hwbutton_default_small_emui_pressed_layer = 2131231245;
    public static final int hwbutton_default_small_emui_pressed_layer_dark = 2131231246;
    public static final int hwbutton_default_small_emui_pressed_layer_translucent = 2131231247;
    public static final int hwbutton_default_small_emui_translucent = 2131231248;
    public static final int hwbutton_emphasize_emui = 2131231249;
    public static final int hwbutton_emphasize_emui_dark = 2131231250;
    public static final int hwbutton_emphasize_emui_disable_drawable = 2131231251;
    public static final int hwbutton_emphasize_emui_disable_drawable_dark = 2131231252;
    public static final int hwbutton_emphasize_emui_disable_drawable_translucent = 2131231253;
    public static final int hwbutton_emphasize_emui_drawable = 2131231254;
    public static final int hwbutton_emphasize_emui_drawable_dark = 2131231255;
    public static final int hwbutton_emphasize_emui_drawable_translucent = 2131231256;
    public static final int hwbutton_emphasize_emui_pressed_layer = 2131231257;
    public static final int hwbutton_emphasize_emui_pressed_layer_dark = 2131231258;
    public static final int hwbutton_emphasize_emui_pressed_layer_translucent = 2131231259;
    public static final int hwbutton_emphasize_emui_translucent = 2131231260;
    public static final int hwbutton_emphasize_small_emui = 2131231261;
    public static final int hwbutton_emphasize_small_emui_dark = 2131231262;
    public static final int hwbutton_emphasize_small_emui_disable_drawable = 2131231263;
    public static final int hwbutton_emphasize_small_emui_disable_drawable_dark = 2131231264;
    public static final int hwbutton_emphasize_small_emui_disable_drawable_translucent = 2131231265;
    public static final int hwbutton_emphasize_small_emui_drawable = 2131231266;
    public static final int hwbutton_emphasize_small_emui_drawable_dark = 2131231267;
    public static final int hwbutton_emphasize_small_emui_drawable_translucent = 2131231268;
    public static final int hwbutton_emphasize_small_emui_pressed_layer = 2131231269;
    public static final int hwbutton_emphasize_small_emui_pressed_layer_dark = 2131231270;
    public static final int hwbutton_emphasize_small_emui_pressed_layer_translucent = 2131231271;
    public static final int hwbutton_emphasize_small_emui_translucent = 2131231272;
    /**
     * The focused outer stroke names come in plain, dark and translucent forms, each in a normal
     * and a _small size. That gives six fields, 2131231273 to 2131231278, one per combination.
     */
    public static final int hwbutton_focused_outer_stroke = 2131231273;
    public static final int hwbutton_focused_outer_stroke_dark = 2131231274;
    public static final int hwbutton_focused_outer_stroke_dark_small = 2131231275;
    public static final int hwbutton_focused_outer_stroke_small = 2131231276;
    public static final int hwbutton_focused_outer_stroke_translucent = 2131231277;
    public static final int hwbutton_focused_outer_stroke_translucent_small = 2131231278;
    /**
     * The six selector names close the contiguous hwbutton run at 2131231284. The next field jumps
     * to 2131231510.
     */
    public static final int hwbutton_selector_borderless_emui = 2131231279;
    public static final int hwbutton_selector_borderless_emui_dark = 2131231280;
    public static final int hwbutton_selector_borderless_emui_small = 2131231281;
    public static final int hwbutton_selector_borderless_emui_small_dark = 2131231282;
    public static final int hwbutton_selector_borderless_emui_small_translucent = 2131231283;
    public static final int hwbutton_selector_borderless_emui_translucent = 2131231284;
    /**
     * From here through hwprogressbutton_widget_selector, 49 fields cover 2131231510 to 2131231558
     * with no gaps. The arithmetic checks: 2131231558 minus 2131231510 plus 1 is 49.
     */
    public static final int hwprogressbar_bg_common_emui = 2131231510;
    public static final int hwprogressbar_bg_emui = 2131231511;
    public static final int hwprogressbar_bg_emui_dark = 2131231512;
    public static final int hwprogressbar_bg_emui_translucent = 2131231513;
    public static final int hwprogressbar_horizontal_emui = 2131231514;
    public static final int hwprogressbar_horizontal_emui_dark = 2131231515;
    public static final int hwprogressbar_horizontal_emui_translucent = 2131231516;
    public static final int hwprogressbar_primary_common_emui = 2131231517;
    /**
     * The primary, secondary and bg names each have plain, _dark and _translucent forms plus a
     * _common form. A caller must pick the exact variant field it needs.
     */
    public static final int hwprogressbar_primary_emui = 2131231518;
    public static final int hwprogressbar_primary_emui_dark = 2131231519;
    public static final int hwprogressbar_primary_emui_translucent = 2131231520;
    public static final int hwprogressbar_secondary_common_emui = 2131231521;
    public static final int hwprogressbar_secondary_emui = 2131231522;
    public static final int hwprogressbar_secondary_emui_dark = 2131231523;
    public static final int hwprogressbar_secondary_emui_translucent = 2131231524;
    /**
     * The hwprogressbutton names continue straight on from 2131231524 to 2131231525. Sharing a
     * prefix gives no lookup relation, since each name resolves only through its own field.
     */
    public static final int hwprogressbutton_bg_focus_shape = 2131231525;
    public static final int hwprogressbutton_bg_focus_shape_dark = 2131231526;
    public static final int hwprogressbutton_bg_focus_shape_translucent = 2131231527;
    public static final int hwprogressbutton_btn_disable_bg = 2131231528;
    public static final int hwprogressbutton_btn_normal_bg = 2131231529;
    public static final int hwprogressbutton_btn_pressed = 2131231530;
    public static final int hwprogressbutton_item_shape = 2131231531;
    public static final int hwprogressbutton_progressbar_bg_dark_shape = 2131231532;
    public static final int hwprogressbutton_progressbar_bg_idle_dark_shape = 2131231533;
    public static final int hwprogressbutton_progressbar_bg_idle_normal_shape = 2131231534;
    public static final int hwprogressbutton_progressbar_bg_idle_translucent_shape = 2131231535;
    public static final int hwprogressbutton_progressbar_bg_normal_shape = 2131231536;
    public static final int hwprogressbutton_progressbar_bg_translucent_shape = 2131231537;
    /**
     * The layer and shape names are separate entries even where one name contains another, such as
     * progressbar_dark_layer and progressbar_bg_dark_shape. Each maps to its own ID.
     */
    public static final int hwprogressbutton_progressbar_dark_layer = 2131231538;
    public static final int hwprogressbutton_progressbar_idle_dark_layer = 2131231539;
    public static final int hwprogressbutton_progressbar_idle_normal_layer = 2131231540;
    public static final int hwprogressbutton_progressbar_idle_translucent_layer = 2131231541;
    public static final int hwprogressbutton_progressbar_normal_layer = 2131231542;
    public static final int hwprogressbutton_progressbar_pressed_bg_dark_shape = 2131231543;
    public static final int hwprogressbutton_progressbar_pressed_bg_shape = 2131231544;
    public static final int hwprogressbutton_progressbar_progress_dark_shape = 2131231545;
    public static final int hwprogressbutton_progressbar_progress_normal_shape = 2131231546;
    public static final int hwprogressbutton_progressbar_progress_translucent_shape = 2131231547;
    public static final int hwprogressbutton_progressbar_transparent_layer = 2131231548;
    public static final int hwprogressbutton_selector_btn_disable_bg_tint = 2131231549;
    public static final int hwprogressbutton_selector_btn_normal_bg_tint = 2131231550;
    public static final int hwprogressbutton_selector_item_bg = 2131231551;
    public static final int hwprogressbutton_widget_layer = 2131231552;
    public static final int hwprogressbutton_widget_normal_bg = 2131231553;
    public static final int hwprogressbutton_widget_pressed_bg = 2131231554;
    public static final int hwprogressbutton_widget_progress = 2131231555;
    public static final int hwprogressbutton_widget_progress_bg = 2131231556;
    public static final int hwprogressbutton_widget_progress_layer = 2131231557;
    public static final int hwprogressbutton_widget_selector = 2131231558;
    /**
     * The ic_ names spread widely, from 2131231773 through 2131231812 and 2131231866 up to
     * 2131231959. Alphabetical order in this class does not keep IDs close together.
     */
    public static final int ic_close_svg = 2131231773;
    public static final int ic_h5_wifi_honor = 2131231812;
    public static final int ic_loading_honor = 2131231866;
    public static final int ic_more_arrow = 2131231879;
    public static final int ic_mtrl_checked_circle = 2131231882;
    public static final int ic_mtrl_chip_checked_black = 2131231883;
    public static final int ic_mtrl_chip_checked_circle = 2131231884;
    public static final int ic_mtrl_chip_close_circle = 2131231885;
    public static final int ic_outer_app_close = 2131231901;
    public static final int ic_unfold_all_read = 2131231959;
    /**
     * The pair icon_vector_new_webview_off and _up sit on consecutive values, 2131232001 and
     * 2131232002. As elsewhere, each must be read by its own name.
     */
    public static final int icon_vector_new_webview_off = 2131232001;
    public static final int icon_vector_new_webview_up = 2131232002;
    public static final int market_install_cancel_normal = 2131232035;
    public static final int material_ic_calendar_black_24dp = 2131232037;
    public static final int material_ic_clear_black_24dp = 2131232038;
    public static final int material_ic_edit_black_24dp = 2131232039;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232040;
    /**
     * The value skips from 2131232040 on the line above to 2131232043 here, another gap inside a
     * group that shares a prefix.
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232043;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232044;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232045;
    /**
     * The mtrl_ names run from 2131232050, with one skip between 2131232055 and 2131232057. The
     * popup menu background has a separate _dark field.
     */
    public static final int mtrl_dialog_background = 2131232050;
    public static final int mtrl_dropdown_arrow = 2131232051;
    public static final int mtrl_ic_arrow_drop_down = 2131232052;
    public static final int mtrl_ic_arrow_drop_up = 2131232053;
    public static final int mtrl_ic_cancel = 2131232054;
    public static final int mtrl_ic_error = 2131232055;
    public static final int mtrl_popupmenu_background = 2131232057;
    public static final int mtrl_popupmenu_background_dark = 2131232058;
    public static final int mtrl_tabs_default_indicator = 2131232059;
    public static final int navigation_empty_icon = 2131232060;
    /**
     * The notification names fill 2131232077 through 2131232088, 12 fields for 12 values.
     * notify_panel_notification_icon_bg closes the run despite its different prefix.
     */
    public static final int notification_action_background = 2131232077;
    public static final int notification_bg = 2131232078;
    public static final int notification_bg_low = 2131232079;
    public static final int notification_bg_low_normal = 2131232080;
    public static final int notification_bg_low_pressed = 2131232081;
    public static final int notification_bg_normal = 2131232082;
    public static final int notification_bg_normal_pressed = 2131232083;
    public static final int notification_icon_background = 2131232084;
    public static final int notification_template_icon_bg = 2131232085;
    public static final int notification_template_icon_low_bg = 2131232086;
    public static final int notification_tile_bg = 2131232087;
    public static final int notify_panel_notification_icon_bg = 2131232088;
    /**
     * Both progress_loading names share one prefix but hold distinct consecutive IDs, 2131232122
     * and 2131232123.
     */
    public static final int progress_loading_honor = 2131232122;
    public static final int progress_loading_webview = 2131232123;
    /**
     * Like every field, this ID resolves only if a drawable of exactly this name is packaged with
     * the same build.
     */
    public static final int test_custom_background = 2131232280;
    /**
     * The dark and light tooltip frames are separate IDs, 2131232284 and 2131232285, and the
     * caller chooses between them.
     */
    public static final int tooltip_frame_dark = 2131232284;
    public static final int tooltip_frame_light = 2131232285;
    public static final int web_actionbar_divider_bg = 2131232301;
    public static final int web_icon_not_respond = 2131232306;
    /**
     * This is the largest value in the class, 2131232307. Since values rise in declaration order,
     * any new field sorted after it would carry a higher number.
     */
    public static final int web_icon_vector_wifi = 2131232307;
}
