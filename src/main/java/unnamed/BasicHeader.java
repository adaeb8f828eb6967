/*
 * Represents one header line kept in a text buffer. The constructor only finds the first ':' and
 * stores the trimmed name and the position after the colon. The value and its parsed elements are
 * read from the buffer again on each call. For "Content-Type: text/html", the colon is at index
 * 12, so valuePos is 13 and getValue returns "text/html".
 */
package unnamed;

import java.io.Serializable;

/**
 * Default implementation of {@link Header}.
 */
public class BasicHeader implements Header, Cloneable, Serializable {

    public static final long serialVersionUID = -2768352615787625448L;

    public final TextSource buffer;
    public final String name;
    public final int valuePos;

    /**
     * Initializes a new instance of the {@link BasicHeader} class from a buffer.
     *
     * @param buffer the buffer
     * @throws AppRuntimeException if the buffer does not contain a valid header
     */
    public BasicHeader(final TextSource buffer) throws AppRuntimeException {
        super();
        Args.notNull(buffer, "Char array buffer");
        // The first colon splits name from value, so any later colons stay in the value. A missing
        // colon or a blank name throws.
        final int sep = buffer.indexOf(':');
        if (sep == -1) {
            throw new AppRuntimeException("Invalid header: " + buffer.toString());
        }
        final String s = buffer.substringTrimmed(0, sep);
        if (s.isEmpty()) {
            throw new AppRuntimeException("Invalid header: " + buffer.toString());
        }
        this.buffer = buffer;
        this.name = s;
        this.valuePos = sep + 1;
    }

    @Override
    public TextSource getBuffer() {
        return this.buffer;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.buffer.substringTrimmed(this.valuePos, this.buffer.length());
    }

    @Override
    public Parameterized[] getElements() throws AppRuntimeException {
        final ParserCursor cursor = new ParserCursor(0, this.buffer.length());
        // The cursor spans the whole buffer and is then advanced to valuePos, so the parser sees
        // only the value part.
        cursor.updatePos(this.valuePos);
        return BasicHeaderValueParser.INSTANCE.parseElements(this.buffer, cursor);
    }

    @Override
    public int getValuePos() {
        return this.valuePos;
    }

    @Override
    public String toString() {
        return this.buffer.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so a clone shares the same buffer.
        return super.clone();
    }
}
