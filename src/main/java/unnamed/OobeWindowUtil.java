package unnamed;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window of a page shown during device setup (OOBE): it draws transparent system bars over the
 * setup wizard's background.
 */
public class OobeWindowUtil {
    public static void setup(Window window) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
