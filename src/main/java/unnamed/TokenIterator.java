package unnamed;

import java.util.Iterator;

/**
 * Interface to iterate over tokens.
 */
public interface TokenIterator extends Iterator<Object> {

    /**
     * Indicates whether there are more tokens.
     *
     * @return  <code>true</code> if there are more tokens,
     *          <code>false</code> otherwise.
     */
    @Override
    boolean hasNext();

    /**
     * Obtains the next token.
     *
     * @return  the next token in the sequence
     */
    String nextToken();
}
