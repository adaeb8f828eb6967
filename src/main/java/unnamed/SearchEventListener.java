package unnamed;

import android.content.res.Configuration;

/**
 * Lifecycle and configuration events that the hosting page forwards to a search view.
 */
public interface SearchEventListener {
    void onResume();

    void onPause();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);
}
