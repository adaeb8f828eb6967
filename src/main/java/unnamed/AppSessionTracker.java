/*
 * Tracks whether page events may be reported. onAppStart clears sessionActive and arms
 * skipNextStart, and only startSession sets sessionActive again; startSession is reached from
 * onForeground or onBackground when their skip flag is not set. Both page reporting methods return
 * without reporting while sessionActive is false. They send the extra home report only when the
 * config switch, read at app start or session start, was on.
 */
package unnamed;

import android.net.Uri;
import android.util.Pair;

/**
 * page tracker
 */
public class AppSessionTracker {
    // Flags that let one callback skip the next session start
    public static boolean skipNextStart;
    public static boolean skipNextStop;
    // Is it valid to action on the page
    public static boolean sessionActive;
    public static boolean reportEnabled;

    public static void onAppStart(String cid, Uri data) {
        skipNextStart = true;
        sessionActive = false;
        reportEnabled = ConfigSwitch.isEnabled();
        CardReporter.reportAppStart(cid);
        if (reportEnabled) {
            HomeReportUtil.reportEvent(cid, data);
        }
    }

    public static void reportActivityState(Object event, boolean state) {
        if (!sessionActive) {
            return;
        }
        Pair pair = FragmentTags.createPageKey(event, (Object) null);
        CardReporter.reportPageState(event, (String) pair.first, state);
        if (reportEnabled) {
            HomeReportUtil.reportKeyedEvent((String) pair.first, state, pair.second);
        }
    }

    public static void onForeground() {
        if (skipNextStop) {
            skipNextStop = false;
            return;
        }
        startSession();
    }

    public static void startSession() {
        CardReporter.reportSessionStart(skipNextStop);
        sessionActive = true;
        reportEnabled = ConfigSwitch.isEnabled();
        if (reportEnabled) {
            HomeReportUtil.reportHomeState(skipNextStop);
        }

    }

    /**
     * Sets skipNextStop before the skip check, so even a skipped call makes the next onForeground
     * return early. Traced after onAppStart: this call consumes skipNextStart, the following
     * onForeground consumes skipNextStop, and sessionActive stays false.
     */
    public static void onBackground() {
        skipNextStop = true;
        if (skipNextStart) {
            skipNextStart = false;
            return;
        }
        startSession();
    }

    public static void reportStateEvent(String pageId, boolean active, String sessionId) {

        if (!sessionActive) {
            return;
        }
        CardReporter.reportPageState(null, pageId, active);
        if (reportEnabled) {
            HomeReportUtil.reportKeyedEvent(pageId, active, sessionId);
        }
    }
}
