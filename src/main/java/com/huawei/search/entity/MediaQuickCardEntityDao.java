/*
 * Converts MediaQuickCardEntity objects to and from rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a generated Long id. createTable and dropTable manage the schema. The
 * bindValues overloads fill statements by 1-based column position, and readKey and readEntity read
 * the same columns back from a cursor by 0-based offset. The createTable column order, the bind
 * positions, the cursor offsets and the Properties ordinals must agree, so adding or moving a
 * column means changing all four.
 */
package com.huawei.search.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import unnamed.MediaQuickCardEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

/**
 * greenDAO DAO mapping MediaQuickCardEntity to table MEDIA_QUICK_CARD_ENTITY: the media apps' quick cards, queried by app id in card order.
 */
public class MediaQuickCardEntityDao extends AbstractDao<MediaQuickCardEntity, Long> {
    /**
     * Quoted in each SQL statement built here, so the name is taken as written.
     */
    public static final String TABLENAME = "MEDIA_QUICK_CARD_ENTITY";

    /**
     * Ordinals follow the column order of createTable and the readEntity offsets.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, entity property name, primary-key flag and
         * column name; Id is the only key and maps to _id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property AppId = new Property(1, String.class, "appId", false, "APP_ID");
        public static final Property CardOrder = new Property(2, int.class, "cardOrder", false, "CARD_ORDER");
        public static final Property QuickCardId = new Property(3, String.class, "quickCardId", false, "QUICK_CARD_ID");
        public static final Property QuickCardType = new Property(4, String.class, "quickCardType", false, "QUICK_CARD_TYPE");
        public static final Property QuickCardUrl = new Property(5, String.class, "quickCardUrl", false, "QUICK_CARD_URL");
        public static final Property QuickCardContent = new Property(6, String.class, "quickCardContent", false, "QUICK_CARD_CONTENT");
    }

    public MediaQuickCardEntityDao(DaoConfig config) {
        super(config);
    }

    public MediaQuickCardEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "MEDIA_QUICK_CARD_ENTITY"
     * (...), so it does nothing on an existing table; with false, SQLite raises an error if the
     * table is already there.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only CARD_ORDER is NOT NULL, and the text columns accept NULL; an unbound _id is filled
        // by AUTOINCREMENT on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"APP_ID\" TEXT ,"
                + "\"CARD_ORDER\" INTEGER NOT NULL ,"
                + "\"QUICK_CARD_ID\" TEXT ,"
                + "\"QUICK_CARD_TYPE\" TEXT ,"
                + "\"QUICK_CARD_URL\" TEXT ,"
                + "\"QUICK_CARD_CONTENT\" TEXT);");
    }

    /**
     * With ifExists false, dropping a table that does not exist makes SQLite raise an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    /**
     * Binds positions 1 to 7 in createTable order. clearBindings comes first so that a null field,
     * which is simply skipped, is written as NULL rather than as a value left over from the
     * previous entity on a reused statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaQuickCardEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
        // cardOrder is a primitive and is bound unconditionally, matching its NOT NULL column.
        stmt.bindLong(3, entity.getCardOrder());
        String quickCardId = entity.getQuickCardId();
        if (quickCardId != null) {
            stmt.bindString(4, quickCardId);
        }
        String quickCardType = entity.getQuickCardType();
        if (quickCardType != null) {
            stmt.bindString(5, quickCardType);
        }
        String quickCardUrl = entity.getQuickCardUrl();
        if (quickCardUrl != null) {
            stmt.bindString(6, quickCardUrl);
        }
        String quickCardContent = entity.getQuickCardContent();
        if (quickCardContent != null) {
            stmt.bindString(7, quickCardContent);
        }
    }

    /**
     * These are the same bindings on Android's SQLiteStatement; change both overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaQuickCardEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
        stmt.bindLong(3, entity.getCardOrder());
        String quickCardId = entity.getQuickCardId();
        if (quickCardId != null) {
            stmt.bindString(4, quickCardId);
        }
        String quickCardType = entity.getQuickCardType();
        if (quickCardType != null) {
            stmt.bindString(5, quickCardType);
        }
        String quickCardUrl = entity.getQuickCardUrl();
        if (quickCardUrl != null) {
            stmt.bindString(6, quickCardUrl);
        }
        String quickCardContent = entity.getQuickCardContent();
        if (quickCardContent != null) {
            stmt.bindString(7, quickCardContent);
        }
    }

    /**
     * Reads only the key column at the entity's start offset, giving null rather than 0 for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MediaQuickCardEntity readEntity(Cursor cursor, int offset) {
        MediaQuickCardEntity entity = new MediaQuickCardEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is where this entity's columns begin in the row: with offset 0, id is column 0 and
     * quickCardContent is column 6; with offset 4, they are columns 4 and 10.
     */
    @Override
    public void readEntity(Cursor cursor, MediaQuickCardEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read without a null check because CARD_ORDER is NOT NULL.
        entity.setCardOrder(cursor.getInt(offset + 2));
        entity.setQuickCardId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuickCardType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQuickCardUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuickCardContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * Writes the row id SQLite assigned back into the entity. For example, an entity inserted with
     * a null id and given row 42 ends up with id 42, and 42 is returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(MediaQuickCardEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Gives null for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(MediaQuickCardEntity entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(MediaQuickCardEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
