/*
 * Coerces a value to a Boolean for Quack by casting it, passing it to ScriptContext.toJsBoolean,
 * and returning the same Boolean.
 */
package unnamed;

import com.koushikdutta.quack.QuackCoercion;

public final class BooleanQuackCoercion implements QuackCoercion
{

	private BooleanQuackCoercion()
	{
	}

	@Override
	public final Object coerce(Class targetType, Object value)
	{
		Boolean b = (Boolean) value;
		ScriptContext.toJsBoolean(targetType, b);
		return b;
	}

	public static final BooleanQuackCoercion INSTANCE = new BooleanQuackCoercion();
}
