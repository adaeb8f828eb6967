package unnamed;

import java.util.List;

/**
 * Store of clicked search records.
 *
 * @param <T> record
 * @param <K> query the record is found by
 */
public interface SearchRecordDao<T, K> {
    T findByQuery(K query);

    List<T> getRecentRecords();

    void addItem(T record);
}
