package unnamed;

import android.app.ActivityOptions;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

/**
 * Wraps ActivityOptions where the platform has them. Below SDK 16, toBundle returns null, so
 * callers must accept a null bundle.
 */
public class ActivityOptionsCompat {

    /**
     * Create options specifying a custom animation to run when the activity is displayed.
     *
     * @param context context the animation resources are loaded from.
     * @param enterResId A resource ID of the animation resource to use for the incoming activity.
     * @param exitResId A resource ID of the animation resource to use for the outgoing activity.
     * @return a new ActivityOptionsCompat object. Call {@link #toBundle()} to get the Bundle.
     */
    public static ActivityOptionsCompat makeCustomAnimation(Context context,
            int enterResId, int exitResId) {
        // ActivityOptions.makeCustomAnimation exists from API 16 on; older platforms get the empty
        // base class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new ActivityOptionsJellyBean(ActivityOptions.makeCustomAnimation(context, enterResId, exitResId));
        }
        return new ActivityOptionsCompat();
    }

    /**
     * Returns the created options as a Bundle, or null when no options are available.
     */
    public Bundle toBundle() {
        // The base class has no options to offer.
        return null;
    }

    public static class ActivityOptionsJellyBean extends ActivityOptionsCompat {
        public final ActivityOptions options;

        public ActivityOptionsJellyBean(ActivityOptions activityOptions) {
            options = activityOptions;
        }

        /**
         * Returns the wrapped options as a Bundle.
         */
        @Override
        public Bundle toBundle() {
            return options.toBundle();
        }
    }
}
