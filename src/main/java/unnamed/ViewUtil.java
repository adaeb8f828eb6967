package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * On-screen checks of views.
 */
public class ViewUtil {
    /** The view's visible part, or null when it is not attached, not shown or wholly clipped. */
    public static VisibleRect getVisibleRect(View view) {
        if (view == null || !view.isShown()) {
            return null;
        }
        Rect rect = new Rect();
        return view.getLocalVisibleRect(rect) ? new VisibleRect(rect, view.getWidth(), view.getHeight()) : null;
    }

    public static boolean isViewShown(View view) {
        return view != null && view.isShown();
    }

    /** Shown, and some part of it lies within the screen. */
    public static boolean isOnScreen(View view) {
        return isViewShown(view) && view.getGlobalVisibleRect(new Rect());
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
