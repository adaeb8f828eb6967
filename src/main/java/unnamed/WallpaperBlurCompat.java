/*
 * Turns on background blur for card views and windows when the device supports it. isBlurSupported
 * decides support: it returns false on overseas builds, caches a positive window-blur answer in
 * the static blurSupported, and treats a missing ROM method as unsupported. applyMainCardBlur also
 * skips Activity contexts and cards whose styled blurEnabled attribute is false. It then sets a
 * card corner radius converted from pixels to density-independent units.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.android.os.BuildEx;
import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.utils.UiUtil;

public class WallpaperBlurCompat {
    public static boolean blurSupported = false;

    public static void applyMainCardBlur(Context context, View view, AttributeSet attrs, boolean blurEnable) {
        if (!blurEnable) {
            return;
        }
        if (context == null || view == null) {
            return;
        }
        if (context instanceof Activity) {
            return;
        }
        if (!isBlurSupported()) {
            return;
        }
        if (!isCardBlurEnabled(context, attrs)) {
            return;
        }
        Resources res = context.getResources();
        int cornerRadius = res.getDimensionPixelOffset(R.dimen.emui_corner_radius_card);
        int cornerRadiusPx = 0;
        // Guards the division by density; a 48 px corner at density 3.0 becomes 16, while a
        // density of 0 leaves the radius at 0.
        if (res.getDisplayMetrics().density > 0) {
            cornerRadiusPx = (int) (cornerRadius / res.getDisplayMetrics().density);
        }
        HiSearchLog.logInfo("WallpaperBlurCompat", "setMainCardBlurRadius:" + cornerRadiusPx);
        BlurViewUtil.setBlurCornerRadius(view, cornerRadiusPx, cornerRadiusPx);
        BlurViewUtil.setBlurEnabled(view, true);
    }

    public static void setWindowBlurParams(Context context, WindowUtil.WindowParamsBuilder params) {
        if (!isBlurSupported()) {
            return;
        }
        HiSearchLog.logInfo("WallpaperBlurCompat", "setWindowParams support windowManager blur:" + WindowUtil.isWindowBlurSupported());
        // the blur values are read through the builder type, not from the given params
        boolean isNightMode = UiUtil.isNightMode(context);
        int width = isNightMode ? ((WindowUtil.WindowParamsBuilder) null).nightWidth : ((WindowUtil.WindowParamsBuilder) null).dayWidth;
        int height = isNightMode ? ((WindowUtil.WindowParamsBuilder) null).nightHeight : ((WindowUtil.WindowParamsBuilder) null).dayHeight;
        params.setSize(width, height);
        params.setAlpha(((WindowUtil.WindowParamsBuilder) null).blurAlpha);
    }

    public static void enableViewBlur(View view) {
        if (view == null) {
            return;
        }
        if (!isBlurSupported()) {
            return;
        }
        // Both blur flags are combined into one mask before it is applied to the view.
        int flags = ((WindowUtil.WindowParamsBuilder) null).primaryBlurFlag | ((WindowUtil.WindowParamsBuilder) null).secondaryBlurFlag;
        WindowUtil.applyBlurFlags(view, flags);
    }

    public static boolean isBlurSupported() {
        if (DeviceUtil5.isOverseas()) {
            return false;
        }
        // Only a true result is cached, so false is recomputed on every call, and the overseas
        // check runs before the cache is read.
        if (blurSupported) {
            return true;
        }

        // An EMUI device or an EMUI SDK level of at least 25 allows the runtime query; otherwise
        // false is returned with no logging and no caching.
        if (DeviceUtil3.isEmuiDevice() || BuildEx.VERSION.EMUI_SDK_INT >= 25) {
            try {
                blurSupported = WindowUtil.isWindowBlurSupported();
            } catch (NoSuchMethodError e) {
                blurSupported = false;
                HiSearchLog.logErrorMessage("WallpaperBlurCompat", "rom not support blur feature api");
            }
        } else {
            return false;
        }
        HiSearchLog.logInfo("WallpaperBlurCompat", "isDeviceSupportBlur:" + blurSupported);
        return blurSupported;
    }

    public static boolean isCardBlurEnabled(Context context, AttributeSet attrs) {
        // Without attributes the card keeps blur enabled, and a missing blurEnabled attribute also
        // defaults to true.
        if (attrs == null) {
            return true;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, com.huawei.search.R.styleable.CardRootView);
        boolean blurEnabled = ta.getBoolean(com.huawei.search.R.styleable.CardRootView_android_blurEnabled, true);
        // The TypedArray is recycled after its one read so it can be reused.
        ta.recycle();
        return blurEnabled;
    }
}
