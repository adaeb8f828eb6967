/*
 * Fixed int identifiers for six string entries; the hwid package R$string holds these six with
 * equal values.
 */
package com.huawei.android.hms.base;

public final class R$string
{
    public static final int hms_apk_not_installed_hints   = 2131821193;

    public static final int hms_bindfaildlg_message       = 2131821194;

    public static final int hms_bindfaildlg_title         = 2131821195;

    public static final int hms_confirm                   = 2131821196;

    public static final int hms_is_spoof                  = 2131821197;

    /**
     * This value is two above the previous constant, so the numbers here are not strictly
     * consecutive.
     */
    public static final int hms_spoof_hints               = 2131821199;
}
