/*
 * Wraps a standard WindowManager.LayoutParams in either the Honor or the Huawei WindowManagerEx
 * extension, chosen by FeatureFlags3.isHonorRom, so callers can add vendor flags without knowing
 * which ROM is running.
 */
package unnamed;

import android.view.WindowManager;

import com.hihonor.android.view.WindowManagerEx;

public class HonorWindowManagerUtil extends FeatureFlags3 {

    public static boolean isHonorWindowManager() {
        return FeatureFlags3.isHonorRom;
    }

    public static boolean isHonorWindowManagerFallback() {
        return FeatureFlags3.isHonorRom;
    }

    public static class LayoutParamsWrapper {
        public final Object wrappedParams;

        public LayoutParamsWrapper(WindowManager.LayoutParams layoutParams) {
            if (isHonorWindowManager()) {
                wrappedParams = new WindowManagerEx.LayoutParamsEx(layoutParams);
            } else {
                wrappedParams = new com.huawei.android.view.WindowManagerEx.LayoutParamsEx(layoutParams);
            }
        }

        /**
         * The constructor and this cast read the same isHonorRom flag, so the cast always matches
         * the type wrapped at construction.
         */
        public void addFlags(int flags) {
            if (isHonorWindowManagerFallback()) {
                ((WindowManagerEx.LayoutParamsEx) wrappedParams).addHwFlags(flags);
            } else {
                ((com.huawei.android.view.WindowManagerEx.LayoutParamsEx) wrappedParams).addHwFlags(flags);
            }
        }
    }
}
