/*
 * One shared coercion turns a Java string into a script value through ScriptContext.toJsString.
 */
package unnamed;

import com.koushikdutta.quack.QuackCoercion;

/**
 * Passes a Java string to JavaScript unchanged.
 */
public final class StringCoercer implements QuackCoercion {
    public static final StringCoercer INSTANCE = new StringCoercer();

    private StringCoercer() {
    }

    @Override
    public Object coerce(Class targetType, Object value) {
        // A value that is not a String throws ClassCastException.
        return ScriptContext.toJsString(targetType, (String) value);
    }
}
