/*
 * Maps ResultTabConfig entities to rows of the RESULT_TAB_CONFIG SQLite table for greenDAO's
 * AbstractDao, keyed by a nullable Long id. Twenty columns are tied together by position: Property
 * ordinal k is the k-th column in createTable, bind index k+1 in bindValues, and cursor column
 * offset+k in readKey and readEntity. Any change to one of these has to be made in all of them.
 * The two list fields go through the converter instances, turned into one text value on write and
 * parsed back on read. After an insert, greenDAO calls updateKeyAfterInsert to store the new row
 * id in the entity.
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
import unnamed.NameConfigListConverter;
import unnamed.StringListConverter;

/**
 * DAO for table "RESULT_TAB_CONFIG".
 */
public class ResultTabConfigDao extends AbstractDao<ResultTabConfig, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, since those build their SQL
     * from literal strings, not from this constant.
     */
    public static final String TABLENAME = "RESULT_TAB_CONFIG";

    /**
     * Properties of entity ResultTabConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column ordinal used for binding and cursor reads.
         * The fourth argument marks the primary key, and only Id sets it. The last argument is the
         * SQL column name, so Id is stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "APP_ID");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
        public final static Property TabFlag = new Property(3, int.class, "tabFlag", false, "TAB_FLAG");
        /**
         * ORDER is an SQL keyword; createTable quotes every column name, which is what lets it
         * serve as a column name.
         */
        public final static Property Order = new Property(4, int.class, "order", false, "ORDER");
        public final static Property TabKey = new Property(5, String.class, "tabKey", false, "TAB_KEY");
        public final static Property Category = new Property(6, int.class, "category", false, "CATEGORY");
        public final static Property TabName = new Property(7, String.class, "tabName", false, "TAB_NAME");
        public final static Property TabType = new Property(8, int.class, "tabType", false, "TAB_TYPE");
        public final static Property ViewType = new Property(9, int.class, "viewType", false, "VIEW_TYPE");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
        public final static Property IconUrl = new Property(11, String.class, "iconUrl", false, "ICON_URL");
        /**
         * Declared as String because the column holds the converter's text form of the entity's
         * List<String>, not the list itself.
         */
        public final static Property AbilityIds = new Property(12, String.class, "abilityIds", false, "ABILITY_IDS");
        /**
         * Holds the text produced by tabNameListConverter from a List<NameConfig>.
         */
        public final static Property TabNameList = new Property(13, String.class, "tabNameList", false, "TAB_NAME_LIST");
        public final static Property IsVisable = new Property(14, int.class, "isVisable", false, "IS_VISABLE");
        /**
         * A boolean stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsNewTab = new Property(15, boolean.class, "isNewTab", false, "IS_NEW_TAB");
        public final static Property TagPicUrl = new Property(16, String.class, "tagPicUrl", false, "TAG_PIC_URL");
        public final static Property TagText = new Property(17, String.class, "tagText", false, "TAG_TEXT");
        public final static Property IsOnceTag = new Property(18, String.class, "isOnceTag", false, "IS_ONCE_TAG");
        public final static Property TabSortFlag = new Property(19, int.class, "tabSortFlag", false, "TAB_SORT_FLAG");
    }

    /**
     * The same instance is used by bindValues to write the column and by readEntity to parse it
     * back, so the stored text only round-trips if both conversions agree.
     */
    public final StringListConverter abilityIdsConverter = new StringListConverter();

    public final NameConfigListConverter tabNameListConverter = new NameConfigListConverter();

    public ResultTabConfigDao(DaoConfig config) {
        super(config);
    }

    public ResultTabConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "RESULT_TAB_CONFIG", so
        // the call does nothing when the table already exists; with false an existing table makes
        // execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns for primitive entity fields are NOT NULL and are always bound, while TEXT
        // columns may stay NULL. Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns
        // the key when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"RESULT_TAB_CONFIG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_ID\" TEXT," + // 1: appId
                "\"VERSION\" TEXT," + // 2: version
                "\"TAB_FLAG\" INTEGER NOT NULL ," + // 3: tabFlag
                "\"ORDER\" INTEGER NOT NULL ," + // 4: order
                "\"TAB_KEY\" TEXT," + // 5: tabKey
                "\"CATEGORY\" INTEGER NOT NULL ," + // 6: category
                "\"TAB_NAME\" TEXT," + // 7: tabName
                "\"TAB_TYPE\" INTEGER NOT NULL ," + // 8: tabType
                "\"VIEW_TYPE\" INTEGER NOT NULL ," + // 9: viewType
                "\"URL\" TEXT," + // 10: url
                "\"ICON_URL\" TEXT," + // 11: iconUrl
                "\"ABILITY_IDS\" TEXT," + // 12: abilityIds
                "\"TAB_NAME_LIST\" TEXT," + // 13: tabNameList
                "\"IS_VISABLE\" INTEGER NOT NULL ," + // 14: isVisable
                "\"IS_NEW_TAB\" INTEGER NOT NULL ," + // 15: isNewTab
                "\"TAG_PIC_URL\" TEXT," + // 16: tagPicUrl
                "\"TAG_TEXT\" TEXT," + // 17: tagText
                "\"IS_ONCE_TAG\" TEXT," + // 18: isOnceTag
                "\"TAB_SORT_FLAG\" INTEGER NOT NULL );"); // 19: tabSortFlag
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESULT_TAB_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ResultTabConfig entity) {
        // Null fields are skipped below rather than bound, so clearing first is what makes them
        // NULL. Without it, a reused statement would keep the previous entity's value in those
        // slots.
        stmt.clearBindings();

        // A null id leaves slot 1 as NULL, so the insert gets a new row id from SQLite; a set id
        // writes that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
        stmt.bindLong(4, entity.getTabFlag());
        stmt.bindLong(5, entity.getOrder());

        String tabKey = entity.getTabKey();
        if (tabKey != null) {
            stmt.bindString(6, tabKey);
        }
        stmt.bindLong(7, entity.getCategory());

        String tabName = entity.getTabName();
        if (tabName != null) {
            stmt.bindString(8, tabName);
        }
        stmt.bindLong(9, entity.getTabType());
        stmt.bindLong(10, entity.getViewType());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(12, iconUrl);
        }
 
        List<String> abilityIds = entity.getAbilityIds();
        if (abilityIds != null) {
            // Only a null list is skipped. An empty list still goes through the converter, and its
            // result is stored.
            stmt.bindString(13, abilityIdsConverter.convertToDatabaseValue(abilityIds));
        }
 
        List<NameConfig> tabNameList = entity.getTabNameList();
        if (tabNameList != null) {
            stmt.bindString(14, tabNameListConverter.convertToDatabaseValue(tabNameList));
        }
        stmt.bindLong(15, entity.getIsVisable());
        // true is written as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(16, entity.getIsNewTab() ? 1L: 0L);

        String tagPicUrl = entity.getTagPicUrl();
        if (tagPicUrl != null) {
            stmt.bindString(17, tagPicUrl);
        }

        String tagText = entity.getTagText();
        if (tagText != null) {
            stmt.bindString(18, tagText);
        }

        String isOnceTag = entity.getIsOnceTag();
        if (isOnceTag != null) {
            stmt.bindString(19, isOnceTag);
        }
        // Bind index 20 is ordinal 19 plus one, as for every other column.
        stmt.bindLong(20, entity.getTabSortFlag());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ResultTabConfig entity) {
        // Same bindings as the SQLiteStatement overload but through greenDAO's Database statement
        // wrapper; both must keep the same index order and null handling.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
        stmt.bindLong(4, entity.getTabFlag());
        stmt.bindLong(5, entity.getOrder());

        String tabKey = entity.getTabKey();
        if (tabKey != null) {
            stmt.bindString(6, tabKey);
        }
        stmt.bindLong(7, entity.getCategory());

        String tabName = entity.getTabName();
        if (tabName != null) {
            stmt.bindString(8, tabName);
        }
        stmt.bindLong(9, entity.getTabType());
        stmt.bindLong(10, entity.getViewType());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(12, iconUrl);
        }
 
        List<String> abilityIds = entity.getAbilityIds();
        if (abilityIds != null) {
            stmt.bindString(13, abilityIdsConverter.convertToDatabaseValue(abilityIds));
        }
 
        List<NameConfig> tabNameList = entity.getTabNameList();
        if (tabNameList != null) {
            stmt.bindString(14, tabNameListConverter.convertToDatabaseValue(tabNameList));
        }
        stmt.bindLong(15, entity.getIsVisable());
        stmt.bindLong(16, entity.getIsNewTab() ? 1L: 0L);

        String tagPicUrl = entity.getTagPicUrl();
        if (tagPicUrl != null) {
            stmt.bindString(17, tagPicUrl);
        }

        String tagText = entity.getTagText();
        if (tagText != null) {
            stmt.bindString(18, tagText);
        }

        String isOnceTag = entity.getIsOnceTag();
        if (isOnceTag != null) {
            stmt.bindString(19, isOnceTag);
        }
        stmt.bindLong(20, entity.getTabSortFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is read at
        // offset+0; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(ResultTabConfig entity) {
        // Tolerates a null entity by returning null, whereas hasKey calls getId directly and
        // throws NullPointerException on null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ResultTabConfig entity) {
        // An entity not yet inserted, with id still null, reports no key.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run updates on this entity type.
        return true;
    }

    @Override
    public ResultTabConfig readEntity(Cursor cursor, int offset) {
        // Reads column offset+k for the field with ordinal k. For example, with offset 3 the id
        // comes from column 3, tabFlag from column 6 and tabSortFlag from column 22. Nullable text
        // and list columns become null when NULL; the argument order must match the
        // ResultTabConfig constructor.
        return new ResultTabConfig(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // version
            cursor.getInt(offset + 3), // tabFlag
            cursor.getInt(offset + 4), // order
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tabKey
            cursor.getInt(offset + 6), // category
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tabName
            cursor.getInt(offset + 8), // tabType
            cursor.getInt(offset + 9), // viewType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // url
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // iconUrl
            cursor.isNull(offset + 12) ? null : abilityIdsConverter.convertToEntityProperty(cursor.getString(offset + 12)), // abilityIds
            cursor.isNull(offset + 13) ? null : tabNameListConverter.convertToEntityProperty(cursor.getString(offset + 13)), // tabNameList
            cursor.getInt(offset + 14), // isVisable
            cursor.getShort(offset + 15) != 0, // isNewTab
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // tagPicUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // tagText
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // isOnceTag
            cursor.getInt(offset + 19) // tabSortFlag
        );
    }

    @Override
    public void readEntity(Cursor cursor, ResultTabConfig entity, int offset) {
        // Overwrites all twenty fields of an existing instance, id included, from the same column
        // positions the constructor path uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTabFlag(cursor.getInt(offset + 3));
        entity.setOrder(cursor.getInt(offset + 4));
        entity.setTabKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategory(cursor.getInt(offset + 6));
        entity.setTabName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTabType(cursor.getInt(offset + 8));
        entity.setViewType(cursor.getInt(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIconUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAbilityIds(cursor.isNull(offset + 12) ? null : abilityIdsConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setTabNameList(cursor.isNull(offset + 13) ? null : tabNameListConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setIsVisable(cursor.getInt(offset + 14));
        // Non-zero means true, matching the 1 or 0 written by bindValues.
        entity.setIsNewTab(cursor.getShort(offset + 15) != 0);
        entity.setTagPicUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTagText(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsOnceTag(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTabSortFlag(cursor.getInt(offset + 19));
    }

    @Override
    public final Long updateKeyAfterInsert(ResultTabConfig entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. Writing it into the entity makes a later
        // hasKey return true, so updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

}
