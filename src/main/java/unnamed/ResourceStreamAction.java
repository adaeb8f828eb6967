/*
 * Wraps a resource lookup as a PrivilegedAction so it can run under AccessController.doPrivileged;
 * run returns the resource stream, or null when the resource is not found.
 */
package unnamed;

import java.security.PrivilegedAction;

public final class ResourceStreamAction implements PrivilegedAction
{
    public final ClassLoader loader;
    public final String resourceName;
    
    /**
     * Creates a new <code>ResourceStreamAction</code>
     */
    public ResourceStreamAction(ClassLoader loader, String resourceName)
    {
        this.loader = loader;
        this.resourceName = resourceName;
    }

    /**
     * Retrieves the resource Stream
     */
    public Object run()
    {
       
        // A null loader falls back to the system class loader.
        if (loader != null)
        {
            return loader.getResourceAsStream(resourceName);
        }
        else
        {
            return ClassLoader.getSystemResourceAsStream(resourceName);
        }
    }    
}
