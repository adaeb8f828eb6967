/*
 * Wraps one ScriptContext as an IQuickCardExpression that evaluates script strings, reads and
 * writes globals and calls global functions by name. Values leaving or entering the script are
 * wrapped in QuickCardDataWrapper, tagged with this context's id, when WrapDataUtils has a wrapper
 * for their type. Most methods check isClosed first and then return null, an array of nulls or
 * nothing, so calls after close do no work. getDirectly and setDirectly skip both that check and
 * the wrapping.
 */
package com.huawei.quickcard.jslite.expression;

import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.base.wrapper.WrapDataUtils;
import com.huawei.quickcard.quackjsadapter.QuickCardDataWrapper;
import com.koushikdutta.quack.JavaScriptObject;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ScriptContext;

/**
 * JSLite implementation of the card expression engine context.
 */
public class JsLiteContext implements IQuickCardExpression {

    /**
     * Shared by all instances, so ids start at 1 and are unique within the process.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public final ScriptContext jsContext;

    /** Tells the contexts apart; data wrapped here records it. */
    private final int id = NEXT_ID.incrementAndGet();

    /**
     * Runs all scripts in one evaluation, in order. For example, ["a", "b+1"] becomes "var ret=new
     * Array(); try{ret[0]=a}catch(err){}; try{ret[1]=b+1}catch(err){};ret;", so a later script
     * sees the side effects of an earlier one. A failing script leaves its slot unassigned.
     */
    private Object[] evaluateAll(String[] scripts) {
        StringBuilder builder = new StringBuilder();
        builder.append("var ret=new Array();");
        for (int i = 0; i < scripts.length; i++) {
            // each script runs in its own try-catch so a failing one does not stop the rest
            builder.append(" try{").append("ret[").append(i).append("]=");
            builder.append(scripts[i]).append("}catch(err){};");
        }
        builder.append("ret;");
        JavaScriptObject result = (JavaScriptObject) jsContext.evaluate(builder.toString());
        Object[] ret = new Object[scripts.length];
        for (int i = 0; i < scripts.length; i++) {
            ret[i] = wrapResult(result.get(i));
        }
        return ret;
    }

    /**
     * Wraps an expression result when it is data the framework can traverse.
     *
     * <p>Object[] values are converted to List first.</p>
     */
    private Object wrapResult(Object result) {
        // Arrays.asList gives a fixed-size list backed by the same array, so the wrapper sees that
        // array's elements.
        Object wrapped = result instanceof Object[] ? Arrays.asList((Object[]) result) : result;
        if (wrapped != null && WrapDataUtils.getDataWrapper(wrapped) != null) {
            return new QuickCardDataWrapper(wrapped, null, getId());
        }
        return wrapped;
    }

    /**
     * Constructs a jslite expression context.
     *
     * @param jsContext The jslite context.
     */
    public JsLiteContext(ScriptContext jsContext) {
        this.jsContext = jsContext;
    }

    @Override
    public Object callFunction(String name, Object... args) {
        // get unwraps CardDataObject values, so a function stored as data is still found.
        Object func = get(name);
        if (func == null) {
            // A non-existent function yields true by default.
            return true;
        }

        // A single argument is treated as the event parameter and exposed as $event.
        if (args != null && args.length == 1) {
            set("$event", args[0]);
        }

        // The call always passes $event; with zero or several args, $event keeps whatever global
        // value it already had.
        return evaluate(name + "($event)");
    }

    @Override
    public void close() {
        // Guards against closing the ScriptContext a second time.
        if (!isClosed()) {
            jsContext.close();
        }
    }

    public Object coerceJavaToJavaScript(Class<?> type, Object param) {
        return isClosed() ? null : jsContext.coerceJavaToJs(type, param);
    }

    public JavaScriptObject compileFunction(String statement) {
        return isClosed() ? null : jsContext.getGlobalObject().quackContext.compileFunction(statement,
                "?");
    }

    @Override
    public void create(String expr) {
        // The result of the evaluation is discarded.
        evaluate(expr);
    }

    @Override
    public Object evaluate(String statement) {
        return isClosed() ? null : wrapResult(jsContext.evaluate(statement));
    }

    @Override
    public Object[] evaluate(String[] statements) {
        // A closed context still returns an array the same length as statements, with every
        // element null.
        return isClosed() ? new Object[statements.length] : evaluateAll(statements);
    }

    @Override
    public Object get(String variable) {
        if (isClosed()) {
            return null;
        }

        Object object = jsContext.getGlobal(variable);

        // Unwrap data objects to their original value.
        if (object instanceof CardDataObject) {
            return ((CardDataObject) object).getOriginalObject();
        }
        return object;
    }

    public int getId() {
        return id;
    }

    public ScriptContext getContext() {
        return jsContext;
    }

    @Override
    public Object getDirectly(String variable) {
        return jsContext.getGlobal(variable);
    }

    public boolean isClosed() {
        return jsContext == null || jsContext.isClosed();
    }

    @Override
    public void set(String variable, Object data) {
        if (isClosed()) {
            return;
        }

        // An existing wrapper is retargeted to this variable name and this context's id and stored
        // as-is. Wrappable raw data gets a new wrapper, for example set("$event", map) stores
        // QuickCardDataWrapper(map, "$event", id). Other values are stored unchanged.
        if (data instanceof QuickCardDataWrapper) {
            QuickCardDataWrapper wrapper = (QuickCardDataWrapper) data;
            wrapper.setPath(variable);
            wrapper.setContextId(getId());
        } else if (data != null && WrapDataUtils.getDataWrapper(data) != null) {
            jsContext.setGlobal(variable, new QuickCardDataWrapper(data, variable, getId()));
            return;
        }

        jsContext.setGlobal(variable, data);
    }

    @Override
    public void setDirectly(String variable, Object data) {
        jsContext.setGlobal(variable, data);
    }
}
