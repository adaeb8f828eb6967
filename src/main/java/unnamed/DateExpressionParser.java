/*
 * Turns one Chinese day expression, already classified by a type name, into year, month and
 * day-of-month values on a DateFields object. parse normalizes the text, finds the DateType whose
 * typeName equals the given type, and that constant calls one static routine. Each routine either
 * pulls numbers out with the regex tables or shifts the reference Calendar by a fixed or parsed
 * number of days. Results are stored through writeDayOfMonth, writeDate or writeYearMonthDay,
 * which check values with IsoDateTimeUtils and use field slots 0, 1 and 2 for year, month and day.
 * The day-offset routines add to the caller's referTime in place, and the range routines depend on
 * that shift having already happened.
 */
package unnamed;

import java.util.Calendar;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * dateParse
 *
 */
public class DateExpressionParser extends BaseTimeParser {
    /**
     * Each constant binds a type name to one static routine. Every override passes on only the
     * normalized text, so the raw inputInfo argument is not used by any of them. Index values run
     * from 0 to 13 with 3 absent and are not read in this class.
     */
    public enum DateType implements DateParser {
        DIGIT_DATE("数字日", 0) {
            @Override
            public void parse(DateFields outputFields, String inputInfo, String inputInfoT, Calendar referTime) {
                parseDigitDate(outputFields, inputInfoT, referTime);
            }
        },
        DIGIT_DATE_BEFORE("数字日前", 1) {
            @Override
            public void parse(DateFields outputFields, String inputInfo, String inputInfoT, Calendar referTime) {
                parseDigitDateBefore(outputFields, inputInfoT, referTime);
            }
        },
        DIGIT_DATE_AFTER("数字日后", 2) {
            @Override
            public void parse(DateFields outputFields, String inputInfo, String inputInfoT, Calendar referTime) {
                parseDigitDateAfter(outputFields, inputInfoT, referTime);
            }
        },
        TODAY("今天", 4) {
            @Override
            public void parse(DateFields outputFields, String inputInfo, String inputInfoT, Calendar referTime) {
                parseToday(outputFields, inputInfoT, referTime);
            }
        },
        YESTERDAY("昨天", 5) {
            @Override
            public void parse(DateFields outputFields, String inputInfo, String inputInfoT, Calendar referTime) {
                parseYesterday(outputFields, inputInfoT, referTime);
            }
        },
        TOMORROW("明天", 6) {
            @Override
            public void parse(DateFields outputFields, String inputInfo, String inputInfoT, Calendar referTime) {
                parseTomorrow(outputFields, inputInfoT, referTime);
            }
        },
        DAY_BEFORE_YESTERDAY("前天", 7) {
            @Override
            public void parse(DateFields outputFields, String inputInfo, String inputInfoT, Calendar referTime) {
                parseDayBeforeYesterday(outputFields, inputInfoT, referTime);
            }
        },
        DAY_AFTER_TOMORROW("后天", 8) {
            @Override
            public void parse(DateFields outputFields, String inputInfo, String inputInfoT, Calendar referTime) {
                parseDayAfterTomorrow(outputFields, inputInfoT, referTime);
            }
        },
        REPEAT_BEFORE_YESTERDAY("重复大前天", 9) {
            @Override
            public void parse(DateFields outputFields, String inputInfo, String inputInfoT, Calendar referTime) {
                parseRepeatBeforeYesterday(outputFields, inputInfoT, referTime);
            }
        },
        REPEAT_AFTER_TOMORROW("重复大后天", 10) {
            @Override
            public void parse(DateFields outputFields, String inputInfo, String inputInfoT, Calendar referTime) {
                parseRepeatAfterTomorrow(outputFields, inputInfoT, referTime);
            }
        },
        FUTURE_DIGIT_DAY_RANGE("未来数字日", 11) {
            @Override
            public void parse(DateFields outputFields, String inputInfo, String inputInfoT, Calendar referTime) {
                parseFutureDigitDayRange(outputFields, inputInfoT, referTime);
            }
        },
        FUTURE_DIGIT_HALF_MONTH_RANGE("未来半个月", 12) {
            @Override
            public void parse(DateFields outputFields, String inputInfo, String inputInfoT, Calendar referTime) {
                parseFutureHalfMonth(outputFields, inputInfoT, referTime);
            }
        },
        A_D_DATE("公元日期", 13) {
            @Override
            public void parse(DateFields outputFields, String inputInfo, String inputInfoT, Calendar referTime) {
                parseAdDate(outputFields, inputInfoT, referTime);
            }
        };


        public String typeName;
        public int index;

        DateType(String typeName, int index) {
            this.typeName = typeName;
            this.index = index;
        }

        /**
         * Scans the constants in declaration order and compares by exact equals, so type must be
         * non-null. No match gives an empty Optional, which parse turns into a
         * ProcessingException.
         */
        public static Optional<DateType> findByTypeName(String type) {
            for (DateType dateType : DateType.values()) {
                if (type.equals(dateType.typeName)) {
                    return Optional.of(dateType);
                }
            }
            return Optional.empty();
        }
    }


    /**
     * Tried in order by applyDigitDate: a day of one or two digits before 日 or 号, digits before 天
     * (the optional 第 lookbehind always succeeds), digits after 初, and finally any run of digits.
     */
    public static final String[] DAY_PATTERNS = {
            "([0-3][0-9]|[1-9])(?=[日号])",
            "(?<=第?)\\d+(?=天)",
            "(?<=初)\\d+",
            "\\d+"};

    /**
     * Digits before 天 or 日, an optional 以, 之 or 往, and then 前. For example "3天前" gives "3" and
     * "10日之前" gives "10". A digit run that directly follows 月 cannot match from its first digit.
     */
    public static final Pattern BEFORE_PATTERN = Pattern.compile("(?<!月)\\d+(?=[天日][以之往]?前)");
    /**
     * Either digits before 天 with an optional 以, 之 or 往 and then 后, or digits after 过 or 再过 that
     * end before 天. For example "5天以后" and "再过5天" both give "5".
     */
    public static final Pattern AFTER_PATTERN = Pattern.compile("(?<!月)\\d+(?=天[以之往]?后)|(?<=再?过)\\d+(?=天)");
    /**
     * Digits before 天 or 日 that do not directly follow 月, 过 or 再过. For example "未来30天" gives "30".
     * group() returns only the digits because both lookarounds are zero-width.
     */
    public static final Pattern DAY_RANGE_PATTERN = Pattern.compile("(?<!(月|再?过))(\\d+)(?=[天日])");

    // 公元数字日期
    public static final String[] DIGIT_DATE_PATTERNS = {
            "([0-9]{1,4})[-./]([1][0-2]|[0]?[1-9])[-./]([0-3]?[0-9])",
            "([0-9]{4})([0-9]{2})([0-9]{2})"
    };

    /**
     * The thrown exception comes after ifPresent, so an unknown type writes nothing before
     * failing.
     */
    @Override
    public void parse(DateFields outputFields, String inputInfo, String type, Calendar referTime,
                       List<Integer> integers) {
        // Only this normalized form reaches the routines, so the regexes see the normalized text
        // and not the caller's string.
        String inputInfoT = TextNormalizer.normalize(inputInfo);
        Optional<DateType> dateTypeOptional = DateType.findByTypeName(type);
        dateTypeOptional.ifPresent(dateType -> dateType.parse(outputFields, inputInfo, inputInfoT, referTime));
        if (!dateTypeOptional.isPresent()) {
            throw new ProcessingException("date parse error, no meet type");
        }
    }

    /**
     * Returns the index of the last 大 plus one, which equals the count of 大 only when they lead
     * the normalized text. For example "大前天" gives 0 + 1 = 1 and "大大后天" gives 1 + 1 = 2. Text
     * without 大 throws.
     */
    public static int parseRepeatDays(String inputInfoT) {
        int dayIndex = inputInfoT.lastIndexOf('大');
        if (dayIndex < 0) {
            throw new ProcessingException("parse repeat before after days error");
        }
        return dayIndex + 1;
    }

    /**
     * Checks the day with IsoDateTimeUtils, stores it in slot 2 and calls complete(). Year and
     * month are left as they are.
     */
    public static void writeDayOfMonth(DateFields outputFields, int monthOfDay) {
        IsoDateTimeUtils.checkDayOfMonth(monthOfDay);
        outputFields.setField(2, monthOfDay);
        outputFields.complete();
    }

    /**
     * All three values are checked before any slot is set, then year, month and day go into slots
     * 0, 1 and 2.
     */
    public static void writeDate(DateFields outputFields, int year, int month, int monthOfDay) {
        IsoDateTimeUtils.checkYear(year);
        IsoDateTimeUtils.checkMonth(month);
        IsoDateTimeUtils.checkDayOfMonth(monthOfDay);
        outputFields.setField(0, year);
        outputFields.setField(1, month);
        outputFields.setField(2, monthOfDay);
        outputFields.complete();
    }

    public static void parseRepeatBeforeYesterday(DateFields outputFields, String inputInfoT, Calendar referTime) {
        applyRepeatBeforeYesterday(outputFields, inputInfoT, referTime);
    }

    /**
     * Expects referTime to be already 15 days ahead. It steps a copy back 15 days to the original
     * day and passes that start and a span of 15 days to DateRangeParser.addToCalendarField,
     * leaving referTime unchanged.
     */
    public static void writeFutureHalfMonth(DateFields outputFields, Calendar referTime) {
        Calendar referTimeCopy = IsoDateTimeUtils.copyCalendar(referTime);
        referTimeCopy.add(Calendar.DATE, -15);
        DateRangeParser.addToCalendarField(outputFields, referTimeCopy, Calendar.DATE, 15);
    }

    /**
     * Year and month are read before the shift, and then the caller's referTime itself is moved by
     * daysOffset. For example, with a reference day of 31 in a 31-day month and an offset of 1,
     * day 1 of the next month is written.
     */
    public static void writeDayOffset(DateFields outputFields, Calendar referTime, int daysOffset) {
        int year = referTime.get(Calendar.YEAR);
        int month = referTime.get(Calendar.MONTH) + 1;
        referTime.add(Calendar.DATE, daysOffset);
        writeYearMonthDay(outputFields, referTime, year, month);
    }

    /**
     * yearIndex and monthIndex are only checked, never stored. The stored year, month and day all
     * come from referTime, which callers have already shifted. Month is converted from Calendar's
     * 0-based value to 1 to 12.
     */
    public static void writeYearMonthDay(DateFields outputFields, Calendar referTime, int yearIndex, int monthIndex) {
        IsoDateTimeUtils.checkYear(yearIndex);
        IsoDateTimeUtils.checkMonth(monthIndex);
        int monthDayInt = referTime.get(Calendar.DATE);
        int year = referTime.get(Calendar.YEAR);
        int month = referTime.get(Calendar.MONTH) + 1;
        // The day is stored and complete() runs before the year and month slots are set.
        writeDayOfMonth(outputFields, monthDayInt);
        IsoDateTimeUtils.checkYear(year);
        IsoDateTimeUtils.checkMonth(month);
        outputFields.setField(0, year);
        outputFields.setField(1, month);
    }

    public static void parseRepeatAfterTomorrow(DateFields outputFields, String inputInfoT, Calendar referTime) {
        applyRepeatAfterTomorrow(outputFields, inputInfoT, referTime);
    }

    /**
     * Steps a copy of an already advanced referTime back by days to recover the start, then passes
     * it and the span to DateRangeParser.addToCalendarField.
     */
    public static void writeDayRangeAfter(DateFields outputFields, Calendar referTime, int days) {
        Calendar referTimeCopy = IsoDateTimeUtils.copyCalendar(referTime);
        referTimeCopy.add(Calendar.DATE, -days);
        DateRangeParser.addToCalendarField(outputFields, referTimeCopy, Calendar.DATE, days);
    }

    public static void parseFutureDigitDayRange(DateFields outputFields, String inputInfoT, Calendar referTime) {
        applyFutureDigitDayRange(outputFields, inputInfoT, referTime);
    }

    public static void parseFutureHalfMonth(DateFields outputFields, String inputInfoT, Calendar referTime) {
        applyFutureHalfMonth(outputFields, inputInfoT, referTime);
    }

    public static void parseAdDate(DateFields outputFields, String inputInfoT, Calendar referTime) {
        applyAdDate(outputFields, inputInfoT, referTime);
    }

    public static void parseDigitDate(DateFields outputFields, String inputInfoT, Calendar referTime) {
        applyDigitDate(outputFields, inputInfoT, referTime);
    }

    public static void parseDigitDateBefore(DateFields outputFields, String inputInfoT, Calendar referTime) {
        applyDigitDateBefore(outputFields, inputInfoT, referTime);
    }

    public static void parseDigitDateAfter(DateFields outputFields, String inputInfoT, Calendar referTime) {
        applyDigitDateAfter(outputFields, inputInfoT, referTime);
    }

    public static void parseToday(DateFields outputFields, String inputInfoT, Calendar referTime) {
        applyToday(outputFields, inputInfoT, referTime);
    }

    public static void parseYesterday(DateFields outputFields, String inputInfoT, Calendar referTime) {
        applyYesterday(outputFields, inputInfoT, referTime);
    }

    public static void parseTomorrow(DateFields outputFields, String inputInfoT, Calendar referTime) {
        applyTomorrow(outputFields, inputInfoT, referTime);
    }

    public static void parseDayBeforeYesterday(DateFields outputFields, String inputInfoT, Calendar referTime) {
        writeDayBeforeYesterday(outputFields, inputInfoT, referTime);
    }

    public static void parseDayAfterTomorrow(DateFields outputFields, String inputInfoT, Calendar referTime) {
        writeDayAfterTomorrow(outputFields, inputInfoT, referTime);
    }

    /**
     * Tries a separated form (a year of 1 to 4 digits, a month of 1 to 12 with an optional leading
     * zero, and a day, joined by '-', '.' or '/') and then a compact form of 4, 2 and 2 digits.
     * Groups 1, 2 and 3 are the year, month and day.
     */
    public static void applyAdDate(DateFields outputFields, String inputInfoT, Calendar referTime) {
        boolean isMatch = false;
        for (String digitPatternStr : DIGIT_DATE_PATTERNS) {
            Pattern digitPattern = Pattern.compile(digitPatternStr);
            Matcher dateMatcher = digitPattern.matcher(inputInfoT);

            // Both patterns are tried even after a match. Each match rewrites all three slots, so
            // the later pattern's values remain. Throws only when neither pattern matched.
            if (dateMatcher.find()) {
                try {
                    int year = Integer.parseInt(dateMatcher.group(1));
                    int month = Integer.parseInt(dateMatcher.group(2));
                    int monthDay = Integer.parseInt(dateMatcher.group(3));
                    writeDate(outputFields, year, month, monthDay);
                    isMatch = true;
                } catch (NumberFormatException e) {
                    throw new ProcessingException("parse digit date number format error");
                }
            }
        }
        if (!isMatch) {
            throw new ProcessingException("parse digit date error");
        }
    }

    /**
     * Fixed offset of +2 days; the text is not read.
     */
    public static void writeDayAfterTomorrow(DateFields outputFields, String inputInfoT, Calendar referTime) {
        writeDayOffset(outputFields, referTime, 2);
    }

    /**
     * Fixed offset of -2 days; the text is not read.
     */
    public static void writeDayBeforeYesterday(DateFields outputFields, String inputInfoT, Calendar referTime) {
        writeDayOffset(outputFields, referTime, -2);
    }

    /**
     * Reads a day of the month only, leaving year and month unset here.
     */
    public static void applyDigitDate(DateFields outputFields, String inputInfoT, Calendar referTime) {
        boolean isMatch = false;
        for (String datePatternStr : DAY_PATTERNS) {
            Pattern datePattern = Pattern.compile(datePatternStr);
            Matcher dateMatcher = datePattern.matcher(inputInfoT);
            // The patterns overlap and the loop never stops early. Each pattern that finds a match
            // writes slot 2 again, so the value from the last matching pattern is what remains. A
            // digit run too long for an int throws as a format error.
            if (dateMatcher.find()) {
                try {
                    int monthDay = Integer.parseInt(dateMatcher.group());
                    writeDayOfMonth(outputFields, monthDay);
                    isMatch = true;
                } catch (NumberFormatException e) {
                    throw new ProcessingException("parse digit date number format error");
                }
            }
        }
        if (!isMatch) {
            throw new ProcessingException("parse digit date error");
        }
    }

    /**
     * Same steps as writeDayOffset, with the offset parsed from AFTER_PATTERN. For example "再过5天"
     * moves referTime forward 5 days and writes that day. Text without a match throws.
     */
    public static void applyDigitDateAfter(DateFields outputFields, String inputInfoT, Calendar referTime) {
        Matcher afterMatcher = AFTER_PATTERN.matcher(inputInfoT);
        if (afterMatcher.find()) {
            try {
                int after = Integer.parseInt(afterMatcher.group());
                int year = referTime.get(Calendar.YEAR);
                int month = referTime.get(Calendar.MONTH) + 1;
                // Mutates the caller's Calendar, not a copy.
                referTime.add(Calendar.DATE, after);
                writeYearMonthDay(outputFields, referTime, year, month);
            } catch (NumberFormatException e) {
                throw new ProcessingException("parse digit date after number format error");
            }
        } else {
            throw new ProcessingException("parse digit date after error");
        }
    }

    /**
     * Mirror of applyDigitDateAfter with the parsed count negated. For example "3天前" moves
     * referTime back 3 days.
     */
    public static void applyDigitDateBefore(DateFields outputFields, String inputInfoT, Calendar referTime) {
        Matcher beforeMatcher = BEFORE_PATTERN.matcher(inputInfoT);
        if (beforeMatcher.find()) {
            try {
                int before = Integer.parseInt(beforeMatcher.group());
                int year = referTime.get(Calendar.YEAR);
                int month = referTime.get(Calendar.MONTH) + 1;
                referTime.add(Calendar.DATE, -before);
                writeYearMonthDay(outputFields, referTime, year, month);
            } catch (NumberFormatException e) {
                throw new ProcessingException("parse digit date before number format error");
            }
        } else {
            throw new ProcessingException("parse digit date before error");
        }
    }

    /**
     * For example, "未来30天" gives 30. writeDayOffset moves referTime 30 days ahead and writes that
     * end day. writeDayRangeAfter then steps a copy back 30 days to the start for the range.
     */
    public static void applyFutureDigitDayRange(DateFields outputFields, String inputInfoT, Calendar referTime) {
        Matcher rangeMatcher = DAY_RANGE_PATTERN.matcher(inputInfoT);
        if (rangeMatcher.find()) {
            try {
                // 例如：未来 30天
                int days = Integer.parseInt(rangeMatcher.group());
                writeDayOffset(outputFields, referTime, days);
                // Must run after writeDayOffset, because it subtracts days from the already
                // shifted referTime to find the start.
                writeDayRangeAfter(outputFields, referTime, days);
            } catch (NumberFormatException e) {
                throw new ProcessingException("parse future digit day range number format error");
            }
        } else {
            throw new ProcessingException("parse future digit day range error");
        }
    }

    /**
     * Same pattern as a digit range with a fixed span of 15 days: referTime is advanced 15 days
     * and that day is written before the range is added.
     */
    public static void applyFutureHalfMonth(DateFields outputFields, String inputInfoT, Calendar referTime) {
        int year = referTime.get(Calendar.YEAR);
        int month = referTime.get(Calendar.MONTH) + 1;
        referTime.add(Calendar.DATE, 15);
        writeYearMonthDay(outputFields, referTime, year, month);
        // Depends on referTime having just been advanced by 15 days.
        writeFutureHalfMonth(outputFields, referTime);
    }

    /**
     * Offset is the repeat count plus 2. For example "大大后天" gives 2 + 2 = 4 days ahead.
     */
    public static void applyRepeatAfterTomorrow(DateFields outputFields, String inputInfoT, Calendar referTime) {
        int repeat = parseRepeatDays(inputInfoT);
        writeDayOffset(outputFields, referTime, repeat + 2);
    }

    /**
     * Offset is minus the repeat count plus 2. For example "大前天" gives -(1 + 2) = -3 days.
     */
    public static void applyRepeatBeforeYesterday(DateFields outputFields, String inputInfoT, Calendar referTime) {
        int repeat = parseRepeatDays(inputInfoT);
        writeDayOffset(outputFields, referTime, -(repeat + 2));
    }

    /**
     * Writes only the day of the month of referTime, without shifting it or setting year and
     * month.
     */
    public static void applyToday(DateFields outputFields, String inputInfoT, Calendar referTime) {
        writeDayOfMonth(outputFields, referTime.get(Calendar.DATE));
    }

    /**
     * Fixed offset of +1 day; the text is not read.
     */
    public static void applyTomorrow(DateFields outputFields, String inputInfoT, Calendar referTime) {
        writeDayOffset(outputFields, referTime, 1);
    }

    /**
     * Fixed offset of -1 day; the text is not read.
     */
    public static void applyYesterday(DateFields outputFields, String inputInfoT, Calendar referTime) {
        writeDayOffset(outputFields, referTime, -1);
    }
}
