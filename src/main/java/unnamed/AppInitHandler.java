package unnamed;

import android.content.Context;

/**
 * Initialises a component when the app starts.
 */
public interface AppInitHandler {
    void onCreate(Context context);
}
