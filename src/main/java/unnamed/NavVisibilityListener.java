package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.ComponentActivity;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Watches the soft keyboard through the layouts of an activity's decor view (see
 * KeyboardUtil.registerKeyboardListener): told when the keyboard shows or hides and when its
 * height changes while shown.
 */
public interface NavVisibilityListener extends ViewTreeObserver.OnGlobalLayoutListener {
    /** Decor view, last visibility and last height per registered listener. */
    Map<NavVisibilityListener, Object[]> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    void onVisibilityChanged(boolean visible);

    default void onHeightChanged(int height) {
    }

    default void onRegister(ComponentActivity activity, View decorView) {
        STATES.put(this, new Object[] {decorView, false, 0});
    }

    default void onUnregister(ComponentActivity activity) {
        STATES.remove(this);
    }

    /** The keyboard counts as shown when it covers more than a quarter of the root view. */
    @Override
    default void onGlobalLayout() {
        Object[] state = STATES.get(this);
        if (state == null) {
            return;
        }
        View decorView = (View) state[0];
        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        int rootHeight = decorView.getRootView().getHeight();
        int height = Math.max(rootHeight - frame.bottom, 0);
        boolean visible = height > rootHeight / 4;
        if (visible != (Boolean) state[1]) {
            state[1] = visible;
            KeyboardUtil.setKeyboardShown(visible);
            onVisibilityChanged(visible);
        }
        if (visible && height != (Integer) state[2]) {
            onHeightChanged(height);
        }
        state[2] = height;
    }
}
