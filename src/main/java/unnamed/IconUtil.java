package unnamed;

import android.content.Context;
import android.graphics.drawable.Icon;

import com.huawei.search.application.HwSearchApp;

/**
 * Notification icons from the app's drawables.
 */
public class IconUtil {
    /** The drawable as an Icon; null before the app has a context. */
    public static Icon createIcon(int resId) {
        Context context = HwSearchApp.getInstance();
        return context == null ? null : Icon.createWithResource(context, resId);
    }
}
