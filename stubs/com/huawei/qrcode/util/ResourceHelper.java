package com.huawei.qrcode.util;

import android.content.Context;

/** Stand-in for the QR scanner's resource lookup: a resource id by name in the app's package (0 if none). */
public class ResourceHelper {
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
