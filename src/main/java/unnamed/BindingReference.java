/*
 * Weakly holds a ViewDataBinding together with a field id, a listener and one current value, and
 * reports changes of that value to the listener. setValue first releases the old value through
 * unregister, which hands it to onSuccess, and then passes any non-null new value to onProgress;
 * getBinding releases the value once the binding has been collected.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class BindingReference<T> extends WeakReference<ViewDataBinding> {
    public final int fieldId;
    public final ResultListener2<T> listener;
    public T value;
    public BindingReference(ViewDataBinding viewDataBinding, int fieldId, ResultListener2<T> listener,
            ReferenceQueue<ViewDataBinding> referenceQueue) {
        super(viewDataBinding, referenceQueue);
        this.fieldId = fieldId;
        this.listener = listener;
    }

    public ViewDataBinding getBinding() {
        ViewDataBinding binding = get();
        if (binding == null) {
            // The binding is gone, so the held value is released and the listener sees it.
            unregister();
        }
        return binding;
    }

    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        listener.onError(lifecycleOwner);
    }

    public void setValue(T newValue) {
        unregister();
        value = newValue;
        if (value != null) {
            listener.onProgress(value);
        }
    }

    public T getValue() {
        return value;
    }

    public boolean unregister() {
        boolean removed = false;
        if (value != null) {
            listener.onSuccess(value);
            removed = true;
        }
        value = null;
        return removed;
    }
}
