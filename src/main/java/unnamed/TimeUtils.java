/*
 * Builds the offset text of the default time zone as "GMT+hh:mm", adding the daylight saving
 * amount while daylight time is in effect. formatGmtOffset does the formatting, and appendPadded
 * zero-pads each part.
 */
package unnamed;

import java.util.Date;
import java.util.TimeZone;

/**
 * TimeUtil
 */
public class TimeUtils {
    /**
     * 获取时区偏移量
     *
     * @return java.lang.String 时区偏移量
     */
    public static String getTimeZoneOffsetString() {
        TimeZone timeZone = TimeZone.getDefault();
        int rawOffset = timeZone.getRawOffset();
        if (timeZone.useDaylightTime() && timeZone.inDaylightTime(new Date())) {
            HiSearchLog.logInfo("TimeUtils", "is in daylight time");
            rawOffset += timeZone.getDSTSavings();
        }
        return formatGmtOffset(true, true, rawOffset);
    }

    public static String formatGmtOffset(boolean isHasGmt, boolean isHasColon, int offsetMillis) {
        // Integer division drops leftover seconds. An offset of -19800000 ms gives -330 minutes,
        // which becomes sign '-', then "05" and "30", so "GMT-05:30".
        int offsetMinutes = offsetMillis / 60000;
        int sign;
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        } else {
            sign = '+';
        }
        // GMT+xx:xx
        StringBuilder builder = new StringBuilder(9);
        if (isHasGmt) {
            builder.append("GMT");
        }
        builder.append((char) sign);
        appendPadded(builder, 2, offsetMinutes / 60);
        if (isHasColon) {
            builder.append(':');
        }
        appendPadded(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Pads with zeros up to length; numbers that are already longer are written in full.
     */
    public static void appendPadded(StringBuilder builder, int length, int n) {
        String num = Integer.toString(n);
        for (int i = 0; i < length - num.length(); i++) {
            builder.append('0');
        }
        builder.append(num);
    }

}
