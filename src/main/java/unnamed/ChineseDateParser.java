/*
 * Fills a DateFields with a month, day and hour read from Chinese numerals in four phrasings,
 * chosen by a type name: an explicit month, the current month, the previous month or the next
 * month. parse looks the name up in ConfuseType, and each constant forwards to one static parser.
 * Each parser finds the first pattern match and normalizes the groups with TextNormalizer before
 * Integer.parseInt. It takes the month from the Calendar when the text lacks it, writes slots 1 to
 * 3, then commits. Text with no match leaves the fields untouched.
 */
package unnamed;

import java.util.Calendar;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseDateParser extends BaseTimeParser {

    /**
     * All four patterns share the named date and hour groups and require the hour to be followed
     * by 点; they differ only in the month prefix.
     */
    public static final Pattern monthDateHourPattern = Pattern.compile(
            "(?<month>[一二三四五六七八九十]|十一|十二)月(?<date>(十|一十|二十)?[一二三四五六七八九]|二十|三十|三十一)(?<hour>(十|一十|二十)?[零一二三四五六七八九十]|二十[一二三四]|十|一十|二十)点");
    public static final Pattern currentMonthPattern = Pattern.compile(
            "(本|这|这个|这一|这1|这一个|这1个|当前)月(?<date>(十|一十|二十)?[一二三四五六七八九]|二十|三十|三十一)(?<hour>(十|一十|二十)?[零一二三四五六七八九十]|二十[一二三四]|十|一十|二十)点");
    /**
     * The negative lookbehind rejects a month marker that directly follows either character in its
     * class; the optional group allows the listed measure-word forms between marker and 月.
     */
    public static final Pattern lastMonthPattern = Pattern.compile(
            "(?<![当上])[上前](个|一个|1个)?月(?<date>(十|一十|二十)?[一二三四五六七八九]|二十|三十|三十一)(?<hour>(十|一十|二十)?[零一二三四五六七八九十]|二十[一二三四]|十|一十|二十)点");
    public static final Pattern nextMonthPattern = Pattern.compile(
            "(?<!(下))[下后](个|一个|1个)?月(?<date>(十|一十|二十)?[一二三四五六七八九]|二十|三十|三十一)(?<hour>(十|一十|二十)?[零一二三四五六七八九十]|二十[一二三四]|十|一十|二十)点");

    /**
     * Validates month, day and hour with IsoDateTimeUtils before writing anything, then stores
     * them in slots 1, 2 and 3; slot 0 is written only by setYearIfChanged.
     */
    public static void setMonthDateHour(DateFields fields, int monthOfYear, int dayOfMonth, int hourOfDay) {
        IsoDateTimeUtils.checkMonth(monthOfYear);
        IsoDateTimeUtils.checkDayOfMonth(dayOfMonth);
        IsoDateTimeUtils.checkHour(hourOfDay);
        fields.set(1, monthOfYear);
        fields.set(2, dayOfMonth);
        fields.set(3, hourOfDay);
    }

    public static void parseMonthDateHourEntry(DateFields fields, String text, Calendar calendar) {
        parseMonthDateHour(fields, text, calendar);
    }

    /**
     * Writes the calendar's current year into slot 0 only when it differs from preYear, the year
     * read before the month shift; a shift that stays inside the year leaves slot 0 as it was.
     */
    public static void setYearIfChanged(DateFields fields, Calendar calendar, int preYear) {
        int curYear = calendar.get(1);
        if (preYear != curYear) {
            IsoDateTimeUtils.checkYear(curYear);
            fields.set(0, curYear);
        }
    }

    public static void parseCurrentMonthEntry(DateFields fields, String text, Calendar calendar) {
        parseCurrentMonth(fields, text, calendar);
    }

    public static void parseNextMonthEntry(DateFields fields, String text, Calendar calendar) {
        parseNextMonth(fields, text, calendar);
    }

    public static void parseLastMonthEntry(DateFields fields, String text, Calendar calendar) {
        parseLastMonth(fields, text, calendar);
    }

    public static void parseCurrentMonth(DateFields fields, String cnNum, Calendar calendar) {
        Matcher cnMat = currentMonthPattern.matcher(cnNum);
        if (!cnMat.find()) {
            return;
        }
        String day = TextNormalizer.normalize(cnMat.group("date"));
        String hour = TextNormalizer.normalize(cnMat.group("hour"));
        // Calendar months are zero based, so adding one gives the 1 to 12 value that
        // setMonthDateHour checks; the calendar is not moved here, so no year is written.
        int curMonth = calendar.get(2) + 1;
        try {
            setMonthDateHour(fields, curMonth, Integer.parseInt(day), Integer.parseInt(hour));
            fields.commit();
        } catch (NumberFormatException e) {
            throw new ProcessingException("MonthDateHourParser confuse current number format error");
        }
    }

    public static void parseLastMonth(DateFields fields, String cnNum, Calendar calendar) {
        Matcher cnMat = lastMonthPattern.matcher(cnNum);
        if (!cnMat.find()) {
            return;
        }
        int preYear;
        String day = TextNormalizer.normalize(cnMat.group("date"));
        String hour = TextNormalizer.normalize(cnMat.group("hour"));
        preYear = calendar.get(1);
        // This moves the caller's Calendar back one month, and the change is still there after
        // return. For a calendar in January, MONTH goes from 0 to 11 and lastMonth becomes 12.
        // YEAR drops by one, so setYearIfChanged writes the earlier year into slot 0.
        calendar.add(2, -1);
        int lastMonth = calendar.get(2) + 1;
        try {
            setMonthDateHour(fields, lastMonth, Integer.parseInt(day), Integer.parseInt(hour));
            setYearIfChanged(fields, calendar, preYear);
            fields.commit();
        } catch (NumberFormatException e) {
            throw new ProcessingException("MonthDateHourParser confuse last number format error");
        }
    }

    public static void parseNextMonth(DateFields fields, String cnNum, Calendar calendar) {
        Matcher cnMat = nextMonthPattern.matcher(cnNum);
        if (!cnMat.find()) {
            return;
        }
        int preYear;
        String day = TextNormalizer.normalize(cnMat.group("date"));
        String hour = TextNormalizer.normalize(cnMat.group("hour"));
        preYear = calendar.get(1);
        // Moves the caller's Calendar forward one month; from December, MONTH wraps from 11 to 0,
        // nextMonth becomes 1 and the year advances, so slot 0 receives the new year.
        calendar.add(2, 1);
        int nextMonth = calendar.get(2) + 1;
        try {
            setMonthDateHour(fields, nextMonth, Integer.parseInt(day), Integer.parseInt(hour));
            setYearIfChanged(fields, calendar, preYear);
            fields.commit();
        } catch (NumberFormatException e) {
            throw new ProcessingException("MonthDateHourParser confuse next number format error");
        }
    }

    public static void parseMonthDateHour(DateFields fields, String cnNum, Calendar calendar) {
        Matcher cnMat = monthDateHourPattern.matcher(cnNum);
        if (!cnMat.find()) {
            return;
        }
        String month = TextNormalizer.normalize(cnMat.group("month"));
        String day = TextNormalizer.normalize(cnMat.group("date"));
        String hour = TextNormalizer.normalize(cnMat.group("hour"));
        try {
            setMonthDateHour(fields, Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour));
            fields.commit();
        } catch (NumberFormatException e) {
            throw new ProcessingException("MonthDateHourParser confuse number format error");
        }
    }

    @Override
    public void parse(DateFields fields, String text, String type, Calendar calendar, List<Integer> index) {
        // Each ConfuseType constant hands the raw text, not cnNum, to its static parser, so the
        // patterns are matched against the text as given.
        String cnNum = TextNormalizer.normalize(text);
        Optional<ChineseDateParser.ConfuseType> confuseType = ChineseDateParser.ConfuseType.findByName(type);
        confuseType.ifPresent(matchedType -> matchedType.parse(fields, text, cnNum, calendar));
        // An unknown type name throws ProcessingException, whereas a known type whose pattern does
        // not match returns quietly with the fields untouched.
        if (!confuseType.isPresent()) {
            throw new ProcessingException("MonthDateHourParser error, no meet type");
        }
    }

    public enum ConfuseType implements DateParser {
        CONFUSE_MONTH_DATE_HOUR("模糊月日时", 0) {
            @Override
            public void parse(DateFields fields, String text, String cnNumText, Calendar calendar) {
                ChineseDateParser.parseMonthDateHourEntry(fields, text, calendar);
            }
        },
        CONFUSE_DATE_HOUR_CURRENT_MONTH("模糊月日时本月", 1) {
            @Override
            public void parse(DateFields fields, String text, String cnNumText, Calendar calendar) {
                ChineseDateParser.parseCurrentMonthEntry(fields, text, calendar);
            }
        },
        CONFUSE_DATE_HOUR_NEXT_MONTH("模糊月日时下月", 2) {
            @Override
            public void parse(DateFields fields, String text, String cnNumText, Calendar calendar) {
                ChineseDateParser.parseNextMonthEntry(fields, text, calendar);
            }
        },
        CONFUSE_DATE_HOUR_LAST_MONTH("模糊月日时上月", 3) {
            @Override
            public void parse(DateFields fields, String text, String cnNumText, Calendar calendar) {
                ChineseDateParser.parseLastMonthEntry(fields, text, calendar);
            }
        };

        public String typeName;
        public int index;

        ConfuseType(String typeName, int index) {
            this.typeName = typeName;
            this.index = index;
        }

        /**
         * Linear scan over values() with an exact, case-sensitive equals; typeName must not be
         * null, since equals is called on it. Returns empty when no constant matches.
         */
        public static Optional<ChineseDateParser.ConfuseType> findByName(String typeName) {
            for (ChineseDateParser.ConfuseType confuseType : ChineseDateParser.ConfuseType.values()) {
                if (typeName.equals(confuseType.typeName)) {
                    return Optional.of(confuseType);
                }
            }
            return Optional.empty();
        }
    }
}
