package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Prepares the bundled render resources of the comprehensive page once per process. Called on an
 * IO thread.
 */
public final class ResourcePreloader {
    private static final ResourcePreloader INSTANCE = new ResourcePreloader();
    private final AtomicBoolean done = new AtomicBoolean();

    private ResourcePreloader() {
    }

    public static ResourcePreloader getInstance() {
        return INSTANCE;
    }

    public void preloadResources(Context context) {
        if (done.compareAndSet(false, true)) {
            RenderPresetResourceHelper.initBuiltInPresetResource();
        }
    }
}
