package unnamed;

import android.view.Window;
import android.view.WindowManager;

/** OOBE window set-up and ROM window styles. */
public class WindowHelper {
    public static void setupOobeWindow(Window window) {
        OobeWindowUtil.setup(window);
    }

    public static class WindowParamsBuilder extends WindowUtil.WindowParamsBuilder {
        public WindowParamsBuilder(WindowManager.LayoutParams params) {
            super(params);
        }

        /** A ROM window style: a plain device has none to set. */
        public void apply(WindowStyle style) {
        }
    }
}
