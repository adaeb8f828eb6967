/*
 * Maps NewsModel objects to rows of the NEWS_MODEL SQLite table through greenDAO. greenDAO calls
 * bindValues to write an entity into an insert or update statement, and readEntity to build or
 * refresh an entity from a cursor row. All these methods share one fixed column order, set by the
 * ordinals in Properties: ordinal n is bind position n+1 and cursor column offset+n, and
 * createTable lists the columns in that same order. The primary key is the nullable _id column at
 * ordinal 38; after an insert, updateKeyAfterInsert stores the new row id back on the entity. The
 * picList column passes through a shared StringListConverter, and a cached, lazily built query
 * loads every row sharing a flowId for a to-many relation.
 */
package com.huawei.search.net.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import unnamed.DaoSession;
import unnamed.StringListConverter;

/**
 * DAO for table "NEWS_MODEL".
 */
public class NewsModelDao extends AbstractDao<NewsModel, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it literally
     * instead of reading this constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "NEWS_MODEL";

    /**
     * Properties of entity NewsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which fixes the column's place in every
         * bind and read method below: ordinal 0 here is bind position 1 and cursor column offset +
         * 0. The fourth argument marks the primary key, and it is false for every property except
         * DatabaseId.
         */
        public final static Property TableColumnId = new Property(0, int.class, "tableColumnId", false, "TABLE_COLUMN_ID");
        public final static Property ItemId = new Property(1, String.class, "itemId", false, "ITEM_ID");
        public final static Property NewsId = new Property(2, String.class, "newsId", false, "NEWS_ID");
        public final static Property NewsTitle = new Property(3, String.class, "newsTitle", false, "NEWS_TITLE");
        public final static Property NewsSubtitle = new Property(4, String.class, "newsSubtitle", false, "NEWS_SUBTITLE");
        public final static Property NewsDigest = new Property(5, String.class, "newsDigest", false, "NEWS_DIGEST");
        public final static Property NewsUrl = new Property(6, String.class, "newsUrl", false, "NEWS_URL");
        public final static Property HorImgUrl = new Property(7, String.class, "horImgUrl", false, "HOR_IMG_URL");
        public final static Property Template = new Property(8, int.class, "template", false, "TEMPLATE");
        public final static Property NewsType = new Property(9, int.class, "newsType", false, "NEWS_TYPE");
        /**
         * Declared as String because the column holds the text produced by picListConverter, not
         * the List the entity carries; a query on this property compares against that stored text.
         */
        public final static Property PicList = new Property(10, String.class, "picList", false, "PIC_LIST");
        public final static Property Source = new Property(11, String.class, "source", false, "SOURCE");
        public final static Property CpId = new Property(12, String.class, "cpId", false, "CP_ID");
        public final static Property Tag = new Property(13, String.class, "tag", false, "TAG");
        public final static Property RecReason = new Property(14, String.class, "recReason", false, "REC_REASON");
        public final static Property UnlikeReason = new Property(15, String.class, "unlikeReason", false, "UNLIKE_REASON");
        public final static Property ComplainReason = new Property(16, String.class, "complainReason", false, "COMPLAIN_REASON");
        public final static Property ClickTimes = new Property(17, String.class, "clickTimes", false, "CLICK_TIMES");
        public final static Property UpTimes = new Property(18, String.class, "upTimes", false, "UP_TIMES");
        public final static Property DownTimes = new Property(19, String.class, "downTimes", false, "DOWN_TIMES");
        public final static Property ReplyCount = new Property(20, String.class, "replyCount", false, "REPLY_COUNT");
        public final static Property PublishTime = new Property(21, String.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property ReadFlag = new Property(22, int.class, "readFlag", false, "READ_FLAG");
        public final static Property PageIndex = new Property(23, int.class, "pageIndex", false, "PAGE_INDEX");
        public final static Property ChannelId = new Property(24, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property StyleType = new Property(25, int.class, "styleType", false, "STYLE_TYPE");
        public final static Property StyleNo = new Property(26, int.class, "styleNo", false, "STYLE_NO");
        public final static Property SytleAdid = new Property(27, String.class, "sytleAdid", false, "SYTLE_ADID");
        public final static Property CpName = new Property(28, String.class, "cpName", false, "CP_NAME");
        public final static Property ExtInfo = new Property(29, String.class, "extInfo", false, "EXT_INFO");
        public final static Property Category = new Property(30, String.class, "category", false, "CATEGORY");
        public final static Property VideoUrl = new Property(31, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoDuration = new Property(32, int.class, "videoDuration", false, "VIDEO_DURATION");
        public final static Property VideoFileSize = new Property(33, int.class, "videoFileSize", false, "VIDEO_FILE_SIZE");
        public final static Property UrlExpire = new Property(34, int.class, "urlExpire", false, "URL_EXPIRE");
        public final static Property Stick = new Property(35, int.class, "stick", false, "STICK");
        public final static Property Type = new Property(36, int.class, "type", false, "TYPE");
        public final static Property MultiUrlDistribution = new Property(37, String.class, "multiUrlDistribution", false, "MULTI_URL_DISTRIBUTION");
        /**
         * The key sits at ordinal 38, among ordinary columns rather than first, and readKey and
         * both bindValues rely on that exact position. Its column is named "_id" and its type is
         * the boxed Long, so an entity that has not been saved can carry null.
         */
        public final static Property DatabaseId = new Property(38, Long.class, "databaseId", true, "_id");
        /**
         * Boolean properties such as this one are stored as INTEGER 1 or 0 by bindValues and read
         * back as nonzero-means-true.
         */
        public final static Property IsMainReport = new Property(39, boolean.class, "isMainReport", false, "IS_MAIN_REPORT");
        public final static Property IsListReport = new Property(40, boolean.class, "isListReport", false, "IS_LIST_REPORT");
        public final static Property IsAdPosition = new Property(41, boolean.class, "isAdPosition", false, "IS_AD_POSITION");
        public final static Property CurrentDuration = new Property(42, int.class, "currentDuration", false, "CURRENT_DURATION");
        public final static Property CpStyle = new Property(43, String.class, "cpStyle", false, "CP_STYLE");
        public final static Property Width = new Property(44, int.class, "width", false, "WIDTH");
        public final static Property ImgHeight = new Property(45, int.class, "imgHeight", false, "IMG_HEIGHT");
        public final static Property HasText = new Property(46, String.class, "hasText", false, "HAS_TEXT");
        public final static Property IsPushNews = new Property(47, boolean.class, "isPushNews", false, "IS_PUSH_NEWS");
        public final static Property TabNewsType = new Property(48, String.class, "tabNewsType", false, "TAB_NEWS_TYPE");
        public final static Property UrlType = new Property(49, int.class, "urlType", false, "URL_TYPE");
        public final static Property DetailUrl2 = new Property(50, String.class, "detailUrl2", false, "DETAIL_URL2");
        public final static Property JumpInfoH5 = new Property(51, String.class, "jumpInfoH5", false, "JUMP_INFO_H5");
        public final static Property JumpInfoApp = new Property(52, String.class, "jumpInfoApp", false, "JUMP_INFO_APP");
        public final static Property JumpInfoApk = new Property(53, String.class, "jumpInfoApk", false, "JUMP_INFO_APK");
        /**
         * FLOW_ID is the only TEXT column declared NOT NULL, and it is the column the
         * newsModelList relationship query filters on.
         */
        public final static Property FlowId = new Property(54, String.class, "flowId", false, "FLOW_ID");
        public final static Property StrategyId = new Property(55, String.class, "strategyId", false, "STRATEGY_ID");
        public final static Property RequestId = new Property(56, String.class, "requestId", false, "REQUEST_ID");
    }

    /**
     * A single converter instance is shared by both bindValues overloads and both readEntity
     * overloads to turn the picture list into its stored string and back.
     */
    public final StringListConverter picListConverter = new StringListConverter();

    /**
     * Cached relationship query that stays null until the first call of
     * _queryNewsListInfo_NewsModelList builds it; each caller then works on a per-thread copy
     * obtained through forCurrentThread.
     */
    public Query<NewsModel> newsListInfo_NewsModelListQuery;

    /**
     * Constructor without a session; only the config is handed to AbstractDao.
     */
    public NewsModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware constructor; the DaoSession is handed to AbstractDao together with the config.
     */
    public NewsModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "NEWS_MODEL", so
        // running it on a database that already has the table does nothing. With false, an
        // existing table makes execSQL fail with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals and the bind and read methods,
        // because those work by position, not by name. Primitive fields get NOT NULL INTEGER
        // columns and object fields get nullable TEXT. The exceptions are FLOW_ID, which is NOT
        // NULL, and _id, declared INTEGER PRIMARY KEY AUTOINCREMENT so SQLite assigns it when an
        // insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_MODEL\" (" + //
                "\"TABLE_COLUMN_ID\" INTEGER NOT NULL ," + // 0: tableColumnId
                "\"ITEM_ID\" TEXT," + // 1: itemId
                "\"NEWS_ID\" TEXT," + // 2: newsId
                "\"NEWS_TITLE\" TEXT," + // 3: newsTitle
                "\"NEWS_SUBTITLE\" TEXT," + // 4: newsSubtitle
                "\"NEWS_DIGEST\" TEXT," + // 5: newsDigest
                "\"NEWS_URL\" TEXT," + // 6: newsUrl
                "\"HOR_IMG_URL\" TEXT," + // 7: horImgUrl
                "\"TEMPLATE\" INTEGER NOT NULL ," + // 8: template
                "\"NEWS_TYPE\" INTEGER NOT NULL ," + // 9: newsType
                "\"PIC_LIST\" TEXT," + // 10: picList
                "\"SOURCE\" TEXT," + // 11: source
                "\"CP_ID\" TEXT," + // 12: cpId
                "\"TAG\" TEXT," + // 13: tag
                "\"REC_REASON\" TEXT," + // 14: recReason
                "\"UNLIKE_REASON\" TEXT," + // 15: unlikeReason
                "\"COMPLAIN_REASON\" TEXT," + // 16: complainReason
                "\"CLICK_TIMES\" TEXT," + // 17: clickTimes
                "\"UP_TIMES\" TEXT," + // 18: upTimes
                "\"DOWN_TIMES\" TEXT," + // 19: downTimes
                "\"REPLY_COUNT\" TEXT," + // 20: replyCount
                "\"PUBLISH_TIME\" TEXT," + // 21: publishTime
                "\"READ_FLAG\" INTEGER NOT NULL ," + // 22: readFlag
                "\"PAGE_INDEX\" INTEGER NOT NULL ," + // 23: pageIndex
                "\"CHANNEL_ID\" TEXT," + // 24: channelId
                "\"STYLE_TYPE\" INTEGER NOT NULL ," + // 25: styleType
                "\"STYLE_NO\" INTEGER NOT NULL ," + // 26: styleNo
                "\"SYTLE_ADID\" TEXT," + // 27: sytleAdid
                "\"CP_NAME\" TEXT," + // 28: cpName
                "\"EXT_INFO\" TEXT," + // 29: extInfo
                "\"CATEGORY\" TEXT," + // 30: category
                "\"VIDEO_URL\" TEXT," + // 31: videoUrl
                "\"VIDEO_DURATION\" INTEGER NOT NULL ," + // 32: videoDuration
                "\"VIDEO_FILE_SIZE\" INTEGER NOT NULL ," + // 33: videoFileSize
                "\"URL_EXPIRE\" INTEGER NOT NULL ," + // 34: urlExpire
                "\"STICK\" INTEGER NOT NULL ," + // 35: stick
                "\"TYPE\" INTEGER NOT NULL ," + // 36: type
                "\"MULTI_URL_DISTRIBUTION\" TEXT," + // 37: multiUrlDistribution
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 38: databaseId
                "\"IS_MAIN_REPORT\" INTEGER NOT NULL ," + // 39: isMainReport
                "\"IS_LIST_REPORT\" INTEGER NOT NULL ," + // 40: isListReport
                "\"IS_AD_POSITION\" INTEGER NOT NULL ," + // 41: isAdPosition
                "\"CURRENT_DURATION\" INTEGER NOT NULL ," + // 42: currentDuration
                "\"CP_STYLE\" TEXT," + // 43: cpStyle
                "\"WIDTH\" INTEGER NOT NULL ," + // 44: width
                "\"IMG_HEIGHT\" INTEGER NOT NULL ," + // 45: imgHeight
                "\"HAS_TEXT\" TEXT," + // 46: hasText
                "\"IS_PUSH_NEWS\" INTEGER NOT NULL ," + // 47: isPushNews
                "\"TAB_NEWS_TYPE\" TEXT," + // 48: tabNewsType
                "\"URL_TYPE\" INTEGER NOT NULL ," + // 49: urlType
                "\"DETAIL_URL2\" TEXT," + // 50: detailUrl2
                "\"JUMP_INFO_H5\" TEXT," + // 51: jumpInfoH5
                "\"JUMP_INFO_APP\" TEXT," + // 52: jumpInfoApp
                "\"JUMP_INFO_APK\" TEXT," + // 53: jumpInfoApk
                "\"FLOW_ID\" TEXT NOT NULL ," + // 54: flowId
                "\"STRATEGY_ID\" TEXT," + // 55: strategyId
                "\"REQUEST_ID\" TEXT);"); // 56: requestId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is a no-op; with false it raises
        // an error. For example, dropTable(db, true) runs DROP TABLE IF EXISTS "NEWS_MODEL".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills one insert or update statement from an entity through greenDAO's DatabaseStatement
     * wrapper. Bind positions are 1-based, so each one is the Property ordinal plus one:
     * tableColumnId (ordinal 0) goes to position 1 and requestId (ordinal 56) goes to 57.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, NewsModel entity) {
        // Statements are reused across entities, so old bindings are cleared first; a null field
        // is then simply not bound and stays NULL. Without this step, a null field would silently
        // keep the previous entity's value.
        stmt.clearBindings();
        // Primitive int fields cannot be null, so they are bound unconditionally as longs.
        stmt.bindLong(1, entity.getTableColumnId());

        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(2, itemId);
        }

        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(3, newsId);
        }

        String newsTitle = entity.getNewsTitle();
        if (newsTitle != null) {
            stmt.bindString(4, newsTitle);
        }

        String newsSubtitle = entity.getNewsSubtitle();
        if (newsSubtitle != null) {
            stmt.bindString(5, newsSubtitle);
        }

        String newsDigest = entity.getNewsDigest();
        if (newsDigest != null) {
            stmt.bindString(6, newsDigest);
        }

        String newsUrl = entity.getNewsUrl();
        if (newsUrl != null) {
            stmt.bindString(7, newsUrl);
        }

        String horImgUrl = entity.getHorImgUrl();
        if (horImgUrl != null) {
            stmt.bindString(8, horImgUrl);
        }
        // template and newsType are primitive ints and are bound without a null check, filling
        // their NOT NULL INTEGER columns at positions 9 and 10.
        stmt.bindLong(9, entity.getTemplate());
        stmt.bindLong(10, entity.getNewsType());
 
        // The converter flattens the list into one string. A null list leaves PIC_LIST NULL, which
        // readEntity turns back into null rather than an empty list.
        List<String> picList = entity.getPicList();
        if (picList != null) {
            stmt.bindString(11, picListConverter.convertToDatabaseValue(picList));
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(12, source);
        }
 
        String cpId = entity.getCpId();
        if (cpId != null) {
            stmt.bindString(13, cpId);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(14, tag);
        }
 
        String recReason = entity.getRecReason();
        if (recReason != null) {
            stmt.bindString(15, recReason);
        }
 
        String unlikeReason = entity.getUnlikeReason();
        if (unlikeReason != null) {
            stmt.bindString(16, unlikeReason);
        }
 
        String complainReason = entity.getComplainReason();
        if (complainReason != null) {
            stmt.bindString(17, complainReason);
        }
 
        String clickTimes = entity.getClickTimes();
        if (clickTimes != null) {
            stmt.bindString(18, clickTimes);
        }
 
        String upTimes = entity.getUpTimes();
        if (upTimes != null) {
            stmt.bindString(19, upTimes);
        }
 
        String downTimes = entity.getDownTimes();
        if (downTimes != null) {
            stmt.bindString(20, downTimes);
        }
 
        String replyCount = entity.getReplyCount();
        if (replyCount != null) {
            stmt.bindString(21, replyCount);
        }
 
        String publishTime = entity.getPublishTime();
        if (publishTime != null) {
            stmt.bindString(22, publishTime);
        }
        stmt.bindLong(23, entity.getReadFlag());
        stmt.bindLong(24, entity.getPageIndex());
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(25, channelId);
        }
        stmt.bindLong(26, entity.getStyleType());
        stmt.bindLong(27, entity.getStyleNo());
 
        String sytleAdid = entity.getSytleAdid();
        if (sytleAdid != null) {
            stmt.bindString(28, sytleAdid);
        }
 
        String cpName = entity.getCpName();
        if (cpName != null) {
            stmt.bindString(29, cpName);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(30, extInfo);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(31, category);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(32, videoUrl);
        }
        stmt.bindLong(33, entity.getVideoDuration());
        stmt.bindLong(34, entity.getVideoFileSize());
        stmt.bindLong(35, entity.getUrlExpire());
        stmt.bindLong(36, entity.getStick());
        stmt.bindLong(37, entity.getType());
 
        String multiUrlDistribution = entity.getMultiUrlDistribution();
        if (multiUrlDistribution != null) {
            stmt.bindString(38, multiUrlDistribution);
        }
 
        // A null databaseId leaves _id unbound, so on insert SQLite picks the next AUTOINCREMENT
        // value; an id that is already set is written as is and becomes the row's key.
        Long databaseId = entity.getDatabaseId();
        if (databaseId != null) {
            stmt.bindLong(39, databaseId);
        }
        // true is bound as 1 and false as 0; readEntity treats any nonzero value as true, so these
        // round-trip.
        stmt.bindLong(40, entity.getIsMainReport() ? 1L: 0L);
        stmt.bindLong(41, entity.getIsListReport() ? 1L: 0L);
        stmt.bindLong(42, entity.getIsAdPosition() ? 1L: 0L);
        stmt.bindLong(43, entity.getCurrentDuration());
 
        String cpStyle = entity.getCpStyle();
        if (cpStyle != null) {
            stmt.bindString(44, cpStyle);
        }
        stmt.bindLong(45, entity.getWidth());
        stmt.bindLong(46, entity.getImgHeight());
 
        String hasText = entity.getHasText();
        if (hasText != null) {
            stmt.bindString(47, hasText);
        }
        stmt.bindLong(48, entity.getIsPushNews() ? 1L: 0L);
 
        String tabNewsType = entity.getTabNewsType();
        if (tabNewsType != null) {
            stmt.bindString(49, tabNewsType);
        }
        stmt.bindLong(50, entity.getUrlType());
 
        String detailUrl2 = entity.getDetailUrl2();
        if (detailUrl2 != null) {
            stmt.bindString(51, detailUrl2);
        }
 
        String jumpInfoH5 = entity.getJumpInfoH5();
        if (jumpInfoH5 != null) {
            stmt.bindString(52, jumpInfoH5);
        }
 
        String jumpInfoApp = entity.getJumpInfoApp();
        if (jumpInfoApp != null) {
            stmt.bindString(53, jumpInfoApp);
        }
 
        String jumpInfoApk = entity.getJumpInfoApk();
        if (jumpInfoApk != null) {
            stmt.bindString(54, jumpInfoApk);
        }
        // flowId is always bound, matching the NOT NULL FLOW_ID column, so every entity written
        // here needs a flowId set beforehand.
        stmt.bindString(55, entity.getFlowId());
 
        String strategyId = entity.getStrategyId();
        if (strategyId != null) {
            stmt.bindString(56, strategyId);
        }
 
        String requestId = entity.getRequestId();
        // requestId is the last column, at position 57. A new column must be appended after it
        // with the next ordinal, in both bindValues overloads, both readEntity overloads,
        // Properties and createTable.
        if (requestId != null) {
            stmt.bindString(57, requestId);
        }
    }

    /**
     * Same column mapping as the DatabaseStatement overload, but on Android's own SQLiteStatement.
     * The two overloads must stay identical, since either may be used to write rows of the same
     * table.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, NewsModel entity) {
        // Cleared for the same reason as in the other overload: unbound positions must read as
        // NULL, not as a previous row's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTableColumnId());
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(2, itemId);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(3, newsId);
        }
 
        String newsTitle = entity.getNewsTitle();
        if (newsTitle != null) {
            stmt.bindString(4, newsTitle);
        }
 
        String newsSubtitle = entity.getNewsSubtitle();
        if (newsSubtitle != null) {
            stmt.bindString(5, newsSubtitle);
        }
 
        String newsDigest = entity.getNewsDigest();
        if (newsDigest != null) {
            stmt.bindString(6, newsDigest);
        }
 
        String newsUrl = entity.getNewsUrl();
        if (newsUrl != null) {
            stmt.bindString(7, newsUrl);
        }
 
        String horImgUrl = entity.getHorImgUrl();
        if (horImgUrl != null) {
            stmt.bindString(8, horImgUrl);
        }
        stmt.bindLong(9, entity.getTemplate());
        stmt.bindLong(10, entity.getNewsType());
 
        List<String> picList = entity.getPicList();
        if (picList != null) {
            // Uses the same converter and position 11 as the other overload, so either path stores
            // the list identically.
            stmt.bindString(11, picListConverter.convertToDatabaseValue(picList));
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(12, source);
        }
 
        String cpId = entity.getCpId();
        if (cpId != null) {
            stmt.bindString(13, cpId);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(14, tag);
        }
 
        String recReason = entity.getRecReason();
        if (recReason != null) {
            stmt.bindString(15, recReason);
        }
 
        String unlikeReason = entity.getUnlikeReason();
        if (unlikeReason != null) {
            stmt.bindString(16, unlikeReason);
        }
 
        String complainReason = entity.getComplainReason();
        if (complainReason != null) {
            stmt.bindString(17, complainReason);
        }
 
        String clickTimes = entity.getClickTimes();
        if (clickTimes != null) {
            stmt.bindString(18, clickTimes);
        }
 
        String upTimes = entity.getUpTimes();
        if (upTimes != null) {
            stmt.bindString(19, upTimes);
        }
 
        String downTimes = entity.getDownTimes();
        if (downTimes != null) {
            stmt.bindString(20, downTimes);
        }
 
        String replyCount = entity.getReplyCount();
        if (replyCount != null) {
            stmt.bindString(21, replyCount);
        }
 
        String publishTime = entity.getPublishTime();
        if (publishTime != null) {
            stmt.bindString(22, publishTime);
        }
        stmt.bindLong(23, entity.getReadFlag());
        stmt.bindLong(24, entity.getPageIndex());
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(25, channelId);
        }
        stmt.bindLong(26, entity.getStyleType());
        stmt.bindLong(27, entity.getStyleNo());
 
        String sytleAdid = entity.getSytleAdid();
        if (sytleAdid != null) {
            stmt.bindString(28, sytleAdid);
        }
 
        String cpName = entity.getCpName();
        if (cpName != null) {
            stmt.bindString(29, cpName);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(30, extInfo);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(31, category);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(32, videoUrl);
        }
        stmt.bindLong(33, entity.getVideoDuration());
        stmt.bindLong(34, entity.getVideoFileSize());
        stmt.bindLong(35, entity.getUrlExpire());
        stmt.bindLong(36, entity.getStick());
        stmt.bindLong(37, entity.getType());
 
        String multiUrlDistribution = entity.getMultiUrlDistribution();
        if (multiUrlDistribution != null) {
            stmt.bindString(38, multiUrlDistribution);
        }
 
        // Same key rule as above: a null id leaves position 39 unbound so SQLite assigns _id on
        // insert.
        Long databaseId = entity.getDatabaseId();
        if (databaseId != null) {
            stmt.bindLong(39, databaseId);
        }
        stmt.bindLong(40, entity.getIsMainReport() ? 1L: 0L);
        stmt.bindLong(41, entity.getIsListReport() ? 1L: 0L);
        stmt.bindLong(42, entity.getIsAdPosition() ? 1L: 0L);
        stmt.bindLong(43, entity.getCurrentDuration());
 
        String cpStyle = entity.getCpStyle();
        if (cpStyle != null) {
            stmt.bindString(44, cpStyle);
        }
        stmt.bindLong(45, entity.getWidth());
        stmt.bindLong(46, entity.getImgHeight());
 
        String hasText = entity.getHasText();
        if (hasText != null) {
            stmt.bindString(47, hasText);
        }
        stmt.bindLong(48, entity.getIsPushNews() ? 1L: 0L);
 
        String tabNewsType = entity.getTabNewsType();
        if (tabNewsType != null) {
            stmt.bindString(49, tabNewsType);
        }
        stmt.bindLong(50, entity.getUrlType());
 
        String detailUrl2 = entity.getDetailUrl2();
        if (detailUrl2 != null) {
            stmt.bindString(51, detailUrl2);
        }
 
        String jumpInfoH5 = entity.getJumpInfoH5();
        if (jumpInfoH5 != null) {
            stmt.bindString(52, jumpInfoH5);
        }
 
        String jumpInfoApp = entity.getJumpInfoApp();
        if (jumpInfoApp != null) {
            stmt.bindString(53, jumpInfoApp);
        }
 
        String jumpInfoApk = entity.getJumpInfoApk();
        if (jumpInfoApk != null) {
            stmt.bindString(54, jumpInfoApk);
        }
        // Same rule as the other overload: flowId is bound unconditionally for the NOT NULL
        // FLOW_ID column.
        stmt.bindString(55, entity.getFlowId());
 
        String strategyId = entity.getStrategyId();
        if (strategyId != null) {
            stmt.bindString(56, strategyId);
        }
 
        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(57, requestId);
        }
    }

    /**
     * Returns the primary key of the row at the cursor without building an entity. Column offset +
     * 38 is _id; for example, with offset 0 it reads column 38, and a NULL there yields null
     * rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38);
    }    

    /** @inheritdoc */
    @Override
    public NewsModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row, passing every column to the NewsModel constructor in
        // ordinal order. offset is the index of this table's first column in the cursor, so with
        // offset 10, newsTitle (ordinal 3) is read from column 13. TEXT columns are guarded with
        // isNull so NULL becomes null; flowId is read without that guard, matching its NOT NULL
        // column.
        return new NewsModel( //
            cursor.getInt(offset + 0), // tableColumnId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // itemId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // newsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // newsTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // newsSubtitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // newsDigest
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // newsUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // horImgUrl
            cursor.getInt(offset + 8), // template
            cursor.getInt(offset + 9), // newsType
            cursor.isNull(offset + 10) ? null : picListConverter.convertToEntityProperty(cursor.getString(offset + 10)), // picList
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // source
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cpId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // tag
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // recReason
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // unlikeReason
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // complainReason
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // clickTimes
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // upTimes
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // downTimes
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // replyCount
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // publishTime
            cursor.getInt(offset + 22), // readFlag
            cursor.getInt(offset + 23), // pageIndex
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // channelId
            cursor.getInt(offset + 25), // styleType
            cursor.getInt(offset + 26), // styleNo
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // sytleAdid
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // cpName
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // extInfo
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // category
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // videoUrl
            cursor.getInt(offset + 32), // videoDuration
            cursor.getInt(offset + 33), // videoFileSize
            cursor.getInt(offset + 34), // urlExpire
            cursor.getInt(offset + 35), // stick
            cursor.getInt(offset + 36), // type
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // multiUrlDistribution
            cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38), // databaseId
            cursor.getShort(offset + 39) != 0, // isMainReport
            cursor.getShort(offset + 40) != 0, // isListReport
            cursor.getShort(offset + 41) != 0, // isAdPosition
            cursor.getInt(offset + 42), // currentDuration
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // cpStyle
            cursor.getInt(offset + 44), // width
            cursor.getInt(offset + 45), // imgHeight
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // hasText
            cursor.getShort(offset + 47) != 0, // isPushNews
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // tabNewsType
            cursor.getInt(offset + 49), // urlType
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // detailUrl2
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // jumpInfoH5
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // jumpInfoApp
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // jumpInfoApk
            cursor.getString(offset + 54), // flowId
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // strategyId
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56) // requestId
        );
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewsModel entity, int offset) {
        // Refreshes an existing entity in place from one row, using the same offsets and
        // conversions as the constructing overload. Every field is overwritten, databaseId
        // included, so the object ends up matching the row.
        entity.setTableColumnId(cursor.getInt(offset + 0));
        entity.setItemId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNewsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNewsTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNewsSubtitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNewsDigest(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNewsUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHorImgUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTemplate(cursor.getInt(offset + 8));
        entity.setNewsType(cursor.getInt(offset + 9));
        // Column 10 goes back through the converter only when it is not NULL; a NULL column sets
        // the list to null without calling the converter.
        entity.setPicList(cursor.isNull(offset + 10) ? null : picListConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setSource(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCpId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTag(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRecReason(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUnlikeReason(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setComplainReason(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setClickTimes(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUpTimes(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDownTimes(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setReplyCount(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPublishTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setReadFlag(cursor.getInt(offset + 22));
        entity.setPageIndex(cursor.getInt(offset + 23));
        entity.setChannelId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStyleType(cursor.getInt(offset + 25));
        entity.setStyleNo(cursor.getInt(offset + 26));
        entity.setSytleAdid(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCpName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setExtInfo(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCategory(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setVideoUrl(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setVideoDuration(cursor.getInt(offset + 32));
        entity.setVideoFileSize(cursor.getInt(offset + 33));
        entity.setUrlExpire(cursor.getInt(offset + 34));
        entity.setStick(cursor.getInt(offset + 35));
        entity.setType(cursor.getInt(offset + 36));
        entity.setMultiUrlDistribution(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        // The key is restored too; a NULL _id clears the entity's databaseId.
        entity.setDatabaseId(cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38));
        // getShort(...) != 0 makes any nonzero stored value read as true, so the 1 and 0 written
        // by bindValues map back to true and false.
        entity.setIsMainReport(cursor.getShort(offset + 39) != 0);
        entity.setIsListReport(cursor.getShort(offset + 40) != 0);
        entity.setIsAdPosition(cursor.getShort(offset + 41) != 0);
        entity.setCurrentDuration(cursor.getInt(offset + 42));
        entity.setCpStyle(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setWidth(cursor.getInt(offset + 44));
        entity.setImgHeight(cursor.getInt(offset + 45));
        entity.setHasText(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setIsPushNews(cursor.getShort(offset + 47) != 0);
        entity.setTabNewsType(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setUrlType(cursor.getInt(offset + 49));
        entity.setDetailUrl2(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setJumpInfoH5(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setJumpInfoApp(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setJumpInfoApk(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setFlowId(cursor.getString(offset + 54));
        entity.setStrategyId(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setRequestId(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(NewsModel entity, long rowId) {
        // Called after an insert with the new SQLite row id. Because _id is declared INTEGER
        // PRIMARY KEY, that row id is the _id value, so the entity now holds its key for later
        // updates and deletes. For example, if SQLite assigns row id 7, databaseId becomes 7 and 7
        // is returned.
        entity.setDatabaseId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NewsModel entity) {
        // Tolerates null: a null entity yields a null key instead of throwing. A non-null entity
        // still returns null until it has been inserted or given an id.
        if(entity != null) {
            return entity.getDatabaseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NewsModel entity) {
        // Dereferences entity directly, so unlike getKey it needs a non-null entity; it returns
        // true once the entity holds a databaseId.
        return entity.getDatabaseId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "newsModelList" to-many relationship of NewsListInfo. */
    public List<NewsModel> _queryNewsListInfo_NewsModelList(String flowId) {
        // Locks on the DAO so that two threads racing on the first call build the query only once;
        // later calls reuse the cached instance.
        synchronized (this) {
            if (newsListInfo_NewsModelListQuery == null) {
                QueryBuilder<NewsModel> queryBuilder = queryBuilder();
                // eq(null) reserves bind parameter 0 rather than filtering for NULL; the real
                // flowId is filled in on every call below.
                queryBuilder.where(Properties.FlowId.eq(null));
                newsListInfo_NewsModelListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance owned by the calling thread, so setting its
        // parameter cannot disturb a call running at the same time on another thread.
        Query<NewsModel> query = newsListInfo_NewsModelListQuery.forCurrentThread();
        // Parameter 0 is the FLOW_ID placeholder. For example, flowId "a" returns every NEWS_MODEL
        // row whose FLOW_ID equals "a", or an empty list if there is none; list() loads all
        // matches at once.
        query.setParameter(0, flowId);
        return query.list();
    }

}
