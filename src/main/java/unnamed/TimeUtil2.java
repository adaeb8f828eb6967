/*
 * Reads the clock: the current epoch milliseconds, and the epoch milliseconds of today's local
 * midnight.
 */
package unnamed;

import java.util.Calendar;

public class TimeUtil2 {
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** Midnight at the start of today, local time. */
    public static long getTodayStartTime() {
        // The Calendar starts at now in the default time zone. Zeroing every field below the day
        // keeps the date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
