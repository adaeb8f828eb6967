/*
 * One fixed int identifier, matched by name and value in the hwid package R$id.
 */
package com.huawei.android.hms.base;

public final class R$id
{
    public static final int enable_service_text = 2131362269;
}
