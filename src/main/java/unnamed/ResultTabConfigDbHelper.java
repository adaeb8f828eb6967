package unnamed;

import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.model.server.ResultTabConfigDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The result tab configs kept in the RESULT_TAB_CONFIG table, one list per {@link ResultTabType}
 * flag. Without a database session, queries give empty lists and saves do nothing.
 */
public final class ResultTabConfigDbHelper {
    private static final ResultTabConfigDbHelper INSTANCE = new ResultTabConfigDbHelper();

    public static ResultTabConfigDbHelper getInstance() {
        return INSTANCE;
    }

    private static ResultTabConfigDao dao() {
        DaoSession session = GreenDaoManager.getInstance().getDaoSession();
        return session == null ? null : (ResultTabConfigDao) session.getDao(ResultTabConfig.class);
    }

    /** Rows of this flag; a non-null appId keeps only that app's rows. */
    private static List<ResultTabConfig> query(int tabFlag, String appId) {
        ResultTabConfigDao dao = dao();
        if (dao == null) {
            return new ArrayList<>(0);
        }
        QueryBuilder<ResultTabConfig> builder = dao.queryBuilder()
                .where(ResultTabConfigDao.Properties.TabFlag.eq(tabFlag));
        if (appId != null) {
            builder.where(ResultTabConfigDao.Properties.AppId.eq(appId));
        }
        return builder.list();
    }

    /**
     * Replaces every stored row of this flag with the given list, in one transaction.
     */
    public synchronized void saveTabConfigs(List<ResultTabConfig> list, int tabFlag) {
        ResultTabConfigDao dao = dao();
        if (dao == null) {
            return;
        }
        dao.getSession().runInTx(() -> {
            dao.queryBuilder().where(ResultTabConfigDao.Properties.TabFlag.eq(tabFlag))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            dao.detachAll();
            for (ResultTabConfig config : list) {
                config.setId(null);
            }
            dao.insertInTx(list);
        });
    }

    public List<ResultTabConfig> queryMediaTabConfigs(String appId) {
        return query(ResultTabType.MEDIA.getFlag(), appId);
    }

    public List<ResultTabConfig> queryAllTabConfigs() {
        ResultTabConfigDao dao = dao();
        return dao == null ? new ArrayList<>(0) : dao.loadAll();
    }

    /** The selected tabs. */
    public List<ResultTabConfig> queryTabConfigs() {
        return query(ResultTabType.SELECT.getFlag(), null);
    }

    public List<ResultTabConfig> queryWaitSelectConfigs() {
        return query(ResultTabType.WAIT_SELECT.getFlag(), null);
    }

    public List<ResultTabConfig> queryHiddenConfigs() {
        return query(ResultTabType.HIDDEN.getFlag(), null);
    }
}
