// Stand-in for the Quack JavaScript runtime's JavaScriptObject. There is no JavaScript engine here: an object
// holds no properties (get gives undefined, i.e. null; set is refused).
package com.koushikdutta.quack;

public class JavaScriptObject {
    public final QuackContext quackContext;

    JavaScriptObject(QuackContext quackContext) {
        this.quackContext = quackContext;
    }

    public Object get(Object key) {
        return null;
    }

    public boolean set(Object key, Object value) {
        return false;
    }

    public boolean isArray() {
        return false;
    }

    public String stringify() {
        return "{}";
    }
}
