package unnamed;

import com.huawei.search.application.HwSearchApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Holiday names from an asset (one regex per line, for example names joined by "|"). The date
 * rules must not read them as plain dates, so replaceHolidays masks them, and findHolidays adds
 * each one as a date entity of its own.
 */
public class LunarHolidayCalendar {
    private static final Logger LOGGER = Logger.getLogger(LunarHolidayCalendar.class.getName());
    private static final char MASK = '\u0000';
    private final List<Pattern> patterns = new ArrayList<>();

    public void load(String fileName) {
        InputStream inputStream = AssetUtil.openAsset(HwSearchApp.getInstance(), fileName);
        if (inputStream == null) {
            LOGGER.info("holiday file inputStream is null");
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.trim().isEmpty()) {
                    patterns.add(Pattern.compile(line.trim()));
                }
            }
        } catch (IOException | PatternSyntaxException e) {
            LOGGER.info("Failed to read holiday file");
        }
    }

    /** The query with every holiday name overwritten by mask characters; positions stay the same. */
    public String replaceHolidays(String query) {
        if (query == null) {
            return null;
        }
        char[] chars = query.toCharArray();
        for (Pattern pattern : patterns) {
            Matcher matcher = pattern.matcher(query);
            while (matcher.find()) {
                for (int i = matcher.start(); i < matcher.end(); i++) {
                    chars[i] = MASK;
                }
            }
        }
        return new String(chars);
    }

    /** The results plus a date entity for each holiday name in the query that no result covers. */
    public List<ParsedEntity> findHolidays(String query, List<ParsedEntity> results) {
        List<ParsedEntity> merged = new ArrayList<>(results);
        for (Pattern pattern : patterns) {
            Matcher matcher = pattern.matcher(query);
            while (matcher.find()) {
                if (matcher.end() <= matcher.start()) {
                    continue;
                }
                ParsedEntity holiday = new ParsedEntity(matcher.group(), "日期", matcher.start(), matcher.end());
                if (merged.stream().noneMatch(holiday::overlaps)) {
                    merged.add(holiday);
                }
            }
        }
        return merged;
    }
}
