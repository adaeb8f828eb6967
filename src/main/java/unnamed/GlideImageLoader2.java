/*
 * Builds one process-wide request manager on the first call and returns that same manager on every
 * later call, whatever context is passed then.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.Collections;

/**
 * Image loads of the application scope: one CustomGlideRequestManager for the application
 * context, always started, like Glide's own manager for that context.
 */
public final class GlideImageLoader2 {
    private static CustomGlideRequestManager manager;

    private GlideImageLoader2() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two managers.
     */
    public static synchronized CustomGlideRequestManager with(Context context) {
        if (manager == null) {
            // The application context is preferred, so the long-lived manager holds no activity;
            // the given context is the fallback.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // A lifecycle that starts each listener the moment it is added and never stops it, so
            // requests run whenever they are issued.
            Lifecycle lifecycle = new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }

                @Override
                public void removeListener(LifecycleListener listener) {
                }
            };
            // The supplier returns an empty set because this manager has no descendant request
            // managers.
            manager = new CustomGlideRequestManager(Glide.get(app), lifecycle, () -> Collections.<RequestManager>emptySet(), app);
        }
        return manager;
    }

    public static CustomGlideRequestManager getRequestManager(Context context) {
        return with(context);
    }
}
