/*
 * Six fixed int drawable identifiers whose values run consecutively, one per constant.
 */
package com.huawei.android.hms.hwid;

public final class R$drawable
{
    public static final int hwid_auth_button_background         = 2131231466;
    public static final int hwid_auth_button_normal             = 2131231467;
    public static final int hwid_auth_button_round_black        = 2131231468;
    public static final int hwid_auth_button_round_normal       = 2131231469;
    public static final int hwid_auth_button_round_white        = 2131231470;

    /**
     * Last of the run, five above the first value.
     */
    public static final int hwid_auth_button_white              = 2131231471;
}
