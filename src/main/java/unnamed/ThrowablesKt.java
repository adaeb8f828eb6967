package unnamed;

public class ThrowablesKt {
    /**
     * Throwable.addSuppressed throws IllegalArgumentException when given the throwable itself.
     */
    public static final void addSuppressed(Throwable e, Throwable exception) {
        // a throwable is never added as suppressed to itself
        if (e != exception) {
            e.addSuppressed(exception);
        }
    }
}
