package unnamed;

import android.util.Log;

/**
 * App-gallery attribution reports (click, exposure and show-time monitor URLs): only logged,
 * nothing is sent.
 */
public final class AgReportUtil {
    private static final String TAG = "AgReportUtil";

    private AgReportUtil() {
    }

    public static void reportClick(String clickType, String clickUrl, int position) {
        Log.i(TAG, "click " + clickType + " at " + position);
    }

    public static void reportExposure(String showUrl, long displayTime) {
        Log.i(TAG, "exposure shown " + displayTime + " ms");
    }

    public static void reportShowTime(String showUrl, long showTime) {
        Log.i(TAG, "show time " + showTime + " ms");
    }
}
