package unnamed;

import java.io.IOException;

/**
 * Converts a request object to a body, or a response body to an object.
 */
public interface Converter4<F, T> {
    T convert(F value) throws IOException;

    /** How a backend call's bodies are converted (e.g. whether they are encrypted); the defaults here. */
    final class Options {
    }
}
