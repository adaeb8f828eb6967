/*
 * One fixed int layout identifier, repeated with the same value in the hwid package.
 */
package com.huawei.android.hms.base;

public final class R$layout
{
    public static final int activity_endisable_service = 2131558434;
}
