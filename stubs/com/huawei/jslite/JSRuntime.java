// Stand-in for the QuickCard JS-lite runtime (a native engine, not here). b() (R8-shortened: new context) makes
// the tree's script context class (unnamed.ScriptContext, over the inert Quack stand-in); a() closes the runtime.
package com.huawei.jslite;

public class JSRuntime {
    private static final String CONTEXT_CLASS = "unnamed.ScriptContext";
    private boolean closed;

    @SuppressWarnings("unchecked")
    public <T> T b() {
        if (closed) {
            throw new IllegalStateException("runtime closed");
        }
        try {
            return (T) Class.forName(CONTEXT_CLASS).getConstructor(long.class).newInstance(0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no script context class", e);
        }
    }

    public void a() {
        closed = true;
    }
}
