/*
 * Reads and rewrites the setting alias table through the greenDAO session from GreenDaoManager,
 * behind one shared instance created by the holder class. Lookups match a name together with a
 * fixed type, 0 or 1. Replacement deletes every row before inserting the new batch.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.entity.SettingAliasEntityDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

public class SettingAliasManager implements EntityManager<RecordData, String> {

    public SettingAliasManager() {
    }

    public static class InstanceHolder {
        public static final SettingAliasManager instance = new SettingAliasManager();

        public static SettingAliasManager getInstance() {
            return instance;
        }
    }

    public static SettingAliasManager getInstance() {
        return SettingAliasManager.InstanceHolder.getInstance();
    }

    /**
     * unique() returns null when no row matches, and greenDAO throws when more than one row does.
     */
    public RecordData findType1ByName(String name) {
        return GreenDaoManager.getInstance().getDaoSession().getSettingAliasDao().queryBuilder()
                .where(SettingAliasEntityDao.Properties.Name.eq(name),
                        SettingAliasEntityDao.Properties.Type.eq(1)).unique();
    }

    @Override
    public void clearAll() {
        GreenDaoManager.getInstance().getDaoSession().getSettingAliasDao().deleteAll();
    }

    @Override
    public void save(RecordData recordData) {
        GreenDaoManager.getInstance().getDaoSession().getSettingAliasDao().insertOrReplace(recordData);
    }

    @Override
    public void replaceAll(List<RecordData> listData) {
        // A null or empty list returns before deleteAll, so the existing rows stay.
        if (CollectionUtils.isEmpty(listData)) {
            return;
        }

        AbstractDao<RecordData, ?> dao = GreenDaoManager.getInstance().getDaoSession().getSettingAliasDao();
        dao.deleteAll();
        dao.insertOrReplaceInTx(listData);
    }

    /**
     * Only the keys are used: each becomes a keyword, lowercased and then trimmed, with level 0,
     * and the values are ignored. For example, key " WiFi " becomes "wifi".
     */
    public void replaceAllFromMap(Map<String, String> mapData) {
        if (CollectionUtils.isEmpty(mapData)) {
            return;
        }

        List<RecordData> listData = new ArrayList<>(mapData.size());
        for (Map.Entry<String, String> entry : mapData.entrySet()) {
            String label = entry.getKey();
            // Empty keys are skipped; if every key is empty the list stays empty and replaceAll
            // leaves the table untouched.
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            RecordData item = new RecordData();
            // Locale.ENGLISH keeps the lowercasing the same whatever the device locale is.
            item.setKeyword(label.toLowerCase(Locale.ENGLISH).trim());
            item.setLevel(0);
            listData.add(item);
        }

        replaceAll(listData);
    }

    public RecordData findType0ByName(String name) {
        return GreenDaoManager.getInstance().getDaoSession().getSettingAliasDao().queryBuilder()
                .where(SettingAliasEntityDao.Properties.Name.eq(name),
                        SettingAliasEntityDao.Properties.Type.eq(0)).unique();
    }

    public List<RecordData> loadAll2() {
        return GreenDaoManager.getInstance().getDaoSession().getSettingAliasDao().loadAll();
    }

}
