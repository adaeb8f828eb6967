/*
 * Maps NetCache objects to a table keyed by a caller-supplied text column, using greenDAO's
 * AbstractDao with a String key instead of a generated row id. Statements are bound by 1-based
 * position and cursors are read by 0-based offset, both in the createTable order KEY, VALUE, TIME.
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
 * greenDAO DAO mapping NetCache to table NET_CACHE: cached responses keyed by request.
 */
public class NetCacheDao extends AbstractDao<NetCache, String> {
    public static final String TABLENAME = "NET_CACHE";

    /**
     * Ordinals follow the column order of createTable and the readEntity offsets.
     */
    public static class Properties {
        /**
         * Key is the primary-key property; its value comes from the entity, since nothing here
         * generates one.
         */
        public static final Property Key = new Property(0, String.class, "key", true, "KEY");
        public static final Property Value = new Property(1, String.class, "value", false, "VALUE");
        public static final Property Time = new Property(2, long.class, "time", false, "TIME");
    }

    public NetCacheDao(DaoConfig config) {
        super(config);
    }

    public NetCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY is TEXT PRIMARY KEY NOT NULL. A second row with the same key violates the primary
        // key, and an entity with a null key, which bindValues leaves unbound, breaks the NOT NULL
        // rule.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"KEY\" TEXT PRIMARY KEY NOT NULL ,"
                + "\"VALUE\" TEXT ,"
                + "\"TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    /**
     * clearBindings runs first so that a null key or value is written as NULL, not as a value from
     * the statement's previous use. time is a primitive long and is bound unconditionally.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NetCache entity) {
        stmt.clearBindings();
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        stmt.bindLong(3, entity.getTime());
    }

    /**
     * These are the same bindings on Android's SQLiteStatement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NetCache entity) {
        stmt.clearBindings();
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NetCache readEntity(Cursor cursor, int offset) {
        NetCache entity = new NetCache();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Fills an existing NetCache from columns offset to offset+2. TIME is read without a null
     * check because its column is NOT NULL.
     */
    @Override
    public void readEntity(Cursor cursor, NetCache entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
    }

    /**
     * The key is not a row id, so the rowId from the insert is ignored: inserting key "a" returns
     * "a" whatever rowId SQLite reports.
     */
    @Override
    protected final String updateKeyAfterInsert(NetCache entity, long rowId) {
        return entity.getKey();
    }

    /**
     * Gives null for a null entity, otherwise the key set on it.
     */
    @Override
    public String getKey(NetCache entity) {
        return entity == null ? null : entity.getKey();
    }

    @Override
    public boolean hasKey(NetCache entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
