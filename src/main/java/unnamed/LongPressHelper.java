package unnamed;

import android.view.View;

/**
 * Cancels the long press pending on an icon view (the press in progress is dropped).
 */
public class LongPressHelper {
    private final View view;

    public LongPressHelper(View view) {
        this.view = view;
    }

    public void cancel() {
        view.cancelPendingInputEvents();
    }
}
