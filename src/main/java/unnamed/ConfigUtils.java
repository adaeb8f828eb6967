package unnamed;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;

/** Sizes of app icons in lists, from the app's dimensions. */
public class ConfigUtils {
    public static int getCornerRadius() {
        return HwSearchApp.getInstance().getResources().getDimensionPixelSize(R.dimen.common_corner_radius);
    }

    public static int getIconSize() {
        return HwSearchApp.getInstance().getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    }
}
