package unnamed;

import android.content.Context;

/**
 * Told once the context of its ContextProvider is available.
 */
public interface OnContextAvailableListener {
    void onContextAvailable(Context context);
}
