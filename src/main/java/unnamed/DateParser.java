package unnamed;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Single-method parser that writes its result into the given builder.
 */
public interface DateParser {
    void parse(DateFields builder, String fields, String dayMonthYearHourMinuteSecond, Calendar year);

    /**
     * Parses an HTTP date (GMT) with the first of the patterns that fits; null when none does.
     */
    static Date parseDate(String value, String[] patterns) {
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            ParsePosition pos = new ParsePosition(0);
            Date date = format.parse(value, pos);
            if (pos.getIndex() != 0) {
                return date;
            }
        }
        return null;
    }
}
