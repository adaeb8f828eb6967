package unnamed;

public final class ResultSupport {

    /**
     * Returns a failure holder that throwIfFailure recognises. Any other object counts as success.
     */
    public static final Object failureOf(Throwable exception) {
        CharCompare.checkParameterNotNull(exception, "exception");
        return new sx4.b(exception);
    }

    public static final void throwIfFailure(Object result) {
        if (result instanceof sx4.b) {
            // sneakyThrow never returns. The throw here only satisfies the compiler.
            throw ResultSupport.<RuntimeException>sneakyThrow(((sx4.b) result).exception);
        }
    }

    // Rethrows any Throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
