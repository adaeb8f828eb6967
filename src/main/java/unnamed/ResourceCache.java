/*
 * Process-wide map from string keys to byte arrays, held in a static field and backed by
 * ConcurrentHashMap, so keys and values cannot be null.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceCache {
    
    public static Map<String, byte[]> CACHE = new ConcurrentHashMap<String, byte[]>();
    
}
