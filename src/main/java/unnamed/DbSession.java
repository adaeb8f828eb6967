package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One use of an ads database: table operations on an open SQLiteDatabase, closed when done.
 * Values always go in as bound arguments.
 */
public class DbSession {
    private final SQLiteDatabase db;

    public DbSession(SQLiteDatabase db) {
        this.db = db;
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public long insert(String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy,
            String limit) {
        return db.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
    }

    /**
     * Deletes the rows whose column {@code where} holds one of the items.
     */
    public void deleteInList(String table, String where, List<String> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        String marks = String.join(",", Collections.nCopies(items.size(), "?"));
        db.delete(table, where + " IN (" + marks + ")", items.toArray(new String[0]));
    }

    /**
     * Inserts each array as one row, its values in the table's column order, in one transaction.
     */
    public void insertBatch(String table, List<String[]> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        db.beginTransaction();
        try {
            for (String[] row : items) {
                String marks = String.join(",", Collections.nCopies(row.length, "?"));
                db.execSQL("INSERT INTO " + table + " VALUES (" + marks + ")", row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void execSql(String sql, Object[] params) {
        db.execSQL(sql, params == null ? new Object[0] : params);
    }

    /**
     * Runs the writes in one transaction: values without a selection insert, values with one
     * update, and no values delete what the selection matches.
     */
    public void batchExecute(List<QueryParams> queries) {
        db.beginTransaction();
        try {
            for (QueryParams q : queries) {
                if (q.getValues() == null) {
                    delete(q.getTableName(), q.getSelection(), q.getSelectionArgs());
                } else if (q.getSelection() == null) {
                    insert(q.getTableName(), q.getValues());
                } else {
                    update(q.getTableName(), q.getValues(), q.getSelection(), q.getSelectionArgs());
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Empties every table of the database (SQLite's and Android's own tables excepted).
     */
    public void clear() {
        List<String> tables = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) {
                String name = c.getString(0);
                if (!name.startsWith("sqlite_") && !"android_metadata".equals(name)) {
                    tables.add(name);
                }
            }
        }
        for (String table : tables) {
            db.delete(table, null, null);
        }
    }

    public void close() {
        db.close();
    }
}
