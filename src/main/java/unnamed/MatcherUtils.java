package unnamed;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

/**
 * Ranges and searches for RegexMatcher.
 */
public class MatcherUtils {
    /** The indices the whole match covers, start to end - 1. */
    public static IntRange2 groupRanges(MatchResult result) {
        return IntRangeUtils.rangeUntil(result.start(), result.end());
    }

    /** The indices group index covers; start -1 when the group took no part in the match. */
    public static IntRange2 groupRange(MatchResult result, int index) {
        return IntRangeUtils.rangeUntil(result.start(index), result.end(index));
    }

    /** The first match at or after from, or null when there is none. */
    public static MatchResultBase matchAt(Matcher matcher, int from, CharSequence input) {
        return matcher.find(from) ? new RegexMatcher(matcher, input) : null;
    }
}
