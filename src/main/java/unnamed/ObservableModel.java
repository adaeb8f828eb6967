package unnamed;

/**
 * Implementation of the {@link Observable4} interface that provides
 * callback registration and notification of changes.
 */
public class ObservableModel implements Observable4 {
    /**
     * Created lazily on the first add. transient keeps it out of Java serialization.
     */
    public transient ActionBinder mCallbacks;

    /**
     * Notifies registered callbacks that the observable object - this -
     * has changed.
     */
    public void notifyChange() {
        // Only the null check holds the lock. Dispatch runs outside it, so callbacks never run
        // while this monitor is held.
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        // 0 stands for a change of the whole object, as opposed to a single fieldId.
        mCallbacks.dispatch(this, 0, null);
    }

    /**
     * Notifies registered callbacks that a specific property in this
     * Observable has changed.
     *
     * @param fieldId The identifier of the property.
     */
    public void notifyPropertyChanged(int fieldId) {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        mCallbacks.dispatch(this, fieldId, null);
    }

    @Override
    public void addOnPropertyChangedCallback(PropertyChangedCallback callback) {
        synchronized (this) {
            if (mCallbacks == null) {
                // Only this method assigns the field, and it never sets it back to null, so reads
                // after the lock see a non-null value.
                mCallbacks = new ActionBinder();
            }
        }
        mCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(PropertyChangedCallback callback) {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        mCallbacks.remove(callback);
    }
}
