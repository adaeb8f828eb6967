package unnamed;

import android.content.Context;

/**
 * Switches search settings per key or for all keys at once; initialize receives the Context.
 */
public interface SearchConfigurable {

    /**
     * Initialize with the given context
     *
     * @param context  Context
     */
    void initialize(Context context);

    /**
     * setEnabled
     *
     * @param key Key
     * @param enabled Enabling flag
     */
    void setEnabled(String key, boolean enabled);

    /**
     * setGlobalEnabled
     *
     * @param enabledFlag Global enabling flag
     */
    void setGlobalEnabled(boolean enabledFlag);
}
