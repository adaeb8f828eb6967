/*
 * Shared single-instance coercion whose conversion is done entirely by ScriptContext.toJsInteger.
 */
package unnamed;

import com.koushikdutta.quack.QuackCoercion;

/**
 * Passes a Java int to JavaScript unchanged.
 */
public final class IntPrimitiveCoercer implements QuackCoercion {
    public static final IntPrimitiveCoercer INSTANCE = new IntPrimitiveCoercer();

    private IntPrimitiveCoercer() {
    }

    @Override
    public Object coerce(Class targetType, Object value) {
        // A value that is not an Integer throws ClassCastException at this cast.
        return ScriptContext.toJsInteger(targetType, (Integer) value);
    }
}
