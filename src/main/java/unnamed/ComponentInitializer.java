package unnamed;

import android.content.Context;

/**
 * Starts, once per process, the components the guide starts on agreement (fast engine, quick
 * cards), for a user who reaches the settings without passing the guide. Nothing starts before
 * the privacy agreement.
 */
public class ComponentInitializer {
    private static final ComponentInitializer INSTANCE = new ComponentInitializer();

    private boolean initialized;

    public static ComponentInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (initialized || context == null || !DeviceUtil5.isPrivacyAgreed()) {
            return;
        }
        initialized = true;
        FastEngineLauncher.scheduleFastEngineInit();
        DataInitializer.init(context);
    }
}
