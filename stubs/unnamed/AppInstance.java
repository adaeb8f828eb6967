package unnamed;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Stand-in for the app-connect SDK's default instance (named as its callers here name it): the running
 * application, with no registered services and no service region.
 */
public final class AppInstance {
    private static final AppInstance INSTANCE = new AppInstance();

    private final Options options = new Options();

    private AppInstance() {
    }

    public static AppInstance getInstance() {
        return INSTANCE;
    }

    public String getIdentifier() {
        return "DEFAULT_INSTANCE";
    }

    public Context getContext() {
        return ActivityThread.currentApplication();
    }

    public Options getOptions() {
        return options;
    }

    /** A request context for a backend call made for this instance. */
    public Request2 newRequest() {
        return new Request2();
    }

    /** No service is registered with this instance. */
    public <T> T getService(Class<? super T> cls) {
        return null;
    }

    /** The instance settings. */
    public static final class Options {
        public String getRegion() {
            return "";
        }
    }
}
