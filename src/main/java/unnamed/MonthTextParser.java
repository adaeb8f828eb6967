/*
 * Turns Chinese month expressions into date fields. parse normalizes the text, looks up a
 * MonthType by its type name and lets that constant call one static handler, throwing
 * ProcessingException when no type matches. Handlers either write a fixed month into the current
 * year, or move the given Calendar by a month offset and record the resulting month, adding the
 * year and day when those changed. Range types first move the calendar to the end point and then
 * derive the start from a copy moved back by the same amount. Handlers that shift the calendar
 * change the caller's instance.
 */
package unnamed;

import java.util.Calendar;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MonthTextParser extends BaseTimeParser {
    public static final Pattern digitMonthPattern;
    public static final Pattern digitMonthBeforePattern;
    public static final Pattern digitMonthAfterPattern;
    public static final Pattern futureDigitMonthRangePattern;

    /**
     * Returns the position just past the last textToFind, which the repeat types use as their
     * month offset. For a value that starts with two of that character before the month word, the
     * last one sits at index 1 and the result is 2. Characters before the run also add to the
     * result, and a value without the character throws.
     */
    public static int indexAfter(String value, char textToFind) {
        int length = value.lastIndexOf(textToFind);

        if (length >= 0) {
            return length + 1;
        } else {
            throw new ProcessingException("parse repeat before after week error");
        }
    }

    /**
     * Month is 1-based. Both values go through the IsoDateTimeUtils checks, then the month is
     * stored in field 1 and year and month are passed to DateRangeParser.setMonth.
     */
    public static void writeYearMonth(DateFields dateFields, int month, int year) {
        IsoDateTimeUtils.checkMonth(month);
        IsoDateTimeUtils.checkYear(year);
        dateFields.setField(1, month);
        DateRangeParser.setMonth(dateFields, year, month);
    }

    public static void parseRepeatNextMonth(DateFields dateFields, String value, Calendar calendar) {
        parseRepeatNextMonthOffset(dateFields, value, calendar);
    }

    /**
     * Gives the start of a half-year range: a copy of calendar moved back six months goes to
     * addToCalendarField with Calendar.MONTH and an amount of 6. It is called after calendar was
     * moved six months ahead, so the copy lands back on the starting month.
     */
    public static void parsePastHalfYear(DateFields dateFields, Calendar calendar) {
        Calendar calendarCopy = IsoDateTimeUtils.copyCalendar(calendar);
        calendarCopy.add(2, -6);
        DateRangeParser.addToCalendarField(dateFields, calendarCopy, 2, 6);
    }

    /**
     * Moves calendar by month months in place and records the result. Year and day are read before
     * the add because Calendar clamps the day: day 31 moved one month into a 30-day month becomes
     * day 30, which then differs and is written.
     */
    public static void parseMonthOffset(DateFields dateFields, Calendar calendar, int month) {
        int year = calendar.get(1);
        int dayOfMonth = calendar.get(5);
        calendar.add(2, month);
        applyDateDiff(dateFields, calendar, year, dayOfMonth);
    }

    /**
     * Always writes the moved month and year. Field 0 is written only when the year differs from
     * year; for example, December moved one month ahead rolls the year. Field 2 is written only
     * when the day differs from dayOfMonth.
     */
    public static void applyDateDiff(DateFields dateFields, Calendar calendar, int year, int dayOfMonth) {
        int month = calendar.get(2) + 1;
        int nextYear = calendar.get(1);
        int nextDayOfMonth = calendar.get(5);
        writeYearMonth(dateFields, month, nextYear);

        if (year != nextYear) {
            IsoDateTimeUtils.checkYear(nextYear);
            dateFields.setField(0, nextYear);
        }

        if (dayOfMonth != nextDayOfMonth) {
            IsoDateTimeUtils.checkDayOfMonth(nextDayOfMonth);
            dateFields.setField(2, nextDayOfMonth);
        }
    }

    public static void parseMonthsBefore(DateFields dateFields, String value, Calendar calendar) {
        parseDigitMonthBefore(dateFields, value, calendar);
    }

    /**
     * Like parsePastHalfYear with a variable count: the copy is moved back month months, and the
     * range call gets that count.
     */
    public static void parsePastMonths(DateFields dateFields, Calendar calendar, int month) {
        Calendar calendarCopy = IsoDateTimeUtils.copyCalendar(calendar);
        calendarCopy.add(2, -month);
        DateRangeParser.addToCalendarField(dateFields, calendarCopy, 2, month);
    }

    public static void parseMonthsAfter(DateFields dateFields, String value, Calendar calendar) {
        parseDigitMonthAfter(dateFields, value, calendar);
    }

    public static void parseFutureMonthRange(DateFields dateFields, String value, Calendar calendar) {
        parseFutureDigitMonthRange(dateFields, value, calendar);
    }

    public static void parseFutureHalfYear(DateFields dateFields, String value, Calendar calendar) {
        parseHalfYearRange(dateFields, value, calendar);
    }

    public static void parseDigitMonth(DateFields dateFields, String value, Calendar calendar) {
        parseNumericMonth(dateFields, value, calendar);
    }

    public static void parseCurrentMonth(DateFields dateFields, String value, Calendar calendar) {
        applyCurrentMonth(dateFields, value, calendar);
    }

    public static void parseLastMonth(DateFields dateFields, String value, Calendar calendar) {
        applyPreviousMonth(dateFields, value, calendar);
    }

    public static void parseNextMonth(DateFields dateFields, String value, Calendar calendar) {
        applyNextMonth(dateFields, value, calendar);
    }

    public static void parseJanuary(DateFields dateFields, String value, Calendar calendar) {
        applyJanuary(dateFields, value, calendar);
    }

    public static void parseNovember(DateFields dateFields, String value, Calendar calendar) {
        applyNovember(dateFields, value, calendar);
    }

    public static void parseDecember(DateFields dateFields, String value, Calendar calendar) {
        applyDecember(dateFields, value, calendar);
    }

    public static void parseRepeatLastMonth(DateFields dateFields, String value, Calendar calendar) {
        parseRepeatLastMonthOffset(dateFields, value, calendar);
    }

    /**
     * Calendar.MONTH is 0-based, hence the + 1; the calendar is not moved.
     */
    public static void applyCurrentMonth(DateFields dateFields, String value, Calendar calendar) {
        writeYearMonth(dateFields, calendar.get(2) + 1, calendar.get(1));
    }

    /**
     * A fixed month in the calendar's current year, with no offset and no day handling, unlike
     * November.
     */
    public static void applyDecember(DateFields dateFields, String value, Calendar calendar) {
        writeYearMonth(dateFields, 12, calendar.get(1));
    }

    /**
     * Jumps to the written month within the current year. The offset is the target minus the
     * current 1-based month: in June, a written 3 gives -3 and lands in March. Targets from 1 to
     * 12 keep the year, and the day is clamped and recorded through applyDateDiff.
     */
    public static void parseNumericMonth(DateFields dateFields, String value, Calendar calendar) {
        Matcher matcher = digitMonthPattern.matcher(value);

        if (!matcher.find()) {
            throw new ProcessingException("parse digit month error");
        } else {
            try {
                // group() holds only the digits, because the month character sits in a lookahead.
                int month = Integer.parseInt(matcher.group());
                int year = calendar.get(1);
                int dayOfMonth = calendar.get(5);
                calendar.add(2, month - (calendar.get(2) + 1));
                applyDateDiff(dateFields, calendar, year, dayOfMonth);
            } catch (NumberFormatException e) {
                throw new ProcessingException("parse digit month number format error");
            }
        }
    }

    /**
     * Moves forward by the number before the after-suffix and marks the fields relative. A number
     * too large for int fails parseInt and is rethrown as ProcessingException.
     */
    public static void parseDigitMonthAfter(DateFields dateFields, String value, Calendar calendar) {
        Matcher matcher = digitMonthAfterPattern.matcher(value);

        if (!matcher.find()) {
            throw new ProcessingException("parse digit month after error");
        } else {
            try {
                int month = Integer.parseInt(matcher.group());
                int year = calendar.get(1);
                int dayOfMonth = calendar.get(5);
                calendar.add(2, month);
                applyDateDiff(dateFields, calendar, year, dayOfMonth);
                dateFields.markRelative();
            } catch (NumberFormatException e) {
                throw new ProcessingException("parse digit month after number format error");
            }
        }
    }

    /**
     * Mirror of parseDigitMonthAfter that moves back by the number.
     */
    public static void parseDigitMonthBefore(DateFields dateFields, String value, Calendar calendar) {
        Matcher matcher = digitMonthBeforePattern.matcher(value);

        if (!matcher.find()) {
            throw new ProcessingException("parse digit month before error");
        } else {
            try {
                int month = Integer.parseInt(matcher.group());
                int year = calendar.get(1);
                int dayOfMonth = calendar.get(5);
                calendar.add(2, -month);
                applyDateDiff(dateFields, calendar, year, dayOfMonth);
                dateFields.markRelative();
            } catch (NumberFormatException e) {
                throw new ProcessingException("parse digit month before number format error");
            }
        }
    }

    /**
     * Range from now to month months ahead: parseMonthOffset moves calendar forward and writes the
     * end, then parsePastMonths moves a copy back by the same count to get the start. With 3, the
     * end is three months ahead and the copy returns to the current month.
     */
    public static void parseFutureDigitMonthRange(DateFields dateFields, String value, Calendar calendar) {
        Matcher matcher = futureDigitMonthRangePattern.matcher(value);

        if (!matcher.find()) {
            throw new ProcessingException("parse future digit month range error");
        } else {
            try {
                // Either alternative of the pattern matches only digits, so group() always parses
                // as a plain number.
                int month = Integer.parseInt(matcher.group());
                parseMonthOffset(dateFields, calendar, month);
                parsePastMonths(dateFields, calendar, month);
            } catch (NumberFormatException e) {
                throw new ProcessingException("parse future digit month range number format exception");
            }
        }
    }

    /**
     * The same two-step range with a fixed six months.
     */
    public static void parseHalfYearRange(DateFields dateFields, String value, Calendar calendar) {
        int year = calendar.get(1);
        int dayOfMonth = calendar.get(5);
        calendar.add(2, 6);
        applyDateDiff(dateFields, calendar, year, dayOfMonth);
        parsePastHalfYear(dateFields, calendar);
    }

    /**
     * A fixed first month in the current year, handled like applyDecember.
     */
    public static void applyJanuary(DateFields dateFields, String value, Calendar calendar) {
        writeYearMonth(dateFields, 1, calendar.get(1));
    }

    public static void applyPreviousMonth(DateFields dateFields, String value, Calendar calendar) {
        parseMonthOffset(dateFields, calendar, -1);
    }

    public static void applyNextMonth(DateFields dateFields, String value, Calendar calendar) {
        parseMonthOffset(dateFields, calendar, 1);
    }

    /**
     * Offset to Calendar.MONTH index 10: from index 3 it is 7, and from index 11 it is -1. The
     * result stays in the current year, and the day is clamped and recorded like any other offset.
     */
    public static void applyNovember(DateFields dateFields, String value, Calendar calendar) {
        parseMonthOffset(dateFields, calendar, 10 - calendar.get(2));
    }

    /**
     * The count comes from indexAfter on '下'; the last-month version below negates the count for
     * '上'.
     */
    public static void parseRepeatNextMonthOffset(DateFields dateFields, String value, Calendar calendar) {
        parseMonthOffset(dateFields, calendar, indexAfter(value, '下'));
    }

    public static void parseRepeatLastMonthOffset(DateFields dateFields, String value, Calendar calendar) {
        parseMonthOffset(dateFields, calendar, -indexAfter(value, '上'));
    }

    /**
     * Handlers receive the normalized text, not the raw value. An unknown typeName leaves
     * dateFields untouched and reaches the throw.
     */
    @Override
    public void parse(DateFields dateFields, String value, String typeName, Calendar calendar, List<Integer> typeList) {
        String trimValue = TextNormalizer.normalize(value);
        Optional<MonthType> matchType = MonthType.findByTypeName(typeName);
        matchType.ifPresent(idx -> idx.parse(dateFields, value, trimValue, calendar));

        if (!matchType.isPresent()) {
            throw new ProcessingException("month parse error, no meet type");
        }
    }

    static {
        // One or two digits directly followed by 月; the character itself is left out of the match.
        digitMonthPattern = Pattern.compile("([0-9]{1,2})(?=月)");
        // Digits followed by 个月, an optional one of 以, 之 or 往, then 前; only the digits are
        // matched.
        digitMonthBeforePattern = Pattern.compile("\\d+(?=个月[以之往]?前)");
        // Same shape as the pattern above, ending in 后 instead of 前.
        digitMonthAfterPattern = Pattern.compile("\\d+(?=个月[以之往]?后)");
        // The first alternative takes digits right after 未来, followed by an optional 个 and then 月.
        // The second takes digits before 个月 that are not preceded by 过 or 再过 and not by another
        // digit, so a number like 12 is never matched from its second digit.
        futureDigitMonthRangePattern = Pattern.compile("(?<=未来)(\\d+)(?=个?月)|(?<!(再?过))(?<!\\d)(\\d+)(?=个月)");
    }

    /**
     * Each constant binds a type name to one handler. parse passes the raw text second and the
     * normalized value third, and every handler uses only the third argument.
     */
    public enum MonthType implements DateParser {
        DIGIT_MONTH("数字月", 0) {
            @Override
            public void parse(DateFields dateFields, String text, String value, Calendar calendar) {
                MonthTextParser.parseDigitMonth(dateFields, value, calendar);
            }
        },
        CURRENT_MONTH("这个月", 1) {
            @Override
            public void parse(DateFields dateFields, String text, String value, Calendar calendar) {
                MonthTextParser.parseCurrentMonth(dateFields, value, calendar);
            }
        },
        LAST_MONTH("上个月", 2) {
            @Override
            public void parse(DateFields dateFields, String text, String value, Calendar calendar) {
                MonthTextParser.parseLastMonth(dateFields, value, calendar);
            }
        },
        NEXT_MONTH("下个月", 4) {
            @Override
            public void parse(DateFields dateFields, String text, String value, Calendar calendar) {
                MonthTextParser.parseNextMonth(dateFields, value, calendar);
            }
        },
        JANUARY("正月", 5) {
            @Override
            public void parse(DateFields dateFields, String text, String value, Calendar calendar) {
                MonthTextParser.parseJanuary(dateFields, value, calendar);
            }
        },
        NOVEMBER("冬月", 6) {
            @Override
            public void parse(DateFields dateFields, String text, String value, Calendar calendar) {
                MonthTextParser.parseNovember(dateFields, value, calendar);
            }
        },
        DECEMBER("腊月", 7) {
            @Override
            public void parse(DateFields dateFields, String text, String value, Calendar calendar) {
                MonthTextParser.parseDecember(dateFields, value, calendar);
            }
        },
        REPEAT_BEFORE_LAST_YEAR("重复上个月", 8) {
            @Override
            public void parse(DateFields dateFields, String text, String value, Calendar calendar) {
                MonthTextParser.parseRepeatLastMonth(dateFields, value, calendar);
            }
        },
        REPEAT_AFTER_NEXT_YEAR("重复下个月", 9) {
            @Override
            public void parse(DateFields dateFields, String text, String value, Calendar calendar) {
                MonthTextParser.parseRepeatNextMonth(dateFields, value, calendar);
            }
        },
        DIGIT_MONTH_BEFORE("数字月前", 10) {
            @Override
            public void parse(DateFields dateFields, String dateExtraMessage, String dateTime, Calendar calendar) {
                MonthTextParser.parseMonthsBefore(dateFields, dateTime, calendar);
            }
        },
        DIGIT_MONTH_AFTER("数字月后", 11) {
            @Override
            public void parse(DateFields dateFields, String dateExtraMessage, String dateTime, Calendar calendar) {
                MonthTextParser.parseMonthsAfter(dateFields, dateTime, calendar);
            }
        },
        FUTURE_DIGIT_MONTH_RANGE("未来数字月", 12) {
            @Override
            public void parse(DateFields arrayTypeAdapter2, String dateExtraMessage, String dateTime, Calendar calendar) {
                MonthTextParser.parseFutureMonthRange(arrayTypeAdapter2, dateTime, calendar);
            }
        },
        FUTURE_HALF_YEAR_RANGE("未来半年", 13) {
            @Override
            public void parse(DateFields dateFields, String dateExtraMessage, String dateTime, Calendar calendar) {
                MonthTextParser.parseFutureHalfYear(dateFields, dateTime, calendar);
            }
        };

        /**
         * The exact string that findByTypeName compares against.
         */
        public String typeName;

        public int index;

        MonthType(String name, int ordinal) {
            this.typeName = name;
            this.index = ordinal;
        }

        /**
         * Linear scan in declaration order. A null name throws NullPointerException, and an
         * unknown one yields an empty Optional.
         */
        public static Optional<MonthType> findByTypeName(String name) {
            MonthType[] values = MonthType.values();

            for (MonthType type : values) {
                if (name.equals(type.typeName)) {
                    return Optional.of(type);
                }
            }

            return Optional.empty();
        }
    }
}
