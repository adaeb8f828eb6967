/*
 * Resolves Chinese week expressions such as 第9周5, 下周五, 上上周, 3周后, 周末 and 下周2到周5 against a base
 * Calendar and writes the result into DateFields. parse normalizes the text, makes Monday the
 * first day of the week on the caller's Calendar, and looks up a WeekParseType by its type name.
 * Each constant calls a static parseX wrapper, which calls an applyX method. The applyX method
 * matches one of the static patterns, moves baseDate in place with add/set, and passes the values
 * it reads back to DateExpressionParser or DateRangeParser. The patterns and weekDayNumberMap are
 * shared static state, and every failure is raised as ProcessingException.
 */
package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no instance fields. All work happens on the Calendar passed to parse, and that Calendar
 * keeps the shifted date after the call returns.
 */
public class ChineseWeekParser extends BaseTimeParser {
    /**
     * Matches an ordinal week with an optional weekday digit. For example, 第9周5 gives week=9 and
     * day=5, 第3周星期2 gives week=3 and day=2 through the optional second week word, and 第2个礼拜 gives
     * week=2 with no day.
     */
    public static final Pattern weekNumberDayPattern = Pattern.compile("第(?<week>\\d+)个?(?:周|星期|礼拜)(?:周|星期|礼拜)?(?<day>\\d+)?");
    /**
     * The this-week prefix is required and the weekday digit is optional, so 这个礼拜3 gives day=3 and
     * 本周 gives no day.
     */
    public static final Pattern thisWeekDayPattern = Pattern.compile("(?:本|这|这个|这一|这1|这一个|这1个|当前)(?:周|星期|礼拜)(?:周|星期|礼拜)?(?<day>\\d+)?");
    /**
     * The negative lookbehind rejects a 下 that follows another 下. In 下下周, the first 下 is followed
     * by 下, which neither the optional count nor a week word accepts, and the second 下 fails the
     * lookbehind. Doubled forms are therefore left to nextRepeatWeekDayPattern.
     */
    public static final Pattern nextWeekDayPattern = Pattern.compile("(?<!(下))[下后](?:个|一个|1个|一|1)?(?:周|星期|礼拜)(?:周|星期|礼拜)?(?<day>\\d+)?");
    /**
     * The lookbehind rejects 上 or 前 when it follows 当 or 上. This keeps 当前周 out of last-week
     * parsing and leaves 上上周 to lastRepeatWeekDayPattern.
     */
    public static final Pattern lastWeekDayPattern = Pattern.compile("(?<![当上])[上前](?:个|一个|1个|一|1)?(?:周|星期|礼拜)(?:周|星期|礼拜)?(?<day>\\d+)?");
    /**
     * Accepts one or more 上. The number of weeks is not read from this group; callers derive it
     * with findCharIndexAfter.
     */
    public static final Pattern lastRepeatWeekDayPattern = Pattern.compile("(上+)(?:个|一个|1个|一|1)?(?:周|星期|礼拜)(?:周|星期|礼拜)?(?<day>\\d+)?");
    /**
     * Same shape as the repeated-上 pattern but for runs of 下. The week count again comes from
     * findCharIndexAfter.
     */
    public static final Pattern nextRepeatWeekDayPattern = Pattern.compile("(下+)(?:个|一个|1个|一|1)?(?:周|星期|礼拜)(?:周|星期|礼拜)?(?<day>\\d+)?");
    /**
     * Needs a digit after the week word, so 周末 never matches here. 星期3 gives day=3.
     */
    public static final Pattern weekDayDigitPattern = Pattern.compile("(?:周|星期|礼拜)(?<day>\\d+)");
    /**
     * Matches counted past offsets such as 3周前, 2个星期以前 or 5礼拜往前. Only the number is captured.
     */
    public static final Pattern digitWeekBeforePattern = Pattern.compile("(?<week>\\d+)个?(?:周|星期|礼拜)[以之往]?前");
    /**
     * Matches counted future offsets such as 2周后, 3个星期以后 or 4周过后.
     */
    public static final Pattern digitWeekAfterPattern = Pattern.compile("(?<week>\\d+)个?(?:周|星期|礼拜)[以之往过]?后");
    /**
     * The end of the range (周6, 周7 or 周末) is matched but not captured. No method in this class
     * reads which form was written.
     */
    public static final Pattern thisWeekdayToWeekendPattern = Pattern.compile("(?:本|这|这个|这一|这1|这一个|这1个|当前)?(?:周|星期|礼拜)(?:周|星期|礼拜)?(?<day>\\d+)?[到至]周[67末]");
    public static final Pattern nextWeekdayToWeekendPattern = Pattern.compile("(?<!(下))[下后](?:个|一个|1个|一|1)?(?:周|星期|礼拜)(?:周|星期|礼拜)?(?<day>\\d+)?[到至]周[67末]");
    public static final Pattern lastWeekdayToWeekendPattern = Pattern.compile("(?<![当上])[上前](?:个|一个|1个|一|1)?(?:周|星期|礼拜)(?:周|星期|礼拜)?(?<day>\\d+)?[到至]周[67末]");
    public static final Pattern repeatNextWeekdayToWeekendPattern = Pattern.compile("(下+)(?:个|一个|1个|一|1)?(?:周|星期|礼拜)(?:周|星期|礼拜)?(?<day>\\d+)?[到至]周[67末]");
    public static final Pattern repeatLastWeekdayToWeekendPattern = Pattern.compile("(上+)(?:个|一个|1个|一|1)?(?:周|星期|礼拜)(?:周|星期|礼拜)?(?<day>\\d+)?[到至]周[67末]");
    /**
     * The unnamed capturing groups are never read. The methods look up only the named groups day
     * and target, and target is a required digit.
     */
    public static final Pattern lastWeekdayToWeekdayPattern = Pattern.compile("(?<![当上])[上前](个|一个|1个|一|1)?(周|星期|礼拜)(周|星期|礼拜)?(?<day>\\d+)?[到至](周|星期|礼拜)?(?<target>\\d+)");
    public static final Pattern nextWeekdayToWeekdayPattern = Pattern.compile("(?<!(下))[下后](个|一个|1个|一|1)?(周|星期|礼拜)(周|星期|礼拜)?(?<day>\\d+)?[到至](周|星期|礼拜)?(?<target>\\d+)");
    public static final Pattern repeatLastWeekdayToWeekdayPattern = Pattern.compile("(上+)(个|一个|1个|一|1)?(周|星期|礼拜)(周|星期|礼拜)?(?<day>\\d+)?[到至](周|星期|礼拜)?(?<target>\\d+)");
    public static final Pattern repeatNextWeekdayToWeekdayPattern = Pattern.compile("(下+)(个|一个|1个|一|1)?(周|星期|礼拜)(周|星期|礼拜)?(?<day>\\d+)?[到至](周|星期|礼拜)?(?<target>\\d+)");
    /**
     * Captures a digit run only when a week word follows. The lookahead keeps 个 and the week word
     * out of the match. The lookbehind rejects a run that starts right after 过, which also covers
     * 再过.
     */
    public static final Pattern futureDigitWeekPattern = Pattern.compile("(?<!(再?过))(?<week>\\d+)(?=(个?(周|星期|礼拜)))");
    /**
     * Maps the user's weekday digits 1–7 to Calendar constants, with 7 meaning Sunday. No other
     * key is present, so lookups elsewhere use getOrDefault and fall back to Calendar.MONDAY.
     */
    public static Map<Integer, Integer> weekDayNumberMap;
    static {
        //java.util.Calendar.MONDAY 2
        int two = Calendar.MONDAY;
        // Each put uses two-1 as the key and two++ as the value. After the first put two is 3, so
        // the second put stores 2→3, the next 3→4, and so on up to 6→7, which leaves two at 8.
        weekDayNumberMap = new HashMap<>(7);
        weekDayNumberMap.put(1,two++);
        weekDayNumberMap.put(two-1,two++);
        weekDayNumberMap.put(two-1,two++);
        weekDayNumberMap.put(two-1,two++);
        weekDayNumberMap.put(two-1,two++);
        weekDayNumberMap.put(two-1,two++);
        // Key 7 is set to 1 (Calendar.SUNDAY) explicitly, because continuing the count would give
        // 8, which is not a Calendar weekday.
        weekDayNumberMap.put(two-1,1);
    }

    @Override
    public void parse(DateFields dateFields, String timeExpression, String pattern, Calendar baseDate, List<Integer> notCareTimeUnit) {
        // Every shown parse path matches its pattern against this normalized text. The raw
        // expression is passed along separately as originTimeText.
        String formatTimeText = TextNormalizer.normalize(timeExpression);
        // This mutates the caller's Calendar, and it must happen before any DAY_OF_WEEK set. With
        // Monday first, setting Sunday on a Wednesday base moves four days forward to the end of
        // the same week instead of three days back.
        baseDate.setFirstDayOfWeek(Calendar.MONDAY);
        // The pattern argument is a type name such as 下周几, not a regex. It must equal a constant's
        // typeName exactly.
        Optional<WeekParseType> parseTypeOptional = WeekParseType.findByTypeName(pattern);
        parseTypeOptional.ifPresent(weekParseType -> weekParseType.parse(dateFields, timeExpression,formatTimeText, baseDate));
        // A name with no matching constant does no parsing and raises ProcessingException.
        if(!parseTypeOptional.isPresent()){
            throw new ProcessingException("week parse error, no meet type");
        }
    }

    /**
     * Has one constant per expression shape, keyed by its Chinese typeName. Each constant
     * overrides parse and forwards only the normalized text to the matching static wrapper.
     */
    public enum WeekParseType implements DateParser{
        /**
         * 1. 数字周几
         * 格式：第(数字)(周|星期|礼拜)(周|星期|礼拜)?[1~7]?
         * 示例：第9周5
         */
        DIGIT_WEEK_DAY("数字周几",0) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseDigitWeekDay(dateFields, formatText, baseDate);
            }
        },
        /**
         * 2. 这周几
         * 格式：
         * (本|这|这个|当前)(周|星期|礼拜)(周|星期|礼拜)?[1~7]?
         * 示例： 这周五
         *       这星期5
         *       本礼拜7
         */
        THIS_WEEK_DAY("这周几",1) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseThisWeekDay(dateFields,formatText,baseDate);
            }
        },
        /**
         * 3. 下周几
         * 格式： (下|后|)(一个|1个|)(周|星期|礼拜)(周|星期|礼拜)?[1~7]
         * 示例：下周五
         *      下个周五
         */
        NEXT_WEEK_DAY("下周几",2) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseNextWeekDay(dateFields,formatText,baseDate);

            }
        },
        /**
         * 4.上周几
         * 格式： (上|前|)(一个|1个|)(周|星期|礼拜)(周|星期|礼拜)?[1~7]
         * 示例： 上周五
         *      上个周五
         *      上一个星期5
         */
        LAST_WEEK_DAY("上周几",3) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseLastWeekDay(dateFields,formatText,baseDate);
            }
        },
        /**
         * Handles a bare weekday in the current Monday-based week, such as 周3 or 星期7.
         */
        WEEK_DAY("周几",4) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseWeekDay(dateFields,formatText,baseDate);
            }
        },
        /**
         * Handles a counted past offset such as 3周前, which shifts the base three weeks back and
         * keeps its weekday.
         */
        DIGIT_WEEK_BEFORE("数字周前",5) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseDigitWeekBefore(dateFields,formatText,baseDate);
            }
        },
        /**
         * Handles a counted future offset such as 2周后, which shifts the base two weeks forward and
         * keeps its weekday.
         */
        DIGIT_WEEK_AFTER("数字周后",6) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseDigitWeekAfter(dateFields,formatText,baseDate);
            }
        },
        /**
         * Handles 周末, resolved from the Saturday of the current week.
         */
        WEEKEND("周末",7) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseWeekend(dateFields,formatText,baseDate);

            }
        },
        /**
         * Handles repeated 上, such as 上上周五. The number of weeks back comes from the position of
         * the last 上.
         */
        REPEAT_BEFORE_LAST_WEEK_DAY("重复上周几",8) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseRepeatBeforeLastWeek(dateFields,formatText,baseDate);
            }
        },
        /**
         * Handles repeated 下, such as 下下周三. The number of weeks forward comes from the position of
         * the last 下.
         */
        REPEAT_AFTER_NEXT_WEEK_DAY("重复下周几",9) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseRepeatAfterNextWeek(dateFields,formatText,baseDate);
            }
        },
        /**
         * 10. 本周几到周末
         * 格式： (本|这|这个|当前)?(周|星期|礼拜)[1~7]?(到|至)周[6,7,末]
         * 示例： 这周5到周6
         */
        THIS_WEEKDAY_TO_WEEKEND("本周几到周末",10) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseThisWeekdayToWeekend(dateFields,formatText,baseDate);
            }
        },
        /**
         * Handles ranges such as 下周3到周末. The start is shifted one week forward before the range is
         * written.
         */
        NEXT_WEEKDAY_TO_WEEKEND("下周几到周末",11) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseNextWeekdayToWeekend(dateFields,formatText,baseDate);
            }
        },
        /**
         * Handles ranges such as 上周5到周日. The start is shifted one week back before the range is
         * written.
         */
        LAST_WEEKDAY_TO_WEEKEND("上周几到周末",12) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseLastWeekdayToWeekend(dateFields,formatText,baseDate);
            }
        },
        REPEAT_NEXT_WEEKDAY_TO_WEEKEND("重复下周几到周末",13) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseRepeatNextWeekdayToWeekend(dateFields,formatText,baseDate);
            }
        },
        REPEAT_LAST_WEEKDAY_TO_WEEKEND("重复上周几到周末",14) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseRepeatLastWeekdayToWeekend(dateFields,formatText,baseDate);
            }
        },
        /**
         * Handles ranges such as 上周2到周4. Start and end both fall in the week one week back.
         */
        LAST_WEEKDAY_TO_WEEKDAY("上周几到周几", 15) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseLastWeekdayToWeekday(dateFields,formatText,baseDate);
            }
        },
        NEXT_WEEKDAY_TO_WEEKDAY("下周几到周几", 16) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseNextWeekdayToWeekday(dateFields,formatText,baseDate);
            }
        },
        REPEAT_LAST_WEEKDAY_TO_WEEKDAY("重复上周几到周几", 17) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseRepeatLastWeekdayToWeekday(dateFields,formatText,baseDate);
            }
        },
        REPEAT_NEXT_WEEKDAY_TO_WEEKDAY("重复下周几到周几", 18) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseRepeatNextWeekdayToWeekday(dateFields,formatText,baseDate);
            }
        },
        /**
         * Handles a bare count of weeks such as 3周, treated as a forward offset.
         */
        FUTURE_DIGIT_WEEK("未来数字周",19) {
            @Override
            public void parse(DateFields dateFields, String originTimeText, String formatText, Calendar baseDate) {
                parseFutureDigitWeek(dateFields,formatText,baseDate);
            }
        };
        /**
         * This is the lookup key compared by findByTypeName. If two constants shared a name, the
         * one declared first would always win.
         */
        public String typeName;
        /**
         * The values run 0 to 19 in declaration order, which equals ordinal() for every constant.
         */
        public int index;
        WeekParseType(String typeName,int index) {
            this.typeName = typeName;
            this.index = index;
        }
        /**
         * Scans the constants in declaration order and returns the first exact, case-sensitive
         * match, or empty if none matches.
         */
        public static Optional<WeekParseType> findByTypeName(String pName){
            for (WeekParseType value : values()) {
                if(pName.equals(value.typeName)){
                    return Optional.of(value);
                }
            }
            return Optional.empty();
        }
    }

    /**
     * 1. 数字周几
     * 格式：第(数字)(周|星期|礼拜)(周|星期|礼拜)?[1~7]?
     * 示例：第9周5
     */
    public static void parseDigitWeekDay(DateFields dateFields, String formatText, Calendar baseDate) {
        applyDigitWeek(dateFields, formatText, baseDate);
    }

    /**
     * 2. 这周几
     * 格式：(本|这|这个|当前)(周|星期|礼拜)(周|星期|礼拜)?[1~7]?
     * 示例： 这周五
     *       这星期5
     *       本礼拜7
     */
    public static void parseThisWeekDay(DateFields dateFields, String formatText, Calendar baseDate) {
        applyThisWeek(dateFields, formatText, baseDate);
    }

    /**
     * 3. 下周几
     * 格式： (下|后|)(一个|1个|)(周|星期|礼拜)(周|星期|礼拜)?[1~7]
     * 示例：下周五
     *      下个周五
     */
    public static void parseNextWeekDay(DateFields dateFields, String formatText, Calendar baseDate) {
        applyNextWeek(dateFields, formatText, baseDate);
    }

    /**
     * 4.上周几
     * 格式： (上|前|)(一个|1个|)(周|星期|礼拜)(周|星期|礼拜)?[1~7]
     * 示例： 上周五
     *      上个周五
     *      上一个星期5
     */
    public static void parseLastWeekDay(DateFields dateFields, String formatText, Calendar baseDate) {
        applyLastWeek(dateFields, formatText, baseDate);
    }

    /**
     * 周几
     * @param formatText 格式化后的文本
     */

    public static void parseWeekDay(DateFields dateFields,String formatText,Calendar baseDate){
        applyWeekDay(dateFields, formatText, baseDate);
    }

    /**
     * 数字周前
     * @param formatText 格式化后的文本
     */
    public static void parseDigitWeekBefore(DateFields dateFields,String formatText,Calendar baseDate){
        applyDigitWeekBefore(dateFields, formatText, baseDate);
    }
    /**
     * 数字周后
     * @param formatText 格式化后的文本
     */
    public static void parseDigitWeekAfter(DateFields dateFields,String formatText,Calendar baseDate){
        applyDigitWeekAfter(dateFields, formatText, baseDate);
    }

    /**
     * 周末
     * @param formatText 格式化后的文本text
     */
    public static void parseWeekend(DateFields dateFields,String formatText,Calendar baseDate){
        applyWeekend(dateFields, formatText, baseDate);
    }

    public static void parseRepeatBeforeLastWeek(DateFields dateFields,String formatText,Calendar baseDate){
        applyRepeatLastWeek(dateFields, formatText, baseDate);
    }

    public static void parseRepeatAfterNextWeek(DateFields dateFields,String formatText,Calendar baseDate){
        applyRepeatNextWeek(dateFields, formatText, baseDate);
    }

    public static void parseThisWeekdayToWeekend(DateFields dateFields,String formatText,Calendar baseDate){
        applyThisWeekdayToWeekend(dateFields, formatText, baseDate);
    }
    public static void parseNextWeekdayToWeekend(DateFields dateFields,String formatText,Calendar baseDate){
        applyNextWeekdayToWeekend(dateFields, formatText, baseDate);
    }
    public static void parseLastWeekdayToWeekend(DateFields dateFields,String formatText,Calendar baseDate){
        applyLastWeekdayToWeekend(dateFields, formatText, baseDate);
    }
    public static void parseRepeatNextWeekdayToWeekend(DateFields dateFields,String formatText,Calendar baseDate){
        applyRepeatNextWeekdayToWeekend(dateFields, formatText, baseDate);
    }
    public static void parseRepeatLastWeekdayToWeekend(DateFields dateFields,String formatText,Calendar baseDate){
        applyRepeatLastWeekdayToWeekend(dateFields, formatText, baseDate);
    }
    public static void parseLastWeekdayToWeekday(DateFields dateFields, String formatText, Calendar baseDate) {
        applyLastWeekdayToWeekday(dateFields, formatText, baseDate);
    }
    public static void parseNextWeekdayToWeekday(DateFields dateFields, String formatText, Calendar baseDate) {
        applyNextWeekdayToWeekday(dateFields, formatText, baseDate);
    }
    public static void parseRepeatLastWeekdayToWeekday(DateFields dateFields, String formatText, Calendar baseDate) {
        applyRepeatLastWeekdayToWeekday(dateFields, formatText, baseDate);
    }

    public static void parseRepeatNextWeekdayToWeekday(DateFields dateFields, String formatText, Calendar baseDate) {
       applyRepeatNextWeekdayToWeekday(dateFields, formatText, baseDate);
    }

    public static void parseFutureDigitWeek(DateFields dateFields, String formatText, Calendar baseDate) {
        applyFutureDigitWeek(dateFields, formatText, baseDate);
    }

    /**
     * Resolves 第N周[D] to a date within the base's current month.
     */
    public static void applyDigitWeek(DateFields dateFields, String formatText, Calendar baseDate) {
        Matcher matcher = weekNumberDayPattern.matcher(formatText);
        // When the text has no match, the method returns without touching dateFields or baseDate.
        if (matcher.find()) {
            try {
                int weekNumber = Integer.parseInt(matcher.group("week"));

                // When no weekday digit is given, the base's own weekday is kept.
                int day = baseDate.get(Calendar.DAY_OF_WEEK);
                String dayGroup = matcher.group("day");
                if(dayGroup != null && !dayGroup.isEmpty()){
                    int weekDay = Integer.parseInt(dayGroup);
                    IsoDateTimeUtils.checkDayOfWeek(weekDay);
                    // Converts the user's digit to a Calendar constant. For example, 5 becomes
                    // Calendar.FRIDAY (6) and 7 becomes Calendar.SUNDAY (1).
                    day = weekDayNumberMap.getOrDefault(weekDay, Calendar.MONDAY);
                }
                IsoDateTimeUtils.checkWeek(weekNumber);
                // Year and month are read before the WEEK_OF_MONTH and DAY_OF_WEEK sets, so
                // writeYearMonthDay receives the base's values and not the moved ones.
                // Calendar.MONTH is zero-based, hence the +1.
                int year = baseDate.get(Calendar.YEAR);
                int month = baseDate.get(Calendar.MONTH) + 1;
                // Week numbers are counted within the current month, using the Monday-first
                // setting applied in parse.
                baseDate.set(Calendar.WEEK_OF_MONTH,weekNumber);
                baseDate.set(Calendar.DAY_OF_WEEK,day);
                DateExpressionParser.writeYearMonthDay(dateFields,baseDate,year,month);
                // Without a weekday the result is treated as the whole week through
                // fillCurrentDate. With a weekday the day is marked as resolved.
                if(dayGroup == null || dayGroup.isEmpty()){
                    fillCurrentDate(dateFields,baseDate);
                }else{
                    dateFields.markDayResolved();
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException format) {
                throw new ProcessingException("parse digit week format error");
            }

        }
    }

    public static void applyThisWeek(DateFields dateField, String formatText, Calendar baseDate) {
        Matcher matcher = thisWeekDayPattern.matcher(formatText);
        if (matcher.find()) {
            try {
                String dayGroup = matcher.group("day");
                // 这周 with no weekday leaves baseDate unmoved. It stores today's day of month and
                // records a range built from the base's year, 1-based month, day and day of week.
                if (dayGroup == null || dayGroup.isEmpty()) {
                    int currentDay = baseDate.get(Calendar.DATE);
                    IsoDateTimeUtils.checkDayOfMonth(currentDay);
                    //设置日期
                    dateField.setField(2, currentDay);
                    DateRangeParser.setWeekdayRange(dateField,baseDate.get(Calendar.YEAR),baseDate.get(Calendar.MONTH) + 1,baseDate.get(Calendar.DATE),baseDate.get(Calendar.DAY_OF_WEEK));
                } else {
                    // 这周5 moves baseDate to Friday of the current Monday-based week and then marks
                    // the day as resolved.
                    applyWeekDayNumber(dateField, baseDate, Integer.parseInt(dayGroup));
                    dateField.markDayResolved();
                }
            } catch (NumberFormatException numberFormatException) {
                throw new ProcessingException("parse this week format error");
            }
        } else {
            // Unlike applyDigitWeek, a missing match here is an error.
            throw new ProcessingException("parse this week error");
        }
    }

    public static void applyNextWeek(DateFields dateField, String formatText, Calendar baseDate) {
        // A step of 1 moves one week forward. applyWeekChange then either keeps the weekday or
        // moves to the captured one.
        applyWeekChange(dateField, formatText, baseDate, nextWeekDayPattern, 1);
    }

    public static void applyLastWeek(DateFields dateField, String formatText, Calendar baseDate) {
        // A step of -1 moves one week back.
        applyWeekChange(dateField, formatText, baseDate, lastWeekDayPattern, -1);
    }

    public static void applyWeekDay(DateFields dateField, String formatText, Calendar baseDate) {
        Matcher matcher = weekDayDigitPattern.matcher(formatText);
        // groupCount reports the pattern's capturing groups, not the match's, so this check
        // requires the pattern to keep exactly one group. Adding another group would make every
        // call throw.
        if (matcher.find() && matcher.groupCount() == 1) {
            try {
                // For example, 周3 sets Wednesday of the current Monday-first week.
                applyWeekDayNumber(dateField, baseDate, Integer.parseInt(matcher.group("day")));
                dateField.markDayResolved();
            } catch (NumberFormatException format) {
                throw new ProcessingException("parse week day format error");
            }
        } else {
            throw new ProcessingException("parse week day error");
        }
    }

    public static void applyDigitWeekBefore(DateFields dateField, String formatText, Calendar baseDate) {
        Matcher matcher = digitWeekBeforePattern.matcher(formatText);
        if (matcher.find() && matcher.groupCount() == 1) {
            try {
                // 3周前 gives an offset of -3 weeks, and the base's weekday is kept.
                int digitWeekOffset = -Integer.parseInt(matcher.group("week"));
                shiftWeeksKeepDay(dateField, baseDate, digitWeekOffset);
            } catch (NumberFormatException format) {
                throw new ProcessingException("parse digit week before format error");
            }
        } else {
            throw new ProcessingException("parse digit week before error");
        }
    }

    public static void applyDigitWeekAfter(DateFields dateField, String formatText, Calendar baseDate) {
        Matcher matcher = digitWeekAfterPattern.matcher(formatText);
        if (matcher.find() && matcher.groupCount() == 1) {
            try {
                // 2周后 gives +2 weeks, and the base's weekday is kept.
                int digitWeekOffset = Integer.parseInt(matcher.group("week"));
                shiftWeeksKeepDay(dateField, baseDate, digitWeekOffset);
            } catch (NumberFormatException format) {
                throw new ProcessingException("parse digit week before format error");
            }
        } else {
            throw new ProcessingException("parse digit week after error");
        }
    }

    /**
     * 未来数字周的日期设置
     * @param dateField dateField
     * @param formatText formatText
     * @param baseDate baseDate
     */
    public static void applyFutureDigitWeek(DateFields dateField, String formatText, Calendar baseDate) {
        Matcher matcher = futureDigitWeekPattern.matcher(formatText);
        if (matcher.find()) {
            try {
                int futureDigitWeekOffset = Integer.parseInt(matcher.group("week"));
                // The copy is taken before the shift, so the second call below starts from the
                // original base and not the shifted one.
                Calendar base = IsoDateTimeUtils.copyCalendar(baseDate);
                shiftWeeksKeepDay(dateField, baseDate, futureDigitWeekOffset);
                // The week count is converted to days. For example, 3周 passes 21 days to
                // addToCalendarField on the unshifted copy.
                DateRangeParser.addToCalendarField(dateField,base,Calendar.DAY_OF_MONTH, (7 * futureDigitWeekOffset));
            } catch (NumberFormatException format) {
                throw new ProcessingException("parse future digit week format error");
            }
        } else {
            throw new ProcessingException("parse future digit week error");
        }
    }

    public static void applyThisWeekdayToWeekend(DateFields dateField, String formatText, Calendar baseDate) {
        Matcher matcher = thisWeekdayToWeekendPattern.matcher(formatText);
        if (matcher.find()) {
            String dayGroup = matcher.group("day");
            // Without a weekday the start is today and baseDate is not moved. Otherwise baseDate
            // moves to the named weekday of this week.
            if (dayGroup == null || dayGroup.isEmpty()) {
                int currentDay = baseDate.get(Calendar.DATE);
                IsoDateTimeUtils.checkDayOfMonth(currentDay);
                //设置日期
                dateField.setField(2, currentDay);
            } else {
                try {
                    applyWeekDayNumber(dateField, baseDate, Integer.parseInt(dayGroup));
                } catch (NumberFormatException format) {
                    throw new ProcessingException("parse this weekDay to weekend format error");
                }
            }
        } else {
            throw new ProcessingException("parse this weekDay to weekend error");
        }
        // Runs after either branch, so it reads baseDate as left by the weekday set, or the
        // unmoved date when no weekday was given.
        DateRangeParser.setWeekdayRange(dateField,baseDate.get(Calendar.YEAR),baseDate.get(Calendar.MONTH) + 1,baseDate.get(Calendar.DATE),baseDate.get(Calendar.DAY_OF_WEEK));
    }

    public static void applyNextWeekdayToWeekend(DateFields dateField, String formatText, Calendar baseDate) {
        applyWeekChange(dateField, formatText, baseDate, nextWeekdayToWeekendPattern, 1);
        // By this point applyWeekChange has moved baseDate to the start day one week ahead, so the
        // range is built from the shifted values.
        DateRangeParser.setWeekdayRange(dateField,baseDate.get(Calendar.YEAR),baseDate.get(Calendar.MONTH) + 1,baseDate.get(Calendar.DATE),baseDate.get(Calendar.DAY_OF_WEEK));
    }

    public static void applyLastWeekdayToWeekend(DateFields dateField, String formatText, Calendar baseDate) {
        applyWeekChange(dateField, formatText, baseDate, lastWeekdayToWeekendPattern, -1);
        DateRangeParser.setWeekdayRange(dateField,baseDate.get(Calendar.YEAR),baseDate.get(Calendar.MONTH) + 1,baseDate.get(Calendar.DATE),baseDate.get(Calendar.DAY_OF_WEEK));
    }


    public static void applyRepeatNextWeekdayToWeekend(DateFields dateField, String formatText, Calendar baseDate) {
        // The offset is the position of the last 下 plus one. For 下下周3到周末 it is 2, which equals the
        // number of 下 only when the run starts the text.
        int repeat = findCharIndexAfter(formatText, '下');
        applyWeekChange(dateField, formatText, baseDate, repeatNextWeekdayToWeekendPattern, repeat);
        DateRangeParser.setWeekdayRange(dateField,baseDate.get(Calendar.YEAR),baseDate.get(Calendar.MONTH) + 1,baseDate.get(Calendar.DATE),baseDate.get(Calendar.DAY_OF_WEEK));
    }

    public static void applyRepeatLastWeekdayToWeekend(DateFields dateField, String formatText, Calendar baseDate) {
        int repeat = findCharIndexAfter(formatText, '上');
        // The position is negated for a backward shift. For example, 上上周2到周日 gives -2 weeks.
        applyWeekChange(dateField, formatText, baseDate, repeatLastWeekdayToWeekendPattern, -repeat);
        DateRangeParser.setWeekdayRange(dateField,baseDate.get(Calendar.YEAR),baseDate.get(Calendar.MONTH) + 1,baseDate.get(Calendar.DATE),baseDate.get(Calendar.DAY_OF_WEEK));
    }

    public static void applyLastWeekdayToWeekday(DateFields dateField, String formatText, Calendar baseDate) {
        applyWeekChange(dateField, formatText, baseDate, lastWeekdayToWeekdayPattern, -1);
        // The copy is taken after the shift, so setting the target weekday on it stays in the same
        // shifted week as the start.
        Calendar afterWeekday = IsoDateTimeUtils.copyCalendar(baseDate);
        applyTargetWeekDay(dateField,formatText, afterWeekday, lastWeekdayToWeekdayPattern);
        // For 下周2到周5 this receives the shifted Tuesday as the base together with day-of-week
        // values 3 and 6.
        DateRangeParser.setWeekdayRangeFromCalendar(dateField,baseDate,baseDate.get(Calendar.DAY_OF_WEEK), afterWeekday.get(Calendar.DAY_OF_WEEK));
    }

    public static void applyNextWeekdayToWeekday(DateFields dateField, String formatText, Calendar baseDate) {
        applyWeekChange(dateField, formatText, baseDate, nextWeekdayToWeekdayPattern, 1);
        Calendar afterWeekday = IsoDateTimeUtils.copyCalendar(baseDate);
        applyTargetWeekDay(dateField,formatText,afterWeekday, nextWeekdayToWeekdayPattern);
        DateRangeParser.setWeekdayRangeFromCalendar(dateField,baseDate,baseDate.get(Calendar.DAY_OF_WEEK), afterWeekday.get(Calendar.DAY_OF_WEEK));
    }

    public static void applyRepeatLastWeekdayToWeekday(DateFields dateField, String formatText, Calendar baseDate) {
        int repeat = findCharIndexAfter(formatText, '上');
        applyWeekChange(dateField, formatText, baseDate, repeatLastWeekdayToWeekdayPattern, -repeat);
        Calendar afterWeekday = IsoDateTimeUtils.copyCalendar(baseDate);
        applyTargetWeekDay(dateField,formatText, afterWeekday, repeatLastWeekdayToWeekdayPattern);
        DateRangeParser.setWeekdayRangeFromCalendar(dateField,baseDate, baseDate.get(Calendar.DAY_OF_WEEK), afterWeekday.get(Calendar.DAY_OF_WEEK));
    }

    public static void applyRepeatNextWeekdayToWeekday(DateFields dateField, String formatText, Calendar baseDate) {
        int repeat = findCharIndexAfter(formatText, '下');
        applyWeekChange(dateField, formatText, baseDate, repeatNextWeekdayToWeekdayPattern, repeat);
        Calendar afterWeekday = IsoDateTimeUtils.copyCalendar(baseDate);
        applyTargetWeekDay(dateField,formatText,afterWeekday, repeatNextWeekdayToWeekdayPattern);
        DateRangeParser.setWeekdayRangeFromCalendar(dateField,baseDate, baseDate.get(Calendar.DAY_OF_WEEK), afterWeekday.get(Calendar.DAY_OF_WEEK));
    }

    public static void applyRepeatLastWeek(DateFields dateField, String formatText, Calendar baseDate) {
        int repeat = findCharIndexAfter(formatText, '上');
        // 上上上周 gives -3 weeks. Without a weekday digit the weekday is kept; 上上周5 moves to Friday
        // of that week.
        applyWeekChange(dateField, formatText, baseDate, lastRepeatWeekDayPattern, -repeat);
    }

    public static void applyRepeatNextWeek(DateFields dateField, String formatText, Calendar baseDate) {
        int repeat = findCharIndexAfter(formatText, '下');
        applyWeekChange(dateField, formatText, baseDate, nextRepeatWeekDayPattern, repeat);
    }

    public static void applyWeekend(DateFields dateField, String formatText, Calendar baseDate) {
        // 周末从周6开始
        applyWeekDayNumber(dateField, baseDate, 6);
        // baseDate now holds Saturday of the current week, and its date is recorded through
        // setWeekend.
        fillDateOnly(dateField,baseDate);
    }

    /**
     * Moves baseDate within its current Monday-based week. It does not move to the next occurrence
     * of the weekday, so on a Friday base, 周1 resolves four days earlier.
     */
    public static void applyWeekDayNumber(DateFields dateField, Calendar baseDate, int weekDay) {
        IsoDateTimeUtils.checkDayOfWeek(weekDay);
        // The year and month are captured before the set, matching the convention used in
        // applyDigitWeek.
        int year = baseDate.get(Calendar.YEAR);
        int month = baseDate.get(Calendar.MONTH) + 1;
        baseDate.set(Calendar.DAY_OF_WEEK, weekDayNumberMap.getOrDefault(weekDay, Calendar.MONDAY));
        DateExpressionParser.writeYearMonthDay(dateField, baseDate, year, month);
    }

    public static void applyTargetWeekDay(DateFields dateField, String formatText, Calendar baseDate, Pattern weekTargetPattern) {
        Matcher matcher = weekTargetPattern.matcher(formatText);
        if (matcher.find()) {
            try {
                String targetGroup = matcher.group("target");
                if(targetGroup != null && !targetGroup.isEmpty()){
                    int targetWeekDay = Integer.parseInt(targetGroup);
                    // Here the target digit is not validated. A value outside 1–7 falls back to
                    // Calendar.MONDAY through getOrDefault.
                    baseDate.set(Calendar.DAY_OF_WEEK, weekDayNumberMap.getOrDefault(targetWeekDay, Calendar.MONDAY));
                }else{
                    throw new ProcessingException("parse to week change pattern error");
                }
            } catch (NumberFormatException format) {
                throw new ProcessingException("parse to week day change format error");
            }
        } else {
            throw new ProcessingException("parse to week change error");
        }
    }

    /**
     * startWeek is a signed week count. A captured weekday chooses applyWeeksAhead; otherwise the
     * base's weekday is kept through shiftWeeksKeepDay.
     */
    public static void applyWeekChange(DateFields dateField, String formatText, Calendar baseDate, Pattern weekChangePattern, int startWeek) {
        Matcher matcher = weekChangePattern.matcher(formatText);
        if (matcher.find()) {
            try {
                String dayGroup = matcher.group("day");
                // For 下周五 the day is 5. For 下周 it is absent, and the whole shifted week is
                // recorded instead.
                if(dayGroup != null && ! dayGroup.isEmpty()){
                    int targetWeekDay = Integer.parseInt(dayGroup);
                    applyWeeksAhead(dateField, baseDate, startWeek, targetWeekDay);
                }else{
                    shiftWeeksKeepDay(dateField,baseDate,startWeek);
                }
            } catch (NumberFormatException format) {
                throw new ProcessingException("parse week change format error");
            }
        } else {
            throw new ProcessingException("parse week change error");
        }
    }

    public static void shiftWeeksKeepDay(DateFields dateField, Calendar baseDate, int startWeek) {
        // The weekday is captured before the week shift and set again after it, so the result
        // falls on the same weekday N weeks away.
        int currentWeekDay = baseDate.get(Calendar.DAY_OF_WEEK);
        int year = baseDate.get(Calendar.YEAR);
        int month = baseDate.get(Calendar.MONTH) + 1;
        // For example, a Wednesday base with startWeek -3 lands on the Wednesday three weeks
        // earlier. The year or month may change as a result.
        baseDate.add(Calendar.WEEK_OF_YEAR,startWeek);
        baseDate.set(Calendar.DAY_OF_WEEK,currentWeekDay);
        DateExpressionParser.writeYearMonthDay(dateField,baseDate,year,month);
        // Records the shifted date through setWeekday rather than marking a single resolved day.
        fillCurrentDate(dateField,baseDate);
    }

    public static void applyWeeksAhead(DateFields dateField, Calendar baseDate, int changeWeek, int targetWeekDay){
        //check
        IsoDateTimeUtils.checkDayOfWeek(targetWeekDay);
        // Both the user digit and its mapped Calendar value are checked. For example, 7 becomes
        // Calendar.SUNDAY (1).
        int checkWeek = weekDayNumberMap.getOrDefault(targetWeekDay, Calendar.MONDAY);
        IsoDateTimeUtils.checkDayOfWeek(checkWeek);

        int year = baseDate.get(Calendar.YEAR);
        int month = baseDate.get(Calendar.MONTH) + 1;
        // Shifts whole weeks first and then picks the weekday in the landing week. From a
        // Wednesday base, 下周五 (+1 and Friday) becomes nine days later.
        baseDate.add(Calendar.WEEK_OF_YEAR,changeWeek);
        baseDate.set(Calendar.DAY_OF_WEEK,checkWeek);

        DateExpressionParser.writeYearMonthDay(dateField,baseDate,year,month);
        // Marks the day as resolved because an explicit weekday pins the result to a single date.
        dateField.markDayResolved();
    }

    public static boolean isMappedWeekDay(int originWeekDay){
        // The map's values are 1 through 7, so this returns true for every Calendar weekday
        // constant and false for anything else.
        return weekDayNumberMap.values().contains(originWeekDay);
    }

    /**
     * Reads the calendar's current year, 1-based month and day of month, and passes them to
     * setWeekday.
     */
    public static void fillCurrentDate(DateFields dateFields,Calendar fillCalendar){
        int year = fillCalendar.get(Calendar.YEAR);
        int month = fillCalendar.get(Calendar.MONTH) + 1;
        int day = fillCalendar.get(Calendar.DAY_OF_MONTH);
        DateRangeParser.setWeekday(dateFields, year,month,day);
    }

    /**
     * Same field reads as fillCurrentDate, but the date is recorded through setWeekend.
     */
    public static void fillDateOnly(DateFields dateFields,Calendar fillCalendar){
        int year = fillCalendar.get(Calendar.YEAR);
        int month = fillCalendar.get(Calendar.MONTH) + 1;
        int day = fillCalendar.get(Calendar.DAY_OF_MONTH);
        DateRangeParser.setWeekend(dateFields, year,month,day);
    }

    /**
     * 找到特定字符最后出现的下标并加1，若存在返回>0 的值，不存在抛出异常 ProcessingException
     * @param text 原始字符串
     * @param originChar 要查找的字符
     * @return 位置下标加1
     */
    public static int findCharIndexAfter(String text,char originChar){
        // For 上上周五 the last 上 is at index 1, so the method returns 2. A text with characters
        // before the run would return a larger value.
        int index = text.lastIndexOf(originChar);
        if(index < 0){
            throw new ProcessingException("parse repeat before after week error");
        }
        // The +1 turns a zero-based position into a count. A single leading 下 gives 1.
        return index+1;
    }

}
