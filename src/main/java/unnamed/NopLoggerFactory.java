/*
 * Resolves every source name to the same shared no-op logger, ignoring the name.
 */
package unnamed;

public class NopLoggerFactory implements ResultResolver2 {
    @Override
    public Logger5 resolve(final String source) {
        return Loggers.NOP_LOGGER;
    }
}
