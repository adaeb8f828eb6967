/*
 * Stores named connection settings in a concurrent map, where null means absent: setParameter with
 * a null value removes the entry, so getters treat a missing key and a cleared one alike. Typed
 * setters box their argument into the same map and typed getters cast it back, falling back to the
 * default only when the key has no entry.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connection parameters kept in a map. Setting a null value removes the parameter.
 */
@Deprecated
public class BasicParams implements ConnectionParams, Serializable, Cloneable {
    public static final long serialVersionUID = -7086398485908701455L;

    /**
     * ConcurrentHashMap rejects null keys and values, which is why setParameter screens both
     * before writing.
     */
    public ConcurrentHashMap<String, Object> parameters = new ConcurrentHashMap<>();

    @Override
    public Object getParameter(final String name) {
        return this.parameters.get(name);
    }

    @Override
    public ConnectionParams setParameter(final String name, final Object value) {
        // A null name is ignored and the same instance returned, so chained calls still work.
        if (name == null) {
            return this;
        }
        if (value != null) {
            this.parameters.put(name, value);
        } else {
            this.parameters.remove(name);
        }
        return this;
    }

    /**
     * Gives every listed name the same value; with a null value this removes each of them.
     */
    public void setParameters(final String[] names, final Object value) {
        for (final String name : names) {
            setParameter(name, value);
        }
    }

    public boolean removeParameter(final String name) {
        // True only when an entry existed and was removed.
        return this.parameters.remove(name) != null;
    }

    public boolean isParameterSet(final String name) {
        return getParameter(name) != null;
    }

    public boolean isParameterSetLocally(final String name) {
        return this.parameters.get(name) != null;
    }

    public void clear() {
        this.parameters.clear();
    }

    /**
     * The copy gets its own map holding the same values.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        final BasicParams clone = (BasicParams) super.clone();
        clone.parameters = new ConcurrentHashMap<>(this.parameters);
        return clone;
    }

    @Override
    public ConnectionParams setIntParameter(final String name, final int value) {
        return setParameter(name, value);
    }

    @Override
    public int getIntParameter(final String name, final int defaultValue) {
        final Object value = getParameter(name);
        // The cast needs an Integer under that name; a Boolean or Long stored there throws
        // ClassCastException instead of giving the default.
        return value != null ? (Integer) value : defaultValue;
    }

    @Override
    public ConnectionParams setBooleanParameter(final String name, final boolean value) {
        return setParameter(name, value);
    }

    @Override
    public boolean getBooleanParameter(final String name, final boolean defaultValue) {
        final Object value = getParameter(name);
        return value != null ? (Boolean) value : defaultValue;
    }

    @Override
    public long getLongParameter(final String name, final long defaultValue) {
        final Object value = getParameter(name);
        // Only a Long stored through setParameter can be read back here, since an Integer from
        // setIntParameter fails the cast.
        return value != null ? (Long) value : defaultValue;
    }
}
