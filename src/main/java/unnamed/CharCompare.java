/*
 * Null checks and comparisons for callers that expect Kotlin-style runtime helpers. Each
 * parameter-check variant funnels into checkParameterNotNull, and each expression-check variant
 * funnels into checkNotNullExpressionValue. Before throwing, both trim their own frames from the
 * exception through sanitizeStackTrace, so the reported trace begins at the code that passed the
 * null.
 */
package unnamed;

/**
 * Null checks and comparisons that compiled Kotlin code calls. The parameter checks throw
 * NullPointerException naming the parameter; the expression checks name the expression.
 */
public final class CharCompare {

    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            NullPointerException e = new NullPointerException("Parameter specified as non-null is null: " + paramName);
            // Trimming before the throw removes the CharCompare frames, so the top frame is the
            // caller's line rather than this helper.
            sanitizeStackTrace(e, CharCompare.class.getName());
            throw e;
        }
    }

    /**
     * These aliases only delegate, so every one of them throws the same "Parameter specified as
     * non-null is null" message.
     */
    public static void requireParameterNotNull(Object value, String paramName) {
        checkParameterNotNull(value, paramName);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        checkParameterNotNull(value, paramName);
    }

    public static void checkNotNullParam(Object value, String paramName) {
        checkParameterNotNull(value, paramName);
    }

    public static void checkArgumentNotNull(Object value, String paramName) {
        checkParameterNotNull(value, paramName);
    }

    public static void checkParameter(Object value, String paramName) {
        checkParameterNotNull(value, paramName);
    }

    /**
     * The message names the expression text, not a parameter, for example "getFoo() must not be
     * null".
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            NullPointerException e = new NullPointerException(expression + " must not be null");
            sanitizeStackTrace(e, CharCompare.class.getName());
            throw e;
        }
    }

    public static void requireValueNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /**
     * Gives exactly -1, 0 or 1 and never subtracts, so extreme values cannot overflow. For
     * example, compare(3, 7) gives -1.
     */
    public static int compare(int a, int b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * Two nulls count as equal, and a null paired with a non-null counts as unequal.
     */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Drops the stack frames up to and including the last one of the named class, so the trace
     * starts at the caller.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String className) {
        StackTraceElement[] stack = throwable.getStackTrace();
        // A value of -1 means the class never appears, so copyOfRange(stack, 0, length) keeps the
        // whole trace.
        int last = -1;
        for (int i = 0; i < stack.length; i++) {
            // The loop records the last matching frame. For the trace [CharCompare.a,
            // CharCompare.b, Caller.m], last becomes 1 and only Caller.m is kept.
            if (className.equals(stack[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(java.util.Arrays.copyOfRange(stack, last + 1, stack.length));
        return throwable;
    }
}
