package unnamed;

import android.view.View;

/**
 * Cancels the long press pending on an icon view (the press in progress is dropped). The view's
 * own pending long press is removed by View.cancelLongPress, which calls this, so nothing here
 * calls back into the view's cancel methods.
 */
public class LongPressHelper {
    private final View view;

    public LongPressHelper(View view) {
        this.view = view;
    }

    public void cancel() {
        view.setPressed(false);
    }
}
