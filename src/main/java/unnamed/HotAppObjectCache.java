/*
 * Keeps hot app rows in the greenDAO RecommendInfo table, grouped by a scene string. Every method
 * is synchronized on the one shared instance, so a save's delete and insert cannot interleave with
 * another call on it. A save first deletes the scene's rows, then inserts the non-null items
 * stamped with that scene.
 */
package unnamed;

import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.server.RecommendInfoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot app items kept in the RecommendInfo table, each under a scene (a list name or a user's hot
 * app uid). Saving a scene replaces what it held.
 */
public final class HotAppObjectCache {
    private static final HotAppObjectCache INSTANCE = new HotAppObjectCache();

    private HotAppObjectCache() {
    }

    public static HotAppObjectCache getInstance() {
        return INSTANCE;
    }

    /**
     * Looks the DAO up on each call instead of holding it, so it comes from the session
     * GreenDaoManager holds at that moment.
     */
    private RecommendInfoDao dao() {
        return (RecommendInfoDao) GreenDaoManager.getInstance().getDaoSession().getDao(RecommendInfo.class);
    }

    public synchronized List<RecommendInfo> getScene(String scene) {
        return dao().queryBuilder().where(RecommendInfoDao.Properties.DatabaseScene.eq(scene)).list();
    }

    public synchronized List<RecommendInfo> loadCache(String scene) {
        return getScene(scene);
    }

    public synchronized List<RecommendInfo> getAllObjects() {
        return dao().loadAll();
    }

    public synchronized void clearScene(String scene) {
        // Deletes in the database without detaching, so entities of this scene already loaded into
        // the session's identity scope stay in memory.
        dao().queryBuilder().where(RecommendInfoDao.Properties.DatabaseScene.eq(scene))
            .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public synchronized void clearCache(String scene) {
        clearScene(scene);
    }

    public synchronized void clear() {
        dao().deleteAll();
    }

    public synchronized void saveCache(List<RecommendInfo> items, String scene) {
        // Clearing comes first, so a null or empty list leaves the scene empty rather than
        // unchanged.
        clearScene(scene);
        if (items == null || items.isEmpty()) {
            return;
        }
        List<RecommendInfo> rows = new ArrayList<>(items.size());
        for (RecommendInfo item : items) {
            if (item != null) {
                // A null id lets the insert assign a fresh key instead of reusing the item's old
                // one, so rows read from another scene are added as new rows.
                item.setDatabaseId(null);
                item.setDatabaseScene(scene);
                rows.add(item);
            }
        }
        // One transaction for all rows, so a failing insert leaves none of them written.
        dao().insertInTx(rows);
    }

    /** Same as saveCache. */
    public synchronized void saveRecommendInfos(List<RecommendInfo> items, String scene) {
        saveCache(items, scene);
    }
}
