package unnamed;

/**
 * Adds modifier flags on top of Invocable; isSuspend is declared in a supertype.
 */
public interface FunctionDescriptor<R> extends Invocable<R>, Function3<R> {
    @Override
    boolean isSuspend();

    boolean isInline();

    boolean isExternal();

    boolean isOperator();

    boolean isInfix();
}
