package unnamed;

import android.view.View;

/**
 * Click handler handed to views and spans: returns true when it consumed the click. Action URL
 * builders also report the action and the URL they resolved through onResult.
 */
public interface ClickCallback {
    boolean onClick(View view);

    default void onResult(String actionInfo, String realUrl) {
    }
}
