/*
 * Performs an action on a view. The empty final ActionCallback subclasses add no members and serve
 * only as types that name the action kind.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public interface ViewActionHandler {
    boolean perform(View view, ActionCallback callback);

    final class ScrollAction extends ActionCallback {
    }
    final class TapAction extends ActionCallback {
    }
    final class ZoomAction extends ActionCallback {
    }
    final class DragAction extends ActionCallback {
    }
    final class LongPressAction extends ActionCallback {
    }
    final class SwipeAction extends ActionCallback {
    }
    final class ShareAction extends ActionCallback {
    }

    /**
     * onResult does nothing by default; subclasses override it to receive a result Bundle.
     */
    abstract class ActionCallback {
        public void onResult(Bundle result) {
        }
    }
}
