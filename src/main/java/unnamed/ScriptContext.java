/*
 * Owns one QuackContext JavaScript runtime and the set of global names assigned through it. The
 * constructor creates the runtime and registers coercions for JsonObjectWrapper and
 * JavaScriptArray values coming from JavaScript, and for strings, ints and booleans going to it.
 * setGlobal records a name only when the global object accepts the assignment. close empties that
 * set before closing the runtime.
 */
package unnamed;

import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackContext;

import java.util.HashSet;
import java.util.Set;

public class ScriptContext {
    public QuackContext context;
    public ScriptContext(long m)
    {
        context = QuackContext.create(m);
        context.setReferrer(this);
        context.putJavaScriptToJavaCoercion(JsonObjectWrapper.class, JsonObjectWrapper.jsonCoercion);
        context.putJavaScriptToJavaCoercion(JavaScriptArray.class, JavaScriptArray.coercion);
        context.putJavaToJavaScriptCoercion(String.class, StringCoercer.INSTANCE);
        context.putJavaToJavaScriptCoercion(Integer.TYPE, IntPrimitiveCoercer.INSTANCE);
        context.putJavaToJavaScriptCoercion(Integer.class, IntegerCoercer.INSTANCE);
        context.putJavaToJavaScriptCoercion(Boolean.TYPE, BooleanQuackCoercion.INSTANCE);
        context.putJavaToJavaScriptCoercion(Boolean.class, BooleanCoercion.INSTANCE);
    }

    /**
     * These static converters return their input unchanged and ignore the target class argument.
     */
    public static Object toJsString(Class<?> dst, String src) {
        return src;
    }

    public static Object toJsInteger(Class<?> dst, Integer src) {
        return src;
    }

    public static Object toJsBoolean(Class<?> dst, Boolean src) {
        return src;
    }

    public static Object fromJsBoolean(Class<?> dst, Boolean src) {
        return src;
    }

    public static Object fromJsInteger(Class<?> dst, Integer src) {
        return src;
    }

    public Object coerceJavaToJs(Class classOfT, Object value) {
        return context.coerceJavaToJavaScript(classOfT, value);
    }

    public Object evaluate(String script) {
        return context.evaluate(script);
    }

    public Set<String> definedNames = new HashSet<String>();
    public void clearDefinedNames() {
        definedNames.clear();
    }

    public boolean setGlobal(String name, Object value) {
            boolean result = getGlobalObject().set(name, value);
            // A rejected assignment returns false without adding the name to definedNames.
            if (!result)
                return result;

            definedNames.add(name);
            return result;
    }

    public Object getGlobal(String name) {
        return getGlobalObject().get(name);
    }

    public JavaScriptObject getGlobalObject() {
        return context.getGlobalObject();
    }

    public void close() {
        // Names are cleared first, so definedNames is already empty when the runtime closes.
        clearDefinedNames();
        context.close();
    }

    public boolean isClosed() {
        return context.isClose();
    }
}
