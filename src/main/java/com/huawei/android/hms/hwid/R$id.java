/*
 * Fixed int view identifiers: one shared with the base package, then ten consecutive values
 * grouped by theme, color policy and corner radius.
 */
package com.huawei.android.hms.hwid;

public final class R$id
{
    /**
     * Same name and value as in the base package R$id.
     */
    public static final int enable_service_text                     = 2131362269;
    /**
     * The consecutive run of ten values starts here and continues unbroken to the last constant.
     */
    public static final int hwid_button_theme_full_title            = 2131362652;
    public static final int hwid_button_theme_no_title              = 2131362653;
    /**
     * The five color policy identifiers follow the two theme identifiers without a gap.
     */
    public static final int hwid_color_policy_black                 = 2131362654;
    public static final int hwid_color_policy_gray                  = 2131362655;
    public static final int hwid_color_policy_red                   = 2131362656;
    public static final int hwid_color_policy_white                 = 2131362657;

    public static final int hwid_color_policy_white_with_border     = 2131362658;
    /**
     * The three corner radius identifiers end the run, the last one nine above the first theme
     * value.
     */
    public static final int hwid_corner_radius_large                = 2131362659;
    public static final int hwid_corner_radius_medium               = 2131362660;

    public static final int hwid_corner_radius_small                = 2131362661;
}
