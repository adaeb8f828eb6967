package unnamed;

import java.util.Calendar;

/**
 * Single-method parser that writes its result into the given builder.
 */
public interface DateParser {
    void parse(DateFields builder, String fields, String dayMonthYearHourMinuteSecond, Calendar year);
}
