package unnamed;

/**
 * Looks loggers up by name; no logging back end is bound here, so every name gets the no-op one.
 */
public class LoggerFactory {
    public static Logger5 getLogger(String name) {
        return new NopLoggerFactory().resolve(name);
    }
}
