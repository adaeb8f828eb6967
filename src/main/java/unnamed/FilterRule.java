package unnamed;

import java.util.List;

/**
 * A rule an input must pass (from the server config): type "len" limits the length to under
 * maxLength, type "specCharMaxNum" limits how often each of the given characters may occur.
 */
public class FilterRule {
    public String type;
    public int maxLength;
    public List<CharLimit> charLimits;

    /** Each of chars may occur at most maxNum times; -1 sets no limit. */
    public static class CharLimit {
        public String chars;
        public int maxNum;

        public String getChars() {
            return chars;
        }

        public int getMaxNum() {
            return maxNum;
        }
    }

    public String getType() {
        return type;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public List<CharLimit> getCharLimits() {
        return charLimits;
    }
}
