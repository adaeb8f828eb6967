package unnamed;

import android.content.res.Configuration;

/**
 * A view that its host tells of configuration changes.
 */
public interface ViewStateListener {
    void onConfigurationChanged(Configuration newConfig);
}
