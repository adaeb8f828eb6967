/*
 * Callback receiving a moved view, a second view and an integer action.
 */
package unnamed;

import android.view.View;

public interface OnViewMovedListener {
  void onViewMoved(final View view, final View otherView, int action);
}
