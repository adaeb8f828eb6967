/*
 * Bridges one permission request to a replaceable callback. register binds a launcher to an
 * activity with the fixed resultListener, and launch stores the caller's callback before starting
 * the request, so each result goes to whichever callback was stored last.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class ActivityResultHelper {
    public ActivityResultLauncher<String> launcher;
    public ActivityResultCallback<Boolean> callback;
    public final ActivityResultCallback<Boolean> resultListener = result -> {
        ActivityResultCallback<Boolean> currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.onActivityResult(result);
        }
    };

    public void register(ComponentActivity componentActivity) {
        launcher = componentActivity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), resultListener);
    }

    public void launch(String permission, ActivityResultCallback<Boolean> resultCallback) {
        // Before register runs, the request is dropped and the callback is not stored.
        if (launcher == null) {
            return;
        }
        callback = resultCallback;
        launcher.launch(permission);
    }
}
