/*
 * Maps WebAppMapping objects to rows of the WEB_APP_MAPPING table on top of greenDAO's
 * AbstractDao. Static helpers create and drop the table, bindValues writes an entity into a
 * statement, and readEntity rebuilds one from a cursor. The column order _id, PKG, URL is shared
 * by the schema, bind positions 1 to 3, cursor offsets 0 to 2 and the Properties ordinals, so all
 * of them must change together.
 */
package com.huawei.search.model.server;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

public class WebAppMappingDao extends AbstractDao<WebAppMapping, Long> {

    public static final String TABLENAME = "WEB_APP_MAPPING";


    public WebAppMappingDao(DaoConfig config) {
        super(config);
    }

    public WebAppMappingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表
     *
     * @param db
     * @param ifNotExists
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS, so repeated calls are
        // harmless. With false, a second call fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // URL is UNIQUE, so under SQLite's default conflict handling a second row with the same
        // URL is rejected. PKG has no such constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"PKG\" TEXT,"
                + "\"URL\" TEXT UNIQUE );");
    }


    /**
     * 删除表
     *
     * @param db
     * @param ifExists
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }


    @Override
    public final void bindValues(DatabaseStatement stmt, WebAppMapping entity) {
        // Clearing first matters when the statement is reused: a null field skips its bind, and
        // without the clear that slot would keep the previous entity's value instead of NULL.
        stmt.clearBindings();

        Long databaseId = entity.getDatabaseId();
        if (databaseId != null) {
            stmt.bindLong(1, databaseId);
        }

        String pkg = entity.getPkg();
        if (pkg != null) {
            stmt.bindString(2, pkg);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WebAppMapping entity) {
        stmt.clearBindings();

        Long databaseId = entity.getDatabaseId();
        if (databaseId != null) {
            stmt.bindLong(1, databaseId);
        }

        String pkg = entity.getPkg();
        if (pkg != null) {
            stmt.bindString(2, pkg);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WebAppMapping readEntity(Cursor cursor, int offset) {
        return new WebAppMapping(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset
                        + 0),
                cursor.isNull(offset + 1) ? null : cursor
                        .getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor
                        .getString(offset + 2)
        );
    }

    @Override
    public void readEntity(Cursor cursor, WebAppMapping entity, int offset) {
        entity.setDatabaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPkg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(WebAppMapping entity, long rowId) {
        // Copies the row id that SQLite generated into the entity, so hasKey returns true for it
        // afterwards.
        entity.setDatabaseId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WebAppMapping entity) {
        if (entity != null) {
            return entity.getDatabaseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WebAppMapping entity) {
        // Unlike getKey, this dereferences the entity without a null check, so it needs a non-null
        // argument.
        return entity.getDatabaseId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * 定义greendao字段
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name.
         */
        public final static Property DatabaseId = new Property(0, Long.class, "databaseId", true, "_id");
        public final static Property Pkg = new Property(1, String.class, "pkg", false, "PKG");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
    }
}
