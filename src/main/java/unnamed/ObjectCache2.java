/*
 * Caches AdsCache values by name in a shared static HashMap, filling missing names with
 * NewsBoxAdsManager.getInstance().
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 对象缓存
 *
 */
public class ObjectCache2 {
    public static Map<String, AdsCache> cache = new HashMap<String,AdsCache>();

    public static AdsCache getOrCreate(final String name){
        AdsCache value= cache.get(name);
        if (value == null){
            value = NewsBoxAdsManager.getInstance();
            cache.put(name,value);
        }
        return value;
    }

}
