package unnamed;

/**
 * Data source that is itself told of changes and passes them on to the listeners it holds.
 */
public class ListenerHost extends ListenerRegistry implements DataObserver {
    @Override
    public void onChanged() {
        notifyListeners();
    }
}
