package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charsets of the HTTP client classes.
 */
public class StandardCharsets2 {
    public static final String UTF_8 = "UTF-8";
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}
