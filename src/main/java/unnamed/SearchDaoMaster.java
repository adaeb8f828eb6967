/*
 * greenDAO master for the search database at schema version 20. It registers twenty DAO classes
 * with the base class and hands out DaoSessions that share the resulting config map. It can also
 * create or drop all of the tables in one call. OpenHelper builds all tables when a new database
 * is created.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.huawei.search.entity.AppClickRecordDao;
import com.huawei.search.entity.ContactAliasEntityDao;
import com.huawei.search.entity.ContactsClickRecordDao;
import com.huawei.search.entity.HistoryBeanDao;
import com.huawei.search.entity.MediaQuickCardEntityDao;
import com.huawei.search.entity.NetCacheDao;
import com.huawei.search.entity.SettingAliasEntityDao;
import com.huawei.search.entity.SettingClickRecordDao;
import com.huawei.search.entity.ThirdAppClickRecordDao;
import com.huawei.search.feed.basemodule.database.setting.TrendsBeanDao;
import com.huawei.search.feed.database.appconfig.ShortCutBeanDao;
import com.huawei.search.feed.database.newsbox.NewsStorageBeanDao;
import com.huawei.search.model.server.HotSearchAppTemplateDao;
import com.huawei.search.model.server.NewsListInfoDao;
import com.huawei.search.model.server.PredictSuggestedHotMappingDao;
import com.huawei.search.model.server.PredictSuggestedSynMappingDao;
import com.huawei.search.model.server.RecommendInfoDao;
import com.huawei.search.model.server.ResultTabConfigDao;
import com.huawei.search.model.server.WebAppMappingDao;
import com.huawei.search.net.bean.NewsModelDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SearchDaoMaster extends AbstractDaoMaster {

    /**
     * Abstract opener pinned to schema version 20; of the database lifecycle callbacks, this class
     * overrides only onCreate.
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The literal 20 appears here, in the log line and in the master constructor. A schema
            // change must update all three so that they agree.
            super(context, name, factory, 20);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 20");
            // Passing false omits the IF NOT EXISTS guard, so a table that already exists makes
            // creation fail. onCreate runs only for a new database.
            SearchDaoMaster.createAllTables(db, false);
        }
    }

    /**
     * Convenience constructor that wraps a raw Android SQLiteDatabase in greenDAO's
     * StandardDatabase.
     */
    public SearchDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public SearchDaoMaster(Database db) {
        // Each registered DAO gets a DaoConfig in daoConfigMap, and every session from newSession
        // shares that map. A DAO added to the schema must be registered here and also added to
        // createAllTables and dropAllTables.
        super(db, 20);
        registerDaoClass(AppClickRecordDao.class);
        registerDaoClass(ContactAliasEntityDao.class);
        registerDaoClass(ContactsClickRecordDao.class);
        registerDaoClass(HistoryBeanDao.class);
        registerDaoClass(MediaQuickCardEntityDao.class);
        registerDaoClass(NetCacheDao.class);
        registerDaoClass(SettingAliasEntityDao.class);
        registerDaoClass(SettingClickRecordDao.class);
        registerDaoClass(ThirdAppClickRecordDao.class);
        registerDaoClass(TrendsBeanDao.class);
        registerDaoClass(ShortCutBeanDao.class);
        registerDaoClass(NewsStorageBeanDao.class);
        registerDaoClass(HotSearchAppTemplateDao.class);
        registerDaoClass(NewsListInfoDao.class);
        registerDaoClass(PredictSuggestedHotMappingDao.class);
        registerDaoClass(PredictSuggestedSynMappingDao.class);
        registerDaoClass(RecommendInfoDao.class);
        registerDaoClass(ResultTabConfigDao.class);
        registerDaoClass(WebAppMappingDao.class);
        registerDaoClass(NewsModelDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    /**
     * Creates the tables in registration order. With ifNotExists true it can run on a database
     * that already holds some of them.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AppClickRecordDao.createTable(db, ifNotExists);
        ContactAliasEntityDao.createTable(db, ifNotExists);
        ContactsClickRecordDao.createTable(db, ifNotExists);
        HistoryBeanDao.createTable(db, ifNotExists);
        MediaQuickCardEntityDao.createTable(db, ifNotExists);
        NetCacheDao.createTable(db, ifNotExists);
        SettingAliasEntityDao.createTable(db, ifNotExists);
        SettingClickRecordDao.createTable(db, ifNotExists);
        ThirdAppClickRecordDao.createTable(db, ifNotExists);
        TrendsBeanDao.createTable(db, ifNotExists);
        ShortCutBeanDao.createTable(db, ifNotExists);
        NewsStorageBeanDao.createTable(db, ifNotExists);
        HotSearchAppTemplateDao.createTable(db, ifNotExists);
        NewsListInfoDao.createTable(db, ifNotExists);
        PredictSuggestedHotMappingDao.createTable(db, ifNotExists);
        PredictSuggestedSynMappingDao.createTable(db, ifNotExists);
        RecommendInfoDao.createTable(db, ifNotExists);
        ResultTabConfigDao.createTable(db, ifNotExists);
        WebAppMappingDao.createTable(db, ifNotExists);
        NewsModelDao.createTable(db, ifNotExists);
    }

    /**
     * Drops the tables in the same order, deleting their data. With ifExists true, missing tables
     * are tolerated; with false, a missing table is an error.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        AppClickRecordDao.dropTable(db, ifExists);
        ContactAliasEntityDao.dropTable(db, ifExists);
        ContactsClickRecordDao.dropTable(db, ifExists);
        HistoryBeanDao.dropTable(db, ifExists);
        MediaQuickCardEntityDao.dropTable(db, ifExists);
        NetCacheDao.dropTable(db, ifExists);
        SettingAliasEntityDao.dropTable(db, ifExists);
        SettingClickRecordDao.dropTable(db, ifExists);
        ThirdAppClickRecordDao.dropTable(db, ifExists);
        TrendsBeanDao.dropTable(db, ifExists);
        ShortCutBeanDao.dropTable(db, ifExists);
        NewsStorageBeanDao.dropTable(db, ifExists);
        HotSearchAppTemplateDao.dropTable(db, ifExists);
        NewsListInfoDao.dropTable(db, ifExists);
        PredictSuggestedHotMappingDao.dropTable(db, ifExists);
        PredictSuggestedSynMappingDao.dropTable(db, ifExists);
        RecommendInfoDao.dropTable(db, ifExists);
        ResultTabConfigDao.dropTable(db, ifExists);
        WebAppMappingDao.dropTable(db, ifExists);
        NewsModelDao.dropTable(db, ifExists);
    }
}
