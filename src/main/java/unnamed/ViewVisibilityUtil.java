package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * ViewUtils2's isVisible, plus whether a view is actually on screen.
 */
public abstract class ViewVisibilityUtil extends ViewUtils2 {
    public static boolean isViewVisible(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
