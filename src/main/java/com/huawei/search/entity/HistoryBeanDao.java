/*
 * Lets greenDAO store HistoryBean entries in HISTORY_BEAN, a three-column table keyed by _id.
 * bindValues fills slots 1 to 3, and readEntity reads cursor columns offset to offset + 2, so
 * Properties ordinals, column order and slots must match. After an insert, the row id is written
 * into the entity's id.
 */
package com.huawei.search.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

/**
 * greenDAO DAO mapping HistoryBean to table HISTORY_BEAN: the search history.
 */
public class HistoryBeanDao extends AbstractDao<HistoryBean, Long> {
    public static final String TABLENAME = "HISTORY_BEAN";

    /**
     * Ordinals follow the column order of createTable and the readEntity offsets.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Property names match the entity here: word goes in WORD, and recordTime goes in
         * RECORD_TIME.
         */
        public static final Property Word = new Property(1, String.class, "word", false, "WORD");
        public static final Property RecordTime = new Property(2, long.class, "recordTime", false, "RECORD_TIME");
    }

    public HistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public HistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // RECORD_TIME is NOT NULL, matching the primitive recordTime that bindValues always binds,
        // as 0 if it was never set.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"WORD\" TEXT ,"
                + "\"RECORD_TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryBean entity) {
        // Clearing stops a skipped null id or word from keeping the previous entity's binding,
        // since greenDAO reuses statements.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so that SQLite assigns the id on insert.
            stmt.bindLong(1, id);
        }
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }
        // recordTime is a primitive long with no null case, so it is always bound.
        stmt.bindLong(3, entity.getRecordTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryBean entity) {
        // Mirrors the DatabaseStatement overload; keep the two in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }
        stmt.bindLong(3, entity.getRecordTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoryBean readEntity(Cursor cursor, int offset) {
        HistoryBean entity = new HistoryBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistoryBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No null check is needed, because RECORD_TIME cannot be NULL.
        entity.setRecordTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoryBean entity, long rowId) {
        // Stores the assigned row id in the entity so that it can be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryBean entity) {
        // A null entity gives a null key.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(HistoryBean entity) {
        // The entity must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
