/*
 * Holds the process-wide greenDAO database for search: a holder-class singleton opens "search.db"
 * through DbOpenHelper on the first init and builds one DaoSession from it. getDaoSession hands
 * that session out and calls init again while it is still null. DbOpenHelper handles schema
 * version changes. A downgrade drops and recreates every table, which discards stored rows. An
 * upgrade collects the DAO classes for the old version and passes them to DaoMigrationHelper
 * together with the shared create/drop callback.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.entity.AppClickRecordDao;
import com.huawei.search.entity.ContactAliasEntityDao;
import com.huawei.search.entity.ContactsClickRecordDao;
import com.huawei.search.entity.HistoryBeanDao;
import com.huawei.search.entity.MediaQuickCardEntityDao;
import com.huawei.search.entity.NetCacheDao;
import com.huawei.search.entity.SettingAliasEntityDao;
import com.huawei.search.entity.SettingClickRecordDao;
import com.huawei.search.entity.ThirdAppClickRecordDao;
import com.huawei.search.model.server.HotSearchAppTemplateDao;
import com.huawei.search.model.server.NewsListInfoDao;
import com.huawei.search.model.server.RecommendInfoDao;
import com.huawei.search.model.server.ResultTabConfigDao;
import com.huawei.search.model.server.WebAppMappingDao;
import com.huawei.search.net.bean.NewsModelDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class GreenDaoManager {
    private static final String TAG = "GreenDaoManager";

    /**
     * Lets DaoMigrationHelper create or drop the whole schema through SearchDaoMaster; the boolean
     * is forwarded unchanged as the IF NOT EXISTS / IF EXISTS flag.
     */
    public static final DaoMigrationHelper.MigrationCallback dbHelperCallback =
            new DaoMigrationHelper.MigrationCallback() {
        @Override
        public void createTables(Database db, boolean ifNotExists) {
            SearchDaoMaster.createAllTables(db, ifNotExists);
        }

        @Override
        public void dropTables(Database db, boolean ifExists) {
            SearchDaoMaster.dropAllTables(db, ifExists);
        }
    };

    /**
     * volatile because getDaoSession reads this field outside the lock, while init writes it
     * inside the synchronized block.
     */
    public volatile DaoSession daoSession;
    public DbOpenHelper dbHelper;
    /**
     * Set only after the session opens, so a failed open leaves it false and a later init call
     * tries again.
     */
    public boolean initialized;

    public GreenDaoManager() {

    }

    public static DaoMigrationHelper.MigrationCallback getDbHelperCallback() {
        return dbHelperCallback;
    }

    public static GreenDaoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Drops and then recreates every table, so all stored rows are lost. dbHelper is assigned only
     * in init, so calling this before init throws NullPointerException.
     */
    public void recreateAllTables() {
        SearchDaoMaster.dropAllTables(dbHelper.getWritableDb(), true);
        SearchDaoMaster.createAllTables(dbHelper.getWritableDb(), true);
    }

    public synchronized void init(Context context) {
        if (this.initialized) {
            return;
        }
        // dbHelper is assigned before the open attempt, so a retry after an SQLiteException
        // replaces it with a new helper.
        this.dbHelper = new DbOpenHelper(context.getApplicationContext(), "search.db", null);
        try {
            // getWritableDatabase may run onCreate, onUpgrade or onDowngrade before the session is
            // built. On SQLiteException the failure is only logged and initialized stays false.
            this.daoSession = new SearchDaoMaster(this.dbHelper.getWritableDatabase()).newSession();
            this.initialized = true;
        } catch (SQLiteException e) {
            Logger2.logErrorMessage(TAG, "init error");
        }
    }

    /**
     * Can still return null if the retried init fails again, so callers must handle a null
     * session.
     */
    public DaoSession getDaoSession() {
        if (this.daoSession == null) {
            Logger2.logErrorMessage(TAG, "getDaoSession is null, init again.");
            init(HwSearchApp.getInstance());
        }
        return this.daoSession;
    }

    /**
     * The JVM initializes this holder class once, on first use, so INSTANCE is created lazily and
     * getInstance needs no locking.
     */
    public static final class InstanceHolder {
        public static final GreenDaoManager INSTANCE = new GreenDaoManager();

        public static GreenDaoManager getInstance() {
            return INSTANCE;
        }
    }

    public static class DbOpenHelper extends SearchDaoMaster.OpenHelper {
        public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version decrease wipes the database: every table is dropped and recreated empty.
            Logger2.logInfo(TAG, "onDowngrade: old: " + oldVersion + ", new: " + newVersion);
            SearchDaoMaster.dropAllTables(wrap(db), true);
            SearchDaoMaster.createAllTables(wrap(db), true);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Logger2.logInfo(TAG, "onUpgrade: old: " + oldVersion + ", new: " + newVersion);
            // The list grows with oldVersion. Example: oldVersion 4 gives AppClickRecordDao, the
            // four classes added at version 2 or above, the two added at 3 or above, and
            // HistoryBeanDao, eight classes in all.
            List<Class<? extends AbstractDao<?, ?>>> entities = new ArrayList<>();
            entities.add(AppClickRecordDao.class);
            if (oldVersion >= 2) {
                entities.add(ContactsClickRecordDao.class);
                entities.add(SettingClickRecordDao.class);
                entities.add(ContactAliasEntityDao.class);
                entities.add(SettingAliasEntityDao.class);
            }
            if (oldVersion >= 3) {
                entities.add(WebAppMappingDao.class);
                entities.add(RecommendInfoDao.class);
            }
            if (oldVersion >= 4) {
                entities.add(HistoryBeanDao.class);
            }
            if (oldVersion >= 5) {
                entities.add(NetCacheDao.class);
                entities.add(NewsListInfoDao.class);
                entities.add(NewsModelDao.class);
                entities.add(HotSearchAppTemplateDao.class);
            }
            if (oldVersion >= 11) {
                entities.add(MediaQuickCardEntityDao.class);
                entities.add(ResultTabConfigDao.class);
            }
            if (oldVersion >= 19) {
                entities.add(ThirdAppClickRecordDao.class);
            }
            // The collected classes are passed as an array, together with the callback, so the
            // helper can drop and recreate the tables.
            DaoMigrationHelper.migrate(db, getDbHelperCallback(),
                entities.toArray(new Class[0]));
        }
    }
}
