package unnamed;

import java.io.IOException;

/**
 * Single-method handler. a may fail with j95 or IOException.
 */
public interface o95 {
    void a(n95 message, nm5 context) throws j95, IOException;
}
