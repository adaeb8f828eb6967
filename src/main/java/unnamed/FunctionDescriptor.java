/*
 * Kotlin function view exposing suspend, inline, external, operator and infix flags.
 */
package unnamed;

public interface FunctionDescriptor<R> extends Invocable<R>, kotlin.Function<R> {
    @Override
    boolean isSuspend();

    boolean isInline();

    boolean isExternal();

    boolean isOperator();

    boolean isInfix();
}
