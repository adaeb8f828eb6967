/*
 * Resolves the first, or every, parameterized result from text at a parser cursor.
 */
package unnamed;

public interface ResultResolver3 {
    public Parameterized resolveFirst(TextSource source, ParserCursor cursor) throws AppRuntimeException;

    public Parameterized[] resolveAll(TextSource source, ParserCursor cursor) throws AppRuntimeException;
}
