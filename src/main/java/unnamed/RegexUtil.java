package unnamed;

import java.util.regex.Pattern;

/**
 * Pattern checks on search queries.
 */
public class RegexUtil {
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    public static boolean matches(String text, String regex) {
        return text != null && Pattern.matches(regex, text);
    }

    public static boolean matchesRegex(String text, String regex) {
        return matches(text, regex);
    }

    public static boolean isNumeric(String text) {
        return matches(text, "[0-9]+");
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean hasSpace(String text) {
        return text != null && text.indexOf(' ') >= 0;
    }

    public static boolean isPureAscii(String text) {
        return text != null && text.chars().allMatch(c -> c < 128);
    }

    public static int countChineseChars(String text) {
        int count = 0;
        for (java.util.regex.Matcher m = CHINESE.matcher(text == null ? "" : text); m.find(); ) {
            count++;
        }
        return count;
    }

    /** Latin words separated by single spaces, such as "John Smith": there the spaces belong to it. */
    public static boolean isCompactName(String text) {
        return matches(text, "[a-zA-Z]+( [a-zA-Z]+)+");
    }

    /** The query with everything but letters and digits removed, e.g. "1。" gives "1". */
    public static String reduceQuery(String text) {
        return text == null ? "" : text.replaceAll("[^\\p{L}\\p{N}]", "");
    }

    /** A query with no letter or digit at all (blank, or only symbols) finds nothing. */
    public static boolean isInvalidQuery(String text) {
        return reduceQuery(text).isEmpty();
    }

    /** No filter-word list ships with the app, so no query is filtered for containing one. */
    public static boolean containsFilterWord(String text) {
        return false;
    }

    /**
     * The agreement page is needed until the privacy statement is agreed; the two numbers (the
     * caller's page and source codes) do not change that.
     */
    public static boolean needShowAgreement(int page, int source) {
        return !Utilities.isPrivacyAgreed();
    }
}
