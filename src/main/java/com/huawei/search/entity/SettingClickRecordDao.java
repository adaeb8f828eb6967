/*
 * Persists SearchRecord2 click records in one table through greenDAO's AbstractDao, keyed by a
 * generated Long recordId. A record's keyword, source, createTime and extra go into QUERY, SOURCE,
 * CLICK_TIME and EXTRA, and readEntity restores them into the same fields. ThirdAppClickRecordDao
 * stores the same entity type with an identical column layout in another table, so one
 * SearchRecord2 can be written through either DAO.
 */
package com.huawei.search.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import unnamed.SearchRecord2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

/**
 * greenDAO DAO mapping SearchRecord2 to table SETTING_CLICK_RECORD: one row per query clicked among the settings results, with the click time.
 */
public class SettingClickRecordDao extends AbstractDao<SearchRecord2, Long> {
    public static final String TABLENAME = "SETTING_CLICK_RECORD";

    /**
     * Ordinals follow the column order of createTable and the readEntity offsets.
     */
    public static class Properties {
        /**
         * RecordId is the primary key on _id; Query maps the property keyword, and ClickTime maps
         * createTime.
         */
        public static final Property RecordId = new Property(0, Long.class, "recordId", true, "_id");
        public static final Property Query = new Property(1, String.class, "keyword", false, "QUERY");
        public static final Property Source = new Property(2, String.class, "source", false, "SOURCE");
        /**
         * ClickTime uses the boxed Long type, so a record with no time is stored as NULL rather
         * than 0.
         */
        public static final Property ClickTime = new Property(3, Long.class, "createTime", false, "CLICK_TIME");
        public static final Property Extra = new Property(4, String.class, "extra", false, "EXTRA");
    }

    public SettingClickRecordDao(DaoConfig config) {
        super(config);
    }

    public SettingClickRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id accepts NULL, CLICK_TIME included; AUTOINCREMENT supplies _id
        // when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"QUERY\" TEXT ,"
                + "\"SOURCE\" TEXT ,"
                + "\"CLICK_TIME\" INTEGER ,"
                + "\"EXTRA\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    /**
     * Binds positions 1 to 5 in column order. clearBindings first makes each skipped null field go
     * in as NULL rather than a value from the previous entity.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchRecord2 entity) {
        stmt.clearBindings();
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }
        // createTime is a boxed Long, so it is bound only when present, like the strings.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(5, extra);
        }
    }

    /**
     * These are the same bindings on Android's SQLiteStatement; change both overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecord2 entity) {
        stmt.clearBindings();
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(5, extra);
        }
    }

    /**
     * Reads the key at the entity's start offset, giving null for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchRecord2 readEntity(Cursor cursor, int offset) {
        SearchRecord2 entity = new SearchRecord2();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * With offset 0, the fields come from columns 0 to 4. With offset 2, where these columns
     * follow two others in a row, recordId is column 2 and extra is column 6.
     */
    @Override
    public void readEntity(Cursor cursor, SearchRecord2 entity, int offset) {
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Each column is null-checked, CLICK_TIME included, because none is declared NOT NULL.
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setExtra(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * Writes the row id SQLite assigned into recordId and returns it: a record inserted with a
     * null recordId and given row 15 now has recordId 15.
     */
    @Override
    protected final Long updateKeyAfterInsert(SearchRecord2 entity, long rowId) {
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchRecord2 entity) {
        // Gives null for a null entity or a record not yet inserted.
        return entity == null ? null : entity.getRecordId();
    }

    @Override
    public boolean hasKey(SearchRecord2 entity) {
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
