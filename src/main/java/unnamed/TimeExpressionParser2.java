/*
 * Finds time expressions in text with regular expressions loaded from a CSV asset and hands each
 * match to a parser chosen by its rule. loadRules fills patternMap, typeRuleMap and rulesTypeMap;
 * parse5 then runs every pattern over the text, drops repeated matches, removes overlapping ones
 * through IsoDateTimeUtils and passes the rest to resolve. resolve maps each match's rule to a
 * parser name and finds the ParserType with that name, which forwards to the BaseTimeParser stored
 * for it in the static PARSERS map. Until loadRules has read a file, parse5 collects no matches.
 */
package unnamed;

import com.huawei.search.application.HwSearchApp;
import com.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class TimeExpressionParser2
{
	public static final Logger LOGGER = Logger.getLogger(TimeExpressionParser2.class.getName());

	/**
	 * Shared by all instances and filled once in the static block; each ParserType constant looks
	 * up its delegate here on every call.
	 */
	public static Map<ParserType, BaseTimeParser> PARSERS = new HashMap<>(16);

	private Map<String, Integer> sequenceNumberMap = new HashMap<>(16);

	private Map<String, List<Integer>> rangeAllValueMap = new HashMap<>(16);

	/**
	 * Rule name to every regex listed for it; one rule may gather several rows of the file.
	 */
	public Map<String, List<Pattern>> patternMap = new HashMap<>(16);

	/**
	 * Rule type, the header row in force in the file, to the set of rule names listed under it.
	 */
	public Map<String, Set<String>> typeRuleMap = new HashMap<>(16);

	/**
	 * Rule name to the parser name resolve uses; the first header a rule appears under wins
	 * because of putIfAbsent.
	 */
	public Map<String, String> rulesTypeMap = new HashMap<>(16);

	/**
	 * Per-rule integer list that resolve passes only to RANGE_PARSER.
	 */
	public Map<String, List<Integer>> rangeValueMap = new HashMap<>(16);

	private Set<String> overlapping = new HashSet<>(16);

	static
	{
		PARSERS.put(ParserType.YEAR_PARSER, new YearExpressionParser());
		PARSERS.put(ParserType.MONTH_PARSER, new MonthTextParser());
		PARSERS.put(ParserType.DATE_PARSER, new DateExpressionParser());
		PARSERS.put(ParserType.MONTH_DATE_HOUR_PARSER, new ChineseDateParser());
		PARSERS.put(ParserType.WEEK_PARSER, new ChineseWeekParser());
	}

	/**
	 *
	 * @return parsers
	 */
	public static Map getParsers()
	{
		// Raw Map type, so each caller casts the looked-up value to BaseTimeParser.
		return PARSERS;
	}

	/**
	 * TimeParser
	 */
	public enum ParserType implements TimeParser2
	{
		/**
		 * YEAR_PARSER
		 */
		YEAR_PARSER("YearParser", 0)
				{
					// Each constant forwards to the parser stored under itself in PARSERS; the
					// enum supplies the name rule files use, the map supplies the implementation.
					@Override
					public void parse(DateFields dateFields, String timeText, String timeRule, Calendar calendar,
							List<Integer> timeRange)
					{
						((BaseTimeParser) getParsers().get(ParserType.YEAR_PARSER)).parse(dateFields, timeText, timeRule,
								calendar, timeRange);
					}
				},

		/**
		 * MONTH_PARSER
		 */
		MONTH_PARSER("MonthParser", 1)
				{
					@Override
					public void parse(DateFields dateFields, String timeText, String timeRule, Calendar calendar,
							List<Integer> timeRange)
					{
						((BaseTimeParser) getParsers().get(ParserType.MONTH_PARSER)).parse(dateFields, timeText, timeRule,
								calendar, timeRange);
					}
				},

		/**
		 * DATE_PARSER
		 */
		DATE_PARSER("DateParser", 2)
				{
					@Override
					public void parse(DateFields dateFields, String timeText, String timeRule, Calendar calendar,
							List<Integer> timeRange)
					{
						((BaseTimeParser) getParsers().get(ParserType.DATE_PARSER)).parse(dateFields, timeText, timeRule,
								calendar, timeRange);
					}
				},

		/**
		 * HOUR_PARSER
		 */
		HOUR_PARSER("HourParser", 3)
				{
					@Override
					public void parse(DateFields dateFields, String timeText, String timeRule, Calendar calendar,
							List<Integer> timeRange)
					{
						((BaseTimeParser) getParsers().get(ParserType.HOUR_PARSER)).parse(dateFields, timeText, timeRule,
								calendar, timeRange);
					}
				},

		/**
		 * MINUTE_PARSER
		 */
		MINUTE_PARSER("MinuteParser", 4)
				{
					@Override
					public void parse(DateFields dateFields, String timeText, String timeRule, Calendar calendar,
							List<Integer> timeRange)
					{
						((BaseTimeParser) getParsers().get(ParserType.MINUTE_PARSER)).parse(dateFields, timeText, timeRule,
								calendar, timeRange);
					}
				},

		/**
		 * SECOND_PARSER
		 */
		SECOND_PARSER("SecondParser", 5)
				{
					@Override
					public void parse(DateFields dateFields, String timeText, String timeRule, Calendar calendar,
							List<Integer> timeRange)
					{
						((BaseTimeParser) getParsers().get(ParserType.SECOND_PARSER)).parse(dateFields, timeText, timeRule,
								calendar, timeRange);
					}
				},

		/**
		 * RANGE_PARSER
		 */
		RANGE_PARSER("RangeParser", 6)
				{
					@Override
					public void parse(DateFields dateFields, String timeText, String timeRule, Calendar calendar,
							List<Integer> alllLeapMonth)
					{
						((BaseTimeParser) getParsers().get(ParserType.RANGE_PARSER)).parse(dateFields, timeText, timeRule,
								calendar, alllLeapMonth);
					}
				},

		/**
		 * MONTH_DATE_HOUR_PARSER
		 */
		MONTH_DATE_HOUR_PARSER("MonthDateHourParser", 7)
				{
					@Override
					public void parse(DateFields dateFields, String timeText, String timeRule, Calendar calendar,
							List<Integer> alllLeapMonth)
					{
						((BaseTimeParser) getParsers().get(ParserType.MONTH_DATE_HOUR_PARSER)).parse(dateFields, timeText,
								timeRule, calendar, alllLeapMonth);
					}
				},

		/**
		 * HOUR_MINUTE_PARSER
		 */
		HOUR_MINUTE_PARSER("HourMinuteParser", 8)
				{
					@Override
					public void parse(DateFields dateFields, String timeText, String timeRule, Calendar calendar,
							List<Integer> alllLeapMonth)
					{
						((BaseTimeParser) getParsers().get(ParserType.HOUR_MINUTE_PARSER)).parse(dateFields, timeText,
								timeRule, calendar, alllLeapMonth);
					}
				},

		/**
		 * WEEK_PARSER
		 */
		WEEK_PARSER("WeekParser", 9)
				{
					@Override
					public void parse(DateFields dateFields, String timeText, String timeRule, Calendar calendar,
							List<Integer> alllLeapMonth)
					{
						((BaseTimeParser) getParsers().get(ParserType.WEEK_PARSER)).parse(dateFields, timeText, timeRule,
								calendar, alllLeapMonth);
					}
				},

		;

		public int index;

		/**
		 * The rule-file spelling such as YearParser, which findByName compares, not the constant
		 * name YEAR_PARSER.
		 */
		public String name;

		ParserType(String name, int index)
		{
			this.index = index;
			this.name = name;
		}

		/**
		 * findByName
		 * @param name name
		 * @return Optional<ParserType>
		 */
		public static Optional<ParserType> findByName(String name)
		{
			// Linear, case-sensitive scan; no match, including a null name, gives an empty
			// Optional.
			for (ParserType parserType : ParserType.values())
			{
				if (parserType.name.equals(name))
				{
					return Optional.of(parserType);
				}

			}
			return Optional.empty();
		}
	}

	/**
	 * parse
	 *
	 * @param modelTime modelTime
	 * @param text text
	 * @return List<ParsedTimeEntity>
	 */
	public List<ParsedTimeEntity> parse5(String text, Calendar modelTime)
	{
		List<ParsedEntity> allparsedEntitys = new ArrayList<ParsedEntity>(16);

		// Dedup keys shared across all patterns, so a span with the same rule and text is kept
		// once even when several patterns of that rule hit it.
		Set<String> positions = new HashSet<String>(16);

		// HashMap iteration order is unspecified, so the order of collected matches does not
		// follow the file order.
		for (Map.Entry<String, List<Pattern>> entry : patternMap.entrySet())
		{
			String rule = entry.getKey();

			List<Pattern> patternList = entry.getValue();

			for (Pattern pattern : patternList)
			{
				collectMatches(text, allparsedEntitys, positions, rule, pattern);
			}
		}
		// Overlap removal runs before resolution, so only surviving matches reach a parser.
		return resolve(modelTime, IsoDateTimeUtils.removeOverlapping(allparsedEntitys));
	}

	/**
	 * resolve datetimes
	 *
	 * @param instant instant
	 * @param resolvingTemporal resolvingTemporal
	 * @return List<ParsedTimeEntity>
	 */
	public final List<ParsedTimeEntity> resolve(Calendar instant, List<ParsedEntity> resolvingTemporal)
	{
		List<ParsedTimeEntity> timeExpressionList = new ArrayList<ParsedTimeEntity>(16);

		for (ParsedEntity parsedEntity : resolvingTemporal)
		{
			if (!rulesTypeMap.containsKey(parsedEntity.getType()))
			{
				continue;
			}

			String parserName = rulesTypeMap.get(parsedEntity.getType());

			ParsedTimeEntity parsedTimeEntity = new ParsedTimeEntity(parsedEntity.getOrigin(), parsedEntity.getType(),
					parsedEntity.getStandard(), parsedEntity.getStart(), parsedEntity.getEnd());

			DateFields dateFields = parsedTimeEntity.getSpecificTimeValue();

			// A parser name no ParserType carries ends the whole call with ProcessingException, so
			// no results are returned for the other matches either.
			TimeParser2 parser = ParserType.findByName(parserName).orElseThrow(
					() -> new ProcessingException("parser name error, no meet parser name"));

			String timeText = parsedTimeEntity.getOrigin();
			String timeRule = parsedTimeEntity.getType();
			// Non-range parsers get an empty list; RANGE_PARSER gets the list stored for its rule
			// instead.
			List<Integer> alllLeapMonth = new ArrayList<>(3);
			if (parser == ParserType.RANGE_PARSER)
			{
				alllLeapMonth = rangeValueMap.get(timeRule);
			}
			// The parser gets the match's DateFields, its text and rule, and the result of
			// IsoDateTimeUtils.copyCalendar on instant rather than instant itself.
			parser.parse(dateFields, timeText, timeRule, IsoDateTimeUtils.copyCalendar(instant), alllLeapMonth);
			timeExpressionList.add(parsedTimeEntity);
		}
		return timeExpressionList;
	}

	/**
	 * load ruleFile
	 *
	 * @param terminalFile ruleFile
	 */
	public void loadRules(String terminalFile)
	{
		// Nothing is cleared first, so a second file adds to the rules already held, and loading
		// the same file twice lists each regex twice, whose repeated matches the dedup keys in
		// parse5 then drop.
		readRuleFile(terminalFile);
	}

	/**
	 * collectMatches
	 *
	 * @param text text
	 * @param dateEntities dateEntities
	 * @param positions positions
	 * @param regexRule regexRule
	 * @param pattern pattern
	 */
	public final void collectMatches(String text, List<ParsedEntity> dateEntities, Set<String> positions, String regexRule,
			Pattern pattern)
	{
		Matcher matcher = pattern.matcher(text);
		// Successive find calls give non-overlapping matches for this one pattern; the matched
		// text fills both origin and standard form, and confidence is fixed at 1.0.
		while (matcher.find())
		{
			int start = matcher.start();
			int end = matcher.end();

			String matchedString = matcher.group();
			ParsedEntity dateEntity = new ParsedEntity(matchedString, regexRule, matchedString, start, end);
			dateEntity.setConfidence(1.0F);

			String key = buildKey(start, end, dateEntity);
			// Only the first match with a given key is kept, and the shared set remembers it for
			// later patterns.
			if (!positions.contains(key))
			{
				dateEntities.add(dateEntity);
				positions.add(key);
			}
		}
	}

	/**
	 * buildKey
	 *
	 * @param begin begin
	 * @param end end
	 * @param expression expression
	 * @return String
	 */
	public final String buildKey(int begin, int end, ParsedEntity expression)
	{
		// A match "May 5" at 10..15 under rule date1 gives the key 10,15-date1-May 5;
		// Locale.ENGLISH keeps the numbers in ASCII digits whatever the device locale.
		return String.format(Locale.ENGLISH, "%d,%d-%s-%s", begin, end, expression.getType(), expression.getStandard());
	}

	/**
	 * readFile
	 *
	 * @param terminalFile termalFile
	 */
	public final void readRuleFile(String terminalFile)
	{
		LOGGER.info("load time rule file");
		String ruleLine;
		String regex;
		Pattern pattern;
		String ruleType;
		InputStream inputStream = AssetUtil.openAsset(HwSearchApp.getInstance(), terminalFile);
		// A missing asset is logged and leaves all rule maps untouched.
		if (inputStream == null)
		{
			LOGGER.info("inputStream is null");
			return;
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
				CSVReader aReader = new CSVReader(reader))
		{
			// Rows are CSV: a one-column row such as DateParser sets the type for the rows after
			// it, a two-column row of rule name and regex adds a pattern under that type, rows
			// with an empty first column are skipped, and rows of three or more columns are logged
			// and skipped.
			ruleType = "";
			Iterator<String[]> iterator = aReader.iterator();
			while (iterator.hasNext())
			{
				String[] words = iterator.next();

				if (words.length == 0 || words[0].trim().isEmpty())
				{
					continue;
				}
				if (words.length == 1)
				{
					ruleType = words[0].trim();
					continue;
				}
				if (words.length != 2)
				{
					LOGGER.info("Error format in file terminal rule file");
					continue;
				}
				ruleLine = words[0].trim();
				regex = words[1].trim();
				// A bad regex throws PatternSyntaxException and ends the whole load; rules added
				// from earlier rows stay in the maps.
				pattern = Pattern.compile(regex);

				List<Pattern> timePatterns = this.patternMap.computeIfAbsent(ruleLine,
						(key) -> new ArrayList<>(16));
				timePatterns.add(pattern);

				Set<String> specificRules = this.typeRuleMap.computeIfAbsent(ruleType,
						(key) -> new HashSet<>(16));
				specificRules.add(ruleLine);

				this.rulesTypeMap.putIfAbsent(ruleLine, ruleType);
			}
		}
		catch (IOException | PatternSyntaxException exc)
		{
			LOGGER.info("Failed to read terminal rule file");
			// Read errors and bad patterns both surface as AppException2 naming the file, with the
			// cause kept.
			throw new AppException2(
					String.format(Locale.ENGLISH, "Failed to read file: %s", terminalFile), exc);
		}
	}

	/**
	 * TimeParser
	 */
	public interface TimeParser2
	{
		/**
		 * parse
		 *
		 * @param dateFields dateFields
		 * @param timeText timeText
		 * @param timeRule timeRule
		 * @param calendar calendar
		 * @param pair pair
		 */
		void parse(DateFields dateFields, String timeText, String timeRule, Calendar calendar, List<Integer> pair);
	}
}
