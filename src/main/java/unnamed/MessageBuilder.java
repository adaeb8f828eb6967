package unnamed;

/**
 * Starts a log message builder with its leading text.
 */
public class MessageBuilder {
    public static StringBuilder build(String text) {
        return new StringBuilder(text);
    }
}
