/*
 * Finds date and time expressions in a query. Holiday names are first replaced, then the rule
 * parser finds matches against the current time. Adjacent, non-conflicting matches are grouped,
 * and each group is merged into one date entity. Range parsing and holiday lookup on the original
 * query finish the list. loadRules loads the files that the three helper objects use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

public class TimeExpressionParser extends SuggestionProvider {

    public static final Logger LOGGER = Logger.getLogger(TimeExpressionParser.class.getName());

    public LunarHolidayCalendar holidayHandler = new LunarHolidayCalendar();
    public LunarPatternMatcher lunarHandler = new LunarPatternMatcher();
    public TimeExpressionParser2 ruleParser = new TimeExpressionParser2();

    @Override
    public List<ParsedEntity> getSuggestions(String query) {
        // If a ProcessingException or TimeParseException is thrown, the last value assigned here
        // is returned. A failure before buildResults finishes therefore yields an empty list.
        List<ParsedEntity> results = Collections.emptyList();
        String normalized = holidayHandler.replaceHolidays(query);
        try {
            // One calendar serves as the reference time for both parsing and building, so every
            // match is resolved against the same moment.
            Calendar calendar = Calendar.getInstance();
            List<ParsedTimeEntity> elements = ruleParser.parse5(normalized, calendar);
            List<List<ParsedTimeEntity>> grouped = groupConsecutive(normalized, elements);
            results = buildResults(normalized, grouped, calendar);
            results = holidayHandler.findHolidays(query, results);
        } catch (ProcessingException | TimeParseException e) {
            LOGGER.info("time parse error exception");
        }
        return results;
    }

    /**
     * Splits matches, in list order, into runs that form one expression, and each run is a subList
     * view of allMatches. lastDateFields holds, for field indices 0 to 7, the latest set value in
     * the current run, with -1 meaning unset. Example: with A, B and C, where B starts where A
     * ends but C does not border B, the groups are [A, B] and [C].
     */
    public final List<List<ParsedTimeEntity>> groupConsecutive(String query, List<ParsedTimeEntity> allMatches) {
        if (allMatches.size() == 0) {
            return Collections.emptyList();
        }
        List<List<ParsedTimeEntity>> groups = new ArrayList<>(16);
        ParsedTimeEntity first = allMatches.get(0);
        int[] lastDateFields = new int[8];
        Arrays.fill(lastDateFields, -1);
        copyFixedFields(lastDateFields, first.getSpecificTimeValue());
        StringBuilder previous = new StringBuilder(first.getOrigin());
        int startIdx = 0;
        for (int currentIdx = 1; currentIdx < allMatches.size(); currentIdx++) {
            ParsedTimeEntity current = allMatches.get(currentIdx);
            // At this point first is the match just before current, and previous holds the joined
            // origins of the run so far.
            if (!isContinuous(query, previous.toString(), first, current, lastDateFields)) {
                groups.add(allMatches.subList(startIdx, currentIdx));
                // On a break, the remembered fields and text are cleared, so the new run is
                // compared only against its own matches.
                Arrays.fill(lastDateFields, -1);
                previous = new StringBuilder(16);
                startIdx = currentIdx;
            }
            previous.append(current.getOrigin());
            copyFixedFields(lastDateFields, current.getSpecificTimeValue());
            first = current;
        }
        // The last run is never closed inside the loop, so it is added here. A single match gives
        // one group.
        groups.add(allMatches.subList(startIdx, allMatches.size()));
        return groups;
    }

    public final List<ParsedEntity> buildResults(String query, List<List<ParsedTimeEntity>> grouped, Calendar calendar) {
        List<ParsedTimeEntity> timeResults = new ArrayList<>(16);
        for (List<ParsedTimeEntity> group : grouped) {
            if (group.size() == 0) {
                continue;
            }
            StringBuilder originalBuf = new StringBuilder(16);
            for (ParsedTimeEntity entry : group) {
                originalBuf.append(entry.getOrigin());
            }
            String original = originalBuf.toString();
            // indexOf finds the first occurrence of the joined text. A group whose joined origins
            // do not appear verbatim in the query is skipped.
            int start = query.indexOf(original);
            if (start == -1) {
                continue;
            }
            int end = start + original.length();
            DateFields context = buildContext(group, calendar);
            context.setFuzzy(false);
            context.setPatternMatched(lunarHandler.matches(original));
            context.setLunar(lunarHandler.isLunar(original));
            context.resolve();
            ParsedTimeEntity value = new ParsedTimeEntity(original, "日期", start, end);
            value.setSpecificTimeValue(context);
            value.setStandard(IsoDateTimeUtils.formatDateTime(context));
            timeResults.add(value);
        }
        return DateRangeParser.parseRanges(query, timeResults);
    }

    /**
     * Starts from the reference calendar and merges each entity's fields in group order. An
     * entity's time part is merged right after the entity itself, when it has one.
     */
    public final DateFields buildContext(List<ParsedTimeEntity> parsed, Calendar current) {
        DateFields context = new DateFields(current);
        for (ParsedTimeEntity value : parsed) {
            context.merge(value.getSpecificTimeValue());
            if (value.getSpecificTimeValue().getTimePart() != null) {
                context.merge(value.getSpecificTimeValue().getTimePart());
            }
        }
        return context;
    }

    public void loadRules() {
        ruleParser.loadRules("entity/time/terminal.rule.csv");
        holidayHandler.load("entity/time/holiday.conf");
        lunarHandler.load("entity/time/lunar.rule.csv");
    }

    /**
     * Copies only the fields set among indices 0 to 7 and leaves the other slots unchanged. The
     * array thus accumulates the latest value seen per field across a run.
     */
    public final void copyFixedFields(int[] copyTarget, DateFields fields) {
        for (int index = 0; index < 8; index++) {
            if (fields.isFieldSet(index)) {
                copyTarget[index] = fields.getField(index);
            }
        }
    }

    // adjacent matches belong to one expression unless their set fields conflict
    public final boolean isContinuous(String query, String previousMatches, ParsedTimeEntity firstGroupHead, ParsedTimeEntity current, int[] lastDateFields) {
        // Three checks run in order. The run text plus current must occur in the query, and
        // current must start exactly where the previous match ended. Then hasContent on the
        // previous match accepts at once; otherwise each field set in current must equal its
        // remembered value. Example: remembered 3 against current 5 in the same slot breaks the
        // run, while a remembered -1 never conflicts.
        if (!query.contains(previousMatches + current.getOrigin())) {
            return false;
        }
        if (current.getStart() != firstGroupHead.getEnd()) {
            return false;
        }
        if (IsoDateTimeUtils.hasContent(firstGroupHead)) {
            return true;
        }
        DateFields currentPart = current.getSpecificTimeValue();
        for (int i = 0; i < 8; i++) {
            if (currentPart.isFieldSet(i) && lastDateFields[i] != -1 && currentPart.getField(i) != lastDateFields[i]) {
                return false;
            }
        }
        return true;
    }
}
