package unnamed;

import java.util.List;

/**
 * Store of one kind of entity.
 *
 * @param <T> entity
 * @param <K> key the entity is looked up by
 */
public interface EntityManager<T, K> {
    void clearAll();

    void save(T entity);

    void replaceAll(List<T> entities);
}
