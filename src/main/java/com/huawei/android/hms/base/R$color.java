/*
 * Holds fixed int identifiers for three gray colors; the hwid package repeats these exact names
 * and values.
 */
package com.huawei.android.hms.base;

public final class R$color
{
    public static final int emui_color_gray_1   = 2131100112;

    public static final int emui_color_gray_10  = 2131100113;

    public static final int emui_color_gray_7   = 2131100119;
}
