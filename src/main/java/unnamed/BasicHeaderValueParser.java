/*
 * Turns a header value such as "a=1; q=2, b" into elements, each a pair with optional parameters.
 * parseElements repeatedly reads a pair through parsePair. parsePair moves the shared cursor past
 * each delimiter it stops on, so the caller can see how the last token ended by checking the
 * character just before the cursor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Splits a header value into its comma separated elements, each "name=value" followed by
 * ";"-separated "name=value" parameters.
 */
public class BasicHeaderValueParser {
    public static final BasicHeaderValueParser INSTANCE = new BasicHeaderValueParser();

    public static final BitSet TOKEN_DELIMS = HeaderValueParser.bitsetOf('=', ';', ',');
    public static final BitSet VALUE_DELIMS = HeaderValueParser.bitsetOf(';', ',');

    /**
     * Elements with an empty name and no value (as between ",,") are dropped.
     */
    public Parameterized[] parseElements(final TextSource buffer, final ParserCursor cursor) {
        final List<Parameterized> elements = new ArrayList<>();
        while (!cursor.atEnd()) {
            final HeaderParam pair = parsePair(buffer, cursor);
            HeaderParam[] params = null;
            // The character before the cursor is the delimiter parsePair consumed; a comma means
            // the element is already finished and params stays null, as for "a" in "a=1, b".
            if (!cursor.atEnd() && buffer.charAt(cursor.getPos() - 1) != ',') {
                final List<HeaderParam> list = new ArrayList<>();
                HeaderValueParser.INSTANCE.skipWhitespace(buffer, cursor);
                while (!cursor.atEnd()) {
                    list.add(parsePair(buffer, cursor));
                    // Ends this element's parameters at the comma that starts the next element; a
                    // ';' keeps the loop going.
                    if (buffer.charAt(cursor.getPos() - 1) == ',') {
                        break;
                    }
                }
                params = list.toArray(new HeaderParam[0]);
            }
            if (!(pair.getName().isEmpty() && pair.getValue() == null)) {
                elements.add(new HeaderElement(pair.getName(), pair.getValue(), params));
            }
        }
        return elements.toArray(new Parameterized[0]);
    }

    /**
     * Reads "name" or "name=value" and steps over the delimiter that ends it.
     */
    public HeaderParam parsePair(final TextSource buffer, final ParserCursor cursor) {
        final String name = HeaderValueParser.INSTANCE.parseToken(buffer, cursor, TOKEN_DELIMS);
        if (cursor.atEnd()) {
            return new NameValuePair(name, null);
        }
        final char delim = buffer.charAt(cursor.getPos());
        // Steps over the delimiter whether it is '=', ';' or ',', so the caller can read it at
        // getPos() - 1.
        cursor.updatePos(cursor.getPos() + 1);
        if (delim != '=') {
            return new NameValuePair(name, null);
        }
        final String value = HeaderValueParser.INSTANCE.parseValue(buffer, cursor, VALUE_DELIMS);
        // Steps over the ';' or ',' that ended the value; at the end of the text there is nothing
        // to skip.
        if (!cursor.atEnd()) {
            cursor.updatePos(cursor.getPos() + 1);
        }
        return new NameValuePair(name, value);
    }
}
