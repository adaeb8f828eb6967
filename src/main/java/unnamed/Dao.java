package unnamed;

import android.content.ContentValues;

import java.util.List;

/**
 * Table operations of an ads database; each table is named by its entity class's simple name.
 * Implementations supply a fresh session per call and a log tag.
 */
public interface Dao {
    DbSession getSession();

    String getTag();

    <T extends DbEntity> int update(Class<T> clazz, ContentValues values, String whereClause, String[] whereArgs);

    <T extends DbEntity> int delete(Class<T> clazz, String whereClause, String[] whereArgs);

    <T extends DbEntity> long insert(Class<T> clazz, ContentValues values);

    <T extends DbEntity> List<T> query(Class<T> clazz, String[] columns, String selection, String[] selectAgs,
            String sortOrder, String limit);

    void clearAll();

    <T extends DbEntity> void deleteInList(Class<T> clazz, String where, List<String> items);

    void insertBatch(String tableName, List<String[]> items);

    void batchExecute(List<QueryParams> queries);
}
