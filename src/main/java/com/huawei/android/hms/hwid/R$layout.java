/*
 * One fixed int layout identifier, equal in value to the base package constant.
 */
package com.huawei.android.hms.hwid;

public final class R$layout
{
    public static final int activity_endisable_service   = 2131558434;
}
