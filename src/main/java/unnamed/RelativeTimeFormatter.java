package unnamed;

import java.util.Calendar;

/**
 * Uses Calendar.getInstance(), so month steps and printed dates follow the default time zone.
 */
public class RelativeTimeFormatter {

    /**
     * Format the provided timestamp relative to the provided time, short formatting style (shorter strings)
     *
     * @param time timestamp to format
     * @param now  relative "now" time
     * @return formatted timestamp as relative time
     */
    public static String formatShort(long time, long now) {
        // A time of 0 means no timestamp and formats as empty.
        if (time == 0) {
            return "";
        }

        long deltaMs = now - time;
        // cap deltaMs to >= 60000
        deltaMs = Math.max(60000L, deltaMs);

        if (deltaMs < 3600000L) {
            int minutes = (int) (deltaMs / 60000L);
            return ResourceUtils.getQuantityStringOrEmpty(minutes, R.plurals.times_M);
        } else if (deltaMs < 86400000L) {
            // Division truncates, e.g. 5400000 ms (90 minutes) gives 1 hour.
            int hours = (int) (deltaMs / 3600000L);
            return ResourceUtils.getQuantityStringOrEmpty(hours, R.plurals.times_H);
        } else if (deltaMs < 604800000L) {
            int days = (int) (deltaMs / 86400000L);
            return ResourceUtils.getQuantityStringOrEmpty(days, R.plurals.times_D);
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTimeInMillis(now);

            // 1 month ago?
            nowCal.add(Calendar.MONTH, -1);
            if (cal.compareTo(nowCal) >= 0) {
                int weeks = (int) (deltaMs / 604800000L);
                return ResourceUtils.getQuantityStringOrEmpty(weeks, R.plurals.times_W);
            }
            // Moves nowCal a second month back. Between one and two months always shows 1 month.
            // Anything older prints a date, with the zero-based Calendar.MONTH indexing
            // MonthNames.names.
            nowCal.add(Calendar.MONTH, -1);
            // 2 months ago?
            if (cal.compareTo(nowCal) >= 0) {
                return ResourceUtils.getQuantityStringOrEmpty(1, R.plurals.times_m);
            }

            // just return a date, it's old
            return cal.get(Calendar.DAY_OF_MONTH) + " "
                    + MonthNames.names[cal.get(Calendar.MONTH)] + " "
                    + cal.get(Calendar.YEAR);
        }
    }

    /**
     * Format the provided timestamp relative to the provided time, long formatting style (longer strings)
     *
     * @param time timestamp to format
     * @param now  relative "now" time
     * @return formatted timestamp as relative time
     */
    public static String formatLong(long time, long now) {
        // Same rules as formatShort; only the plural resources differ.
        if (time == 0) {
            return "";
        }

        long deltaMs = now - time;
        // cap deltaMs to >= 60000
        deltaMs = Math.max(60000L, deltaMs);

        if (deltaMs < 3600000L) {
            int minutes = (int) (deltaMs / 60000L);
            return ResourceUtils.getQuantityStringOrEmpty(minutes, R.plurals.times_M_long);
        } else if (deltaMs < 86400000L) {
            int hours = (int) (deltaMs / 3600000L);
            return ResourceUtils.getQuantityStringOrEmpty(hours, R.plurals.times_H_long);
        } else if (deltaMs < 604800000L) {
            int days = (int) (deltaMs / 86400000L);
            return ResourceUtils.getQuantityStringOrEmpty(days, R.plurals.times_D_long);
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTimeInMillis(now);

            // 1 month ago?
            nowCal.add(Calendar.MONTH, -1);
            if (cal.compareTo(nowCal) >= 0) {
                int weeks = (int) (deltaMs / 604800000L);
                return ResourceUtils.getQuantityStringOrEmpty(weeks, R.plurals.times_W_long);
            }
            nowCal.add(Calendar.MONTH, -1);
            // 2 months ago?
            if (cal.compareTo(nowCal) >= 0) {
                return ResourceUtils.getQuantityStringOrEmpty(1, R.plurals.times_m_long);
            }

            // just return a date, it's old
            return cal.get(Calendar.DAY_OF_MONTH) + " "
                    + MonthNames.names[cal.get(Calendar.MONTH)] + " "
                    + cal.get(Calendar.YEAR);
        }
    }
}
