/*
 * Maps search-suggestion entities to rows of a 26-column SQLite table through greenDAO. The table
 * is built by createTable, and its column order is shared by three parts that must stay aligned:
 * the 0-based cursor offsets in both readEntity methods, the 1-based bind indices in both
 * bindValues overloads, and the ordinals in Properties. A nullable Long record id serves as the
 * primary key. It is read back by getKey, readKey and hasKey, and it is filled in from the row id
 * by updateKeyAfterInsert once greenDAO inserts a row. Text columns may hold NULL, while integer
 * flags and counters are declared NOT NULL.
 */
package com.huawei.search.feed.database.appconfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.SearchSuggestion;

/**
 * 数据库dao
 */
public class ShortCutBeanDao extends AbstractDao<SearchSuggestion, Long> {
    /**
     * This is the table name used by both createTable and dropTable, which write it out literally
     * instead of referencing this constant.
     */
    public static final String TABLENAME = "SHORT_CUT_BEAN";

    public ShortCutBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The table is built by concatenating a fixed DDL string. When ifNotExists is true, "IF NOT
     * EXISTS " is inserted, so calling this on an existing table does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String str;
        if (ifNotExists) {
            str = "IF NOT EXISTS ";
        } else {
            str = "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE ");
        stringBuilder.append(str);
        stringBuilder.append("\"SHORT_CUT_BEAN\" (");
        // In SQLite, an INTEGER PRIMARY KEY column aliases the row id. An insert with no id bound
        // therefore gets a fresh row id, which updateKeyAfterInsert then copies back into the
        // entity.
        stringBuilder.append("\"_id\" INTEGER PRIMARY KEY ,");
        stringBuilder.append("\"WORD\" TEXT,");
        stringBuilder.append("\"ICON_URL\" TEXT,");
        // Columns declared INTEGER NOT NULL correspond to Java int fields. The bind methods always
        // bind these columns, and the read methods fetch them with getInt without checking for
        // null.
        stringBuilder.append("\"POPULARITY\" INTEGER NOT NULL ,");
        stringBuilder.append("\"RECALL_TYPE\" TEXT,");
        stringBuilder.append("\"QUERY\" TEXT,");
        stringBuilder.append("\"CHANNEL\" TEXT,");
        stringBuilder.append("\"URL\" TEXT,");
        stringBuilder.append("\"DEEP_LINK\" TEXT,");
        stringBuilder.append("\"NAME_ID\" TEXT,");
        stringBuilder.append("\"PATH\" TEXT,");
        stringBuilder.append("\"IS_VISUAL\" INTEGER NOT NULL ,");
        stringBuilder.append("\"HAS_SEARCH_BAR\" INTEGER NOT NULL ,");
        stringBuilder.append("\"TITLE\" TEXT,");
        stringBuilder.append("\"PACKAGE_NAME\" TEXT,");
        stringBuilder.append("\"IS_TITLE_BAR\" INTEGER NOT NULL ,");
        stringBuilder.append("\"CID\" TEXT,");
        stringBuilder.append("\"CTP\" TEXT,");
        stringBuilder.append("\"CAMID\" TEXT,");
        stringBuilder.append("\"IS_IMMERSIVE\" INTEGER NOT NULL ,");
        stringBuilder.append("\"CAN_DELETED\" INTEGER NOT NULL ,");
        stringBuilder.append("\"SLOT_ID\" TEXT,");
        stringBuilder.append("\"POPULARITY_URL\" TEXT,");
        stringBuilder.append("\"BEAN_TYPE\" INTEGER NOT NULL ,");
        stringBuilder.append("\"AD_TYPE\" TEXT,");
        stringBuilder.append("\"AD_ID\" TEXT);");
        // The column order written here, starting from _id, defines cursor offsets 0 to 25 and
        // bind indices 1 to 26 everywhere else in the class.
        db.execSQL(stringBuilder.toString());
    }

    /**
     * When ifExists is true, "IF EXISTS " is added, so dropping a table that is absent does not
     * throw.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String str;
        if (ifExists) {
            str = "IF EXISTS ";
        } else {
            str = "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DROP TABLE ");
        stringBuilder.append(str);
        stringBuilder.append("\"SHORT_CUT_BEAN\"");
        db.execSQL(stringBuilder.toString());
    }

    /**
     * A null entity yields a null key rather than an exception. A non-null entity returns its
     * record id, which may itself be null before the first insert.
     */
    @Override
    public Long getKey(SearchSuggestion entity) {
        if (entity != null) {
            return entity.getRecordId();
        }
        return null;
    }

    /**
     * greenDAO calls this after an insert with the new row id. Writing the id back makes hasKey
     * true from then on, so later updates and deletes can find the row.
     */
    @Override
    public final Long updateKeyAfterInsert(SearchSuggestion entity, long rowId) {
        entity.setRecordId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    /**
     * This overload refills an existing entity in place; the other readEntity builds a new one.
     * The offset is added to every index so the columns can sit after other columns in a joined
     * cursor. For example, with offset 5, POPULARITY is read from cursor column 8.
     */
    @Override
    public void readEntity(Cursor cursor, SearchSuggestion entity, int offset) {
        Long l;
        String str;
        int i = offset + 0;
        // A NULL _id maps to a null Long and is not unboxed. Calling getLong alone would turn NULL
        // into 0.
        if (cursor.isNull(i)) {
            l = null;
        } else {
            l = Long.valueOf(cursor.getLong(i));
        }
        entity.setRecordId(l);
        i = offset + 1;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setWord(str);
        i = offset + 2;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setIconUrl(str);
        // POPULARITY is NOT NULL, so it is read directly. If a NULL ever appeared here, getInt
        // would return 0.
        entity.setPopularity(cursor.getInt(offset + 3));
        i = offset + 4;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setRecallType(str);
        i = offset + 5;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setQuery(str);
        i = offset + 6;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setChannel(str);
        i = offset + 7;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setUrl(str);
        i = offset + 8;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setDeepLink(str);
        i = offset + 9;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setNameId(str);
        i = offset + 10;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setPath(str);
        // Offsets 11 and 12 are the IS_VISUAL and HAS_SEARCH_BAR flag columns, stored as plain
        // ints.
        entity.setIsVisual(cursor.getInt(offset + 11));
        entity.setHasSearchBar(cursor.getInt(offset + 12));
        i = offset + 13;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setTitle(str);
        i = offset + 14;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setPackageName(str);
        entity.setIsTitleBar(cursor.getInt(offset + 15));
        i = offset + 16;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setCid(str);
        i = offset + 17;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setCtp(str);
        i = offset + 18;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setCamid(str);
        entity.setIsImmersive(cursor.getInt(offset + 19));
        entity.setCanDeleted(cursor.getInt(offset + 20));
        i = offset + 21;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setSlotId(str);
        i = offset + 22;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setPopularityUrl(str);
        // Offset 23 is the 24th column, BEAN_TYPE, in the createTable order. Its int value is
        // stored through setSortIndex.
        entity.setSortIndex(cursor.getInt(offset + 23));
        i = offset + 24;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        entity.setAdType(str);
        i = offset + 25;
        if (cursor.isNull(i)) {
            str = null;
        } else {
            str = cursor.getString(i);
        }
        // Offset 25 is the last column, AD_ID, matching the final entry in the DDL.
        entity.setAdId(str);
    }

    /**
     * This overload binds to the platform SQLiteStatement. Its index sequence must match the
     * DatabaseStatement overload below and the DDL column order, offset by one, because SQLite
     * parameters are 1-based. For example, WORD is at cursor offset 1 and bind index 2.
     */
    @Override
    public final void bindValues(SQLiteStatement statement, SearchSuggestion entity) {
        // Bindings are cleared first so that values from the previous entity do not carry over.
        // Any parameter skipped below because its value is null is then sent as SQL NULL.
        statement.clearBindings();
        Long recordId = entity.getRecordId();
        // A null record id leaves parameter 1 unbound, so SQLite assigns a new row id on insert.
        if (recordId != null) {
            statement.bindLong(1, recordId.longValue());
        }
        String str = entity.getWord();
        if (str != null) {
            statement.bindString(2, str);
        }
        str = entity.getIconUrl();
        if (str != null) {
            statement.bindString(3, str);
        }
        // Int fields are bound unconditionally because their columns are NOT NULL.
        statement.bindLong(4, entity.getPopularity());
        str = entity.getRecallType();
        if (str != null) {
            statement.bindString(5, str);
        }
        str = entity.getQuery();
        if (str != null) {
            statement.bindString(6, str);
        }
        str = entity.getChannel();
        if (str != null) {
            statement.bindString(7, str);
        }
        str = entity.getUrl();
        if (str != null) {
            statement.bindString(8, str);
        }
        str = entity.getDeepLink();
        if (str != null) {
            statement.bindString(9, str);
        }
        str = entity.getNameId();
        if (str != null) {
            statement.bindString(10, str);
        }
        str = entity.getPath();
        if (str != null) {
            statement.bindString(11, str);
        }
        statement.bindLong(12, entity.getIsVisual());
        statement.bindLong(13, entity.getHasSearchBar());
        str = entity.getTitle();
        if (str != null) {
            statement.bindString(14, str);
        }
        str = entity.getPackageName();
        if (str != null) {
            statement.bindString(15, str);
        }
        statement.bindLong(16, entity.getIsTitleBar());
        str = entity.getCid();
        if (str != null) {
            statement.bindString(17, str);
        }
        str = entity.getCtp();
        if (str != null) {
            statement.bindString(18, str);
        }
        str = entity.getCamid();
        if (str != null) {
            statement.bindString(19, str);
        }
        statement.bindLong(20, entity.getIsImmersive());
        statement.bindLong(21, entity.getCanDeleted());
        str = entity.getSlotId();
        if (str != null) {
            statement.bindString(22, str);
        }
        str = entity.getPopularityUrl();
        if (str != null) {
            statement.bindString(23, str);
        }
        // Parameter 24 targets the BEAN_TYPE column and takes its value from getSortIndex,
        // mirroring what readEntity reads at offset 23.
        statement.bindLong(24, entity.getSortIndex());
        str = entity.getAdType();
        if (str != null) {
            statement.bindString(25, str);
        }
        str = entity.getAdId();
        if (str != null) {
            statement.bindString(26, str);
        }
    }

    /**
     * This overload targets greenDAO's database abstraction and repeats the same binding sequence.
     * Any column change must be made in both overloads.
     */
    @Override
    public final void bindValues(DatabaseStatement statement, SearchSuggestion entity) {
        // Clearing the bindings plays the same role here: every skipped index binds NULL instead
        // of a stale value.
        statement.clearBindings();
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            statement.bindLong(1, recordId.longValue());
        }
        String str = entity.getWord();
        if (str != null) {
            statement.bindString(2, str);
        }
        str = entity.getIconUrl();
        if (str != null) {
            statement.bindString(3, str);
        }
        statement.bindLong(4, entity.getPopularity());
        str = entity.getRecallType();
        if (str != null) {
            statement.bindString(5, str);
        }
        str = entity.getQuery();
        if (str != null) {
            statement.bindString(6, str);
        }
        str = entity.getChannel();
        if (str != null) {
            statement.bindString(7, str);
        }
        str = entity.getUrl();
        if (str != null) {
            statement.bindString(8, str);
        }
        str = entity.getDeepLink();
        if (str != null) {
            statement.bindString(9, str);
        }
        str = entity.getNameId();
        if (str != null) {
            statement.bindString(10, str);
        }
        str = entity.getPath();
        if (str != null) {
            statement.bindString(11, str);
        }
        statement.bindLong(12, entity.getIsVisual());
        statement.bindLong(13, entity.getHasSearchBar());
        str = entity.getTitle();
        if (str != null) {
            statement.bindString(14, str);
        }
        str = entity.getPackageName();
        if (str != null) {
            statement.bindString(15, str);
        }
        statement.bindLong(16, entity.getIsTitleBar());
        str = entity.getCid();
        if (str != null) {
            statement.bindString(17, str);
        }
        str = entity.getCtp();
        if (str != null) {
            statement.bindString(18, str);
        }
        str = entity.getCamid();
        if (str != null) {
            statement.bindString(19, str);
        }
        statement.bindLong(20, entity.getIsImmersive());
        statement.bindLong(21, entity.getCanDeleted());
        str = entity.getSlotId();
        if (str != null) {
            statement.bindString(22, str);
        }
        str = entity.getPopularityUrl();
        if (str != null) {
            statement.bindString(23, str);
        }
        statement.bindLong(24, entity.getSortIndex());
        str = entity.getAdType();
        if (str != null) {
            statement.bindString(25, str);
        }
        str = entity.getAdId();
        if (str != null) {
            statement.bindString(26, str);
        }
    }

    /**
     * Returns true only when the record id is set. The entity must not be null, because
     * getRecordId is called on it directly.
     */
    @Override
    public boolean hasKey(SearchSuggestion entity) {
        boolean bool;
        if (entity.getRecordId() != null) {
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * Returning true allows greenDAO to update rows for this entity in place.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Reads all 26 columns into locals and passes them to the entity constructor in DDL order. The
     * constructor argument order must therefore match the column order.
     */
    @Override
    public SearchSuggestion readEntity(Cursor cursor, int offset) {
        int i = offset + 0;
        // Nullable columns use the isNull check so that they produce null instead of 0 or an empty
        // value.
        Long recordId = cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i));
        i = offset + 1;
        String word = cursor.isNull(i) ? null : cursor.getString(i);
        i = offset + 2;
        String iconUrl = cursor.isNull(i) ? null : cursor.getString(i);
        // Columns at offsets 3, 11, 12, 15, 19, 20 and 23 are the int columns, and they are read
        // without a null check.
        int popularity = cursor.getInt(offset + 3);
        i = offset + 4;
        String recallType = cursor.isNull(i) ? null : cursor.getString(i);
        i = offset + 5;
        String query = cursor.isNull(i) ? null : cursor.getString(i);
        i = offset + 6;
        String channel = cursor.isNull(i) ? null : cursor.getString(i);
        i = offset + 7;
        String url = cursor.isNull(i) ? null : cursor.getString(i);
        i = offset + 8;
        String deepLink = cursor.isNull(i) ? null : cursor.getString(i);
        i = offset + 9;
        String nameId = cursor.isNull(i) ? null : cursor.getString(i);
        i = offset + 10;
        String path = cursor.isNull(i) ? null : cursor.getString(i);
        int isVisual = cursor.getInt(offset + 11);
        int hasSearchBar = cursor.getInt(offset + 12);
        i = offset + 13;
        String title = cursor.isNull(i) ? null : cursor.getString(i);
        i = offset + 14;
        String packageName = cursor.isNull(i) ? null : cursor.getString(i);
        int isTitleBar = cursor.getInt(offset + 15);
        i = offset + 16;
        String cid = cursor.isNull(i) ? null : cursor.getString(i);
        i = offset + 17;
        String ctp = cursor.isNull(i) ? null : cursor.getString(i);
        i = offset + 18;
        String camid = cursor.isNull(i) ? null : cursor.getString(i);
        int isImmersive = cursor.getInt(offset + 19);
        int canDeleted = cursor.getInt(offset + 20);
        i = offset + 21;
        String slotId = cursor.isNull(i) ? null : cursor.getString(i);
        i = offset + 22;
        String popularityUrl = cursor.isNull(i) ? null : cursor.getString(i);
        // The value at offset 23 becomes the sortIndex constructor argument, consistent with the
        // other readEntity overload and with bindValues.
        int sortIndex = cursor.getInt(offset + 23);
        i = offset + 24;
        String adType = cursor.isNull(i) ? null : cursor.getString(i);
        i = offset + 25;
        String adId = cursor.isNull(i) ? null : cursor.getString(i);
        // There are 26 arguments, one for each column, in the same order as the DDL.
        return new SearchSuggestion(recordId, word, iconUrl, popularity, recallType,
                query, channel, url, deepLink, nameId, path, isVisual, hasSearchBar, title, packageName, isTitleBar,
                cid, ctp, camid, isImmersive, canDeleted, slotId, popularityUrl, sortIndex, adType, adId);
    }

    /**
     * Reads only the key column at the given offset. A NULL value yields null, so greenDAO can
     * tell the difference between a row without a key and a row with id 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        Long recordId;
        int i = offset + 0;
        if (cursor.isNull(i)) {
            recordId = null;
        } else {
            recordId = Long.valueOf(cursor.getLong(i));
        }
        return recordId;
    }

    /**
     * These are the column metadata objects that greenDAO query builders use. Each ordinal is the
     * column's cursor offset, and each name is the column name in the DDL.
     */
    public static class Properties {
        /**
         * The constructor arguments are, in order: ordinal, Java type, entity property name,
         * whether the column is the primary key, and the SQL column name.
         */
        public static final Property AdId = new Property(25, String.class, "adId", false, "AD_ID");
        public static final Property AdType = new Property(24, String.class, "adType", false, "AD_TYPE");
        public static final Property BeanType = new Property(23, int.class, "beanType", false, "BEAN_TYPE");
        public static final Property CanDeleted = new Property(20, int.class, "canDeleted", false, "CAN_DELETED");
        public static final Property Camid = new Property(18, String.class, "camid", false, "CAMID");
        public static final Property Channel = new Property(6, String.class, "channel", false, "CHANNEL");
        public static final Property Cid = new Property(16, String.class, "cid", false, "CID");
        public static final Property Ctp = new Property(17, String.class, "ctp", false, "CTP");
        public static final Property DeepLink = new Property(8, String.class, "deepLink", false, "DEEP_LINK");
        public static final Property HasSearchBar = new Property(12, int.class, "hasSearchBar", false, "HAS_SEARCH_BAR");
        public static final Property IconUrl = new Property(2, String.class, "iconUrl", false, "ICON_URL");
        /**
         * This is the only property flagged as the primary key. It maps to the _id column at
         * ordinal 0.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property IsImmersive = new Property(19, int.class, "isImmersive", false, "IS_IMMERSIVE");
        public static final Property IsTitleBar = new Property(15, int.class, "isTitleBar", false, "IS_TITLE_BAR");
        public static final Property IsVisual = new Property(11, int.class, "isVisual", false, "IS_VISUAL");
        public static final Property NameId = new Property(9, String.class, "nameId", false, "NAME_ID");
        public static final Property PackageName = new Property(14, String.class, "packageName", false, "PACKAGE_NAME");
        public static final Property Path = new Property(10, String.class, "path", false, "PATH");
        public static final Property Popularity = new Property(3, int.class, "popularity", false, "POPULARITY");
        public static final Property PopularityUrl = new Property(22, String.class, "popularityUrl", false, "POPULARITY_URL");
        public static final Property Query = new Property(5, String.class, "query", false, "QUERY");
        public static final Property RecallType = new Property(4, String.class, "recallType", false, "RECALL_TYPE");
        public static final Property SlotId = new Property(21, String.class, "slotId", false, "SLOT_ID");
        public static final Property Title = new Property(13, String.class, "title", false, "TITLE");
        public static final Property Url = new Property(7, String.class, "url", false, "URL");
        public static final Property Word = new Property(1, String.class, "word", false, "WORD");
    }
}
