/*
 * Maps each holder class to the entity path it wraps, such as "search.SearchHistory". Lookups run
 * both ways. An entity object is matched to its holder by class-name suffix, so either model
 * package matches. A holder is matched to its entity by loading the package prefix plus the path.
 */
package unnamed;

import com.hihonor.odmf.core.AManagedObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Pairs each holder class of ours with the data service entity it wraps, for both data service
 * libraries (their entities share the name under com.hihonor.nb.model / com.huawei.nb.model).
 */
public class EntityClassUtil {
    /**
     * Filled once in the static block and only read afterwards. Each value is the entity path
     * without its package prefix.
     */
    private static final Map<Class<? extends ManagedObjectHolder>, String> ENTITIES = new HashMap<>();

    static {
        ENTITIES.put(SearchHistoryItem.class, "search.SearchHistory");
        ENTITIES.put(CoordinatorSwitchSetter.class, "coordinator.CoordinatorSwitch");
        ENTITIES.put(AppUsageStatsWrapper.class, "pengine.CapAppUsageStats");
    }

    private static Class<? extends ManagedObjectHolder> holderOf(Object entity) {
        if (entity == null) {
            return null;
        }
        String name = entity.getClass().getName();
        for (Map.Entry<Class<? extends ManagedObjectHolder>, String> entry : ENTITIES.entrySet()) {
            // For example, an entity class named "com.x.nb.model.search.SearchHistory" ends with
            // ".nb.model.search.SearchHistory" and yields SearchHistoryItem.class. A class that
            // matches no entry yields null.
            if (name.endsWith(".nb.model." + entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> entityOf(Class<?> holderClass, String prefix) {
        // Yields null when the holder class has no entry, and also when the prefixed class is not
        // on the classpath at runtime.
        String entity = ENTITIES.get(holderClass);
        if (entity == null) {
            return null;
        }
        try {
            return (Class<T>) Class.forName(prefix + entity);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Class<? extends ManagedObjectHolder> getHonorHolderClass(AManagedObject entity) {
        return holderOf(entity);
    }

    public static Class<? extends ManagedObjectHolder> getHuaweiHolderClass(
            com.huawei.odmf.core.AManagedObject entity) {
        return holderOf(entity);
    }

    public static Class<AManagedObject> getHonorEntityClass(Class<?> holderClass) {
        return entityOf(holderClass, "com.hihonor.nb.model.");
    }

    public static Class<com.huawei.odmf.core.AManagedObject> getHuaweiEntityClass(Class<?> holderClass) {
        return entityOf(holderClass, "com.huawei.nb.model.");
    }
}
