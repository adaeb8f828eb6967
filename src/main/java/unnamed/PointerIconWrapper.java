/*
 * Holds a pointer icon as a plain Object. createSystemIcon fetches a system icon by id on Android
 * N (API 24) and later and wraps null on older versions, so callers must handle a null icon.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.PointerIcon;

public final class PointerIconWrapper {
    public Object icon;

    public static PointerIconWrapper createSystemIcon(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new PointerIconWrapper(PointerIcon.getSystemIcon(context, id));
        }
        return new PointerIconWrapper(null);
    }

    public Object getIcon() {
        return icon;
    }

    public PointerIconWrapper(Object icon) {
        this.icon = icon;
    }
}
