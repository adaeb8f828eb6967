/*
 * Holds named attributes for one context and falls back to an optional parent on lookup, so nested
 * contexts see outer values unless they set their own.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AttributeStore implements HttpContext2 {

    public final Map<String, Object> attributes;

    public final HttpContext2 parent;

    public AttributeStore() {
        this(null);
    }

    public AttributeStore(HttpContext2 parent) {
        this.attributes = new ConcurrentHashMap<String, Object>();
        this.parent = parent;
    }

    @Override
    public void setAttribute(String id, Object value) {
        Args.checkNotNull(id, "Id");
        // ConcurrentHashMap rejects null values, so setting null removes the local entry instead;
        // a parent's value for the same id then shows through again.
        if (value != null) {
            this.attributes.put(id, value);
        } else {
            this.attributes.remove(id);
        }
    }

    @Override
    public Object getAttribute(String id) {
        Args.checkNotNull(id, "Id");
        Object value = this.attributes.get(id);
        // fall back to the parent context when the attribute is not set here
        if (value == null && this.parent != null) {
            value = this.parent.getAttribute(id);
        }
        return value;
    }

    @Override
    public String toString() {
        return this.attributes.toString();
    }

}
