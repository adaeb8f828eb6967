/*
 * Stores click records of third-party apps in a greenDAO table: one lookup by query text, a read
 * of up to 500 latest rows oldest first, and asynchronous inserts. Every method goes through the
 * shared DaoSession from GreenDaoManager, and getInstance returns one holder-created instance.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.entity.ThirdAppClickRecordDao;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

public class ThirdAppClickDaoImpl implements SearchRecordDao<SearchRecord2, String> {
    public ThirdAppClickDaoImpl() {
    }

    public static ThirdAppClickDaoImpl getInstance() {
        return ThirdAppClickDaoImpl.SingletonHolder.getInstance();
    }

    @Override
    public SearchRecord2 findByQuery(String query) {
        // An empty or null query returns a fresh record without querying; a non-empty query with
        // no match yields null from unique().
        if (TextUtils.isEmpty(query)) {
            return new SearchRecord2();
        }
        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession();
        return daoSession.getThirdAppClickRecordDao().queryBuilder().where(ThirdAppClickRecordDao.Properties.Query
                .eq(query)).unique();
    }

    @Override
    public List<SearchRecord2> getRecentRecords() {
        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession();
        // At most the 500 most recent rows, sorted by click time ascending.
        List<SearchRecord2> records = daoSession.getThirdAppClickRecordDao().queryBuilder()
                .orderDesc(ThirdAppClickRecordDao.Properties.ClickTime).limit(500).build().list();
        // Ordering descending before limit keeps the newest 500 rows; reversing restores ascending
        // order, e.g. click times 30, 20, 10 become 10, 20, 30.
        Collections.reverse(records);
        return records;
    }

    @Override
    public void addItem(SearchRecord2 record) {
        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession();
        // Returns before the write finishes; a failure is only logged by the listener, never
        // reported to the caller.
        AsyncSession asyncSession = daoSession.startAsyncSession();
        asyncSession.setListener(operation -> {
            if (operation != null && operation.getThrowable() != null) {
                Logger2.logErrorMessage("ThirdAppClickDaoImpl",
                        "addItem async Error.");
            }
        });
        asyncSession.insertOrReplace(record);
    }

    /**
     * INSTANCE is created when this holder class is first initialized.
     */
    public static class SingletonHolder {
        public static final ThirdAppClickDaoImpl INSTANCE = new ThirdAppClickDaoImpl();

        public static ThirdAppClickDaoImpl getInstance() {
            return INSTANCE;
        }
    }
}
