/*
 * Keeps one shared table from text keys to handlers, reached through a lazily created instance.
 * register adds or replaces the handler for a key, removes it when the handler is null, and
 * ignores empty keys.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallbackRegistry implements CallbackHandler {
    /**
     * handler
     */
    public Map<String, CallbackHandler> handlers = new ConcurrentHashMap<>();

    public static CallbackRegistry instance;

    public CallbackRegistry() {}

    /**
     * Synchronized on the class, so concurrent first calls cannot both see a null instance and
     * create two registries.
     */
    public static synchronized CallbackRegistry getInstance() {
        if (instance == null) {
            instance = InstanceHolder.getRegistry(new InstanceHolder());
        }
        return instance;
    }

    @Override
    public void register(String key, CallbackHandler handler) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The map is a ConcurrentHashMap, which rejects null values, so a null handler is treated
        // as a request to remove the key.
        if (handler == null) {
            handlers.remove(key);
        } else {
            handlers.put(key, handler);
        }
    }

    /**
     * 静态内部类单例
     */
    public static class InstanceHolder {
        public CallbackRegistry registry = new CallbackRegistry();

        public static CallbackRegistry getRegistry(InstanceHolder holder) {
            return holder.registry;
        }
    }
}
