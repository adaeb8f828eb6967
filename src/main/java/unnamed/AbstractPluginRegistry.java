/*
 * Keeps request processors in a concurrent map keyed by name, filled from the constructor's
 * plugins, and looks them up by name or returns all of them.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractPluginRegistry implements CookieHandler {
    public final Map<String, RequestProcessor> pluginsByName;

    public AbstractPluginRegistry(final CommentPlugin... plugins) {
        this.pluginsByName = new ConcurrentHashMap<>(plugins.length);
        for (final CommentPlugin plugin : plugins) {
            // Plugins sharing a name overwrite earlier ones, so the last one wins.
            this.pluginsByName.put(plugin.getName(), plugin);
        }
    }

    public AbstractPluginRegistry() {
        this.pluginsByName = new ConcurrentHashMap<>(10);
    }

    public RequestProcessor findPlugin(final String name) {
        return this.pluginsByName.get(name);
    }

    public Collection<RequestProcessor> getPlugins() {
        return this.pluginsByName.values();
    }
}
