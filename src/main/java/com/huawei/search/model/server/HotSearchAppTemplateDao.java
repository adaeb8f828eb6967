/*
 * Maps HotSearchAppTemplate objects to and from the HOT_SEARCH_APP_TEMPLATE SQLite table for
 * greenDAO. Column positions 0, 1 and 2 hold the key, the order and the sources text. bindValues
 * writes them as statement parameters 1, 2 and 3, while readEntity and readKey read them at cursor
 * offset plus 0, 1 and 2. The source list is turned into text by one shared converter on write and
 * parsed back on read.
 */
package com.huawei.search.model.server;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.HotSearchAppSourcesConverter;

public class HotSearchAppTemplateDao extends AbstractDao<HotSearchAppTemplate, Long> {
    public static final String TABLENAME = "HOT_SEARCH_APP_TEMPLATE";

    /**
     * The same instance serves binding and reading, so the text from convertToDatabaseValue is
     * what convertToEntityProperty parses back.
     */
    public final HotSearchAppSourcesConverter hotSearchAppSourcesConverter = new HotSearchAppSourcesConverter();

    public HotSearchAppTemplateDao(DaoConfig config) {
        super(config);
    }

    public HotSearchAppTemplateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
        // call does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ORDER is quoted because it is an SQL keyword; being NOT NULL UNIQUE, a second template
        // with the same order fails on insert with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_SEARCH_APP_TEMPLATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ORDER\" INTEGER NOT NULL UNIQUE ," +
                "\"HOT_SEARCH_APP_SOURCES\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_SEARCH_APP_TEMPLATE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, HotSearchAppTemplate entity) {
        // The statement is reused, so clearing first keeps a parameter skipped below at NULL
        // instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrder());

        List<HotSearchAppSource> hotSearchAppSources = entity.getHotSearchAppSources();
        // A null list is stored as SQL NULL and readEntity turns it back into null, not an empty
        // list.
        if (hotSearchAppSources != null) {
            stmt.bindString(3, hotSearchAppSourcesConverter.convertToDatabaseValue(hotSearchAppSources));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, HotSearchAppTemplate entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrder());

        List<HotSearchAppSource> hotSearchAppSources = entity.getHotSearchAppSources();
        if (hotSearchAppSources != null) {
            stmt.bindString(3, hotSearchAppSourcesConverter.convertToDatabaseValue(hotSearchAppSources));
        }
    }

    @Override
    public Long getKey(HotSearchAppTemplate entity) {
        if (entity != null) {
            return entity.getId();
        }
        else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HotSearchAppTemplate entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public HotSearchAppTemplate readEntity(Cursor cursor, int offset) {
        return new HotSearchAppTemplate(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null
                        : hotSearchAppSourcesConverter.convertToEntityProperty(cursor.getString(offset + 2))
        );
    }

    @Override
    public void readEntity(Cursor cursor, HotSearchAppTemplate entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder(cursor.getInt(offset + 1));
        entity.setHotSearchAppSources(cursor.isNull(offset + 2) ? null
                : hotSearchAppSourcesConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    public final Long updateKeyAfterInsert(HotSearchAppTemplate entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Ordinals match the column order in createTable; the fourth argument marks Id as the primary
     * key, and the sources property is typed String because it is stored as converted text.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");

        public static final Property Order = new Property(1, int.class, "order", false, "ORDER");

        public static final Property HotSearchAppSources = new Property(2, String.class, "hotSearchAppSources", false,
                "HOT_SEARCH_APP_SOURCES");
    }

}
