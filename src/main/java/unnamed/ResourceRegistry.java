/*
 * Holds named resources in a map that every access guards by locking it. close closes each
 * Closeable among them and then runs the onClose hook. putIfAbsent keeps the first value stored
 * under a name. Once the registry is closed, the value putIfAbsent returns is closed immediately,
 * so later registrations are not left open.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class ResourceRegistry
{

    public final Map<String, Object> objects = new HashMap<>();
    public volatile boolean closed = false;

    @SuppressWarnings("unchecked")
    public <T> T get(final String name)
    {
        if (objects == null)
        {
            return null;
        }
        synchronized (objects)
        {
            return (T) objects.get(name);
        }
    }

    public <T> T putIfAbsent(final String name, final T value)
    {
        final Object existing;
        synchronized (objects)
        {
            existing = objects.get(name);
            if (existing == null)
            {
                objects.put(name, value);
            }
        }
        // If a value was already stored under the name, that value is returned, and the passed one
        // is neither stored nor closed.
        final T effective = existing != null ? (T) existing : value;
        if (closed)
        {
            // already closed: close the value right away
            closeQuietly(effective);
        }
        return effective;
    }

    public final void close()
    {
        // The flag is set before the map is walked, so a putIfAbsent that reads closed after this
        // point closes its own value.
        closed = true;
        if (objects != null)
        {
            synchronized (objects)
            {
                // The map is not cleared, so calling close again closes the same resources again.
                for (final Object resource : objects.values())
                {
                    closeQuietly(resource);
                }
            }
        }
        onClose();
    }

    /**
     * Objects that are not Closeable are ignored.
     */
    public static void closeQuietly(final Object resource)
    {
        if (resource instanceof Closeable)
        {
            try
            {
                ((Closeable) resource).close();
            }
            catch (IOException ex)
            {
                // Ignored, so one failing close neither stops the loop in close nor skips onClose.
            }
        }
    }

    public void onClose()
    {
    }


}
