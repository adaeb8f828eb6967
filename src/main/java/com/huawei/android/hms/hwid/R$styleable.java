/*
 * Groups the three attribute values with index constants that point into the array.
 */
package com.huawei.android.hms.hwid;

public final class R$styleable
{
    /**
     * The array holds the three R$attr values in order, so index 1 yields 2130969229.
     */
    public static final int[]   HuaweiIdAuthButton                  = { 2130969228, 2130969229, 2130969230 };
    public static final int     HuaweiIdAuthButton_hwid_button_theme = 0;

    public static final int     HuaweiIdAuthButton_hwid_color_policy = 1;

    public static final int     HuaweiIdAuthButton_hwid_corner_radius = 2;
}
