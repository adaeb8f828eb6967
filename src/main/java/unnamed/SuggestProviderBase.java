package unnamed;

import com.huawei.search.net.util.RxUtil;

/**
 * Listener calls all go to the one shared registry; createStream hands back RxUtil's io-to-main transformer
 * unchanged.
 */
public abstract class SuggestProviderBase {

    public final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public <T> UpstreamTransformer<T, T> createStream() {
        return RxUtil.ioToMain();
    }

    public void addListener(DataObserver listener) {
        listenerRegistry.addListener(listener);
    }

    public void clearListeners() {
        listenerRegistry.listeners.clear();
    }

    public void removeListener(DataObserver listener) {
        listenerRegistry.removeListener(listener);
    }
}
