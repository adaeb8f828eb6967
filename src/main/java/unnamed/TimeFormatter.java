/*
 * Formats signed millisecond durations compactly, for example "+1h2m5s250ms", and can right-align
 * them in a fixed width. paddedFieldLength predicts each unit's width for the padding, appendField
 * writes each unit's digits and suffix, and formatDuration combines them into a shared static char
 * buffer. The print methods hold LOCK while they format and copy that buffer into a String,
 * because all callers share it.
 */
package unnamed;

import java.io.PrintWriter;

public final class TimeFormatter {

    /**
     * Guards buffer: formatting and reading the result must happen under this same lock.
     */
    public static final Object LOCK = new Object();

    /**
     * Grown by formatDuration when fieldLen is larger; never shrunk.
     */
    public static char[] buffer = new char[24];

    /**
     * Example: amt 5 with always true and zeropad 2 gives 2 plus suffix; amt 0 with always false
     * gives 0, meaning the unit is omitted.
     */
    public static int paddedFieldLength(int amt, int suffix, boolean always, int zeropad) {
        if (amt > 99 || (always && zeropad >= 3)) {
            return 3 + suffix;
        }

        if (amt > 9 || (always && zeropad >= 2)) {
            return 2 + suffix;
        }

        if (always || amt > 0) {
            return 1 + suffix;
        }

        return 0;
    }

    /**
     * Returns the next free position; a zero unit that is not forced writes nothing.
     */
    public static int appendField(char ch[], int amt, char suffix, int pos,
        boolean always, int zeropad) {
        if (!always && amt <= 0) {
            return pos;
        }

        int start = pos;
        int dig;
        if (always && zeropad >= 3 || amt > 99) {
            dig = amt / 100;
            ch[pos] = (char) (dig + '0');
            pos++;
            amt -= (dig * 100);
        }

        // pos != start forces the tens digit once a hundreds digit has been written, so 205 prints
        // as 2, 0, 5.
        if (always && zeropad >= 2 || amt > 9 || pos != start) {
            dig = amt / 10;
            ch[pos] = (char) (dig + '0');
            pos++;
            amt -= (dig * 10);
        }

        ch[pos] = (char) (amt + '0');
        pos++;
        ch[pos] = suffix;
        pos++;

        return pos;
    }

    /**
     * Example with fieldLen 0: 3725250 ms splits into 1 h, 2 m, 5 s and 250 ms and prints
     * "+1h2m5s250ms".
     */
    public static int formatDuration(long duration, int fieldLen) {
        if (TimeFormatter.buffer.length < fieldLen) {
            TimeFormatter.buffer = new char[fieldLen];
        }

        char[] formatStr = TimeFormatter.buffer;
        // Zero prints a bare "0" right-aligned with no sign or suffix; with fieldLen 0 the loop is
        // skipped and length 1 is returned.
        if (duration == 0) {
            int len = fieldLen - 1;
            int pos = 0;
            while (pos < len) {
                formatStr[pos] = ' ';
                pos++;
            }

            formatStr[pos] = '0';
            return pos + 1;
        }

        int sign;
        if (duration > 0) {
            sign = '+';
        } else {
            sign = '-';
            duration = -duration;
        }

        int mSecs = (int) (duration % 1000);
        int secs = (int) Math.floor(duration / 1000);
        int days = 0;

        int hours = 0;
        int minutes = 0;
        if (secs >= 86400) {
            days = secs / 86400;
            secs -= 86400 * days;
        }

        if (secs >= 3600) {
            hours = secs / 3600;
            secs -= hours * 3600;
        }

        if (secs >= 60) {
            minutes = secs / 60;
            secs -= minutes * 60;
        }

        int len = 0;
        // The predicted width counts each suffix ("ms" as 2) plus 1 for the sign, and the gap up
        // to fieldLen becomes leading spaces.
        if (fieldLen != 0) {
            int count = paddedFieldLength(days, 1, false, 0);
            count += paddedFieldLength(hours, 1, count > 0, 2);
            count += paddedFieldLength(minutes, 1, count > 0, 2);
            count += paddedFieldLength(secs, 1, count > 0, 2);
            count += paddedFieldLength(mSecs, 2, true,
                    count > 0 ? 3 : 0) + 1;
            for (int i = count; i < fieldLen; i++) {
                formatStr[len] = ' ';
                len++;
            }
        }

        formatStr[len] = (char) sign;
        len++;

        int start = len;
        boolean zeropad = fieldLen != 0;
        len = appendField(formatStr, days, 'd', len, false, 0);
        // len != start makes every smaller unit print once a larger one has, so 3600000 ms gives
        // "+1h0m0s0ms".
        len = appendField(formatStr, hours, 'h', len, len != start,
                zeropad ? 2 : 0);
        len = appendField(formatStr, minutes, 'm', len, len != start,
                zeropad ? 2 : 0);
        len = appendField(formatStr, secs, 's', len, len != start,
                zeropad ? 2 : 0);
        // Milliseconds always print; the unit suffix is written as 'm' here and the final 's' is
        // added after it.
        len = appendField(formatStr, mSecs, 'm', len, true,
                zeropad && len != start ? 3 : 0);
        formatStr[len] = 's';

        return len + 1;
    }

    public static void printTimeAgo(long duration, long time,
        PrintWriter pw) {
        // A zero duration prints "--"; otherwise the printed value is duration minus time.
        if (duration == 0) {
            pw.print("--");
            return;
        }

        long diff = duration - time;
        printDuration(diff, pw, 0);
    }

    public static void printDuration(long duration, PrintWriter pw) {
        printDuration(duration, pw, 0);
    }

    /**
     * @param fieldLen 0 for no padding
     */
    public static void printDuration(long duration, PrintWriter pw,
        int fieldLen) {
        // The buffer is shared, so formatting and copying it out happen under one hold of LOCK.
        synchronized (LOCK) {
            int len = formatDuration(duration, fieldLen);
            pw.print(new String(buffer, 0, len));
        }
    }
}
