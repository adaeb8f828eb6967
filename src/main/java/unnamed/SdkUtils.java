package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Logging (the app's Logger under another name) and small helpers of the store pages.
 */
public class SdkUtils extends Logger {
    /** Opens the uri in the app that handles it; false when none does. */
    public static boolean openUri(Context context, Uri uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            warn("SdkUtils", "openUri failed: " + e.getMessage());
            return false;
        }
    }

    /** The time spent on a store page; it is only logged, nothing is sent. */
    public static void reportStayTime(String slotId, long stayMillis) {
        info("SdkUtils", "stay time of " + slotId + ": " + stayMillis + " ms");
    }
}
