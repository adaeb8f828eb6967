/*
 * Parses a header's value into elements once, in the constructor, then hands them out in order
 * through an index cursor. peekNext reads the current element without moving. nextElement and next
 * return it and advance.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * Walks the elements of one header value, e.g. "timeout=5" and "max=100" of a Keep-Alive
 * header. A null header has no elements.
 */
public class HeaderElementReader implements ElementIterator {
    public final Parameterized[] elements;
    public int index;

    public HeaderElementReader(final Cookie header) {
        // A missing header or value becomes an empty array, so hasNext is false from the start and
        // nothing is parsed.
        if (header == null || header.getValue() == null) {
            this.elements = new Parameterized[0];
        } else {
            final String value = header.getValue();
            // The cursor spans the whole value, from 0 to its length.
            this.elements = BasicHeaderValueParser.INSTANCE.parseElements(new TextSource(value),
                    new ParserCursor(0, value.length()));
        }
    }

    @Override
    public boolean hasNext() {
        return this.index < this.elements.length;
    }

    @Override
    public Parameterized peekNext() {
        if (!hasNext()) {
            throw new NoSuchElementException("No more header elements available");
        }
        return this.elements[this.index];
    }

    @Override
    public Parameterized nextElement() {
        // peekNext throws past the end before index moves, so a failed call leaves the position
        // unchanged.
        final Parameterized element = peekNext();
        this.index++;
        return element;
    }

    @Override
    public Object next() {
        return nextElement();
    }
}
