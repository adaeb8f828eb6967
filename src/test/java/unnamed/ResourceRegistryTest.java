/*
 * Registers a Closeable whose close throws, then checks that closing the registry still reaches
 * the onClose hook, which the subclass records in the cleared flag.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.Closeable;
import java.io.IOException;

public class ResourceRegistryTest {
    private boolean cleared;

    @Test
    public void oneFailingCloseStillClosesTheRegistry() {
        ResourceRegistry registry = new ResourceRegistry() {
            @Override
            public void onClose() {
                cleared = true;
            }
        };
        registry.putIfAbsent("failing", (Closeable) () -> {
            throw new IOException("failed");
        });
        registry.close();
        assertTrue(cleared);
    }
}
