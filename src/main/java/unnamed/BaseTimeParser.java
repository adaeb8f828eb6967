package unnamed;

import java.util.Calendar;
import java.util.List;

/**
 * One kind of time expression (year, month, date, week...): parse reads the text by the rule into
 * the date fields, relative to the base calendar.
 */
public abstract class BaseTimeParser {
    public abstract void parse(DateFields fields, String text, String rule, Calendar calendar, List<Integer> range);
}
