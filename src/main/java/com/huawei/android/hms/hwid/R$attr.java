/*
 * Three fixed int attribute identifiers; R$styleable in this package lists these same values in
 * this order.
 */
package com.huawei.android.hms.hwid;

public final class R$attr
{
    public static final int hwid_button_theme   = 2130969228;

    public static final int hwid_color_policy   = 2130969229;

    public static final int hwid_corner_radius  = 2130969230;
}
