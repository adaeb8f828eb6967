package unnamed;

import android.view.WindowManager;

/** Cutout settings of a window's layout params. */
public class DisplayCutoutHelper {
    /**
     * The cutout mode maps to the platform's layoutInDisplayCutoutMode; the ROM cutout flag and
     * curved-edge side mode have no plain-device field, so they set nothing.
     */
    public static class CutoutLayoutParams {
        public static final int DEFAULT_CUTOUT_MODE = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        public static final int DEFAULT_CUTOUT_FLAG = 1;
        public static final int DISPLAY_SIDE_MODE = 1;

        private final WindowManager.LayoutParams params;

        public CutoutLayoutParams(WindowManager.LayoutParams params) {
            this.params = params;
        }

        public void setCutoutMode(int mode) {
            params.layoutInDisplayCutoutMode = mode;
        }

        public void setCutoutFlag(int flag) {
        }

        public void setDisplaySideMode(int mode) {
        }
    }
}
