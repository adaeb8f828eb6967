package unnamed;

/**
 * Base of observable fields: a field built on other observables tells its own callbacks of a
 * change whenever any of them changes.
 */
public abstract class ObservableBase extends ObservableModel {
    public ObservableBase() {
    }

    public ObservableBase(Observable4... dependencies) {
        if (dependencies != null && dependencies.length != 0) {
            Observable4.PropertyChangedCallback callback = new Observable4.PropertyChangedCallback() {
                @Override
                public void onChanged(Observable4 sender, int propertyId) {
                    notifyChange();
                }
            };
            for (Observable4 dependency : dependencies) {
                dependency.addOnPropertyChangedCallback(callback);
            }
        }
    }
}
