/*
 * Identifies a view's window by the WindowId read once in the constructor, so two instances built
 * from different views on one window are equal and hash alike.
 */
package unnamed;

import android.view.View;
import android.view.WindowId;

/** The window of a view by its WindowId. */
public class WindowExecutorApi18 implements WindowExecutor {
    private final WindowId windowId;

    public WindowExecutorApi18(View view) {
        this.windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals avoids a null dereference and treats two null ids as equal.
        return other instanceof WindowExecutorApi18 && java.util.Objects.equals(((WindowExecutorApi18) other).windowId, windowId);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id, which agrees with equals.
        return java.util.Objects.hashCode(windowId);
    }
}
