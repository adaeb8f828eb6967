/*
 * Maps RecommendInfo entities to rows of the RECOMMEND_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long stored in the "_id" column. createTable and dropTable
 * manage the schema, bindValues writes one entity into a prepared statement, and the readEntity
 * and readKey methods build or refill entities from a cursor row. All of these share one column
 * order: the property with ordinal N is bind index N + 1 in a statement and cursor column offset +
 * N when reading. Three fields that hold a list or an object go through the converter fields and
 * are stored as a single TEXT value. After an insert, updateKeyAfterInsert copies the new SQLite
 * row id back into the entity.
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

import unnamed.ActionInfoListConverter;
import unnamed.AdCreativeConverter;
import unnamed.DaoSession;
import unnamed.RedirectUrlListConverter;

/** 
 * DAO for table "RECOMMEND_INFO".
*/
public class RecommendInfoDao extends AbstractDao<RecommendInfo, Long> {

    /**
     * Must match the quoted table name in the CREATE TABLE, CREATE INDEX and DROP TABLE statements
     * below.
     */
    public static final String TABLENAME = "RECOMMEND_INFO";

    /**
     * Properties of entity RecommendInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal and must equal the column's position
         * in createTable and its cursor offset in readEntity. This is the only property flagged as
         * primary key, and it maps to "_id" rather than to the entity's own string "id" at ordinal
         * 5.
         */
        public final static Property DatabaseId = new Property(0, Long.class, "databaseId", true, "_id");
        public final static Property DatabaseScene = new Property(1, String.class, "databaseScene", false, "DATABASE_SCENE");
        public final static Property Size = new Property(2, String.class, "size", false, "SIZE");
        public final static Property DetailId = new Property(3, String.class, "detailId", false, "DETAIL_ID");
        public final static Property DetailH5Url = new Property(4, String.class, "detailH5Url", false, "DETAIL_H5_URL");
        public final static Property Id = new Property(5, String.class, "id", false, "ID");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property PictureUrl = new Property(7, String.class, "pictureUrl", false, "PICTURE_URL");
        /**
         * Declared as String because the column holds the text produced by detailUrlsConverter,
         * even though the entity field is a list.
         */
        public final static Property DetailUrls = new Property(8, String.class, "detailUrls", false, "DETAIL_URLS");
        public final static Property PackageName = new Property(9, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property WapUrl = new Property(10, String.class, "wapUrl", false, "WAP_URL");
        public final static Property MClickUrl = new Property(11, String.class, "mClickUrl", false, "M_CLICK_URL");
        public final static Property MShowUrl = new Property(12, String.class, "mShowUrl", false, "M_SHOW_URL");
        /**
         * Integer, unlike the int properties, so a NULL in TYPE reads back as null instead of 0.
         */
        public final static Property Type = new Property(13, Integer.class, "type", false, "TYPE");
        public final static Property SeadJson = new Property(14, String.class, "seadJson", false, "SEAD_JSON");
        public final static Property NativeAdJson = new Property(15, String.class, "nativeAdJson", false, "NATIVE_AD_JSON");
        /**
         * A primitive int property maps to an INTEGER NOT NULL column; it is bound on every write
         * and read without a NULL check.
         */
        public final static Property CachePosition = new Property(16, int.class, "cachePosition", false, "CACHE_POSITION");
        public final static Property AdDetailUrls = new Property(17, String.class, "adDetailUrls", false, "AD_DETAIL_URLS");
        public final static Property Source = new Property(18, String.class, "source", false, "SOURCE");
        public final static Property DownloadParam = new Property(19, String.class, "downloadParam", false, "DOWNLOAD_PARAM");
        public final static Property AdFlag = new Property(20, int.class, "adFlag", false, "AD_FLAG");
        public final static Property MDescription = new Property(21, String.class, "mDescription", false, "M_DESCRIPTION");
        public final static Property InteractType = new Property(22, int.class, "interactType", false, "INTERACT_TYPE");
        /**
         * Stored as the text from creativeConverter; the entity side is an AdCreative object.
         */
        public final static Property Creative = new Property(23, String.class, "creative", false, "CREATIVE");
        public final static Property SlotId = new Property(24, String.class, "slotId", false, "SLOT_ID");
        public final static Property AdWapUrl = new Property(25, String.class, "adWapUrl", false, "AD_WAP_URL");
        public final static Property ClickDeepLink = new Property(26, String.class, "clickDeepLink", false, "CLICK_DEEP_LINK");
        public final static Property Desc = new Property(27, String.class, "desc", false, "DESC");
    }

    /**
     * One converter instance per DAO, used by both bindValues overloads to produce the TEXT value
     * and by both readEntity methods to rebuild the field, so a change in one direction must be
     * mirrored in the other.
     */
    public final RedirectUrlListConverter detailUrlsConverter = new RedirectUrlListConverter();
    public final ActionInfoListConverter adDetailUrlsConverter = new ActionInfoListConverter();
    public final AdCreativeConverter creativeConverter = new AdCreativeConverter();

    /**
     * Creates the DAO without a session.
     */
    public RecommendInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the session to AbstractDao.
     */
    public RecommendInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For ifNotExists true the table statement starts "CREATE TABLE IF NOT EXISTS
        // \"RECOMMEND_INFO\" ("; the same prefix is reused for the index so a repeated call does
        // not fail on either statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECOMMEND_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: databaseId
                "\"DATABASE_SCENE\" TEXT," + // 1: databaseScene
                "\"SIZE\" TEXT," + // 2: size
                "\"DETAIL_ID\" TEXT," + // 3: detailId
                "\"DETAIL_H5_URL\" TEXT," + // 4: detailH5Url
                "\"ID\" TEXT," + // 5: id
                "\"NAME\" TEXT," + // 6: name
                "\"PICTURE_URL\" TEXT," + // 7: pictureUrl
                "\"DETAIL_URLS\" TEXT," + // 8: detailUrls
                "\"PACKAGE_NAME\" TEXT," + // 9: packageName
                "\"WAP_URL\" TEXT," + // 10: wapUrl
                "\"M_CLICK_URL\" TEXT," + // 11: mClickUrl
                "\"M_SHOW_URL\" TEXT," + // 12: mShowUrl
                "\"TYPE\" INTEGER," + // 13: type
                "\"SEAD_JSON\" TEXT," + // 14: seadJson
                "\"NATIVE_AD_JSON\" TEXT," + // 15: nativeAdJson
                "\"CACHE_POSITION\" INTEGER NOT NULL ," + // 16: cachePosition
                "\"AD_DETAIL_URLS\" TEXT," + // 17: adDetailUrls
                "\"SOURCE\" TEXT," + // 18: source
                "\"DOWNLOAD_PARAM\" TEXT," + // 19: downloadParam
                "\"AD_FLAG\" INTEGER NOT NULL ," + // 20: adFlag
                "\"M_DESCRIPTION\" TEXT," + // 21: mDescription
                "\"INTERACT_TYPE\" INTEGER NOT NULL ," + // 22: interactType
                "\"CREATIVE\" TEXT," + // 23: creative
                "\"SLOT_ID\" TEXT," + // 24: slotId
                "\"AD_WAP_URL\" TEXT," + // 25: adWapUrl
                "\"CLICK_DEEP_LINK\" TEXT," + // 26: clickDeepLink
                "\"DESC\" TEXT);"); // 27: desc
        // Unique index over (DATABASE_SCENE, PACKAGE_NAME): storing a second row with the same
        // pair violates it. SQLite treats NULLs as distinct in a unique index, so rows whose scene
        // or package name is NULL are not limited by it.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_RECOMMEND_INFO_DATABASE_SCENE_DESC_PACKAGE_NAME_DESC" +
                " ON \"RECOMMEND_INFO\"" +
                " (\"DATABASE_SCENE\" DESC,\"PACKAGE_NAME\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true this runs DROP TABLE IF EXISTS "RECOMMEND_INFO"; with false, dropping
        // a missing table makes execSQL fail. Dropping the table also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECOMMEND_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused statement with one entity's values. clearBindings comes first because null
     * fields are skipped, not bound; without it a skipped parameter would keep the previous
     * entity's value instead of becoming NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, RecommendInfo entity) {
        stmt.clearBindings();
 
        // A null id is left unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column receives a
        // new row id from SQLite on insert.
        Long databaseId = entity.getDatabaseId();
        if (databaseId != null) {
            stmt.bindLong(1, databaseId);
        }
 
        String databaseScene = entity.getDatabaseScene();
        if (databaseScene != null) {
            stmt.bindString(2, databaseScene);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(3, size);
        }
 
        String detailId = entity.getDetailId();
        if (detailId != null) {
            stmt.bindString(4, detailId);
        }
 
        String detailH5Url = entity.getDetailH5Url();
        if (detailH5Url != null) {
            stmt.bindString(5, detailH5Url);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(8, pictureUrl);
        }
 
        // The list is turned into one string before binding; a null list leaves the column NULL,
        // and readEntity then returns null without calling the converter.
        List<RedirectUrl> detailUrls = entity.getDetailUrls();
        if (detailUrls != null) {
            stmt.bindString(9, detailUrlsConverter.convertToDatabaseValue(detailUrls));
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(10, packageName);
        }
 
        String wapUrl = entity.getWapUrl();
        if (wapUrl != null) {
            stmt.bindString(11, wapUrl);
        }
 
        String mClickUrl = entity.getMClickUrl();
        if (mClickUrl != null) {
            stmt.bindString(12, mClickUrl);
        }
 
        String mShowUrl = entity.getMShowUrl();
        if (mShowUrl != null) {
            stmt.bindString(13, mShowUrl);
        }
 
        // The boxed Integer is unboxed and widened to long for bindLong; only non-null values are
        // bound.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(14, type);
        }
 
        String seadJson = entity.getSeadJson();
        if (seadJson != null) {
            stmt.bindString(15, seadJson);
        }
 
        String nativeAdJson = entity.getNativeAdJson();
        if (nativeAdJson != null) {
            stmt.bindString(16, nativeAdJson);
        }
        // Bound without a null check because getCachePosition returns a primitive and the column
        // is NOT NULL.
        stmt.bindLong(17, entity.getCachePosition());
 
        // Same pattern as detailUrls at index 9, but with the ActionInfo list converter and index
        // 18.
        List<ActionInfo> adDetailUrls = entity.getAdDetailUrls();
        if (adDetailUrls != null) {
            stmt.bindString(18, adDetailUrlsConverter.convertToDatabaseValue(adDetailUrls));
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(19, source);
        }
 
        String downloadParam = entity.getDownloadParam();
        if (downloadParam != null) {
            stmt.bindString(20, downloadParam);
        }
        // adFlag is primitive too, so it is always written, 0 included.
        stmt.bindLong(21, entity.getAdFlag());
 
        String mDescription = entity.getMDescription();
        if (mDescription != null) {
            stmt.bindString(22, mDescription);
        }
        // interactType is the third always-bound primitive column.
        stmt.bindLong(23, entity.getInteractType());
 
        // The creative object is serialized to a string by creativeConverter; a null creative
        // leaves column 24 NULL.
        AdCreative creative = entity.getCreative();
        if (creative != null) {
            stmt.bindString(24, creativeConverter.convertToDatabaseValue(creative));
        }
 
        String slotId = entity.getSlotId();
        if (slotId != null) {
            stmt.bindString(25, slotId);
        }
 
        String adWapUrl = entity.getAdWapUrl();
        if (adWapUrl != null) {
            stmt.bindString(26, adWapUrl);
        }
 
        String clickDeepLink = entity.getClickDeepLink();
        if (clickDeepLink != null) {
            stmt.bindString(27, clickDeepLink);
        }
 
        // Index 28 is the last column; bind indexes run from 1 to 28 for the 28 properties.
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(28, desc);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement. Both
     * overloads must list the same indexes and converters, or rows written by one path would read
     * back differently.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, RecommendInfo entity) {
        stmt.clearBindings();
 
        Long databaseId = entity.getDatabaseId();
        if (databaseId != null) {
            stmt.bindLong(1, databaseId);
        }
 
        String databaseScene = entity.getDatabaseScene();
        if (databaseScene != null) {
            stmt.bindString(2, databaseScene);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(3, size);
        }
 
        String detailId = entity.getDetailId();
        if (detailId != null) {
            stmt.bindString(4, detailId);
        }
 
        String detailH5Url = entity.getDetailH5Url();
        if (detailH5Url != null) {
            stmt.bindString(5, detailH5Url);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(8, pictureUrl);
        }
 
        List<RedirectUrl> detailUrls = entity.getDetailUrls();
        if (detailUrls != null) {
            stmt.bindString(9, detailUrlsConverter.convertToDatabaseValue(detailUrls));
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(10, packageName);
        }
 
        String wapUrl = entity.getWapUrl();
        if (wapUrl != null) {
            stmt.bindString(11, wapUrl);
        }
 
        String mClickUrl = entity.getMClickUrl();
        if (mClickUrl != null) {
            stmt.bindString(12, mClickUrl);
        }
 
        String mShowUrl = entity.getMShowUrl();
        if (mShowUrl != null) {
            stmt.bindString(13, mShowUrl);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(14, type);
        }
 
        String seadJson = entity.getSeadJson();
        if (seadJson != null) {
            stmt.bindString(15, seadJson);
        }
 
        String nativeAdJson = entity.getNativeAdJson();
        if (nativeAdJson != null) {
            stmt.bindString(16, nativeAdJson);
        }
        stmt.bindLong(17, entity.getCachePosition());
 
        List<ActionInfo> adDetailUrls = entity.getAdDetailUrls();
        if (adDetailUrls != null) {
            stmt.bindString(18, adDetailUrlsConverter.convertToDatabaseValue(adDetailUrls));
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(19, source);
        }
 
        String downloadParam = entity.getDownloadParam();
        if (downloadParam != null) {
            stmt.bindString(20, downloadParam);
        }
        stmt.bindLong(21, entity.getAdFlag());
 
        String mDescription = entity.getMDescription();
        if (mDescription != null) {
            stmt.bindString(22, mDescription);
        }
        stmt.bindLong(23, entity.getInteractType());
 
        AdCreative creative = entity.getCreative();
        if (creative != null) {
            stmt.bindString(24, creativeConverter.convertToDatabaseValue(creative));
        }
 
        String slotId = entity.getSlotId();
        if (slotId != null) {
            stmt.bindString(25, slotId);
        }
 
        String adWapUrl = entity.getAdWapUrl();
        if (adWapUrl != null) {
            stmt.bindString(26, adWapUrl);
        }
 
        String clickDeepLink = entity.getClickDeepLink();
        if (clickDeepLink != null) {
            stmt.bindString(27, clickDeepLink);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(28, desc);
        }
    }

    /**
     * Reads only the key column; a NULL "_id" gives null. The offset lets the entity's columns
     * start later in a wider cursor, such as a joined query.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecommendInfo readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, offsets 0 to 27, and must line up with the
        // parameter order of the RecommendInfo constructor. Nullable columns are checked with
        // isNull first, since Cursor.getInt or getLong would turn NULL into 0; the three NOT NULL
        // int columns at offsets 16, 20 and 22 are read directly.
        return new RecommendInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // databaseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // databaseScene
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // size
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // detailId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // detailH5Url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pictureUrl
            cursor.isNull(offset + 8) ? null : detailUrlsConverter.convertToEntityProperty(cursor.getString(offset + 8)), // detailUrls
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // packageName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // wapUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mClickUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // mShowUrl
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // seadJson
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // nativeAdJson
            cursor.getInt(offset + 16), // cachePosition
            cursor.isNull(offset + 17) ? null : adDetailUrlsConverter.convertToEntityProperty(cursor.getString(offset + 17)), // adDetailUrls
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // source
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // downloadParam
            cursor.getInt(offset + 20), // adFlag
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // mDescription
            cursor.getInt(offset + 22), // interactType
            cursor.isNull(offset + 23) ? null : creativeConverter.convertToEntityProperty(cursor.getString(offset + 23)), // creative
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // slotId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // adWapUrl
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // clickDeepLink
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // desc
        );
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecommendInfo entity, int offset) {
        // Refills an existing entity instead of creating one. Every setter is called, so a field
        // whose column is NULL is set to null rather than keeping its old value.
        entity.setDatabaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDatabaseScene(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSize(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDetailId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetailH5Url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPictureUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A non-NULL text value is turned back into a list by the same converter that wrote it in
        // bindValues.
        entity.setDetailUrls(cursor.isNull(offset + 8) ? null : detailUrlsConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setPackageName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWapUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMClickUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMShowUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSeadJson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNativeAdJson(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // No isNull check: CACHE_POSITION is NOT NULL, and the setter takes the int directly.
        entity.setCachePosition(cursor.getInt(offset + 16));
        entity.setAdDetailUrls(cursor.isNull(offset + 17) ? null : adDetailUrlsConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setSource(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDownloadParam(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAdFlag(cursor.getInt(offset + 20));
        entity.setMDescription(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setInteractType(cursor.getInt(offset + 22));
        // Rebuilds the AdCreative object from its stored text, or sets null when the column is
        // NULL.
        entity.setCreative(cursor.isNull(offset + 23) ? null : creativeConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setSlotId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAdWapUrl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setClickDeepLink(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDesc(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(RecommendInfo entity, long rowId) {
        // Because "_id" is an INTEGER PRIMARY KEY, SQLite's rowid is the key itself. Example:
        // inserting an entity with a null id into a table whose highest id is 4 gives rowId 5,
        // which is stored in the entity and returned.
        entity.setDatabaseId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RecommendInfo entity) {
        // Returns null both for a null entity and for an entity that has no id yet.
        if(entity != null) {
            return entity.getDatabaseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RecommendInfo entity) {
        // False for an entity that has never been inserted and has no id set; true once
        // updateKeyAfterInsert or a setter has given it an id.
        return entity.getDatabaseId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update already stored RecommendInfo rows.
        return true;
    }
    
}
