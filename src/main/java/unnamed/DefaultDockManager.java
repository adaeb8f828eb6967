/*
 * Null-object dock for pages that have none: every text getter returns an empty string, isShowing
 * is false and onRefresh does nothing. getContainer returns null, so callers still have to check
 * the container before adding views to it.
 */
package unnamed;

import android.widget.FrameLayout;

/**
 * The dock of a page that has none: no title, no container, never showing.
 */
public class DefaultDockManager implements CardViewHost2, CardInfo2 {
    @Override
    public String getCardTitle() {
        return "";
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public FrameLayout getContainer() {
        return null;
    }

    @Override
    public int getCardPosition() {
        // Same -1 as getStyle returns; this dock never reports a non-negative position.
        return -1;
    }

    @Override
    public SearchSessionInfo getIcon() {
        return SearchSessionInfo.forDocker("", "");
    }

    @Override
    public String getLink() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public int getStyle(int containerId) {
        return -1;
    }
}
