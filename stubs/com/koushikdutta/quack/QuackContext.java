// Stand-in for the Quack JavaScript runtime (a native QuickJS/Duktape engine, not available here): scripts are not
// run; evaluate answers undefined (null) and the global object is empty. Registered coercions are applied.
package com.koushikdutta.quack;

import java.util.HashMap;
import java.util.Map;

public class QuackContext {
    private final Map<Class<?>, QuackCoercion<?, ?>> toJava = new HashMap<>();
    private final Map<Class<?>, QuackCoercion<?, ?>> toJavaScript = new HashMap<>();
    private final JavaScriptObject global = new JavaScriptObject(this);
    private Object referrer;
    private boolean closed;

    public static QuackContext create(long flags) {
        return new QuackContext();
    }

    public void setReferrer(Object referrer) {
        this.referrer = referrer;
    }

    public void putJavaScriptToJavaCoercion(Class<?> type, QuackCoercion<?, ?> coercion) {
        toJava.put(type, coercion);
    }

    public void putJavaToJavaScriptCoercion(Class<?> type, QuackCoercion<?, ?> coercion) {
        toJavaScript.put(type, coercion);
    }

    @SuppressWarnings("unchecked")
    private static Object coerce(Map<Class<?>, QuackCoercion<?, ?>> map, Class<?> type, Object value) {
        QuackCoercion<Object, Object> c = (QuackCoercion<Object, Object>) map.get(type);
        return c == null ? value : c.coerce(type, value);
    }

    public Object coerceJavaScriptToJava(Class<?> type, Object value) {
        return coerce(toJava, type, value);
    }

    public Object coerceJavaToJavaScript(Class<?> type, Object value) {
        return coerce(toJavaScript, type, value);
    }

    /** No engine: nothing is run and the result is undefined. */
    /** No engine: nothing is compiled. */
    public JavaScriptObject compileFunction(String script, String fileName) {
        return null;
    }

    public Object evaluate(String script) {
        return null;
    }

    public JavaScriptObject getGlobalObject() {
        return global;
    }

    public void close() {
        closed = true;
    }

    public boolean isClose() {
        return closed;
    }
}
