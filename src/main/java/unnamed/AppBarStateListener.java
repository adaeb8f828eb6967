/*
 * Maps each app bar offset to a state and reports only changes. An offset of 0 is EXPANDED. An
 * offset whose size reaches the total scroll range is COLLAPSED. Anything else is IDLE. For
 * example, with a range of 300, offsets of -300 and -120 give COLLAPSED and IDLE.
 */
package unnamed;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns app bar offsets into expanded / collapsed / in-between states and reports each change once.
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    public enum AppBarState {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts at IDLE, so a first in-between offset reports nothing.
     */
    private AppBarState state = AppBarState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        AppBarState newState;
        // Tested first, so with a zero scroll range an offset of 0 counts as expanded, not
        // collapsed.
        if (verticalOffset == 0) {
            newState = AppBarState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            newState = AppBarState.COLLAPSED;
        } else {
            newState = AppBarState.IDLE;
        }
        // Repeated offsets in the same state call no callback.
        if (newState != state) {
            state = newState;
            onStateChanged(appBarLayout, newState);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState appBarState);
}
