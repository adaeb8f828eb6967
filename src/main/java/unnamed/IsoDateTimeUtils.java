/*
 * Turns partial date and time fields into ISO-8601 style text, checks value ranges and parses
 * dates out of text. -1 marks a missing field throughout. formatDateTime reads the fields from
 * DateFields and formats the date part and the time part separately. It then joins them with "T"
 * and appends "P" plus the cycle text when that text is present. Range errors surface as
 * ProcessingException. removeOverlapping is a separate helper that thins a list of parsed entities
 * by their text ranges.
 */
package unnamed;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Month;
import java.time.MonthDay;
import java.time.Year;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class IsoDateTimeUtils {

    /**
     * Used with find(), so the first run of digit-dash-digit-dash-digit anywhere in the text
     * matches, with digits of any length.
     */
    public static final Pattern datePattern = Pattern.compile("(?<year>\\d+)-(?<month>\\d+)-(?<day>\\d+)");

    /**
     * 格式化日期
     *
     * @param year 年
     * @param month 月
     * @param day 日
     * @return 格式化后的日期
     */
    public static String formatDate(int year, int month, int day) {
        // How much of the date is present picks the pattern. Year 2000, month 5, day 3 gives
        // "2000-05-03". Year 2000 with month 5 and no day gives "2000-05". Month 5 and day 3 with
        // no year gives "--05-03". No year and no month gives "" whatever the day. A year and day
        // without a month reaches LocalDate.of with month -1 and throws DateTimeException.
        DateTimeFormatter formatter = DateTimeFormatter.ISO_LOCAL_DATE;
        TemporalAccessor temporalAccessor;
        if (year != -1) {
            if (month == -1 && day == -1) {
                temporalAccessor = Year.of(year);
                formatter = DateTimeFormatter.ofPattern("uuuu");
            } else if (day == -1) {
                temporalAccessor = YearMonth.of(year, month);
                formatter = DateTimeFormatter.ofPattern("uuuu-MM");
            } else {
                temporalAccessor = LocalDate.of(year, month, day);
            }
        } else {
            if (month == -1) {
                return "";
            }
            if (day != -1) {
                temporalAccessor = MonthDay.of(month, day);
                formatter = DateTimeFormatter.ofPattern("--MM-dd");
            } else {
                temporalAccessor = Month.of(month);
                formatter = DateTimeFormatter.ofPattern("--MM");
            }
        }
        return formatter.format(temporalAccessor);
    }

    /**
     * 格式化时间
     *
     * @param hour 时
     * @param minute 分
     * @param second 秒
     * @param amhour 仅有小时时的小时值
     * @return 格式化后的时间
     */
    public static String formatTime(int hour, int minute, int second, int amhour) {
        // ISO_LOCAL_TIME always prints seconds for a LocalTime, so hour 9 with minute 5 gives
        // "09:05:00". An hour with neither minute nor second matches no branch and yields "". A
        // second with minute -1 makes LocalTime.of throw. amhour is read only when hour is -1;
        // amhour 9 gives "09:00:00".
        String localTimeStr = "";
        DateTimeFormatter formatter = DateTimeFormatter.ISO_LOCAL_TIME;
        if (hour != -1) {
            if (minute != -1 && second == -1) {
                localTimeStr = formatter.format(LocalTime.of(hour, minute));
            } else if (second != -1) {
                localTimeStr = formatter.format(LocalTime.of(hour, minute, second));
            }
        } else if (amhour != -1) {
            localTimeStr = new StringBuilder(16).append(formatter.format(LocalTime.of(amhour, 0, 0))).toString();
        }
        return localTimeStr;
    }

    /**
     * 格式化日期时间
     *
     * @param dateFields 日期
     * @return 格式化后的日期
     */
    public static String formatDateTime(DateFields dateFields) {
        // Reads indexes 0 to 5 as year through second and index 7 as the hour-only value.
        int year = dateFields.getField(0);
        int month = dateFields.getField(1);
        int day = dateFields.getField(2);
        int hour = dateFields.getField(3);
        int minute = dateFields.getField(4);
        int second = dateFields.getField(5);
        int amhour = dateFields.getField(7);
        String cycleMod = dateFields.getCycle();
        String dateStr;
        String timeStr;
        // Out-of-range values such as month 13 make the java.time factories throw, and that
        // exception is reported here as the same ProcessingException as empty input.
        try {
            dateStr = formatDate(year, month, day);
            timeStr = formatTime(hour, minute, second, amhour);
        } catch (DateTimeException e) {
            throw new ProcessingException("time parse error, illegal format");
        }
        if (dateStr.isEmpty() && timeStr.isEmpty()) {
            throw new ProcessingException("time parse error, illegal format");
        }
        if (dateStr.isEmpty()) {
            return !cycleMod.isEmpty() ? timeStr + "P" + cycleMod : timeStr;
        }
        if (timeStr.isEmpty()) {
            return !cycleMod.isEmpty() ? dateStr + "P" + cycleMod : dateStr;
        }
        // Both parts present gives, for example, "2000-05-03T09:00:00", and a non-empty cycle text
        // c makes it "2000-05-03T09:00:00Pc".
        String timeJoin = (dateStr + "T" + timeStr).trim();
        return !cycleMod.isEmpty() ? timeJoin + "P" + cycleMod : timeJoin;
    }

    /**
     * 转为 LocalDate
     *
     * @param dateStr 日期文本
     * @return LocalDate
     * @exception ProcessingException
     */
    public static LocalDate parseLocalDate(String dateStr) {
        // Values that would overflow int raise NumberFormatException, which becomes
        // ProcessingException. The range checks run before LocalDate.of. A day that passes
        // checkDayOfMonth but does not exist in its month, such as 31 in April, still reaches
        // LocalDate.of, and the DateTimeException it throws is not caught here.
        Matcher matcher = datePattern.matcher(dateStr);
        if (!matcher.find()) {
            throw new ProcessingException("parse LocalDate error");
        }
        try {
            int year = Integer.parseInt(matcher.group("year"));
            int month = Integer.parseInt(matcher.group("month"));
            int day = Integer.parseInt(matcher.group("day"));
            checkYear(year);
            checkMonth(month);
            checkDayOfMonth(day);
            return LocalDate.of(year, month, day);
        } catch (NumberFormatException e) {
            throw new ProcessingException("parse Local Date error");
        }
    }

    public static void checkDayOfWeek(int dayOfWeek) {
        if (dayOfWeek < 1 || dayOfWeek > 7) {
            throw new ProcessingException("check day of week error" + dayOfWeek);
        }
    }

    /**
     * Accepts years 1900 through 2037 inclusive.
     */
    public static void checkYear(int year) {
        if (year >= 2038 || year < 1900) {
            throw new ProcessingException("check year error, " + year);
        }
    }

    public static void checkMonth(int month) {
        if (month > 12 || month < 1) {
            throw new ProcessingException("check month error " + month);
        }
    }

    public static void checkDayOfMonth(int dayOfMonth) {
        if (dayOfMonth > 31 || dayOfMonth < 1) {
            throw new ProcessingException("check date error " + dayOfMonth);
        }
    }

    /**
     * Accepts week numbers 1 through 5.
     */
    public static void checkWeek(int week) {
        if (week < 1 || week > 5) {
            throw new ProcessingException("check week error " + week);
        }
    }

    public static void checkHour(int hour) {
        if (hour > 23 || hour < 0) {
            throw new ProcessingException("check hour error " + hour);
        }
    }

    public static String toIsoDate(int year, int month, int day) {
        checkYear(year);
        checkMonth(month);
        checkDayOfMonth(day);
        LocalDate of = LocalDate.of(year, month, day);
        return of.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /**
     * Copies the fields only down to the second. The copy keeps the milliseconds of the moment
     * Calendar.getInstance ran, and it uses the default time zone rather than the source
     * calendar's.
     */
    public static Calendar copyCalendar(Calendar calendar) {
        Calendar target = Calendar.getInstance();
        target.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        ,calendar.get(Calendar.HOUR_OF_DAY) , calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        return target;
    }


    /**
     * 移除范围相互重叠的实体
     *
     * @param list  待处理的列表
     * @return 移除重叠实体后的列表
     */
    public static List<ParsedEntity> removeOverlapping(List<ParsedEntity> list) {
        // Filters into a new list, so the sort below does not reorder the caller's list. Lists of
        // zero or one non-null entity come back unchanged.
        list = list.stream().filter(Objects::nonNull).collect(Collectors.toList());
        if(list.size() <= 1){
            return list;
        }
        Collections.sort(list);

        Set<ParsedEntity> overlappedItemSet = new HashSet<>(list.size());

        for (int index = 0; index < list.size() - 1; index++) {
            ParsedEntity parsedEntity = list.get(index);

            for (int next = index + 1; next < list.size(); next++) {
                ParsedEntity overlappedParsedEntity = list.get(next);

                // Ends the scan at the first later entity starting at or after the current one's
                // end. This skips every overlap only if the sort orders entities by start.
                if (overlappedParsedEntity.getStart() >= parsedEntity.getEnd()) {
                    break;
                }

                // For an identical range exactly one of the pair is dropped. When hasEqualValues
                // holds for the later entity, the earlier one goes; otherwise the later one goes.
                if (overlappedParsedEntity.isSameRange(parsedEntity)) {
                    overlappedItemSet.add(ValueMatchers.hasEqualValues(overlappedParsedEntity)
                        ? parsedEntity : overlappedParsedEntity);
                }

                if (parsedEntity.overlapsNotEqual(overlappedParsedEntity)) {
                    overlappedItemSet.add(overlappedParsedEntity);
                }

                // Once the current entity is marked for removal, the rest of its scan is skipped.
                if (overlappedParsedEntity.overlapsNotEqual(parsedEntity)) {
                    overlappedItemSet.add(parsedEntity);
                    break;
                }
            }
        }

        // removeAll matches by equals, so any entity equal to a marked one is removed as well.
        List<ParsedEntity> remainingList = new ArrayList<>(list);
        remainingList.removeAll(overlappedItemSet);
        return remainingList;
    }

    /**
     * True when the specific time value carries non-empty text.
     */
    public static boolean hasContent(ParsedTimeEntity parsedTimeEntity) {
        return !parsedTimeEntity.getSpecificTimeValue().getText().isEmpty();
    }

}
