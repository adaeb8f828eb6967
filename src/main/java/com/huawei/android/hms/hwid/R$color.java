/*
 * Fixed int color identifiers: three grays that equal the base package values, then seven button
 * colors whose values run consecutively.
 */
package com.huawei.android.hms.hwid;

public final class R$color
{
    /**
     * These three match the base package R$color, so code reading either class gets equal numbers.
     */
    public static final int emui_color_gray_1                   = 2131100112;
    public static final int emui_color_gray_10                  = 2131100113;
    public static final int emui_color_gray_7                   = 2131100119;
    /**
     * From here the values climb by one per constant, ending at the white entry below.
     */
    public static final int hwid_auth_button_color_black        = 2131100729;
    public static final int hwid_auth_button_color_border       = 2131100730;
    public static final int hwid_auth_button_color_gray         = 2131100731;
    public static final int hwid_auth_button_color_red          = 2131100732;
    public static final int hwid_auth_button_color_text_black   = 2131100733;
    public static final int hwid_auth_button_color_text_white   = 2131100734;

    public static final int hwid_auth_button_color_white        = 2131100735;
}
