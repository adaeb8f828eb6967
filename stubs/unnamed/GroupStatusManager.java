package unnamed;

import android.content.Context;

/**
 * Stand-in for the ads SDK's record of ad group states (1 = enabled for ranking): no ad server
 * enables groups here, so every group reads 0.
 */
public final class GroupStatusManager {
    private static final GroupStatusManager INSTANCE = new GroupStatusManager();

    private GroupStatusManager() {
    }

    public static GroupStatusManager getInstance(Context context) {
        return INSTANCE;
    }

    public int getStatus(String groupId) {
        return 0;
    }
}
