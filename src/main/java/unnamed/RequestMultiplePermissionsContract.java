/*
 * Requests several runtime permissions through an activity result contract and turns the answer
 * into a map from permission name to granted flag. createIntent builds the request intent carrying
 * the names. parseResult reads the names and grant codes back from the result intent.
 * getSynchronousResult checks the current grants first and yields a ready result only when every
 * requested permission is already granted.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestMultiplePermissionsContract
        extends ActivityResultContract<String[], Map<String, Boolean>> {

    @Override
    public Intent createIntent(Context context, String[] input) {
        return createRequestIntent(input);
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // A result that is not OK, a null intent or a missing extra all give an empty map rather
        // than a map of false values.
        if (resultCode != Activity.RESULT_OK) {
            return Collections.emptyMap();
        }

        if (intent == null) {
            return Collections.emptyMap();
        }

        String[] permissions =
                intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults =
                intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");

        if (grantResults == null || permissions == null) {
            return Collections.emptyMap();
        }

        Map<String, Boolean> resultMap = new HashMap<>();
        // Names and codes are paired by index; a name listed twice keeps the last code seen.
        for (int i = 0, size = permissions.length; i < size; i++) {
            resultMap.put(permissions[i], (grantResults[i] == PackageManager.PERMISSION_GRANTED));
        }

        return resultMap;
    }

    @Override
    public SynchronousResult<Map<String, Boolean>> getSynchronousResult(
            Context context, String[] input) {
        // An empty or null request counts as answered at once, with an empty map.
        if (input == null || input.length == 0) {
            return new SynchronousResult<>(Collections.<String, Boolean>emptyMap());
        }
        Map<String, Boolean> results = new ParamMap<>();
        boolean allGranted = true;
        for (String permission : input) {
            boolean granted = (ColorUtils2.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED);
            results.put(permission, granted);
            if (!granted) {
                allGranted = false;
            }
        }
        if (allGranted) {
            return new SynchronousResult<>(results);
        }
        // Null is returned when at least one permission is not granted, and the map built in the
        // loop is dropped.
        return null;
    }

    public static Intent createRequestIntent(String[] input) {
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
    }
}
