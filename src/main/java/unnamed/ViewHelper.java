package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.core.view.OneShotPreDrawListener;

/**
 * View helpers; the visibility, text and margin ones are those of ViewUtils2.
 */
public abstract class ViewHelper extends ViewUtils2 {
    public static void hide(View view) {
        setGone(view);
    }

    public static void show(View view) {
        setVisible(view);
    }

    public static void setTextSizeSp(TextView textView, int sizeSp) {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    /** Runs the action once, just before the view's next draw. */
    public static void add(View view, Runnable action) {
        OneShotPreDrawListener.add(view, action);
    }

    public static ViewParent findContainer(View view) {
        return view == null ? null : view.getParent();
    }

    public static void release(ViewGroup root) {
        if (root != null) {
            root.removeAllViews();
        }
    }
}
