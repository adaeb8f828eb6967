/*
 * Routes the blur corner-radius and blur on/off calls to one of two ViewEx classes: the imported
 * one when FeatureFlags.enabled is true, and the fully qualified one otherwise. Arguments pass
 * through unchanged.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.view.ViewEx;

/**
 * 适配毛玻璃接口类
 *
 */
public class BlurViewUtil extends FeatureFlags {
    /**
     * 毛玻璃效果拐角
     */
    public static void setBlurCornerRadius(View view, int radius, int type) {
        if (FeatureFlags.enabled) {
            ViewEx.setBlurCornerRadius(view, radius, type);
        } else {
            com.huawei.android.view.ViewEx.setBlurCornerRadius(view, radius, type);
        }
    }

    /**
     * 毛玻璃效果开关
     */
    public static void setBlurEnabled(View view, boolean isEnabled) {
        if (FeatureFlags.enabled) {
            ViewEx.setBlurEnabled(view, isEnabled);
        } else {
            com.huawei.android.view.ViewEx.setBlurEnabled(view, isEnabled);
        }
    }
}
