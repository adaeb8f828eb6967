/*
 * Turns time expressions already found in a text into date ranges. applyAllRules rewrites an
 * entity's standard value when its original text fully matches a half-year, month, week or weekend
 * pattern and the needed year, month and day fields are set. The span is stored as ISO "start/end"
 * dates in the entity's DateFields range. buildRangeResults then walks neighbouring entities: when
 * only a range connector lies between two, it merges their fields into one entity whose standard
 * is "P" + start + "/" + end, and any other entity passes through alone. parseRanges drops nulls
 * and runs both steps; weeks here run Monday to Sunday.
 */
package unnamed;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rule base date range parser.
 *
 */
public class DateRangeParser {

    /**
     * 时间范围的正则表达式的字符串
     */
    public static final Pattern patternRange = Pattern.compile("(<\u65f6\u95f4>)[\u5230\u81f3](<\u65f6\u95f4>)");

    /**
     * 上半年
     */
    public static final Pattern patternFirstHalf = Pattern.compile("(.*)\u4e0a\u534a\u5e74");

    /**
     * 下半年
     */
    public static final Pattern patternSecondHalf = Pattern.compile("(.*)\u4e0b\u534a\u5e74");

    /**
     * 月
     */
    public static final Pattern patternMonth = Pattern.compile("(?!\u672a\u6765)(.*)(?<!\u4e2a)\u6708");

    /**
     * 周
     */
    public static final Pattern patternWeek = Pattern.compile(
            "(.*)"
                    + "(?<!"
                    + "(^[\u4e00\u4e8c\u4e24\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341]\u4e2a?"
                    + "|(\u672c|\u8fd9|\u8fd9\u4e2a|\u8fd9\u4e00|\u8fd91|\u8fd9\u4e00\u4e2a|\u8fd91\u4e2a|\u5f53\u524d)))"
                    + "(\u5468|\u661f\u671f|\u793c\u62dc)");

    /**
     * 周末
     */
    public static final Pattern patternWeekend =
            Pattern.compile("(.*)(?<!\u5230)\u5468\u672b");

    /**
     * 周范围
     */
    public static final Pattern patternWeekRange =
            Pattern.compile("(.*)(\u5468|\u661f\u671f|\u793c\u62dc)(.*)[\u5230\u81f3](\u5468|\u661f\u671f|\u793c\u62dc)?[\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u65e5\u5929]");

    /**
     * 到周末的范围
     */
    public static final Pattern patternWeekendRange = Pattern.compile("(.*)(?<=[\u5230\u81f3])\u5468\u672b");

    /**
     * 验证所在的日期，让其变成该星期对应的 startWeekDay 到 endWeekDay.
     *
     * @param year 所在的年份
     * @param nowMonth 周日期所在月份
     * @param startDay 所在的日
     * @param startWeekDay 开始星期的转换
     * @param endWeekDay 结束星期的转换
     * @return 周日期对应的 startWeekDay 到 endWeekDay
     */
    public static String formatWeekRange(
            int year, int nowMonth, int startDay, int startWeekDay, int endWeekDay) {
        // 验证年份，月份，哪一天
        IsoDateTimeUtils.checkYear(year);
        // Invalid values are rejected before the Calendar is touched, so a lenient Calendar never
        // rolls them into another date.
        IsoDateTimeUtils.checkMonth(nowMonth);
        IsoDateTimeUtils.checkDayOfMonth(startDay);

        // 设置所在的日期
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.YEAR, year);
        startCalendar.set(Calendar.MONTH, nowMonth - 1);
        startCalendar.set(Calendar.DATE, startDay);
        // 强制修改起始日为星期一
        startCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        // After setFirstDayOfWeek(MONDAY), setting DAY_OF_WEEK moves the date within the
        // Monday-to-Sunday week that contains startDay. For example, 2021-09-01 is a Wednesday, so
        // MONDAY resolves to 2021-08-30. Year and month are read back from the Calendar because
        // the result can fall in another month or year.
        startCalendar.set(Calendar.DAY_OF_WEEK, startWeekDay);

        // 所在周的起始天
        LocalDate startDate =
                LocalDate.of(
                        startCalendar.get(Calendar.YEAR),
                        startCalendar.get(Calendar.MONTH) + 1,
                        startCalendar.get(Calendar.DAY_OF_MONTH));
        // 所在周的结束日
        startCalendar.set(Calendar.DAY_OF_WEEK, endWeekDay);
        // The same Calendar is reused, so the start date must be read before the end weekday is
        // set. Both days then come from the same week: with SUNDAY as the end day, 2021-09-01
        // gives 2021-09-05.
        LocalDate endDate =
                LocalDate.of(
                        startCalendar.get(Calendar.YEAR),
                        startCalendar.get(Calendar.MONTH) + 1,
                        startCalendar.get(Calendar.DAY_OF_MONTH));

        // Produces two ISO dates joined by a slash, for example 2021-08-30/2021-09-05.
        return DateTimeFormatter.ISO_LOCAL_DATE.format(startDate)
                + "/"
                + DateTimeFormatter.ISO_LOCAL_DATE.format(endDate);
    }

    /**
     * 构造解析完成的实体
     *
     * @param textBuffer 文本缓冲区
     * @param times 解析出来的实体
     * @return ➤ 组装后的结果
     */
    public static List<ParsedEntity> buildRangeResults(
            String textBuffer, List<ParsedTimeEntity> times) {
        // Sized for the worst case of one result per entity; merged pairs produce fewer.
        List<ParsedEntity> results =
                new ArrayList<>(times.size());
        // Records whether the last two entities were consumed as a range, which decides whether
        // the last entity must still be added after the loop.
        boolean doubleProcessed = false;
        // Stops one short of the end because each pass inspects a pair. Callers must pass at least
        // one entity, since the trailing times.get(size - 1) needs one.
        for (int i = 0; i < times.size() - 1; ) {
            // Reset on every pass so only the pass that ends the loop decides. Example with three
            // entities where the first two form a range: i goes 0 → 2, the flag is 2 == 3, which
            // is false, the loop ends, and the third entity is added afterwards.
            doubleProcessed = false;

            ParsedTimeEntity time1 = times.get(i);
            ParsedTimeEntity time2 = times.get(i + 1);

            // 判断两个时间是否为范围，即判断中间是否有"至","到"
            String new_input = "<\u65f6\u95f4>" + textBuffer.substring(time1.getEnd(), time2.getStart()) + "<\u65f6\u95f4>";
            // Both texts become the placeholder that patternRange expects around the text between
            // them, so a match means exactly a connector lies between these two.
            if (patternRange.matcher(new_input).find()) {
                // 合并范围两端的时间
                DateFields fullRange1 = time1.getSpecificTimeValue();
                DateFields fullRange2 = time2.getSpecificTimeValue();
                // Fills the second side's missing fields from the first side, so "September 1 to
                // 5" gives the second side a year and a month.
                mergeRange(fullRange1, fullRange2);
                // the merged fields rebuild each side's month or half-year range
                applyAllRules(Arrays.asList(time1, time2));
                // Both standards are rebuilt from the merged fields, so the second side reflects
                // the values copied into it.
                time1.setStandard(IsoDateTimeUtils.formatDateTime(fullRange1));
                time2.setStandard(IsoDateTimeUtils.formatDateTime(fullRange2));

                // set range entity
                String origin = textBuffer.substring(time1.getStart(), time2.getEnd());
                // For example, standards 2021-09-01 and 2021-09-05 give P2021-09-01/2021-09-05; a
                // side with a range (a month, a year) gives its first or last day.
                String start = fullRange1.getRange().isEmpty() ? time1.getStandard() : fullRange1.getRange().split("/")[0];
                // Ranges have the form "start/end", so index 0 is the first day and index 1 the
                // last. A month end side 2021-09-01/2021-09-30 contributes 2021-09-30.
                String end = fullRange2.getRange().isEmpty() ? time2.getStandard() : fullRange2.getRange().split("/")[1];
                String standard = "P" + start + "/" + end;
                // Built from the first side; its origin and standard are then replaced so they
                // cover the whole span.
                ParsedEntity entity = new ParsedEntity(time1);
                entity.setOrigin(origin);
                entity.setStandard(standard);
                results.add(entity);

                i = i + 2; // 跳过2个为范围
                doubleProcessed = i == times.size(); // 最后2项已处理
            } else {
                results.add(new ParsedEntity(time1));
                i = i + 1; // 跳1个基本时间
            }
        }

        if (!doubleProcessed) {
            // 没有因为范围一次处理掉了2个，单个处理仅剩的最后一项
            ParsedTimeEntity lastTime = times.get(times.size() - 1);
            results.add(new ParsedEntity(lastTime));
        }
        return results;
    }

    /**
     * The rules run in this order for each entity. When several patterns match, a later rule
     * overwrites the range and standard set by an earlier one, and trimToPrefix runs last so it
     * sees the final standard.
     */
    public static void applyAllRules(List<ParsedTimeEntity> times) {
        for (ParsedTimeEntity time : times) {
            applyFirstHalfRule(time);
            applySecondHalfRule(time);
            applyMonthRule(time);
            applyWeekRule(time);
            applyWeekendRule(time);
            trimToPrefix(time);
        }
    }

    /**
     * matches() requires the entire original text to fit the pattern. Without a year field (index
     * 0) the entity is left unchanged.
     */
    public static void applyFirstHalfRule(ParsedTimeEntity time) {
        String timeText = time.getOrigin();
        if (!patternFirstHalf.matcher(timeText).matches()) {
            return;
        }

        DateFields dateFields = time.getSpecificTimeValue();
        // 0: 年
        if (!dateFields.isSet(0)) {
            return;
        }
        setFirstHalfYear(dateFields, dateFields.getValue(0));

        time.setStandard(IsoDateTimeUtils.formatDateTime(dateFields));
    }

    /**
     * Same gate as the first-half rule, but the range covers July 1 to December 31.
     */
    public static void applySecondHalfRule(ParsedTimeEntity time) {
        String timeText = time.getOrigin();
        if (!patternSecondHalf.matcher(timeText).matches()) {
            return;
        }

        DateFields dateFields = time.getSpecificTimeValue();
        if (!dateFields.isSet(0)) {
            return;
        }
        setSecondHalfYear(dateFields, dateFields.getValue(0));

        time.setStandard(IsoDateTimeUtils.formatDateTime(dateFields));
    }

    /**
     * Needs both year and month; the entity's range becomes the whole of that month.
     */
    public static void applyMonthRule(ParsedTimeEntity time) {
        String timeText = time.getOrigin();
        if (!patternMonth.matcher(timeText).matches()) {
            return;
        }

        DateFields dateFields = time.getSpecificTimeValue();
        // 0: 年, 1: 月
        if (!dateFields.isSet(0) || !dateFields.isSet(1)) {
            return;
        }
        setMonth(
                dateFields, dateFields.getValue(0), dateFields.getValue(1));

        time.setStandard(IsoDateTimeUtils.formatDateTime(dateFields));
    }

    /**
     * Needs year, month and day; the range becomes Monday to Sunday of the week that holds that
     * day.
     */
    public static void applyWeekRule(ParsedTimeEntity time) {
        String timeText = time.getOrigin();
        if (!patternWeek.matcher(timeText).matches()) {
            return;
        }

        DateFields dateFields = time.getSpecificTimeValue();
        // 0: 年, 1: 月, 2: 日
        if (!dateFields.isSet(0)
                || !dateFields.isSet(1)
                || !dateFields.isSet(2)) {
            return;
        }
        setWeekday(
                dateFields,
                dateFields.getValue(0),
                dateFields.getValue(1),
                dateFields.getValue(2));

        time.setStandard(IsoDateTimeUtils.formatDateTime(dateFields));
    }

    /**
     * Needs year, month and day; the range becomes Saturday to Sunday of that day's week.
     */
    public static void applyWeekendRule(ParsedTimeEntity time) {
        String timeText = time.getOrigin();
        if (!patternWeekend.matcher(timeText).matches()) {
            return;
        }

        DateFields dateFields = time.getSpecificTimeValue();
        if (!dateFields.isSet(0)
                || !dateFields.isSet(1)
                || !dateFields.isSet(2)) {
            return;
        }
        setWeekend(
                dateFields,
                dateFields.getValue(0),
                dateFields.getValue(1),
                dateFields.getValue(2));

        time.setStandard(IsoDateTimeUtils.formatDateTime(dateFields));
    }

    /**
     * Acts only when the text matches the week-range or weekend-range pattern. It keeps the
     * standard from its first "P" on; a standard without "P" is left unchanged.
     */
    public static void trimToPrefix(ParsedTimeEntity time) {
        String timeText = time.getOrigin();
        Matcher weekRangeMatcher = patternWeekRange.matcher(timeText);
        Matcher weekendRangeMatcher = patternWeekendRange.matcher(timeText);
        if (!weekRangeMatcher.matches() && !weekendRangeMatcher.matches()) {
            return;
        }

        // 截取从"P"开始的范围值
        String standard = time.getStandard();
        int prefixStart = standard.indexOf("P");
        if (prefixStart == -1) {
            return;
        }
        standard = standard.substring(prefixStart);
        time.setStandard(standard);
    }

    /**
     * 用指定的年去设置上半年，如 2021年上半年。
     *
     * @param dateFields 时间映射类
     * @param year 所在的年
     */
    public static void setFirstHalfYear(DateFields dateFields, int year) {
        // For 2021 the range is 2021-01-01/2021-06-30.
        IsoDateTimeUtils.checkYear(year);

        // 设置日期
        LocalDate startDate = LocalDate.of(year, 1, 1);
        LocalDate endDate = LocalDate.of(year, 6, 30);
        dateFields.setRange(
                DateTimeFormatter.ISO_LOCAL_DATE.format(startDate)
                        + "/"
                        + DateTimeFormatter.ISO_LOCAL_DATE.format(endDate));
    }

    /**
     * 用指定的年去设置下半年，如 2021年下半年。
     *
     * @param dateFields 时间映射类
     * @param year 所在的年
     */
    public static void setSecondHalfYear(DateFields dateFields, int year) {
        // For 2021 the range is 2021-07-01/2021-12-31.
        IsoDateTimeUtils.checkYear(year);

        // 设置日期
        LocalDate startDate = LocalDate.of(year, 7, 1);
        LocalDate endDate = LocalDate.of(year, 12, 31);
        dateFields.setRange(
                DateTimeFormatter.ISO_LOCAL_DATE.format(startDate)
                        + "/"
                        + DateTimeFormatter.ISO_LOCAL_DATE.format(endDate));
    }

    /**
     * 用指定的年去设置全年。
     *
     * @param dateFields 时间映射类
     * @param year 所在的年
     */
    public static void setWholeYear(DateFields dateFields, int year) {
        // For 2021 the range is 2021-01-01/2021-12-31.
        IsoDateTimeUtils.checkYear(year);

        // 设置日期
        LocalDate startDate = LocalDate.of(year, 1, 1);
        LocalDate endDate = LocalDate.of(year, 12, 31);
        dateFields.setRange(
                DateTimeFormatter.ISO_LOCAL_DATE.format(startDate)
                        + "/"
                        + DateTimeFormatter.ISO_LOCAL_DATE.format(endDate));
    }

    /**
     * 用指定的年和月去设置整月的范围。
     *
     * @param dateFields 时间映射类
     * @param year 所在的年
     * @param month 所在的月
     */
    public static void setMonth(DateFields dateFields, int year, int month) {
        IsoDateTimeUtils.checkYear(year);
        IsoDateTimeUtils.checkMonth(month);

        // 设置所在的日期，以便获取 month 对应的最后一天
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // Starting from day 1, which every month has, the roll below cannot begin on a day the
        // month lacks.
        cal.set(Calendar.DATE, 1);
        // roll wraps within the field without changing the month, so stepping back from day 1
        // lands on the month's last day. February 2024 gives 29 and February 2021 gives 28.
        cal.roll(Calendar.DAY_OF_MONTH, -1);

        // 设置起始日期
        LocalDate startDate = LocalDate.of(year, month, 1);
        // 设置结束日期
        LocalDate endDate = LocalDate.of(year, month, cal.get(Calendar.DAY_OF_MONTH));
        dateFields.setRange(
                DateTimeFormatter.ISO_LOCAL_DATE.format(startDate)
                        + "/"
                        + DateTimeFormatter.ISO_LOCAL_DATE.format(endDate));
    }

    /**
     * 用作单独周一周日的设置
     *
     * @param dateFields 日期映射
     * @param year 所在的年
     * @param month 所在的月
     * @param day 所在周的哪一天
     */
    public static void setWeekday(DateFields dateFields, int year, int month, int day) {
        // For 2021-09-01 this gives 2021-08-30/2021-09-05.
        dateFields.setRange(
                formatWeekRange(
                        year, month, day, Calendar.MONDAY, Calendar.SUNDAY));
    }

    /**
     * 处理范围，如果当前带的周末
     *
     * @param dateFields 日期映射
     * @param year 所在的年
     * @param month 所在的月
     * @param day 所在周的哪一天
     */
    public static void setWeekend(DateFields dateFields, int year, int month, int day) {
        // For 2021-09-01 this gives 2021-09-04/2021-09-05.
        dateFields.setRange(
                formatWeekRange(year, month, day, Calendar.SATURDAY, Calendar.SUNDAY));
    }

    /**
     * 用作星期几到周日这样的范围的设置
     *
     * @param dateFields 日期映射
     * @param year 所在的年
     * @param month 所在的月
     * @param day 所在周的哪一天
     * @param targetWeekday 开始的星期几
     */
    public static void setWeekdayRange(
            DateFields dateFields, int year, int month, int day, int targetWeekday) {
        // Throws ProcessingException for a weekday that ChineseWeekParser does not map; otherwise
        // the range runs from that weekday to the week's Sunday.
        if (!ChineseWeekParser.isMappedWeekDay(targetWeekday)) {
            throw new ProcessingException("set weekday to weekend range error, weekday invalid");
        }

        // 验证年份，月份，哪一天
        IsoDateTimeUtils.checkYear(year);
        IsoDateTimeUtils.checkMonth(month);
        IsoDateTimeUtils.checkDayOfMonth(day);

        dateFields.setRange(
                formatWeekRange(year, month, day, targetWeekday, Calendar.SUNDAY));
    }

    /**
     * 用作周一到周日这样的范围的设置
     *
     * @param dateFields 日期映射
     * @param cal 所在的日历类用以帮助设置所在的日
     * @param startWeekday 一周的开始日 星期几
     * @param endWeekDay 一周的结束日
     */
    public static void setWeekdayRangeFromCalendar(
            DateFields dateFields, Calendar cal, int startWeekday, int endWeekDay) {
        // Both ends must be mapped weekdays, or a ProcessingException is thrown before the
        // calendar is read.
        if (!ChineseWeekParser.isMappedWeekDay(startWeekday)
                || !ChineseWeekParser.isMappedWeekDay(endWeekDay)) {
            throw new ProcessingException("set weekday to weekday range error, weekday invalid");
        }

        int year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based; the checks and formatWeekRange expect 1 to 12.
        int month = cal.get(Calendar.MONTH) +1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // 验证年份，月份，哪一天
        IsoDateTimeUtils.checkYear(year);
        IsoDateTimeUtils.checkMonth(month);
        IsoDateTimeUtils.checkDayOfMonth(day);

        dateFields.setRange(
                formatWeekRange(year, month, day, startWeekday, endWeekDay));
    }

    /**
     * 从 base 开始，按指定的日期字段增加后得到范围。
     *
     * @param dateFields 用以描述分解的日期映射
     * @param base base time
     * @param calendarField 指定的日期周期
     * @param asOf calendarField 增加的数量
     */
    public static void addToCalendarField(
            DateFields dateFields, Calendar base, int calendarField, int asOf) {
        // Only YEAR, MONTH and DAY_OF_MONTH are handled; any other field leaves dateFields
        // unchanged.
        switch (calendarField) {
            case Calendar.YEAR:
            case Calendar.MONTH:
            case Calendar.DAY_OF_MONTH:
                Calendar beginTime = IsoDateTimeUtils.copyCalendar(base);
                // The start is captured before add() shifts beginTime, so the range runs from base
                // to base plus asOf. A negative asOf gives an end before the start.
                LocalDate startDate =
                        LocalDate.of(
                                beginTime.get(Calendar.YEAR),
                                beginTime.get(Calendar.MONTH) + 1,
                                beginTime.get(Calendar.DAY_OF_MONTH));

                // Calendar.add clamps the day when the target month is shorter: 2021-01-31 with
                // MONTH +1 becomes 2021-02-28.
                beginTime.add(calendarField, asOf);
                // 添加日期后，验证新日期
                IsoDateTimeUtils.checkYear(beginTime.get(Calendar.YEAR));
                IsoDateTimeUtils.checkMonth(beginTime.get(Calendar.MONTH) + 1);
                IsoDateTimeUtils.checkDayOfMonth(beginTime.get(Calendar.DAY_OF_MONTH));
                LocalDate endDate =
                        LocalDate.of(
                                beginTime.get(Calendar.YEAR),
                                beginTime.get(Calendar.MONTH) + 1,
                                beginTime.get(Calendar.DAY_OF_MONTH));

                dateFields.setRange(
                        DateTimeFormatter.ISO_LOCAL_DATE.format(startDate)
                                + "/"
                                + DateTimeFormatter.ISO_LOCAL_DATE.format(endDate));
                break;
        }
    }

    /**
     * 合并范围，用范围一侧的日期补全另一侧，如2021年九月1日到5日
     *
     * @param dateFields1 时间点1
     * @param dateFields2 时间点2
     */
    public static void mergeRange(DateFields dateFields1, DateFields dateFields2) {
        // 周pattern特殊处理，手动补充星期（6）和是否是range特征（7）
        if (dateFields1.hasDay(6)
                && !dateFields2.hasDay(6)) {
            // Only when the first side has field 6 and the second lacks it does the second side
            // take fields 6 and 7 and the first side's whole range.
            dateFields2.setDay(6, dateFields1.getDay(6));
            dateFields2.setDay(7, dateFields1.getDay(7));
            dateFields2.setRange(dateFields1.getRange());
        }

        // 遍历day的有效值，覆盖范围另一侧的date
        for (int i = 0; i < 8; i++) {
            // Copies fields from index 0 upward and stops at the first index the second side
            // already has. With the second side holding only index 2 (day), indices 0 and 1 (year
            // and month) are copied and nothing after index 2 is.
            final boolean set1 = dateFields1.hasDay(i);
            final boolean set2 = dateFields2.hasDay(i);
            if (set2) {
                break;
            }
            if (set1) {
                dateFields2.setDay(i, dateFields1.getDay(i));
            }
        }

        // 日历未解析完成，这里强制改成false
        dateFields1.setCompleted(false);
        dateFields2.setCompleted(false);
    }

    /**
     * Modifies the caller's list in place: null entries are removed from it.
     */
    public static List<ParsedEntity> parseRanges(
            String date, List<ParsedTimeEntity> times) {
        if (times.size() == 0) {
            return Collections.emptyList();
        }
        // 过滤 null 对象
        times.removeIf(Objects::isNull);
        // Checked again because a list holding only nulls is now empty, and buildRangeResults
        // needs at least one entity.
        if (times.isEmpty()) {
            return Collections.emptyList();
        }
        applyAllRules(times);
        return buildRangeResults(date, times);
    }
}
