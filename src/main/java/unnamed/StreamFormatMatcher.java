package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Three signature checks against a document stream. Each one reads from the stream and may throw
 * IOException.
 */
public interface StreamFormatMatcher {

    /**
     * Checks the stream against the primary signature.
     * @param bytes The binary data for a document.
     * @return true if it matches.
     */
    boolean matchesPrimary(InputStream bytes) throws IOException;

    /**
     * Checks the stream against the secondary signature.
     * @param bytes The binary data for a document.
     * @return true if it matches.
     */
     boolean matchesSecondary(InputStream bytes) throws IOException;

    /**
     * Checks the stream against the tertiary signature.
     * @param bytes The binary data for a document.
     * @return true if it matches.
     */
     boolean matchesTertiary(InputStream bytes) throws IOException;

}
