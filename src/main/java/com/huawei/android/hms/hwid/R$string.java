/*
 * Fixed int string identifiers: the six from the base package with equal values, plus one more.
 */
package com.huawei.android.hms.hwid;

public final class R$string
{
    public static final int hms_apk_not_installed_hints  = 2131821193;

    public static final int hms_bindfaildlg_message      = 2131821194;

    public static final int hms_bindfaildlg_title        = 2131821195;

    public static final int hms_confirm                  = 2131821196;
    public static final int hms_is_spoof                 = 2131821197;
    public static final int hms_spoof_hints              = 2131821199;
    /**
     * The only string here that the base package R$string lacks; its value sits apart from the six
     * above.
     */
    public static final int hwid_huawei_login_button_text = 2131821207;
}
