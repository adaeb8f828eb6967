package com.huawei.hms.mlsdk.asr.sdk;

public final class R {
    public static final class array {
        public static final int huawei_module_network_services = 2130903048;
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131100112;
        public static final int emui_color_gray_10 = 2131100113;
        public static final int emui_color_gray_7 = 2131100119;
    }

    public static final class id {
        public static final int enable_service_text = 2131362269;
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131558434;
    }

    public static final class string {
        public static final int hms_apk_not_installed_hints = 2131821193;
        public static final int hms_bindfaildlg_message = 2131821194;
        public static final int hms_bindfaildlg_title = 2131821195;
        public static final int hms_confirm = 2131821196;
        public static final int hms_is_spoof = 2131821197;
        public static final int hms_spoof_hints = 2131821199;
        public static final int networkkit_httpdns_domain = 2131821355;
        public static final int spec_ip_0 = 2131821658;
        public static final int spec_ip_1 = 2131821659;
        public static final int spec_ip_2 = 2131821660;
    }

    public static final class style {
        public static final int Base_Translucent = 2131886314;
    }
}
