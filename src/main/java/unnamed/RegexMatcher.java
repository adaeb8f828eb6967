package unnamed;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

/**
 * Wraps a java.util.regex Matcher and its input to expose one match and to step to the next one.
 */
public final class RegexMatcher implements MatchResultBase {
    public final CharSequence input;
    public final Matcher matcher;

    public RegexMatcher(Matcher matcher, CharSequence input) {
        CharCompare.checkNotNullParameter(matcher, "matcher");
        CharCompare.checkNotNullParameter(input, "input");
        this.matcher = matcher;
        this.input = input;
        new GroupCollection(this);
    }

    /**
     * The Matcher itself is used as the MatchResult.
     */
    public final MatchResult getMatchResult() {
        return this.matcher;
    }

    @Override
    public IntRange2 getGroups() {
        return MatcherUtils.groupRanges(getMatchResult());
    }

    @Override
    public MatchResultBase next() {
        // An empty match advances by one character so the search cannot stall.
        int nextIndex = getMatchResult().end() + (getMatchResult().end() == getMatchResult().start() ? 1 : 0);
        // Once the next start passes the end of the input there is no further match. Example: with
        // input length 3, an empty match at 3 gives index 4, so null is returned.
        if (nextIndex <= this.input.length()) {
            // A new matcher on the same pattern and input does the search, so this matcher's state
            // is not changed.
            Matcher nextMatcher = this.matcher.pattern().matcher(this.input);
            CharCompare.checkNotNullExpressionValue(nextMatcher, "matcher.pattern().matcher(input)");
            return MatcherUtils.matchAt(nextMatcher, nextIndex, this.input);
        }
        return null;
    }

    /**
     * Static accessor that GroupCollection uses to reach the match result.
     */
    public static final MatchResult unwrap(RegexMatcher $this) {
        return $this.getMatchResult();
    }
}
