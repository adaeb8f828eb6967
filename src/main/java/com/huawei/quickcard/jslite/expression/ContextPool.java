/*
 * Holds a JSRuntime and a list of ready-made contexts: createContext builds new JsLiteContext
 * objects on the runtime, and push, pop and size let callers store and reuse them. Every method
 * touching the runtime or the list synchronizes on lock. init is idempotent and is called again by
 * createContext after close, and the enum constructor calls it, so a runtime exists once INSTANCE
 * is first used.
 */
package com.huawei.quickcard.jslite.expression;

import com.huawei.jslite.JSRuntime;

import java.util.LinkedList;

import unnamed.ScriptContext;

/**
 * Process-wide JSLite runtime lifecycle and reusable context pool.
 */
public enum ContextPool {
    /**
     * Singleton instance.
     */
    INSTANCE;

    public JSRuntime runtime;
    public final Object lock = new Object();
    public volatile boolean initialized = false;

    /**
     * Used first-in first-out: push adds at the tail and pop polls from the head, so the oldest
     * stored context is reused first.
     */
    public final LinkedList<IQuickCardExpression> contexts = new LinkedList<>();

    ContextPool() {
        init();
    }

    /**
     * Does not close pooled contexts; JsLiteEngine.release calls recycle before this.
     */
    public void close() {
        synchronized (lock) {
            if (!initialized) {
                return;
            }

            runtime.a();
            initialized = false;
        }
    }

    public IQuickCardExpression createContext() {
        synchronized (lock) {
            if (!initialized) {
                init();
            }

            ScriptContext context = runtime.b();
            return new JsLiteContext(context);
        }
    }

    public void init() {
        synchronized (lock) {
            if (initialized) {
                return;
            }
            runtime = new JSRuntime();
            initialized = true;
        }
    }

    public boolean isEmpty() {
        synchronized (lock) {
            return contexts.isEmpty();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns null when the list is empty.
     */
    public IQuickCardExpression pop() {
        synchronized (lock) {
            return contexts.poll();
        }
    }

    public void push(IQuickCardExpression context) {
        synchronized (lock) {
            contexts.add(context);
        }
    }

    /**
     * Closes every stored context and then empties the list, so pop returns null until new
     * contexts are pushed.
     */
    public void recycle() {
        synchronized (lock) {
            for (IQuickCardExpression context : contexts) {
                context.close();
            }
            contexts.clear();
        }
    }

    public int size() {
        synchronized (lock) {
            return contexts.size();
        }
    }
}
