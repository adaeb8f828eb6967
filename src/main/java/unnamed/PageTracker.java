package unnamed;

import android.os.SystemClock;
import android.util.Log;

/**
 * Tracks how long a page is shown: showing it starts the clock, hiding it ends the visit, which is
 * logged with its duration (nothing is sent). The boolean entry points are the same event under the
 * names the pages use.
 */
public class PageTracker {
    private static final String TAG = "PageTracker";
    private static volatile boolean guideShown;

    private final String pageName;
    private final int eventType;
    private long startTime;

    public PageTracker(String pageName, int eventType) {
        this.pageName = pageName;
        this.eventType = eventType;
    }

    /** Records that the guide layer has been shown once in this process. */
    public static void markShown() {
        guideShown = true;
    }

    public void track(boolean isShown) {
        if (isShown) {
            if (startTime == 0L) {
                startTime = SystemClock.elapsedRealtime();
            }
            return;
        }
        if (startTime != 0L) {
            long duration = SystemClock.elapsedRealtime() - startTime;
            startTime = 0L;
            Log.i(TAG, pageName + " type " + eventType + " shown " + duration + " ms, guide " + guideShown);
        }
    }

    public void record(boolean isShown) {
        track(isShown);
    }

    public void report(boolean isShown) {
        track(isShown);
    }

    public void setExposed(boolean isShown) {
        track(isShown);
    }

    public void setForeground(boolean isShown) {
        track(isShown);
    }

    public void setVisible(boolean isShown) {
        track(isShown);
    }
}
