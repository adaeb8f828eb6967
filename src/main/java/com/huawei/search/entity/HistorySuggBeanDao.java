/*
 * Maps HistorySuggBean entities to and from rows of a two-column SQLite table through greenDAO.
 * bindValues writes the word and the record time into statement parameters 1 and 2. readEntity
 * reads them back from cursor columns offset and offset+1, and createTable and dropTable manage
 * the schema. The entity has no key, so every key-related override returns null or false. Column
 * order in Properties, createTable, the bind indices and the cursor offsets must stay in step.
 */
package com.huawei.search.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.HistorySuggBean;

/**
 * 此类描述的是：搜索建议的history DAO类
 */
public class HistorySuggBeanDao extends AbstractDao<HistorySuggBean, Void> {

    public static final String TABLENAME = "HISTORY_SUGG_BEAN";

    /**
     * 属性定义
     */
    public static class Properties {
        /**
         * Ordinal 0 pairs with bind index 1 and cursor offset+0; the column is nullable TEXT.
         */
        public static final Property Word = new Property(0, String.class, "word", false, "WORD");

        /**
         * Long.TYPE is primitive long, matching the NOT NULL INTEGER column; ordinal 1 pairs with
         * bind index 2 and offset+1.
         */
        public static final Property RecordTime = new Property(1, Long.TYPE, "recordTime", false, "RECORD_TIME");
    }

    public HistorySuggBeanDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    @Override
    public final void bindValues(DatabaseStatement statement, HistorySuggBean entity) {
        // Clearing first means that when word is null, parameter 1 on a reused statement stays
        // NULL instead of keeping the previous entity's value.
        statement.clearBindings();

        String word = entity.getWord();
        if (word != null) {
            statement.bindString(1, word);
        }
        statement.bindLong(2, entity.getRecordTime());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, HistorySuggBean entity) {
        statement.clearBindings();

        String word = entity.getWord();
        if (word != null) {
            statement.bindString(1, word);
        }
        statement.bindLong(2, entity.getRecordTime());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public HistorySuggBean readEntity(Cursor cursor, int offset) {
        // A NULL WORD column becomes a null word; RECORD_TIME is NOT NULL, so it is read without a
        // null check.
        return new HistorySuggBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // word
                cursor.getLong(offset + 1) // recordTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, HistorySuggBean entity, int offset) {
        entity.setWord(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRecordTime(cursor.getLong(offset + 1));
    }

    @Override
    public final Void updateKeyAfterInsert(HistorySuggBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(HistorySuggBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(HistorySuggBean entity) {
        // Always false, because the table defines no key column for greenDAO to use.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * 创建表
     *
     * @param db          db
     * @param ifNotExists ifNotExists 是否存在表
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_SUGG_BEAN\" (" + //
                "\"WORD\" TEXT," + // 0: word
                "\"RECORD_TIME\" INTEGER NOT NULL );"); // 1: recordTime
    }

    /**
     * 删除表
     *
     * @param db       db
     * @param ifExists ifExists
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_SUGG_BEAN\"";
        db.execSQL(sql);
    }
}
