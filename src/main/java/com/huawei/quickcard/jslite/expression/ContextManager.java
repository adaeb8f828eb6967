/*
 * Keeps one process-wide JSRuntime and lazily builds one shared expression context on it, giving
 * the same context to every caller of getContext and counting how many callers hold it. Each
 * getContext should be paired with a recycleContext. When the count reaches zero the context is
 * closed, and the next getContext builds a fresh one with console, $Export, the framework
 * functions and $ActionObject installed. All state changes happen under lock. release closes the
 * context, zeroes the count and calls runtime.a(); after that, buildContext runs init again.
 */
package com.huawei.quickcard.jslite.expression;

import com.huawei.jslite.JSRuntime;
import com.huawei.quickcard.action.ActionsManager;
import com.huawei.quickcard.base.log.CardLogUtils;
import com.huawei.quickcard.extension.ExtensionManager;
import com.huawei.quickcard.extension.global.GlobalFunctionImpl;
import com.huawei.quickcard.jslite.extension.ConsoleLog;
import com.huawei.quickcard.jslite.extension.IConsoleLog;
import com.huawei.quickcard.utils.ExpressionUtils;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ScriptContext;

/**
 * Manages one shared {@link JSRuntime} and a single {@link IQuickCardExpression}
 * shared by reference count.
 */
public enum ContextManager { INSTANCE;

    public JSRuntime runtime;
    /**
     * The shared context, or null until the first getContext, after its last holder recycles it,
     * or after release.
     */
    public IQuickCardExpression currentContext;
    public final Object lock = new Object();
    /**
     * Volatile so isInitialized can read it without taking lock.
     */
    public volatile boolean initialized = false;

    /**
     * Counts getContext calls not yet matched by recycleContext; release forces it back to 0.
     */
    public final AtomicInteger refCount = new AtomicInteger(0);

    /**
     * Called from getContext while lock is already held; Java monitors are reentrant, so the
     * nested synchronized does not block.
     */
    private IQuickCardExpression buildContext() {
        synchronized (lock) {
            if (!initialized) {
                init();
            }

            ScriptContext context = runtime.b();
            JsLiteContext jsLiteContext = new JsLiteContext(context);
            setUpContext(jsLiteContext);
            return jsLiteContext;
        }
    }

    /**
     * Every built context shares the single consoleLog instance, while $Export and $ActionObject
     * are new objects on each build.
     */
    private void setUpContext(IQuickCardExpression context) {
        CardLogUtils.d("ContextManager", "create js context and build in object");
        context.set("console", consoleLog);
        context.set("$Export", new GlobalFunctionImpl());
        ExpressionUtils.initFramework(context, ExtensionManager.INSTANCE.getJsFunctionTemplate());

        ActionsManager actionsManager = new ActionsManager();
        actionsManager.initActions();
        context.set("$ActionObject", actionsManager);
    }

    private ContextManager() {
        init();
    }

    /**
     * Example: two callers get the same context and the count becomes 2; the first recycleContext
     * drops it to 1 and leaves the context open, the second drops it to 0 and closes it.
     */
    public IQuickCardExpression getContext() {
        synchronized (lock) {
            if (currentContext == null) {
                currentContext = buildContext();
            }

            refCount.incrementAndGet();
            return this.currentContext;
        }
    }

    /**
     * Idempotent: a second call returns early until release clears initialized.
     */
    public void init() {
        synchronized (lock) {
            if (initialized) {
                return;
            }

            CardLogUtils.d("ContextManager", "create runtime");
            runtime = new JSRuntime();
            initialized = true;

            // Open and immediately close one context on the new runtime.
            new JsLiteContext(runtime.b()).close();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * When currentContext is already null, for example after release, the count is not
     * decremented.
     */
    public void recycleContext() {
        synchronized (lock) {
            if (currentContext != null && refCount.decrementAndGet() == 0) {
                CardLogUtils.d("ContextManager", "close js context");
                currentContext.close();
                currentContext = null;
            }
        }
    }

    public void release() {
        synchronized (lock) {
            if (!initialized) {
                return;
            }

            CardLogUtils.d("ContextManager", "release runtime");
            refCount.set(0);
            if (currentContext != null) {
                currentContext.close();
                currentContext = null;
            }

            runtime.a();
            initialized = false;
        }
    }

    public final IConsoleLog consoleLog = new ConsoleLog();
}
