// Stand-in for the AndroidX data-binding runtime's ViewDataBinding (databinding-runtime is not served): maps the
// tagged views of a layout, tracks observed fields and runs executeBindings on the main thread after requestRebind.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public abstract class ViewDataBinding implements Observable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final View root;
    private final Object[] observed;
    private final Observable.OnPropertyChangedCallback[] listeners;
    private final Runnable rebind = () -> {
        pendingRebind = false;
        executePendingBindings();
    };
    private CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;
    private ViewDataBinding containingBinding;
    private boolean pendingRebind;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.observed = new Object[localFieldCount];
        this.listeners = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    /** Included layouts: per binding index, the layouts included there and the binding slots they fill. */
    public static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    public View getRoot() {
        return root;
    }

    protected void executeBindings() {
    }

    /**
     * In this stub the base answers false and does nothing, unlike the AndroidX runtime, where
     * hasPendingBindings and executeBindings are abstract and each generated binding supplies
     * them. So executePendingBindings runs nothing unless the subclass overrides
     * hasPendingBindings.
     */
    public boolean hasPendingBindings() {
        return false;
    }

    public void invalidateAll() {
    }

    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Schedules executeBindings on the main thread (the outermost binding runs for contained ones). */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // This stub posts straight to a Handler on the main looper and never checks a lifecycle
        // owner. The AndroidX runtime waits until a set lifecycle owner is at least started, and
        // on current API levels defers the rebind to the next frame through Choreographer.
        MAIN.post(rebind);
    }

    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other != null && other.hasPendingBindings()) {
            other.executeBindings();
        }
    }

    protected void setRootTag(View view) {
        view.setTag(R_BINDING_TAG, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.containingBinding = this;
        }
    }

    /** Observes {@code value} (an Observable) as local field {@code localFieldId}; returns whether it changed. */
    protected boolean updateRegistration(int localFieldId, Object value) {
        Object old = observed[localFieldId];
        if (old == value) {
            return false;
        }
        if (old instanceof Observable && listeners[localFieldId] != null) {
            ((Observable) old).removeOnPropertyChangedCallback(listeners[localFieldId]);
        }
        observed[localFieldId] = value;
        listeners[localFieldId] = null;
        if (value instanceof Observable) {
            // This listener, held by the observed object, keeps a strong reference to the binding,
            // whereas the AndroidX runtime registers listeners that reference the binding only
            // weakly.
            Observable.OnPropertyChangedCallback listener = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (observed[localFieldId] == sender && onFieldChange(localFieldId, sender, propertyId)) {
                        requestRebind();
                    }
                }
            };
            listeners[localFieldId] = listener;
            ((Observable) value).addOnPropertyChangedCallback(listener);
        }
        return true;
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callbacks == null) {
            callbacks = new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback cb, Observable sender, int id, Void arg) {
                    cb.onPropertyChanged(sender, id);
                }
            });
        }
        callbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    public void notifyPropertyChanged(int fieldId) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> registry;
        synchronized (this) {
            registry = callbacks;
        }
        if (registry != null) {
            registry.notifyCallbacks(this, fieldId, null);
        }
    }

    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    /** The binding set on a root view by setRootTag, or null. */
    public static ViewDataBinding getBinding(View view) {
        Object tag = view == null ? null : view.getTag(R_BINDING_TAG);
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return callUtil("inflate", new Class<?>[]{LayoutInflater.class, int.class, ViewGroup.class, boolean.class, null},
            inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    /** The binding a layout's views get from the app's DataBindingUtil (its generated mapper), or null. */
    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T callUtil(String name, Class<?>[] params, Object... args) {
        try {
            for (Method m : Class.forName(BINDING_UTIL).getMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (!m.getName().equals(name) || types.length != params.length) {
                    continue;
                }
                boolean fits = true;
                for (int k = 0; k < params.length; k++) {
                    fits &= params[k] == null || types[k] == params[k];
                }
                if (fits) {
                    return (T) m.invoke(null, args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("data binding: " + e.getCause(), e);
        }
        return null;
    }

    /** The app's DataBindingUtil, which holds the generated mapper of its layouts. */
    private static final String BINDING_UTIL = "unnamed.DataBindingUtil";

    /** View tag key of the binding on its root view (the real runtime's R.id.dataBinding). */
    private static final int R_BINDING_TAG = 0x7f7f0001;

    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings, IncludedLayouts includes,
            SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(Object component, View view, Object[] bindings, IncludedLayouts includes,
            SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        String tag = view.getTag() instanceof String ? (String) view.getTag() : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = tagIndex(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith("binding_")) {
            index = tagIndex(tag, "binding_".length());
        }
        boolean bound = index >= 0;
        if (!bound && viewsWithIds != null && view.getId() > 0) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        int includeAt = bound && includes != null && index < includes.layouts.length ? index : -1;
        ViewGroup group = (ViewGroup) view;
        int next = 0;
        for (int c = 0; c < group.getChildCount(); c++) {
            View child = group.getChildAt(c);
            int k = includeAt < 0 ? -1 : includeIndex(child, includes.layouts[includeAt], next);
            if (k >= 0) {
                next = k + 1;
                bindings[includes.indexes[includeAt][k]] = callUtil("bind", new Class<?>[]{null, View.class, int.class},
                    component, child, includes.layoutIds[includeAt][k]);
            } else {
                mapBindings(component, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The index of the include whose root is {@code child} (tag "layout/<name>_0"), from {@code start}; -1 if none. */
    private static int includeIndex(View child, String[] layouts, int start) {
        if (layouts == null || !(child.getTag() instanceof String)) {
            return -1;
        }
        String tag = (String) child.getTag();
        int slash = tag.indexOf('/');
        if (!tag.startsWith("layout") || slash < 0 || !tag.endsWith("_0")) {
            return -1;
        }
        String name = tag.substring(slash + 1, tag.length() - 2);
        for (int k = start; k < layouts.length; k++) {
            if (name.equals(layouts[k])) {
                return k;
            }
        }
        return -1;
    }

    private static int tagIndex(String tag, int from) {
        if (from <= 0 || from >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int k = from; k < tag.length(); k++) {
            char ch = tag.charAt(k);
            if (ch < '0' || ch > '9') {
                return -1;
            }
            value = value * 10 + (ch - '0');
        }
        return value;
    }
}
