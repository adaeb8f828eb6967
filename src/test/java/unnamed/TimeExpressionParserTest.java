package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gallery search reads dates in the query through the rules of entity/time/terminal.rule.csv and lunar.rule.csv. */
@RunWith(RobolectricTestRunner.class)
public class TimeExpressionParserTest {
    /** "去年的照片": the gallery query gets a date filter over the whole of last year. */
    @Test
    public void galleryQueryFiltersByTheYearItNames() throws Exception {
        String query = "去年的照片";
        List<ParsedEntity> entities = FilterManager.getInstance().search(query);
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        JSONObject date = new JSONObject(OdmfQueryHelper.buildFilteredQuery(query, entities, null)).getJSONObject("d_date");
        assertEquals(lastYear + ".01.01", date.getString("lower"));
        assertEquals(lastYear + ".12.31", date.getString("upper"));
    }

    private static String standard(String query) {
        TimeExpressionParser parser = new TimeExpressionParser();
        parser.loadRules();
        // Tuesday 2026-12-15
        Calendar now = new GregorianCalendar(2026, Calendar.DECEMBER, 15, 10, 0);
        List<ParsedTimeEntity> matches = parser.ruleParser.parse5(query, (Calendar) now.clone());
        List<String> standards = new ArrayList<>();
        for (ParsedEntity entity : parser.buildResults(query, parser.groupConsecutive(query, matches), now)) {
            standards.add(entity.getStandard());
        }
        return String.join(" ", standards);
    }

    /** Adjacent matches join into one date; a day narrows its month; a year takes its half. */
    @Test
    public void adjacentMatchesJoinIntoOneDate() {
        assertEquals("2025-03-05", standard("去年3月5号"));
        assertEquals("2026-12-15", standard("今天的照片"));
        assertEquals("2019P2019-01-01/2019-06-30", standard("2019年上半年"));
        assertEquals("2026-12-09", standard("上周三"));
    }

    /** Two dates with 到 between them make one range from the first side's start to the second's end. */
    @Test
    public void connectedDatesMakeOneRange() {
        assertEquals("P2026-03-05/2026-03-08", standard("3月5号到3月8号"));
        assertEquals("P2020-01-01/2022-12-31", standard("2020年到2022年"));
        assertEquals("P2026-02-01/2026-12-31", standard("2月到12月"));
        // the second side takes the year and month it leaves out from the first
        assertEquals("P2021-09-01/2021-09-05", standard("2021年9月1日到5日"));
    }

    /** A lunar date keeps no Gregorian year; text no rule reads gives nothing. */
    @Test
    public void lunarDatesKeepNoYearAndOtherTextGivesNothing() {
        assertEquals("--01-05", standard("正月初五"));
        assertEquals("--03-15", standard("农历三月十五"));
        assertEquals("", standard("周日的照片13月"));
        assertEquals("", standard("90年代"));
    }
}
