package unnamed;

import android.util.Log;

/**
 * Statistics of schedule cards: opening one is only logged, nothing is sent.
 */
public final class ScheduleStatistics {
    private ScheduleStatistics() {
    }

    public static void report(String statisticsData) {
        Log.i("ScheduleStatistics", "schedule card opened, data length "
            + (statisticsData == null ? 0 : statisticsData.length()));
    }
}
