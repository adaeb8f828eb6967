package unnamed;

/**
 * Listener calls all go to the one shared registry; createStream hands back RxUtils' transformer
 * unchanged.
 */
public abstract class SuggestProviderBase {

    public final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public <T> UpstreamTransformer<T, T> createStream() {
        return RxUtils.transformer();
    }

    public void addListener(DataObserver listener) {
        listenerRegistry.add(listener);
    }

    public void clearListeners() {
        listenerRegistry.clear();
    }

    public void removeListener(DataObserver listener) {
        listenerRegistry.remove(listener);
    }
}
