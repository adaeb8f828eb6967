/*
 * Lets greenDAO store RecordData entities in CONTACT_ALIAS_ENTITY, a three-column table keyed by
 * _id. bindValues writes slots 1 to 3, and readEntity reads cursor columns offset to offset + 2,
 * so Properties ordinals, column order and slot numbers must stay aligned. The row id is copied
 * into the entity after an insert.
 */
package com.huawei.search.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import unnamed.RecordData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

/**
 * greenDAO DAO mapping RecordData to table CONTACT_ALIAS_ENTITY: the contact alias rules, looked up by name and type.
 */
public class ContactAliasEntityDao extends AbstractDao<RecordData, Long> {
    public static final String TABLENAME = "CONTACT_ALIAS_ENTITY";

    /**
     * Ordinals follow the column order of createTable and the readEntity offsets.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The entity's keyword is stored in the NAME column.
         */
        public static final Property Name = new Property(1, String.class, "keyword", false, "NAME");
        /**
         * The entity's level is stored in TYPE as a primitive int, so it has no null state.
         */
        public static final Property Type = new Property(2, int.class, "level", false, "TYPE");
    }

    public ContactAliasEntityDao(DaoConfig config) {
        super(config);
    }

    public ContactAliasEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only TYPE is NOT NULL, which matches the primitive level that bindValues always binds; a
        // level that was never set is stored as 0.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"NAME\" TEXT ,"
                + "\"TYPE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordData entity) {
        // Clearing first makes a skipped null id or keyword bind as NULL instead of a previous
        // entity's value, since greenDAO reuses statements.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // With a null id, slot 1 stays NULL and SQLite assigns the id on insert.
            stmt.bindLong(1, id);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        // level is bound unconditionally, because as an int it has no null case.
        stmt.bindLong(3, entity.getLevel());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordData entity) {
        // Mirrors the DatabaseStatement overload slot for slot; the two must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        stmt.bindLong(3, entity.getLevel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first selected column, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecordData readEntity(Cursor cursor, int offset) {
        RecordData entity = new RecordData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecordData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No null check is needed here, because TYPE is declared NOT NULL.
        entity.setLevel(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(RecordData entity, long rowId) {
        // Copies the new row id into the entity so that updates and deletes by key reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecordData entity) {
        // A null entity gives a null key.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(RecordData entity) {
        // The entity is dereferenced directly, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
