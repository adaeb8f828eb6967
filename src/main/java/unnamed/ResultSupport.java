/*
 * Helpers for kotlin.Result's failure form. failureOf wraps a non-null exception into a failure
 * value. throwIfFailure rethrows the wrapped exception when given such a value and otherwise does
 * nothing.
 */
package unnamed;

public final class ResultSupport {

    public static final Object failureOf(Throwable exception) {
        CharCompare.checkParameterNotNull(exception, "exception");
        return new kotlin.Result.Failure(exception);
    }

    public static final void throwIfFailure(Object result) {
        if (result instanceof kotlin.Result.Failure) {
            throw ResultSupport.<RuntimeException>sneakyThrow(((kotlin.Result.Failure) result).exception);
        }
    }

    // Rethrows any Throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
