package unnamed;

/**
 * A logger in a chain: each one handles an entry, then hands it to the next one set by append.
 */
public abstract class ChainedLogger implements Logger3 {
    public Logger3 next;

    /**
     * Sets the logger that gets every entry after this one; returns it, so a chain can be built in
     * one expression.
     */
    @Override
    public Logger3 append(Logger3 logContext) {
        this.next = logContext;
        return logContext;
    }
}
