package unnamed;

import java.util.BitSet;

/**
 * Splits header text into tokens and values by walking a TextSource from a ParserCursor's position
 * to its upper bound, stopping at any character in an optional delimiter BitSet. parseToken and
 * parseValue loop over runs of text and turn each whitespace gap between runs into one space,
 * dropping leading and trailing whitespace. parseValue also unquotes double-quoted sections. Each
 * helper moves the cursor past what it consumed, and the loops rely on that to make progress. The
 * parser has no instance fields, so INSTANCE can be shared.
 */
public class HeaderValueParser {

    public static final HeaderValueParser INSTANCE = new HeaderValueParser();

    /**
     * Builds a delimiter set from character codes; for example, bitsetOf(',', ';') splits on
     * commas and semicolons.
     */
    public static BitSet bitsetOf(final int... chs) {
        final BitSet bitSet = new BitSet();
        for (final int c : chs) {
            bitSet.set(c);
        }
        return bitSet;
    }

    public static boolean isWhitespace(final char ch) {
        return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n';
    }

    /**
     * For the input "  a  b ;c" with ';' as the delimiter, the result is "a b", and the cursor
     * stops on ';' for the caller to consume. With null delimiters it reads to the upper bound.
     */
    public String parseToken(final TextSource buffer, final ParserCursor cursor, final BitSet delimiters) {
        final StringBuilder dst = new StringBuilder();
        boolean whitespace = false;
        while (!cursor.atEnd()) {
            final char current = buffer.charAt(cursor.getPos());
            if (delimiters != null && delimiters.get(current)) {
                break;
            } else if (isWhitespace(current)) {
                skipWhitespace(buffer, cursor);
                whitespace = true;
            } else {
                if (whitespace && dst.length() > 0) {
                    dst.append(' ');
                }
                readUntil(buffer, cursor, delimiters, dst);
                whitespace = false;
            }
        }
        return dst.toString();
    }

    /**
     * Only moves the cursor; when no whitespace is at the position, the cursor stays where it was.
     */
    public void skipWhitespace(final TextSource buffer, final ParserCursor cursor) {
        int pos = cursor.getPos();
        final int indexFrom = cursor.getPos();
        final int indexTo = cursor.getUpperBound();
        for (int i = indexFrom; i < indexTo; ++i) {
            final char current = buffer.charAt(i);
            if (isWhitespace(current)) {
                pos++;
            } else {
                break;
            }
        }
        cursor.updatePos(pos);
    }

    /**
     * Does nothing unless the cursor is on a double quote. It copies the quoted content into dst
     * and leaves the cursor just past the closing quote, or at the upper bound when there is no
     * closing quote.
     */
    public void parseQuoted(final TextSource buffer, final ParserCursor cursor, final StringBuilder dst) {

        if (cursor.atEnd()) {
            return;
        }
        int pos = cursor.getPos();
        final int indexFrom = cursor.getPos();
        final int indexTo = cursor.getUpperBound();
        final char currentChar = buffer.charAt(pos);
        if (currentChar != '"') {
            return;
        }
        pos++;

        boolean escaped = false;

        // pos moves in step with i, so the extra increment on the closing quote puts the cursor
        // one position past that quote.
        for (int i = indexFrom + 1; i < indexTo; i++, pos++) {
            final char current = buffer.charAt(i);
            if (escaped) {
                // A backslash followed by a quote gives a quote, and a double backslash gives one
                // backslash; before any other character the backslash is kept, so backslash-x
                // stays backslash-x.
                if (current != '"' && current != '\\') {

                    dst.append('\\');
                }
                dst.append(current);
                escaped = false;
            } else {
                if (current == '"') {
                    pos++;
                    break;
                }
                if (current == '\\') {
                    escaped = true;
                } else if (current == '\r') {
                    // line breaks inside quotes are dropped
                } else if (current == '\n') {
                    // line breaks inside quotes are dropped
                } else {
                    dst.append(current);
                }
            }
        }
        cursor.updatePos(pos);
    }

    public void readUntil(final TextSource buffer, final ParserCursor cursor, final BitSet delimiters,
                          final StringBuilder dst) {
        int pos = cursor.getPos();
        final int indexFrom = cursor.getPos();
        final int indexTo = cursor.getUpperBound();
        for (int i = indexFrom; i < indexTo; i++) {
            final char current = buffer.charAt(i);
            // Stops at whitespace as well as at delimiters, so parseToken can collapse the gap.
            // pos ends on the first character not copied.
            if ((delimiters != null && delimiters.get(current)) || isWhitespace(current)) {
                break;
            } else {
                pos++;
                dst.append(current);
            }
        }
        cursor.updatePos(pos);
    }

    /**
     * Whitespace inside quotes is kept: for the input a "b  c", the result is a b  c, with one
     * space added before the quoted part and the double space inside it preserved.
     */
    public String parseValue(final TextSource buffer, final ParserCursor cursor, final BitSet delimiters) {
        final StringBuilder dst = new StringBuilder();
        boolean whitespace = false;
        while (!cursor.atEnd()) {
            final char current = buffer.charAt(cursor.getPos());
            if (delimiters != null && delimiters.get(current)) {
                break;
            } else if (isWhitespace(current)) {
                skipWhitespace(buffer, cursor);
                whitespace = true;
            } else if (current == '"') {
                if (whitespace && dst.length() > 0) {
                    dst.append(' ');
                }
                parseQuoted(buffer, cursor, dst);
                whitespace = false;
            } else {
                if (whitespace && dst.length() > 0) {
                    dst.append(' ');
                }
                readValueUntil(buffer, cursor, delimiters, dst);
                whitespace = false;
            }
        }
        return dst.toString();
    }

    // Like readUntil, but also stops at a double quote.
    public void readValueUntil(final TextSource buffer, final ParserCursor cursor, final BitSet delimiters,
                               final StringBuilder dst) {
        int pos = cursor.getPos();
        final int indexFrom = cursor.getPos();
        final int indexTo = cursor.getUpperBound();
        for (int i = indexFrom; i < indexTo; i++) {
            final char current = buffer.charAt(i);
            // Stopping at the quote lets parseValue's next pass hand it to parseQuoted.
            if ((delimiters != null && delimiters.get(current)) ||
                    isWhitespace(current) ||
                    current == '"') {
                break;
            } else {
                pos++;
                dst.append(current);
            }
        }
        cursor.updatePos(pos);
    }
}
