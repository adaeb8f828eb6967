package unnamed;

/**
 * One match of a regular expression: the range it covers, and the match after it.
 */
public interface MatchResultBase {
    IntRange2 getGroups();

    /** The next match in the same input, or null when there is none. */
    MatchResultBase next();
}
