/*
 * Casts each value to Integer, failing on any other type, and hands it with the target type to
 * ScriptContext.toJsInteger.
 */
package unnamed;

import com.koushikdutta.quack.QuackCoercion;

/**
 * Passes a Java Integer to JavaScript unchanged.
 */
public final class IntegerCoercer implements QuackCoercion {
    public static final IntegerCoercer INSTANCE = new IntegerCoercer();

    private IntegerCoercer() {
    }

    @Override
    public Object coerce(Class targetType, Object value) {
        return ScriptContext.toJsInteger(targetType, (Integer) value);
    }
}
