/*
 * PrivilegedAction that returns one system property, or the given default when the property is
 * unset.
 */
package unnamed;

import java.security.PrivilegedAction;

public final class SystemPropertyAction implements PrivilegedAction {
    public final String key;

    public final String defaultValue;

    public SystemPropertyAction(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public Object run() {
        return System.getProperty(this.key, this.defaultValue);
    }
}
