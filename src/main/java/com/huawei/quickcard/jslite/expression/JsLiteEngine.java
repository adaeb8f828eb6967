/*
 * Static entry point that picks one of two context strategies through Experiment.isTurboMode.
 * Turbo mode hands out ContextManager's single reference-counted context; otherwise contexts come
 * from ContextPool, which init prefills with five and a main-thread PoolRefiller keeps topped up.
 * init also registers WrapDataUtils wrappers for JavaScript objects, JSON, maps, lists and arrays,
 * and installs wrap as the wrapping method. release shuts down whichever backend the current mode
 * selects. The mode is read on every call, so the backend that init started is the one release
 * stops only if the mode stays the same in between.
 */
package com.huawei.quickcard.jslite.expression;

import com.huawei.quickcard.base.utils.CardThreadUtils;
import com.huawei.quickcard.base.wrapper.WrapDataUtils;
import com.huawei.quickcard.base.wrapper.impl.ArrDataWrapper;
import com.huawei.quickcard.base.wrapper.impl.HashMapDataWrapper;
import com.huawei.quickcard.base.wrapper.impl.JsonArrayDataWrapper;
import com.huawei.quickcard.base.wrapper.impl.JsonObjectDataWrapper;
import com.huawei.quickcard.base.wrapper.impl.ListDataWrapper;
import com.huawei.quickcard.base.wrapper.impl.MapDataWrapper;
import com.huawei.quickcard.extension.Experiment;
import com.huawei.quickcard.jslite.extension.ConsoleLog;
import com.huawei.quickcard.quackjsadapter.JavaScriptDataWrapper;
import com.huawei.quickcard.quackjsadapter.QuickCardDataWrapper;
import com.koushikdutta.quack.JavaScriptObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * jslite expression engine.
 */
public class JsLiteEngine {
    public static final String TAG = "JsLiteEngine";
    /**
     * Number of contexts init puts in the pool.
     */
    public static final int DEFAULT_POOL_SIZE = 5;
    /**
     * PoolRefiller adds contexts only when the pool holds fewer than this.
     */
    public static final int MIN_POOL_SIZE = 3;

    /**
     * One shared instance, so release can cancel exactly the runnable that scheduleRefill posts.
     */
    public static final PoolRefiller refillTask = new PoolRefiller();

    /**
     * Creates a JSLite context managed by {@link ContextPool}.
     *
     * @return A new JSLite context instance.
     */
    public static IQuickCardExpression newPooledContext() {
        // Each pooled context gets its own ConsoleLog, unlike ContextManager, which shares one.
        IQuickCardExpression context = ContextPool.INSTANCE.createContext();
        installConsole(context);
        return context;
    }

    public static void prefill(int count) {
        fillPool(count);
    }

    public static void installConsole(IQuickCardExpression context) {
        context.set("console", new ConsoleLog());
    }

    /**
     * Posted on every pool-mode createContext, including when the pool is still full.
     */
    public static void scheduleRefill() {
        CardThreadUtils.runOnMainThread(refillTask);
    }

    public static void fillPool(int size) {
        for (int i = 0; i < size; i++) {
            ContextPool.INSTANCE.push(newPooledContext());
        }
    }

    public static void registerDataWrappers() {
        WrapDataUtils.registerDataWrapper(JavaScriptObject.class, new JavaScriptDataWrapper());
        WrapDataUtils.registerDataWrapper(JSONObject.class, new JsonObjectDataWrapper());
        WrapDataUtils.registerDataWrapper(JSONArray.class, new JsonArrayDataWrapper());
        WrapDataUtils.registerDataWrapper(Map.class, new MapDataWrapper());
        WrapDataUtils.registerDataWrapper(HashMap.class, new HashMapDataWrapper());
        WrapDataUtils.registerDataWrapper(List.class, new ListDataWrapper());
        WrapDataUtils.registerDataWrapper(Object[].class, new ArrDataWrapper());

        WrapDataUtils.setWrapperMethod(JsLiteEngine::wrap);
    }

    /**
     * Creates a JSLite context.
     *
     * <p>In turbo mode the shared context is returned; otherwise a pooled context is preferred.</p>
     *
     * @return A new JSLite context instance.
     */
    public static IQuickCardExpression createContext() {
        IQuickCardExpression context;
        if (Experiment.isTurboMode()) {
            context = ContextManager.INSTANCE.getContext();
        } else {
            ContextPool pool = ContextPool.INSTANCE;

            // Take a pooled context if one is available, otherwise create one; then top up the pool.
            context = pool.isEmpty() ? null : pool.pop();
            if (context == null) {
                context = newPooledContext();
            }
            // The refill runs later on the main thread. Example: five pooled, four takes leave 1,
            // which is below 3, so the refiller adds 2 to reach 3.
            scheduleRefill();
        }

        return context;
    }

    public static void init() {
        if (Experiment.isTurboMode()) {
            ContextManager.INSTANCE.init();
        } else {
            ContextPool pool = ContextPool.INSTANCE;
            pool.init(); // Initialize the pool state before filling it.
            fillPool(DEFAULT_POOL_SIZE);
        }
        registerDataWrappers();
    }

    public static boolean isInitialized() {
        return Experiment.isTurboMode() ? ContextManager.INSTANCE.isInitialized()
                : ContextPool.INSTANCE.isInitialized();
    }

    public static void release() {
        if (Experiment.isTurboMode()) {
            ContextManager.INSTANCE.release();
        } else {
            // Cancelled first so a pending refill cannot push new contexts after the pool is
            // recycled.
            CardThreadUtils.cancelOnMainThread(refillTask);

            ContextPool pool = ContextPool.INSTANCE;
            pool.recycle(); // Close inactive contexts before shutting down the runtime.
            pool.close();
        }
    }

    public static Object wrap(Object value) {
        if (WrapDataUtils.getDataWrapper(value) != null) {
            return new QuickCardDataWrapper(value);
        }

        return value;
    }

    public static class PoolRefiller implements Runnable {

        @Override
        public void run() {
            // Example: with 2 contexts left, prefill(2) raises the pool to 4; with 3 or more it
            // does nothing.
            if (ContextPool.INSTANCE.size() < MIN_POOL_SIZE) {
                prefill(2);
            }
        }
    }
}
