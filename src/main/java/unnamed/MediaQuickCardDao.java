/*
 * Reads and rewrites the quick card table through the shared DAO session. A query returns one
 * app's cards in ascending card order, one method clears the table, and the replace method deletes
 * every row at once before inserting the new rows on a background async session.
 */
package unnamed;

import com.huawei.search.entity.MediaQuickCardEntityDao;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

/**
 * Quick Card Table Operation Encapsulation
 */
public class MediaQuickCardDao {

    private static final String TAG = "MediaQuickCardDao";


    /**
     * Queries the quick cards of an app, ordered by card order
     *
     * @param appId appId
     * @return value
     */
    public static List<MediaQuickCardEntity> queryByAppId(String appId) {
        return GreenDaoManager.getInstance().getDaoSession().getMediaQuickCardEntityDao().queryBuilder()
                .where(MediaQuickCardEntityDao.Properties.AppId.eq(appId))
                .orderAsc(MediaQuickCardEntityDao.Properties.CardOrder)
                .list();
    }

    /**
     * delete
     */
    public static void deleteAll2() {
        GreenDaoManager.getInstance().getDaoSession().getMediaQuickCardEntityDao().deleteAll();
    }


    /**
     * save
     *
     * @param list list
     */
    public static void replaceAll(final List<MediaQuickCardEntity> list) {
        // The delete runs synchronously before the empty check, so a null or empty list still
        // leaves the table cleared.
        GreenDaoManager.getInstance().getDaoSession().getMediaQuickCardEntityDao().deleteAll();
        if (CollectionUtils2.isEmpty2(list)) {
            Logger2.logErrorMessage(TAG, "save list is empty");
            return;
        }
        AsyncSession asyncSession = GreenDaoManager.getInstance().getDaoSession().startAsyncSession();
        // Insert failures are only logged; the caller is not told, and the earlier delete stays in
        // effect.
        asyncSession.setListener(asyncOperation -> {
            if (asyncOperation == null) {
                return;
            }
            if (asyncOperation.getThrowable() != null) {
                Logger2.logErrorMessage(TAG, "save async Error.");
            }
        });
        asyncSession.insertOrReplaceInTx(MediaQuickCardEntity.class, list);
    }
}
