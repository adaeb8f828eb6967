/*
 * Maps PredictSuggestedHotMapping onto the PREDICT_SUGGESTED_HOT_MAPPING table for greenDAO. It
 * creates and drops the table, binds entity fields to statement parameters 1 to 4 on write, and
 * rebuilds entities from cursor columns offset to offset+3 on read. The table has no primary key,
 * so each key hook returns null or false. The field order searchKey, appName, packageName, hot
 * must stay the same across Properties, createTable, both bindValues and both readEntity.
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

/**
 * Using Void as the key type marks the entity as having no key.
 */
public class PredictSuggestedHotMappingDao extends AbstractDao<PredictSuggestedHotMapping, Void> {

    public static final String TABLENAME = "PREDICT_SUGGESTED_HOT_MAPPING";

    /**
     * Properties of entity PredictSuggestedHotMapping.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the position used in createTable
         * and readEntity. false marks the column as not a primary key, and the last argument is
         * the column name used in SQL.
         */
        public final static Property SearchKey = new Property(0, String.class, "searchKey", false, "SEARCH_KEY");
        public final static Property AppName = new Property(1, String.class, "appName", false, "APP_NAME");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Hot = new Property(3, String.class, "hot", false, "HOT");
    }

    public PredictSuggestedHotMappingDao(DaoConfig config) {
        super(config);
    }

    public PredictSuggestedHotMappingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so repeating it
        // does nothing; with false it fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Four TEXT columns with no constraints, so the table accepts duplicate rows and NULLs.
        db.execSQL("CREATE TABLE " + constraint + "\"PREDICT_SUGGESTED_HOT_MAPPING\" (" + //
                "\"SEARCH_KEY\" TEXT," + // 0: searchKey
                "\"APP_NAME\" TEXT," + // 1: appName
                "\"PACKAGE_NAME\" TEXT," + // 2: packageName
                "\"HOT\" TEXT);"); // 3: hot
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PREDICT_SUGGESTED_HOT_MAPPING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, PredictSuggestedHotMapping entity) {
        // Bindings stay on a reused statement until they are cleared. Clearing first means a null
        // field goes in as SQL NULL rather than carrying over the previous entity's value.
        stmt.clearBindings();
 
        String searchKey = entity.getSearchKey();
        if (searchKey != null) {
            // Statement parameters are 1-based, so searchKey binds to 1 and hot to 4. For
            // searchKey "abc" with a null appName, slot 1 gets "abc" and slot 2 stays NULL.
            stmt.bindString(1, searchKey);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        String hot = entity.getHot();
        if (hot != null) {
            stmt.bindString(4, hot);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, PredictSuggestedHotMapping entity) {
        // Binds exactly like the DatabaseStatement overload, but on a raw Android SQLiteStatement;
        // the two must stay identical.
        stmt.clearBindings();
 
        String searchKey = entity.getSearchKey();
        if (searchKey != null) {
            stmt.bindString(1, searchKey);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        String hot = entity.getHot();
        if (hot != null) {
            stmt.bindString(4, hot);
        }
    }

    /**
     * There is no key column, so there is nothing to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PredictSuggestedHotMapping readEntity(Cursor cursor, int offset) {
        // Cursor columns are 0-based from offset; with offset 2, searchKey comes from column 2 and
        // hot from column 5. NULL columns become null fields instead of being read as strings.
        return new PredictSuggestedHotMapping( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // searchKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packageName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // hot
        );
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PredictSuggestedHotMapping entity, int offset) {
        // Refills an existing entity in place, using the same order and offsets as the
        // constructing overload.
        entity.setSearchKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHot(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(PredictSuggestedHotMapping entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
     
    /** @inheritdoc */
    @Override
    public Void getKey(PredictSuggestedHotMapping entity) {
        return null;
    }

    @Override
    public boolean hasKey(PredictSuggestedHotMapping entity) {
        // Reports no key for any entity, matching the keyless table.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
