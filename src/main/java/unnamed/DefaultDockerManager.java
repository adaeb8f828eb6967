/*
 * CardViewHost2 that does no work: each method returns false, 0 or null, or does nothing, and all
 * but getCardTitle log an error through HiSearchLog.
 */
package unnamed;

import android.widget.FrameLayout;

public class DefaultDockerManager implements CardViewHost2 {
    @Override // unnamed.CardViewHost2
    public boolean isShowing() {
        HiSearchLog.logErrorMessage("DefaultDockerManager", "isShow error");
        return false;
    }

    @Override // unnamed.CardViewHost2
    public int getCardPosition() {
        HiSearchLog.logErrorMessage("DefaultDockerManager", "getDockerHeight error");
        return 0;
    }

    @Override // unnamed.CardViewHost2
    public void onRefresh() {
        HiSearchLog.logErrorMessage("DefaultDockerManager", "backToSearchDocker error");
    }

    @Override // unnamed.CardViewHost2
    public String getCardTitle() {
        return null;
    }

    @Override // unnamed.CardViewHost2
    public FrameLayout getContainer() {
        HiSearchLog.logErrorMessage("DefaultDockerManager", "getDockerView error");
        // Callers get no container here and must handle null before adding views to it.
        return null;
    }
}
