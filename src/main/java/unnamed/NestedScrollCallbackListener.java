/*
 * Extends NestedScrollAcceptor with one nested-scroll callback taking consumed and unconsumed
 * deltas.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallbackListener extends NestedScrollAcceptor {

	public void onNestedScroll(View view, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int extra, int[] consumedInfo);
}
