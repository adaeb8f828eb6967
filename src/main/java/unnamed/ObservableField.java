package unnamed;

import java.io.Serializable;

/**
 * 可观察的字段容器，值改变时发出通知。
 * @param <T> The type of field being wrapped.
 */
public class ObservableField<T> extends ObservableBase implements Serializable {

    public static final long serialVersionUID = 1L;
    /**
     * Held directly; mutating the held object itself does not notify observers.
     */
    public T mValue;

    /**
     * Constructs a new ObservableField with initially null value.
     */
    public ObservableField() {}

    /**
     * Constructs a new ObservableField with the given initial value.
     * @param value The initial value held by this ObservableField
     */
    public ObservableField(T value) {
        super();
        mValue = value;
    }

    /**
     * Constructs a new ObservableField that depends on the given
     * {@link Observable4} objects.
     * @param dependencies The objects that this ObservableField depends on.
     */
    public ObservableField(Observable4... dependencies) {
        super(dependencies);
    }

    /**
     * Returns the stored value.
     * @return the stored value.
     */
    public T get() {
        return mValue;
    }

    /**
     * Sets the stored value. Setting the value to its current value has no
     * effect.
     * @param value The new value.
     */
    public void set(T value) {
        // Compares by reference, not equals(): a distinct but equal value still replaces the old
        // one and notifies, while the same instance changes nothing.
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
