/*
 * Saves NewsStorageBean objects in one table through greenDAO's AbstractDao, keyed by a generated
 * Long id, with the content text and a primitive time. bindValues writes statements by 1-based
 * position, and readKey and readEntity read cursors by 0-based offset, both in the createTable
 * order _id, CONTENT, TIME. The three must change together with the Properties ordinals.
 */
package com.huawei.search.feed.database.newsbox;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

/**
 * greenDAO DAO mapping NewsStorageBean to table NEWS_STORAGE_BEAN: the stored news box items.
 */
public class NewsStorageBeanDao extends AbstractDao<NewsStorageBean, Long> {
    public static final String TABLENAME = "NEWS_STORAGE_BEAN";

    /**
     * Ordinals follow the column order of createTable and the readEntity offsets.
     */
    public static class Properties {
        /**
         * Id is the only key property, on column _id; Time uses the primitive long type, matching
         * its NOT NULL column.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public static final Property Time = new Property(2, long.class, "time", false, "TIME");
    }

    public NewsStorageBeanDao(DaoConfig config) {
        super(config);
    }

    public NewsStorageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CONTENT may be NULL but TIME may not; an unbound _id is assigned by AUTOINCREMENT.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"CONTENT\" TEXT ,"
                + "\"TIME\" INTEGER NOT NULL);");
    }

    /**
     * With ifExists false, SQLite raises an error if the table is absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    /**
     * clearBindings runs first so that a null id or content, which is skipped, is written as NULL
     * rather than a value left from the previous entity. time is bound unconditionally at position
     * 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsStorageBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        stmt.bindLong(3, entity.getTime());
    }

    /**
     * These are the same bindings on Android's SQLiteStatement; change both overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsStorageBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at the given offset, giving null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewsStorageBean readEntity(Cursor cursor, int offset) {
        NewsStorageBean entity = new NewsStorageBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * With offset 0, id, content and time come from columns 0, 1 and 2. time is read with no null
     * check because TIME is NOT NULL.
     */
    @Override
    public void readEntity(Cursor cursor, NewsStorageBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
    }

    /**
     * Puts the row id from the insert into the entity: a bean inserted with a null id and given
     * row 3 now has id 3, which is also returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(NewsStorageBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewsStorageBean entity) {
        // Gives null for a null bean or one not yet inserted.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(NewsStorageBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
