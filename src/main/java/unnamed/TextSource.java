package unnamed;

/**
 * Characters of a header line read by HeaderValueParser and written by
 * LoggingSessionOutputBuffer.
 */
public class TextSource {
    private final char[] chars;

    public TextSource(String text) {
        chars = text.toCharArray();
    }

    public char[] buffer() {
        return chars;
    }

    public int length() {
        return chars.length;
    }

    public char charAt(int index) {
        return chars[index];
    }

    public int indexOf(char ch) {
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ch) {
                return i;
            }
        }
        return -1;
    }

    /** The characters from begin to end without leading and trailing whitespace. */
    public String substringTrimmed(int begin, int end) {
        return new String(chars, begin, end - begin).trim();
    }

    @Override
    public String toString() {
        return new String(chars);
    }
}
