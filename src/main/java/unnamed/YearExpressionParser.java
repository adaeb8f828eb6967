package unnamed;

import java.util.Calendar;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser of expression to recognize year.
 */
public class YearExpressionParser extends BaseTimeParser
{
	/**
	 * Year type.
	 */
	public enum YearType implements DateParser
	{
		DIGIT_YEAR("数字年", 0) {
			@Override
			public void parse(DateFields reference, String sourceText, String normalizedInputText, Calendar queryTime)
			{
				parseDigitYear(reference, normalizedInputText, queryTime);
			}
		},
		CURRENT_YEAR("今年", 1) {
			@Override
			public void parse(DateFields reference, String sourceText, String normalizedInputText, Calendar queryTime)
			{
				parseCurrentYear(reference, normalizedInputText, queryTime);
			}
		},
		LAST_YEAR("去年", 2) {
			@Override
			public void parse(DateFields reference, String sourceText, String normalizedInputText, Calendar queryTime)
			{
				parseLastYear(reference, normalizedInputText, queryTime);
			}
		},
		BEFORE_LAST_YEAR("前年", 3) {
			@Override
			public void parse(DateFields reference, String sourceText, String normalizedInputText, Calendar queryTime)
			{
				parseBeforeLastYear(reference, normalizedInputText, queryTime);
			}
		},
		NEXT_YEAR("明年", 4) {
			@Override
			public void parse(DateFields reference, String sourceText, String normalizedInputText, Calendar queryTime)
			{
				parseNextYear(reference, normalizedInputText, queryTime);
			}
		},
		AFTER_NEXT_YEAR("后年", 5) {
			@Override
			public void parse(DateFields reference, String sourceText, String normalizedInputText, Calendar queryTime)
			{
				parseAfterNextYear(reference, normalizedInputText, queryTime);
			}
		},
		DIGIT_YEAR_BEFORE("数字年前", 6) {
			@Override
			public void parse(DateFields reference, String sourceText, String normalizedInputText, Calendar queryTime)
			{
				parseDigitYearBefore(reference, normalizedInputText, queryTime);
			}
		},
		DIGIT_YEAR_AFTER("数字年后", 7) {
			@Override
			public void parse(DateFields reference, String sourceText, String normalizedInputText, Calendar queryTime)
			{
				parseDigitYearAfter(reference, normalizedInputText, queryTime);
			}
		},
		FIRST_HALF_YEAR("上半年", 8) {
			@Override
			public void parse(DateFields reference, String sourceText, String normalizedInputText, Calendar queryTime)
			{
				parseFirstHalfYear(reference, normalizedInputText, queryTime);
			}
		},
		SECOND_HALF_YEAR("下半年", 9) {
			@Override
			public void parse(DateFields reference, String sourceText, String normalizedInputText, Calendar queryTime)
			{
				parseSecondHalfYear(reference, normalizedInputText, queryTime);
			}
		},
		FUTURE_DIGIT_YEAR_RANGE("未来数字年", 10) {
			@Override
			public void parse(DateFields reference, String sourceText, String normalizedInputText, Calendar queryTime)
			{
				parseFutureYearRange(reference, normalizedInputText, queryTime);
			}
		},
		REPEAT_BEFORE_LAST_YEAR("重复大前年", 11) {
			@Override
			public void parse(DateFields reference, String sourceText, String normalizedInputText, Calendar queryTime)
			{
				parseRepeatBeforeLastYear(reference, normalizedInputText, queryTime);
			}
		},
		REPEAT_AFTER_NEXT_YEAR("重复大后年", 12) {
			@Override
			public void parse(DateFields reference, String sourceText, String normalizedInputText, Calendar queryTime)
			{
				parseRepeatAfterNextYear(reference, normalizedInputText, queryTime);
			}
		};

		/**
		 * Name of date type.
		 */
		public String typeName;

		/**
		 * Index of date type.
		 */
		public int index;

		YearType(String typeName, int index)
		{
			this.typeName = typeName;
			this.index = index;
		}

		/**
		 * Find date type by date type name.
		 *
		 * @param typeName name of date type
		 * @return optional object of date type
		 */
		public static Optional<YearType> findByTypeName(String typeName)
		{
			for (YearType item : YearType.values())
			{
				// Exact, case-sensitive match against the typeName strings above; a null typeName
				// throws NullPointerException here.
				if (typeName.equals(item.typeName))
				{
					return Optional.of(item);
				}
			}
			return Optional.empty();
		}
	}

	/**
	 * Pattern of resolving one year expression to determine the year.
	 */
	public static final Pattern digitYearPattern = Pattern.compile("\\d+(?=年)(?!([以之往]?[前后]))");

	/**
	 * Captures only the digits before 年 when 前 follows, with an optional 以, 之 or 往 between: "3年前"
	 * and "3年以前" both give "3".
	 */
	public static final Pattern beforeYearPattern = Pattern.compile("\\d+(?=年[以之往]?前)");

	/**
	 * Same shape with 后: "5年后" and "5年之后" give "5".
	 */
	public static final Pattern afterYearPattern = Pattern.compile("\\d+(?=年[以之往]?后)");

	/**
	 * Lookarounds are zero-width, so the whole match is the digits under either branch. "未来5年" and
	 * "5年内" both give "5" from group(), while group(1) would be null for the second.
	 */
	public static final Pattern futureYearRangePattern = Pattern.compile("(?<=未来)(\\d+)(?=年)|(\\d+)(?=年内)");

	/**
	 * Get the repeat count, the position after the last '大'.
	 *
	 * @param repeatBeforeYearName name of repeat-before year
	 * @return number of repeats
	 */
	public static int countRepeatDays(String repeatBeforeYearName)
	{
		// Uses the position of the last 大, not a count of them: "大前年" gives 1 and "大大前年" gives 2.
		// This equals the count only when the 大 characters lead the text back to back. Text
		// without 大 throws.
		int index = repeatBeforeYearName.lastIndexOf('大');
		if (index >= 0)
		{
			return index + 1;
		}
		else
		{
			throw new ProcessingException("parse repeat before after days error");
		}
	}

	/**
	 * Set year and mark its first half.
	 *
	 * @param date date to set
	 * @param year total year
	 */
	public static void setYear(DateFields date, int year)
	{
		IsoDateTimeUtils.checkYear(year);
		// field 0 of the date fields holds the year
		date.set(0, year);
		DateRangeParser.setFirstHalfYear(date, year);
	}

	/**
	 * Parse first-half year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void parseFirstHalfYear(DateFields date, String text, Calendar queryTime)
	{
		resolveFirstHalfYear(date, text, queryTime);
	}

	/**
	 * Set years relative to the query time.
	 *
	 * @param date          date to set
	 * @param queryTime     date of query time
	 * @param relativeTotal total year
	 */
	public static void addYears(DateFields date, Calendar queryTime, int relativeTotal)
	{
		// Moves the caller's queryTime itself, so later reads of the same Calendar see the shifted
		// year.
		queryTime.add(Calendar.YEAR, relativeTotal);
		setAbsoluteYear(date, queryTime.get(Calendar.YEAR));
	}

	/**
	 * Set year and mark its second half.
	 *
	 * @param date  date to set
	 * @param total total year
	 */
	public static void setYearRelative(DateFields date, int total)
	{
		IsoDateTimeUtils.checkYear(total);
		date.set(0, total);
		DateRangeParser.setSecondHalfYear(date, total);
	}

	/**
	 * Parse second-half year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void parseSecondHalfYear(DateFields date, String text, Calendar queryTime)
	{
		resolveSecondHalfYear(date, text, queryTime);
	}

	/**
	 * Set relative years by subtracting the given years from a copy of the query time.
	 *
	 * @param date          date to set
	 * @param queryTime     date of query time
	 * @param relativeTotal relative total year
	 */
	public static void subtractYears(DateFields date, Calendar queryTime, int relativeTotal)
	{
		// Works on a copy so that queryTime keeps the year that addYears set.
		Calendar tempCalendar = IsoDateTimeUtils.copyCalendar(queryTime);
		tempCalendar.add(Calendar.YEAR, -relativeTotal);
		DateRangeParser.addToCalendarField(date, tempCalendar, Calendar.YEAR, relativeTotal);
	}

	/**
	 * Set absolute year.
	 *
	 * @param date  date to set
	 * @param total total year, used to determine the year
	 */
	public static void setAbsoluteYear(DateFields date, int total)
	{
		IsoDateTimeUtils.checkYear(total);
		date.set(0, total);
		applyYearFields(date, total);
	}

	/**
	 * Parse future n-year range.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void parseFutureYearRange(DateFields date, String text, Calendar queryTime)
	{
		applyFutureYearRange(date, text, queryTime);
	}

	/**
	 * Set the year field.
	 *
	 * @param date  date to set
	 * @param total total year, used to determine the year
	 */
	public static void applyYearFields(DateFields date, int total)
	{
		DateRangeParser.setWholeYear(date, total);
	}

	/**
	 * Parse repeat-before last year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void parseRepeatBeforeLastYear(DateFields date, String text, Calendar queryTime)
	{
		shiftRepeatBefore(date, text, queryTime);
	}

	/**
	 * Parse repeat-after-next year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void parseRepeatAfterNextYear(DateFields date, String text, Calendar queryTime)
	{
		shiftRepeatAfter(date, text, queryTime);
	}

	/**
	 * Parse digit year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void parseDigitYear(DateFields date, String text, Calendar queryTime)
	{
		applyDigitYear(date, text, queryTime);
	}

	/**
	 * Parse current year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void parseCurrentYear(DateFields date, String text, Calendar queryTime)
	{
		setCurrentYear(date, text, queryTime);
	}

	/**
	 * Parse last year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void parseLastYear(DateFields date, String text, Calendar queryTime)
	{
		shiftLastYear(date, text, queryTime);
	}

	/**
	 * Parse before last year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void parseBeforeLastYear(DateFields date, String text, Calendar queryTime)
	{
		parseTwoYearsEarlier(date, text, queryTime);
	}

	/**
	 * Parse next year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void parseNextYear(DateFields date, String text, Calendar queryTime)
	{
		shiftNextYear(date, text, queryTime);
	}

	/**
	 * Parse two years later.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void parseAfterNextYear(DateFields date, String text, Calendar queryTime)
	{
		parseTwoYearsLater(date, text, queryTime);
	}

	/**
	 * Parse digit year before.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void parseDigitYearBefore(DateFields date, String text, Calendar queryTime)
	{
		applyDigitYearBefore(date, text, queryTime);
	}

	/**
	 * Parse digit year after.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void parseDigitYearAfter(DateFields date, String text, Calendar queryTime)
	{
		applyDigitYearAfter(date, text, queryTime);
	}

	/**
	 * Parse two years later.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void parseTwoYearsLater(DateFields date, String text, Calendar queryTime)
	{
		addYears(date, queryTime, 2);
	}

	/**
	 * Parse two years earlier.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void parseTwoYearsEarlier(DateFields date, String text, Calendar queryTime)
	{
		addYears(date, queryTime, -2);
	}

	/**
	 * Get the current year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void setCurrentYear(DateFields date, String text, Calendar queryTime)
	{
		// Reads queryTime without changing it, unlike the handlers built on addYears.
		setAbsoluteYear(date, queryTime.get(Calendar.YEAR));
	}

	/**
	 * Parse year expression in digital form.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void applyDigitYear(DateFields date, String text, Calendar queryTime)
	{
		Matcher digitMatcher = digitYearPattern.matcher(text);
		if (!digitMatcher.find())
		{
			throw new ProcessingException("parse digit year error");
		}
		try
		{
			// Digit runs too long for an int raise NumberFormatException, which is rethrown as
			// ProcessingException.
			int digitYear = Integer.parseInt(digitMatcher.group());
			// Two-digit years: 0–37 map to 2000–2037, 38–99 map to 1938–1999, and longer numbers
			// are kept. "05年" gives 2005, "98年" gives 1998 and "2019年" gives 2019. After the first
			// branch the value is at least 2000, so the second cannot also apply.
			if (digitYear < 38)
			{
				digitYear += 2000;
			}
			if (digitYear >= 38 && digitYear < 100)
			{
				digitYear += 1900;
			}
			setAbsoluteYear(date, digitYear);
		}
		catch (NumberFormatException ex)
		{
			throw new ProcessingException("parse digit year number format error");
		}
	}

	/**
	 * Apply digit year after.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void applyDigitYearAfter(DateFields date, String text, Calendar queryTime)
	{
		Matcher afterMatcher = afterYearPattern.matcher(text);
		if (!afterMatcher.find())
		{
			throw new ProcessingException("parse digit year after error");
		}
		try
		{
			int afterYear = Integer.parseInt(afterMatcher.group());
			// Shifts queryTime in place before reading the year: with query year 2024, "3年后" sets
			// 2027 and leaves queryTime at 2027.
			queryTime.add(Calendar.YEAR, afterYear);
			setAbsoluteYear(date, queryTime.get(Calendar.YEAR));
		}
		catch (NumberFormatException ex)
		{
			throw new ProcessingException("parse digit year after number format error");
		}
	}

	/**
	 * Apply digit year before.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void applyDigitYearBefore(DateFields date, String text, Calendar queryTime)
	{
		Matcher beforeMatcher = beforeYearPattern.matcher(text);
		if (!beforeMatcher.find())
		{
			throw new ProcessingException("parse digit year before error");
		}
		try
		{
			int beforeYear = Integer.parseInt(beforeMatcher.group());
			// With query year 2024, "3年前" sets 2021 and leaves queryTime at 2021.
			queryTime.add(Calendar.YEAR, -beforeYear);
			setAbsoluteYear(date, queryTime.get(Calendar.YEAR));
		}
		catch (NumberFormatException ex)
		{
			throw new ProcessingException("parse digit year before number format error");
		}
	}

	/**
	 * Resolve the year for first-half year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void resolveFirstHalfYear(DateFields date, String text, Calendar queryTime)
	{
		// A year already set in field 0, as from an earlier "2019年", takes priority over the query
		// year. get(0) is read first but used only when the field is set.
		final int year = date.get(0);
		setYear(date, date.isSet(0) ? year : queryTime.get(Calendar.YEAR));
	}

	/**
	 * Apply future year range.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void applyFutureYearRange(DateFields date, String text, Calendar queryTime)
	{
		Matcher futureMatcher = futureYearRangePattern.matcher(text);
		if (!futureMatcher.find())
		{
			throw new ProcessingException("parse future digit year range error");
		}
		try
		{
			// Order matters. addYears moves queryTime forward by total, then subtractYears copies
			// it and steps back, so the copy is at the query year again: 2024 and "未来3年" set year
			// 2027 and pass a 2024 calendar with 3.
			int total = Integer.parseInt(futureMatcher.group());
			addYears(date, queryTime, total);
			subtractYears(date, queryTime, total);
		}
		catch (NumberFormatException ex)
		{
			throw new ProcessingException("parse future digit year range number format error");
		}
	}

	/**
	 * Get last year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void shiftLastYear(DateFields date, String text, Calendar queryTime)
	{
		addYears(date, queryTime, -1);
	}

	/**
	 * Get next year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void shiftNextYear(DateFields date, String text, Calendar queryTime)
	{
		addYears(date, queryTime, 1);
	}

	/**
	 * Get repeat-after year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void shiftRepeatAfter(DateFields date, String text, Calendar queryTime)
	{
		// Adds 2 because 后年 is already two years on: "大后年" gives 1 + 2 = 3 years after the query
		// year.
		addYears(date, queryTime, countRepeatDays(text) + 2);
	}

	/**
	 * Get repeat-before year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void shiftRepeatBefore(DateFields date, String text, Calendar queryTime)
	{
		// "大前年" gives -(1 + 2) = -3 and "大大前年" gives -4.
		addYears(date, queryTime, -(countRepeatDays(text) + 2));
	}

	/**
	 * Resolve the year for second-half year.
	 *
	 * @param date      date to set
	 * @param text      text to parse
	 * @param queryTime date of query time
	 */
	public static void resolveSecondHalfYear(DateFields date, String text, Calendar queryTime)
	{
		// As in the first half, an earlier year in field 0 wins over the query year.
		final int year = date.get(0);
		setYearRelative(date, date.isSet(0) ? year : queryTime.get(Calendar.YEAR));
	}

	@Override
	public void parse(DateFields reference, String sourceText, String typeName, Calendar queryTime, List<Integer>
			numberPositions)
	{
		// Handlers get both texts; the ones here read only the normalized text.
		String normalizedInputText = TextNormalizer.normalize(sourceText);
		Optional<YearType> dateType = YearType.findByTypeName(typeName);
		dateType.ifPresent(type -> type.parse(reference, sourceText, normalizedInputText, queryTime));
		// An unknown typeName throws ProcessingException after ifPresent has done nothing.
		if (!dateType.isPresent())
		{
			throw new ProcessingException("year parse error, no meet type");
		}
	}
}
