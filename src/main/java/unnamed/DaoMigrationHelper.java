package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Schema upgrade that keeps data: the tables of the given DAOs are set aside, every table is
 * dropped and created anew, and the rows are copied back for the columns both versions have.
 */
public final class DaoMigrationHelper {
    private static final String TEMP_SUFFIX = "_TEMP";

    /**
     * Creates and drops the tables of the whole schema.
     */
    public interface MigrationCallback {
        void createTables(Database db, boolean ifNotExists);

        void dropTables(Database db, boolean ifExists);
    }

    private DaoMigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, MigrationCallback callback, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> kept = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + TEMP_SUFFIX + "\"");
            if (tableExists(db, config.tablename)) {
                // A copy, not a rename: a renamed table would keep its indexes, whose names the new table needs.
                db.execSQL("CREATE TEMPORARY TABLE \"" + config.tablename + TEMP_SUFFIX + "\" AS SELECT * FROM \""
                        + config.tablename + "\"");
                kept.add(config);
            }
        }
        callback.dropTables(db, true);
        callback.createTables(db, false);
        for (DaoConfig config : kept) {
            String temp = config.tablename + TEMP_SUFFIX;
            List<String> oldColumns = columnsOf(db, temp);
            StringBuilder columns = new StringBuilder();
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.append(columns.length() == 0 ? "" : ",").append('"').append(column).append('"');
                }
            }
            if (columns.length() > 0) {
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + columns + ") SELECT " + columns
                        + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] {table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        }
        return columns;
    }
}
