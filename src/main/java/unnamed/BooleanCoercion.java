/*
 * Casts the incoming value to Boolean, passes it with the target class to
 * ScriptContext.fromJsBoolean, and returns that same Boolean.
 */
package unnamed;

import com.koushikdutta.quack.QuackCoercion;

public final class BooleanCoercion implements QuackCoercion {
    public static final BooleanCoercion INSTANCE = new BooleanCoercion();

    private BooleanCoercion() {
    }

    @Override
    public final Object coerce(Class aClass, Object o) {
        Boolean value = (Boolean) o;
        ScriptContext.fromJsBoolean(aClass, value);
        return value;
    }
}
