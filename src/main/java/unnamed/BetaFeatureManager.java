package unnamed;

import android.content.Context;

/**
 * Beta builds only: the overlay hands its context over when it opens, for the beta features.
 */
public final class BetaFeatureManager {
    private static final BetaFeatureManager INSTANCE = new BetaFeatureManager();

    private Context context;

    private BetaFeatureManager() {
    }

    public static BetaFeatureManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        HiSearchLog.logInfo("BetaFeatureManager", "init beta features");
    }
}
