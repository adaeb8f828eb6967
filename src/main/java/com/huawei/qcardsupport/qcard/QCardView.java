/*
 * Hosts a FastViewInstance inside a FrameLayout. renderCard loads a quick card by URI, bindData
 * feeds it data and reports the result code to the global card listener, and evaluateExpression
 * forwards expressions to it. Each bind takes a fresh showing ID from a counter shared by all
 * instances and hands the previous ID to CardRecycler. While attached to a window, the view
 * forwards its host activity's lifecycle and configuration callbacks to the fast view. When the
 * host activity is destroyed, the fast view is released, and later render, bind and evaluate calls
 * then fail or do nothing.
 */
package com.huawei.qcardsupport.qcard;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.fastengine.fastview.FastViewInstance;

import java.util.Map;

import unnamed.CardEventListener;
import unnamed.CardHost;
import unnamed.CardListenerHub;
import unnamed.CardRecycler;

public class QCardView extends FrameLayout implements CardHost {

    /**
     * The last showing ID handed out across all instances; it starts at 0, so the first ID is 1.
     */
    public static int sShowingIdCounter;

    public FastViewInstance fastView;
    /**
     * -1 means no data is bound; refreshShowingId replaces it with a positive ID.
     */
    public int showingId = -1;
    public LifecycleCallbacks lifecycleCallbacks;

    public QCardView(Context context) {
        super(context);
        initView(context);
    }

    public QCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        fastView = FastViewInstance.builder().setContext(context).build();
        fastView.attachRootView(this);
        // Created here but only registered in onAttachedToWindow.
        lifecycleCallbacks = new LifecycleCallbacks();
    }

    /**
     * Render the quick card specified by URI.
     *
     * @param quickCard the quick card URI
     * @return true if successful
     */
    public boolean renderCard(String quickCard) {
        // Must run on the main looper; any other thread gets an IllegalStateException.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("renderCard must not be called on the UI thread.");
        }
        // Releases the previous showing ID before rendering, even when the render below is
        // skipped.
        unbindCard();
        if (fastView == null || TextUtils.isEmpty(quickCard)) {
            return false;
        }
        // A renderQuickCard result of 0 is treated as success.
        return fastView.renderQuickCard(quickCard, null) == 0;
    }

    /**
     * Bind data to the views, and notify the listener.
     *
     * @param data the JSON type data
     */
    public boolean bindData(Object data) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("bindData must not be called on the UI thread.");
        }
        // The new ID is assigned before binding, so a listener calling getShowingId on this view
        // sees the ID of the data just bound.
        refreshShowingId();
        int result = doBindData(data);
        // The listener receives the raw code, including the 13 produced by doBindData on failure.
        notifyListener(result, data);
        return result == 0;
    }

    public final void unbindCard() {
        CardRecycler.getInstance().recycle(showingId);
        showingId = -1;
    }

    /**
     * Evaluate an expression.
     *
     * @param expression the expression
     */
    @Override
    public void evaluateExpression(String expression) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("expression must not be called on the UI thread.");
        }
        if (fastView == null || TextUtils.isEmpty(expression)) {
            return;
        }
        fastView.evaluateExpression(expression);
    }

    public final void refreshShowingId() {
        // Returns the old ID to the recycler before taking a new one.
        CardRecycler.getInstance().recycle(showingId);
        ++sShowingIdCounter;
        // Example: after Integer.MAX_VALUE the increment wraps to Integer.MIN_VALUE, which is
        // negative, so the counter restarts at 0 and this view gets ID 1. IDs therefore stay
        // positive.
        if (sShowingIdCounter >= 0) {
            showingId = sShowingIdCounter;
        } else {
            // Reset the showing ID if it overflows.
            sShowingIdCounter = 0;
            showingId = ++sShowingIdCounter;
        }
    }

    public final int doBindData(Object data) {
        if (fastView == null || data == null) {
            // Null data or a released fast view yields 13 without calling the fast view, and
            // bindData then returns false.
            return 13;
        }
        try {
            // A Map is passed through as a raw Map; any other object is sent as its toString text,
            // such as the string produced by QCardData.getDataAsString.
            if (data instanceof Map) {
                return fastView.bindData((Map) data);
            } else {
                return fastView.bindData(data.toString());
            }
        } catch (ClassCastException e) {
            // A ClassCastException during binding is turned into the same 13 code instead of
            // propagating.
            return 13;
        }
    }

    public final void notifyListener(int retCode, Object data) {
        // Skipped silently when no listener is registered with the hub.
        CardEventListener eventListener = CardListenerHub.getInstance().getListener();
        if (eventListener != null) {
            eventListener.onCardEvent(this, data, retCode);
        }
    }

    @Override
    public int getShowingId() {
        return showingId;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity activity = getActivity();
        if (activity != null) {
            // Registers on the application, so events from every activity arrive;
            // LifecycleCallbacks filters them down to this view's activity.
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            activity.registerComponentCallbacks(lifecycleCallbacks);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Activity activity = getActivity();
        if (activity != null) {
            // Removes the same object registered on attach, so a detached view stops forwarding
            // lifecycle events.
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            activity.unregisterComponentCallbacks(lifecycleCallbacks);
        }
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Unwraps ContextWrapper layers, such as a theme wrapper around an activity, until an
        // Activity appears. It returns null for a context with no activity underneath, and then no
        // callbacks are registered.
        for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    /**
     * Forwards start, resume, pause, stop and destroy of the host activity to the fast view. The
     * identity check against getActivity ignores other activities.
     */
    public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity == getActivity() && fastView != null) {
                fastView.onStart();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity == getActivity() && fastView != null) {
                fastView.onResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == getActivity() && fastView != null) {
                fastView.onPause();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity == getActivity() && fastView != null) {
                fastView.onStop();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == getActivity() && fastView != null) {
                fastView.onDestroy();
                // After this, renderCard returns false, doBindData returns 13 and
                // evaluateExpression returns without doing anything.
                fastView = null;
            }
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {
            // Not filtered by activity: any configuration change reaches a live fast view.
            if (fastView != null) {
                fastView.onConfigurationChanged(configuration);
            }
        }

        @Override
        public void onLowMemory() {
        }
    }
}
