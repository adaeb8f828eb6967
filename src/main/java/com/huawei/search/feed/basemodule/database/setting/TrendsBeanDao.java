/*
 * Maps TrendsBean entities to the TRENDS_BEAN table for greenDAO, keyed by the text column
 * OPEN_ID. Each Property ordinal matches the column order in createTable. The bindValues methods
 * write a property to parameter index ordinal + 1, and the readEntity methods read it at cursor
 * position offset + ordinal. Boolean fields are stored as INTEGER 1 or 0 and read back as true for
 * any non-zero value. The timestamp is stored as a long.
 */
package com.huawei.search.feed.basemodule.database.setting;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.TrendsBean;

/**
 * The key type is String because the primary key is openId, not the SQLite rowid.
 */
public class TrendsBeanDao extends AbstractDao<TrendsBean, String> {
    public static final String TABLENAME = "TRENDS_BEAN";

    /**
     * Properties of entity TrendsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * openid
         */
        public final static Property OpenId = new Property(0, String.class, "openId", true, "OPEN_ID");

        /**
         * 是否打开个性化推荐开关，0：未打开，1：已打开
         */
        public final static Property Isopen = new Property(1, boolean.class, "isopen", false, "ISOPEN");

        /**
         * 是否开启了个性化广告 0:未开启 1:开启
         */
        public final static Property IsPersonalizedAd = new Property(2, boolean.class, "isPersonalizedAd", false, "IS_PERSONALIZED_AD");

        /**
         * 网络状态，0：离线，1：在线
         */
        public final static Property NetworkStatus = new Property(3, boolean.class, "networkStatus", false, "NETWORK_STATUS");


        /**
         * 个性化广告开关的上次修改时间戳
         */
        public final static Property TimeStamp = new Property(4, long.class, "timeStamp", false, "TIME_STAMP");

        /**
         * Ordinal 5 is bound at parameter 6 and read at offset + 5. This and OPEN_ID are the only
         * columns without a NOT NULL constraint, since OPEN_ID gets its constraint from being the
         * primary key.
         */
        public final static Property PersonalAdData = new Property(5, String.class, "personalAdData", false, "PERSONAL_AD_DATA");
    }

    public TrendsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing ifNotExists as true adds IF NOT EXISTS, so running creation again on an existing
        // table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Property ordinals, because reads use positions and
        // not column names.
        db.execSQL("CREATE TABLE " + constraint + "\"TRENDS_BEAN\" (" +
                "\"OPEN_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: openId
                "\"ISOPEN\" INTEGER NOT NULL ," + // 1: isopen
                "\"IS_PERSONALIZED_AD\" INTEGER NOT NULL ," + // 2: isPersonalizedAd
                "\"NETWORK_STATUS\" INTEGER NOT NULL ," + // 3: networkStatus
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 4: timeStamp
                "\"PERSONAL_AD_DATA\" TEXT);"); // 5: personalAdData
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing ifExists as true keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRENDS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TrendsBean entity) {
        // The bindings are cleared first, so a null openId or personalAdData leaves its parameter
        // NULL instead of a value from a previous row.
        stmt.clearBindings();

        String openId = entity.getOpenId();
        if (openId != null) {
            // SQLite parameters are 1-based, so ordinal 0 binds at index 1.
            stmt.bindString(1, openId);
        }
        // Booleans are written as 1L for true and 0L for false, matching the INTEGER NOT NULL
        // columns.
        stmt.bindLong(2, entity.isIsopen() ? 1L : 0L);
        stmt.bindLong(3, entity.isIsPersonalizedAd() ? 1L : 0L);
        stmt.bindLong(4, entity.isNetworkStatus() ? 1L : 0L);
        stmt.bindLong(5, entity.getTimeStamp());

        String personalAdData = entity.getPersonalAdData();
        if (personalAdData != null) {
            stmt.bindString(6, personalAdData);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TrendsBean entity) {
        // This overload repeats the DatabaseStatement mapping for the raw SQLiteStatement type, so
        // any column change must be made in both.
        stmt.clearBindings();

        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(1, openId);
        }
        stmt.bindLong(2, entity.isIsopen() ? 1L : 0L);
        stmt.bindLong(3, entity.isIsPersonalizedAd() ? 1L : 0L);
        stmt.bindLong(4, entity.isNetworkStatus() ? 1L : 0L);
        stmt.bindLong(5, entity.getTimeStamp());

        String personalAdData = entity.getPersonalAdData();
        if (personalAdData != null) {
            stmt.bindString(6, personalAdData);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0, and a NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TrendsBean readEntity(Cursor cursor, int offset) {
        // Positions are relative to offset, so with offset 6 openId is read at 6 and timeStamp at
        // 10. A stored 2 in a flag column reads as true.
        return new TrendsBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // openId
                cursor.getShort(offset + 1) != 0, // isopen
                cursor.getShort(offset + 2) != 0, // isPersonalizedAd
                cursor.getShort(offset + 3) != 0, // networkStatus
                cursor.getLong(offset + 4), // timeStamp
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // personalAdData
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TrendsBean entity, int offset) {
        // This fills an existing entity using the same positions as the constructor-based
        // readEntity.
        entity.setOpenId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsopen(cursor.getShort(offset + 1) != 0);
        entity.setIsPersonalizedAd(cursor.getShort(offset + 2) != 0);
        entity.setNetworkStatus(cursor.getShort(offset + 3) != 0);
        entity.setTimeStamp(cursor.getLong(offset + 4));
        entity.setPersonalAdData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public final String updateKeyAfterInsert(TrendsBean entity, long rowId) {
        // The rowId is ignored because the key is the text openId, which is already on the entity.
        return entity.getOpenId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(TrendsBean entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getOpenId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrendsBean entity) {
        // Unlike getKey, this reads the entity without a null check, so a non-null entity is
        // required.
        return entity.getOpenId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that loaded entities can be refreshed in place through the
        // fill-in readEntity.
        return true;
    }

}
