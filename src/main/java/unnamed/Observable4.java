/*
 * Observable source that notifies its registered callbacks with itself and the id of the property
 * that changed.
 */
package unnamed;

public interface Observable4 {

    public static abstract class PropertyChangedCallback {
        public abstract void onChanged(Observable4 sender, int propertyId);
    }

    public void addOnPropertyChangedCallback(PropertyChangedCallback callback);

    public void removeOnPropertyChangedCallback(PropertyChangedCallback callback);
}
