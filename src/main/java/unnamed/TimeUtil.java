package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time formatting and comparisons on the device clock and time zone.
 */
public class TimeUtil {
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static String formatCurrentTime(String pattern) {
        return formatCurrentTime(pattern, Locale.getDefault());
    }

    public static String formatCurrentTime(String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(new Date());
    }

    public static String formatCurrentTimeDefault(String pattern) {
        return formatCurrentTime(pattern, Locale.ENGLISH);
    }

    public static String getCurrentTime(String pattern) {
        return formatCurrentTime(pattern, Locale.ENGLISH);
    }

    public static String formatDate(String pattern, Locale locale) {
        return formatCurrentTime(pattern, locale);
    }

    /** The zone's current offset, e.g. "GMT+08:00". */
    public static String getTimeZone() {
        return TimeZone.getDefault().getDisplayName(TimeZone.getDefault().inDaylightTime(new Date()),
                TimeZone.SHORT, Locale.ENGLISH);
    }

    /** The zone id, e.g. "Asia/Shanghai". */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /** An HTTP Expires value: now plus the days, in GMT. */
    public static String getExpiresTime(int days) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(System.currentTimeMillis() + days * DAY_MILLIS));
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** True when more than interval ms lie between the two times. */
    public static boolean isIntervalExceeded(long now, long last, long interval) {
        return Math.abs(now - last) > interval;
    }

    public static boolean isIntervalPassed(long now, long last, long interval) {
        return Math.abs(now - last) >= interval;
    }

    /** True when last lies less than a day before now. */
    public static boolean isWithinInterval(long now, long last) {
        return now >= last && now - last < DAY_MILLIS;
    }

    /** The seconds the text holds, or defValue when it holds none. */
    public static long toSeconds(String seconds, int defValue) {
        try {
            return seconds == null ? defValue : Long.parseLong(seconds.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * True when now lies between start and end; each is epoch milliseconds or
     * "yyyy-MM-dd HH:mm:ss", and an empty one leaves that side open. An unreadable one gives false.
     */
    public static boolean isInTimeRange(String start, String end) {
        long now = System.currentTimeMillis();
        try {
            return (TextUtils.isEmpty(start) || toMillis(start) <= now)
                    && (TextUtils.isEmpty(end) || now <= toMillis(end));
        } catch (ParseException | NumberFormatException e) {
            return false;
        }
    }

    private static long toMillis(String time) throws ParseException {
        if (TextUtils.isDigitsOnly(time)) {
            return Long.parseLong(time);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(time).getTime();
    }
}
