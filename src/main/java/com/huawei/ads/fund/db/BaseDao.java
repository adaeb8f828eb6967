/*
 * Data-access base that maps each entity class to a table named by the class's simple name and
 * routes every operation through a DbSession from getSession(). Each method opens a session, makes
 * one call on it and closes it in a finally block, so a session never outlives one operation. Only
 * query swallows failures: it logs them and returns the rows it collected.
 */
package com.huawei.ads.fund.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import unnamed.Dao;
import unnamed.DbEntity;
import unnamed.DbSession;
import unnamed.Logger6;
import unnamed.QueryParams;

public abstract class BaseDao implements Dao {
    public Context appContext;

    public BaseDao(Context context) {
        // Keeps the application context instead of the one passed in, so the DAO does not hold on
        // to a short-lived context such as an activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public <T extends DbEntity> int update(Class<T> clazz, ContentValues values, String whereClause, String[] whereArgs) {
        DbSession session = getSession();
        try {
            // The table name is the entity's simple class name, so a class named Order maps to
            // table "Order"; the session's row count is returned unchanged.
            return session.update(clazz.getSimpleName(), values, whereClause, whereArgs);
        } finally {
            closeSession(session);
        }
    }

    @Override
    public <T extends DbEntity> int delete(Class<T> clazz, String whereClause, String[] whereArgs) {
        DbSession session = getSession();
        try {
            return session.delete(clazz.getSimpleName(), whereClause, whereArgs);
        } finally {
            closeSession(session);
        }
    }

    @Override
    public <T extends DbEntity> long insert(Class<T> clazz, ContentValues values) {
        DbSession session = getSession();
        try {
            return session.insert(clazz.getSimpleName(), values);
        } finally {
            closeSession(session);
        }
    }

    @Override
    public <T extends DbEntity> List<T> query(Class<T> clazz, String[] columns, String selection, String[] selectAgs, String sortOrder, String limit) {
        DbSession session = null;
        Cursor cursor = null;
        List<T> result = new ArrayList<>();
        try {
            // The session is obtained inside the try, so a failure here is logged and an empty
            // list is returned instead of an exception.
            session = getSession();
            cursor = session.query(clazz.getSimpleName(), columns, selection, selectAgs, sortOrder,limit);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    try {
                        // newInstance needs an accessible no-arg constructor; a row that fails to
                        // instantiate or read is logged and skipped, so the list can hold fewer
                        // entities than the cursor has rows.
                        T entity = clazz.newInstance();
                        entity.readFromCursor(cursor);
                        result.add(entity);
                    } catch (Throwable e) {
                        Logger6.warn(getTag(), "query:" + e.getClass().getSimpleName());
                    }
                }
            }
        } catch (Throwable e) {
            Logger6.warnFormat(getTag(), "query db exception: %s", e.getClass().getSimpleName());
        } finally {
            // The cursor is closed before the session it was read from.
            closeCursor(cursor);
            closeSession(session);
        }
        // Never null: empty when there are no rows or the query failed.
        return result;
    }

    @Override
    public void clearAll() {
        DbSession session = getSession();
        try {
            session.clear();
        } finally {
            closeSession(session);
        }
    }

    public void closeCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            // Close errors are caught so that closeSession still runs in query's finally block.
            cursor.close();
        } catch (Throwable e) {
            Logger6.warn(getTag(), "closeCursor exception");
        }
    }

    public void closeSession(DbSession session) {
        if (session != null) {
            session.close();
        }
    }

    @Override
    public <T extends DbEntity> void deleteInList(Class<T> clazz, String where, List<String> items) {
        DbSession session = getSession();
        try {
            session.deleteInList(clazz.getSimpleName(), where, items);
        } finally {
            closeSession(session);
        }
    }

    @Override
    public void insertBatch(String tableName, List<String[]> items) {
        DbSession session = getSession();
        try {
            // Unlike the other writes, this takes a raw table name rather than deriving it from an
            // entity class.
            session.insertBatch(tableName, items);
        } finally {
            closeSession(session);
        }
    }
    public void execSql(String sql, Object[] params) {
        DbSession session = getSession();
        try {
            session.execSql(sql,params);
        } finally {
            closeSession(session);
        }
    }

    @Override
    public void batchExecute(List<QueryParams> queries) {
        DbSession session = getSession();
        try {
            session.batchExecute(queries);
        } finally {
            closeSession(session);
        }
    }
}
