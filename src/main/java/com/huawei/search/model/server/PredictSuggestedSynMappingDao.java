/*
 * Maps PredictSuggestedSynMapping onto the PREDICT_SUGGESTED_SYN_MAPPING table for greenDAO. It
 * creates and drops the table, binds the five fields to statement parameters 1 to 5 on write, and
 * rebuilds entities from cursor columns offset to offset+4 on read. The table has no primary key,
 * so each key hook returns null or false. The field order name, title, aliasList, packageNames,
 * hot must stay the same across Properties, createTable, both bindValues and both readEntity.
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
public class PredictSuggestedSynMappingDao extends AbstractDao<PredictSuggestedSynMapping, Void> {
    public static final String TABLENAME = "PREDICT_SUGGESTED_SYN_MAPPING";

    /**
     * Properties of entity PredictSuggestedSynMapping.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the position in createTable and
         * readEntity. false marks the column as not a primary key, and the last argument is the
         * SQL column name.
         */
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property AliasList = new Property(2, String.class, "aliasList", false, "ALIAS_LIST");
        public final static Property PackageNames = new Property(3, String.class, "packageNames", false, "PACKAGE_NAMES");
        /**
         * Hot has ordinal 4, the last of five, so it binds to parameter 5 and is read from
         * offset+4.
         */
        public final static Property Hot= new Property(4, String.class, "hot", false, "HOT");
    }

    public PredictSuggestedSynMappingDao(DaoConfig config) {
        super(config);
    }

    public PredictSuggestedSynMappingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so repeating it
        // does nothing; with false it fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Five TEXT columns with no constraints, so the table accepts duplicate rows and NULLs.
        db.execSQL("CREATE TABLE " + constraint + "\"PREDICT_SUGGESTED_SYN_MAPPING\" (" + //
                "\"NAME\" TEXT," + // 0: name
                "\"TITLE\" TEXT," + // 1: title
                "\"ALIAS_LIST\" TEXT," + // 2: aliasList
                "\"PACKAGE_NAMES\" TEXT," + // 3: packageNames
                "\"HOT\" TEXT);"); // 4: hot
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PREDICT_SUGGESTED_SYN_MAPPING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, PredictSuggestedSynMapping entity) {
        // Bindings stay on a reused statement until they are cleared. Clearing first means a null
        // field goes in as SQL NULL rather than carrying over the previous entity's value.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            // Statement parameters are 1-based, so name binds to 1 and hot to 5. For name "x" with
            // a null title, slot 1 gets "x" and slot 2 stays NULL.
            stmt.bindString(1, name);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String aliasList = entity.getAliasList();
        if (aliasList != null) {
            stmt.bindString(3, aliasList);
        }
 
        String packageNames = entity.getPackageNames();
        if (packageNames != null) {
            stmt.bindString(4, packageNames);
        }
 
        String hot = entity.getHot();
        if (hot != null) {
            stmt.bindString(5, hot);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, PredictSuggestedSynMapping entity) {
        // Binds exactly like the DatabaseStatement overload, but on a raw Android SQLiteStatement;
        // the two must stay identical.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String aliasList = entity.getAliasList();
        if (aliasList != null) {
            stmt.bindString(3, aliasList);
        }
 
        String packageNames = entity.getPackageNames();
        if (packageNames != null) {
            stmt.bindString(4, packageNames);
        }
 
        String hot = entity.getHot();
        if (hot != null) {
            stmt.bindString(5, hot);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }

    /** @inheritdoc */
    @Override
    public PredictSuggestedSynMapping readEntity(Cursor cursor, int offset) {
        // Cursor columns are 0-based from offset; with offset 1, name comes from column 1 and hot
        // from column 5. NULL columns become null fields instead of being read as strings.
        return new PredictSuggestedSynMapping( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // aliasList
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // packageNames
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // hot
        );
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PredictSuggestedSynMapping entity, int offset) {
        // Refills an existing entity in place, using the same order and offsets as the
        // constructing overload.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAliasList(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPackageNames(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHot(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(PredictSuggestedSynMapping entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(PredictSuggestedSynMapping entity) {
        // There is no key value to return for an entity with no key.
        return null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }


    @Override
    public boolean hasKey(PredictSuggestedSynMapping entity) {
        // Reports no key for any entity, matching the keyless table.
        return false;
    }
}
