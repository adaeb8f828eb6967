/*
 * Privileged action that returns an Enumeration of URLs for a named resource. The URLs come from
 * the given class loader or, when that loader is null, from the system class loader.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.security.PrivilegedAction;
import java.util.Enumeration;

public final class ResourceLookupAction implements PrivilegedAction {
    public final ClassLoader loader;
    public final String resourceName;

    public ResourceLookupAction(final ClassLoader loader, final String resourceName) {
        super();
        this.loader = loader;
        this.resourceName = resourceName;
    }

    @Override
    public Object run() {
        Enumeration<URL> r = null;
        try {
            if (loader != null) {
                r = loader.getResources(resourceName);
            } else {
                r = ClassLoader.getSystemResources(resourceName);
            }
        } catch (IOException e) {
            if (LogUtil.isDiagnosticsEnabled()) {
                LogUtil.logDiagnostic("Exception while trying to find configuration file " + resourceName + ":" + e.getMessage());
            }
        } catch (NoSuchMethodError e) {
        }
        // Null is returned when the lookup throws IOException, which is logged only if diagnostics
        // are on, or NoSuchMethodError, so callers must handle a null result.
        return r;
    }
}
