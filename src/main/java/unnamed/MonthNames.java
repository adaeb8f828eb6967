package unnamed;

import java.text.DateFormatSymbols;

/**
 * Short month names of the default locale, indexed by Calendar.MONTH.
 */
public class MonthNames {
    public static final String[] names = new DateFormatSymbols().getShortMonths();
}
