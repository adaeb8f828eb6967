package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.huawei.android.view.ViewEx;
import com.huawei.android.view.WindowManagerEx;

/**
 * Window and view settings of the ROM (window blur, curved-edge display side mode, ROM window
 * flags), handed to the ROM view/window APIs; a plain device supports none of them.
 */
public class WindowUtil {
    public static void applyBlurFlags(View view, int flags) {
        ViewEx.setBlurEnabled(view, flags != 0);
    }

    public static void applyFlags(View view, boolean blurEnabled) {
        ViewEx.setBlurEnabled(view, blurEnabled);
    }

    /** Clips the view to its rounded outline. */
    public static void applyRoundCorner(View view, boolean enabled) {
        view.setClipToOutline(enabled);
    }

    public static boolean getBlurFeatureEnabled() {
        return false;
    }

    public static boolean isWindowBlurSupported() {
        return false;
    }

    /** Writes ROM attributes into a window's layout params; the caller sets them on the window. */
    public static class WindowParamsBuilder {
        public static final int FLAG_TRANSPARENT_NAV = 0x80000;
        /** Draws the status bar background so the window can colour it. */
        public static final int FLAG_TRANSPARENT_STATUS = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        public static final int DSM_VALUE = 1;
        public static final int DISPLAY_SIDE_MODE = 1;
        public static int displaySideMode = 1;
        public static int sideMode = 1;
        public static int dayWidth = 0;
        public static int dayHeight = 0;
        public static int nightWidth = 0;
        public static int nightHeight = 0;
        public static float blurAlpha = 1f;
        public static int primaryBlurFlag = 0x4;
        public static int secondaryBlurFlag = 0x8;

        private final WindowManager.LayoutParams params;
        private final WindowManagerEx.LayoutParamsEx paramsEx;

        public WindowParamsBuilder(WindowManager.LayoutParams params) {
            this.params = params;
            this.paramsEx = new WindowManagerEx.LayoutParamsEx(params);
        }

        public static DisplaySideRegionHolder getDisplaySideRegion(WindowInsets insets) {
            DisplaySideRegionHolder holder = new DisplaySideRegionHolder();
            holder.setDisplaySideRegion(WindowManagerEx.LayoutParamsEx.getDisplaySideRegion(insets));
            return holder;
        }

        public void addFlags(int hwFlags) {
            paramsEx.addHwFlags(hwFlags);
        }

        /** Removing a ROM flag: plain layout params carry none. */
        public void removeFlags(int hwFlags) {
        }

        public void addSystemFlags(int flags) {
            params.flags |= flags;
        }

        public void apply(int hwFlags) {
            addFlags(hwFlags);
        }

        public void setBlurRadius(int hwFlags) {
            addFlags(hwFlags);
        }

        public void setLayoutMode(WindowLayoutMode mode) {
            if (mode == WindowLayoutMode.FULL_SCREEN) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            }
        }

        /** The curved-edge side mode, window size and alpha of the ROM blur: not on a plain device. */
        public void setDisplaySideMode(int mode) {
        }

        public void setDsm(int mode) {
        }

        public void setSlideMode(int mode) {
        }

        public void setSize(int width, int height) {
        }

        public void setAlpha(float alpha) {
        }
    }
}
