/*
 * Builds the greenDAO session for the search database. The constructor turns each DAO class's
 * shared DaoConfig into a per-session copy, creates the DAO on it and registers it under its
 * entity class, so the typed getters and the base session's entity-class lookup reach the same
 * instances. The config map must hold an entry for every DAO class used here. Once construction is
 * done, no further setup or call order is needed.
 */
package unnamed;

import com.huawei.search.entity.AppClickRecordDao;
import com.huawei.search.entity.ContactAliasEntityDao;
import com.huawei.search.entity.ContactsClickRecordDao;
import com.huawei.search.entity.HistoryBean;
import com.huawei.search.entity.HistoryBeanDao;
import com.huawei.search.entity.MediaQuickCardEntityDao;
import com.huawei.search.entity.NetCache;
import com.huawei.search.entity.NetCacheDao;
import com.huawei.search.entity.SettingAliasEntityDao;
import com.huawei.search.entity.SettingClickRecordDao;
import com.huawei.search.entity.ThirdAppClickRecordDao;
import com.huawei.search.feed.basemodule.database.setting.TrendsBeanDao;
import com.huawei.search.feed.database.appconfig.ShortCutBeanDao;
import com.huawei.search.feed.database.newsbox.NewsStorageBean;
import com.huawei.search.feed.database.newsbox.NewsStorageBeanDao;
import com.huawei.search.model.server.HotSearchAppTemplate;
import com.huawei.search.model.server.HotSearchAppTemplateDao;
import com.huawei.search.model.server.NewsListInfo;
import com.huawei.search.model.server.NewsListInfoDao;
import com.huawei.search.model.server.PredictSuggestedHotMapping;
import com.huawei.search.model.server.PredictSuggestedHotMappingDao;
import com.huawei.search.model.server.PredictSuggestedSynMapping;
import com.huawei.search.model.server.PredictSuggestedSynMappingDao;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.server.RecommendInfoDao;
import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.model.server.ResultTabConfigDao;
import com.huawei.search.model.server.WebAppMapping;
import com.huawei.search.model.server.WebAppMappingDao;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.net.bean.NewsModelDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session over search.db holding one DAO per table of SearchDaoMaster. The click-record tables
 * share the entity SearchRecord2 and the alias tables RecordData: entity-typed session calls (as
 * AsyncSession.insertOrReplace) go to the DAO registered last, ThirdAppClickRecordDao and
 * SettingAliasEntityDao.
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * There is one DAO per table, each final and set once in the constructor, so a session never
     * swaps a DAO and all of its DAOs get the same identity scope type.
     */
    private final AppClickRecordDao appClickRecordDao;
    private final ContactsClickRecordDao contactsClickRecordDao;
    private final SettingClickRecordDao settingClickRecordDao;
    private final ThirdAppClickRecordDao thirdAppClickRecordDao;
    private final ContactAliasEntityDao contactAliasEntityDao;
    private final SettingAliasEntityDao settingAliasEntityDao;
    private final HistoryBeanDao historyBeanDao;
    private final MediaQuickCardEntityDao mediaQuickCardEntityDao;
    private final NetCacheDao netCacheDao;
    private final TrendsBeanDao trendsBeanDao;
    private final ShortCutBeanDao shortCutBeanDao;
    private final NewsStorageBeanDao newsStorageBeanDao;
    private final HotSearchAppTemplateDao hotSearchAppTemplateDao;
    private final NewsListInfoDao newsListInfoDao;
    private final PredictSuggestedHotMappingDao predictSuggestedHotMappingDao;
    private final PredictSuggestedSynMappingDao predictSuggestedSynMappingDao;
    private final RecommendInfoDao recommendInfoDao;
    private final ResultTabConfigDao resultTabConfigDao;
    private final WebAppMappingDao webAppMappingDao;
    private final NewsModelDao newsModelDao;

    /**
     * The type decides the identity scope each cloned config gets. The map's configs are only read
     * and cloned, never changed, so several sessions can be built from one map.
     */
    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base session keeps the database and the entity-to-DAO registrations filled below.
        super(db);
        appClickRecordDao = new AppClickRecordDao(config(daoConfigMap, AppClickRecordDao.class, type), this);
        // Registration order matters for shared entities: each later registerDao for SearchRecord2
        // replaces the previous one, so moving these four lines changes which table entity-typed
        // calls on SearchRecord2 go to.
        registerDao(SearchRecord2.class, appClickRecordDao);
        contactsClickRecordDao = new ContactsClickRecordDao(config(daoConfigMap, ContactsClickRecordDao.class, type), this);
        registerDao(SearchRecord2.class, contactsClickRecordDao);
        settingClickRecordDao = new SettingClickRecordDao(config(daoConfigMap, SettingClickRecordDao.class, type), this);
        registerDao(SearchRecord2.class, settingClickRecordDao);
        thirdAppClickRecordDao = new ThirdAppClickRecordDao(config(daoConfigMap, ThirdAppClickRecordDao.class, type), this);
        registerDao(SearchRecord2.class, thirdAppClickRecordDao);
        contactAliasEntityDao = new ContactAliasEntityDao(config(daoConfigMap, ContactAliasEntityDao.class, type), this);
        // The same replacement holds for RecordData, so contactAliasEntityDao is reachable only
        // through its field once SettingAliasEntityDao is registered after it.
        registerDao(RecordData.class, contactAliasEntityDao);
        settingAliasEntityDao = new SettingAliasEntityDao(config(daoConfigMap, SettingAliasEntityDao.class, type), this);
        registerDao(RecordData.class, settingAliasEntityDao);
        historyBeanDao = new HistoryBeanDao(config(daoConfigMap, HistoryBeanDao.class, type), this);
        registerDao(HistoryBean.class, historyBeanDao);
        mediaQuickCardEntityDao = new MediaQuickCardEntityDao(config(daoConfigMap, MediaQuickCardEntityDao.class, type), this);
        registerDao(MediaQuickCardEntity.class, mediaQuickCardEntityDao);
        netCacheDao = new NetCacheDao(config(daoConfigMap, NetCacheDao.class, type), this);
        registerDao(NetCache.class, netCacheDao);
        trendsBeanDao = new TrendsBeanDao(config(daoConfigMap, TrendsBeanDao.class, type), this);
        registerDao(TrendsBean.class, trendsBeanDao);
        shortCutBeanDao = new ShortCutBeanDao(config(daoConfigMap, ShortCutBeanDao.class, type), this);
        // ShortCutBeanDao is keyed by SearchSuggestion, so entity-typed calls with a
        // SearchSuggestion land in the shortcut table.
        registerDao(SearchSuggestion.class, shortCutBeanDao);
        newsStorageBeanDao = new NewsStorageBeanDao(config(daoConfigMap, NewsStorageBeanDao.class, type), this);
        registerDao(NewsStorageBean.class, newsStorageBeanDao);
        hotSearchAppTemplateDao = new HotSearchAppTemplateDao(config(daoConfigMap, HotSearchAppTemplateDao.class, type), this);
        registerDao(HotSearchAppTemplate.class, hotSearchAppTemplateDao);
        newsListInfoDao = new NewsListInfoDao(config(daoConfigMap, NewsListInfoDao.class, type), this);
        registerDao(NewsListInfo.class, newsListInfoDao);
        predictSuggestedHotMappingDao = new PredictSuggestedHotMappingDao(config(daoConfigMap, PredictSuggestedHotMappingDao.class, type), this);
        registerDao(PredictSuggestedHotMapping.class, predictSuggestedHotMappingDao);
        predictSuggestedSynMappingDao = new PredictSuggestedSynMappingDao(config(daoConfigMap, PredictSuggestedSynMappingDao.class, type), this);
        registerDao(PredictSuggestedSynMapping.class, predictSuggestedSynMappingDao);
        recommendInfoDao = new RecommendInfoDao(config(daoConfigMap, RecommendInfoDao.class, type), this);
        registerDao(RecommendInfo.class, recommendInfoDao);
        resultTabConfigDao = new ResultTabConfigDao(config(daoConfigMap, ResultTabConfigDao.class, type), this);
        registerDao(ResultTabConfig.class, resultTabConfigDao);
        webAppMappingDao = new WebAppMappingDao(config(daoConfigMap, WebAppMappingDao.class, type), this);
        registerDao(WebAppMapping.class, webAppMappingDao);
        newsModelDao = new NewsModelDao(config(daoConfigMap, NewsModelDao.class, type), this);
        registerDao(NewsModel.class, newsModelDao);
    }

    /**
     * Gives each DAO its own config. The map's entry is cloned before initIdentityScope, so the
     * identity scope (the cache of loaded entities) belongs to this session and not to every
     * session built from the same map.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // A DAO class without an entry in the map makes get return null and this line throw, which
        // aborts the whole session's construction.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // With a session scope type, loading the same key twice in this session returns the same
        // object; with none, each load builds a new one.
        config.initIdentityScope(type);
        return config;
    }

    /**
     * Only six DAOs have getters; the other fourteen have no getter in this class.
     */
    public SettingAliasEntityDao getSettingAliasDao() {
        return settingAliasEntityDao;
    }

    public MediaQuickCardEntityDao getMediaQuickCardEntityDao() {
        return mediaQuickCardEntityDao;
    }

    public HotSearchAppTemplateDao getHotSearchAppTemplateDao() {
        return hotSearchAppTemplateDao;
    }

    /**
     * Returns the DAO that the SearchRecord2 registration also points to, so calls through it and
     * entity-typed session calls on SearchRecord2 reach the same table.
     */
    public ThirdAppClickRecordDao getThirdAppClickRecordDao() {
        return thirdAppClickRecordDao;
    }

    public NewsListInfoDao getNewsListInfoDao() {
        return newsListInfoDao;
    }

    public HistoryBeanDao getHistoryBeanDao() {
        return historyBeanDao;
    }
}
