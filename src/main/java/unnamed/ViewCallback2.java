/*
 * Reports whether there is content, with optional no-op hooks for added views.
 */
package unnamed;

import android.view.View;

import java.util.List;

public interface ViewCallback2 {

    boolean hasContent();

    default void onViewAdded(View view) {
    }

    default void onViewsAdded(List<View> viewList) {
    }
}
