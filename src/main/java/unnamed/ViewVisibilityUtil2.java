package unnamed;

import android.view.ViewGroup;

/**
 * ViewHelper's visibility helpers, plus clearing a layout's children.
 */
public abstract class ViewVisibilityUtil2 extends ViewHelper {
    public static void clear(ViewGroup root) {
        release(root);
    }
}
