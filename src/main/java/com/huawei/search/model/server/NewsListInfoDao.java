/*
 * Maps NewsListInfo entities to the NEWS_LIST_INFO table for greenDAO, with the text column
 * FLOW_ID as primary key. createTable and dropTable manage the schema, bindValues writes entity
 * fields into statement parameters, and readKey and both readEntity methods read them back from a
 * cursor. Column positions are shared by the Properties ordinals, the CREATE TABLE order, the bind
 * indexes (ordinal plus one) and the cursor offsets, so adding or moving a column means changing
 * all of them together. attachEntity hands the session to each entity so that its own delete,
 * refresh and update calls work.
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
 * DAO for table "NEWS_LIST_INFO".
*/
public class NewsListInfoDao extends AbstractDao<NewsListInfo, String> {

    public static final String TABLENAME = "NEWS_LIST_INFO";

    /**
     * Properties of entity NewsListInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the column positions used by readEntity; the boolean argument marks
         * flowId as the primary key property.
         */
        public final static Property SpId = new Property(0, String.class, "spId", false, "SP_ID");
        public final static Property FlowId = new Property(1, String.class, "flowId", true, "FLOW_ID");
        public final static Property RecommendFlag = new Property(2, String.class, "recommendFlag", false, "RECOMMEND_FLAG");
        public final static Property StrategyId = new Property(3, String.class, "strategyId", false, "STRATEGY_ID");
        public final static Property RequestId = new Property(4, String.class, "requestId", false, "REQUEST_ID");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
    }

    /**
     * Null when the single-argument constructor is used, in which case attached entities get no
     * dao.
     */
    public DaoSession daoSession;


    public NewsListInfoDao(DaoConfig config) {
        super(config);
    }
    
    public NewsListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: with ifNotExists true, the statements begin CREATE TABLE IF NOT EXISTS and
        // CREATE UNIQUE INDEX IF NOT EXISTS, so running them on an existing schema leaves it
        // unchanged.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_LIST_INFO\" (" + //
                "\"SP_ID\" TEXT," + // 0: spId
                "\"FLOW_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 1: flowId
                "\"RECOMMEND_FLAG\" TEXT," + // 2: recommendFlag
                "\"STRATEGY_ID\" TEXT," + // 3: strategyId
                "\"REQUEST_ID\" TEXT," + // 4: requestId
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 5: createTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_NEWS_LIST_INFO_FLOW_ID" +
                " ON \"NEWS_LIST_INFO\"" +
                " (\"FLOW_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_LIST_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, NewsListInfo entity) {
        // Clearing first means a null field leaves its parameter unbound and it goes in as NULL,
        // rather than keeping a value bound from the previous entity on the same statement.
        stmt.clearBindings();
 
        String spId = entity.getSpId();
        if (spId != null) {
            stmt.bindString(1, spId);
        }
 
        String flowId = entity.getFlowId();
        if (flowId != null) {
            stmt.bindString(2, flowId);
        }
 
        String recommendFlag = entity.getRecommendFlag();
        if (recommendFlag != null) {
            stmt.bindString(3, recommendFlag);
        }
 
        String strategyId = entity.getStrategyId();
        if (strategyId != null) {
            stmt.bindString(4, strategyId);
        }
 
        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(5, requestId);
        }
        // createTime is always bound, as a long, since it is primitive and its column is NOT NULL.
        stmt.bindLong(6, entity.getCreateTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, NewsListInfo entity) {
        // Same bindings as the DatabaseStatement overload, for the plain Android statement; the
        // two must stay in step.
        stmt.clearBindings();
 
        String spId = entity.getSpId();
        if (spId != null) {
            stmt.bindString(1, spId);
        }
 
        String flowId = entity.getFlowId();
        if (flowId != null) {
            stmt.bindString(2, flowId);
        }
 
        String recommendFlag = entity.getRecommendFlag();
        if (recommendFlag != null) {
            stmt.bindString(3, recommendFlag);
        }
 
        String strategyId = entity.getStrategyId();
        if (strategyId != null) {
            stmt.bindString(4, strategyId);
        }
 
        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(5, requestId);
        }
        stmt.bindLong(6, entity.getCreateTime());
    }

    @Override
    public final void attachEntity(NewsListInfo entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity receives this dao's session and its own methods
        // can reach the table.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is flowId, at column 1 of the row, so the offset is shifted by one; a NULL
        // column gives a null key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public NewsListInfo readEntity(Cursor cursor, int offset) {
        return new NewsListInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // spId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // flowId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // recommendFlag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // strategyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // requestId
            cursor.getLong(offset + 5) // createTime
        );
    }
     
    @Override
    public void readEntity(Cursor cursor, NewsListInfo entity, int offset) {
        entity.setSpId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFlowId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecommendFlag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStrategyId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRequestId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // createTime is read without a null check because its column is NOT NULL.
        entity.setCreateTime(cursor.getLong(offset + 5));
     }
    
    @Override
    public final String updateKeyAfterInsert(NewsListInfo entity, long rowId) {
        // The key is the text flowId, not the SQLite row id, so rowId is ignored and the key
        // already on the entity is returned.
        return entity.getFlowId();
    }
    
    @Override
    public String getKey(NewsListInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getFlowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsListInfo entity) {
        return entity.getFlowId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    

}
