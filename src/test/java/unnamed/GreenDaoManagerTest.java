/*
 * Checks what happens to the rows in search.db when GreenDaoManager reopens the file after its
 * stored schema version has been rewritten. reopenAtVersion closes the running helper, stamps a
 * new version on the file with plain SQLite, and then runs init on a fresh manager. The test fills
 * three tables, rewrites the version to 19 and later to 21, and checks which tables kept their
 * rows each time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.search.model.server.PredictSuggestedHotMapping;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** search.db opened at start: an upgrade keeps the rows of the tables listed for the old version, a downgrade empties all. */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoManagerTest {
    private static GreenDaoManager reopenAtVersion(GreenDaoManager open, int version) {
        Application app = RuntimeEnvironment.getApplication();
        open.dbHelper.close();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("search.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE)) {
            // A version other than the one the helper expects is what makes the next init take its
            // upgrade path (19) or its downgrade path (21).
            db.setVersion(version);
        }
        GreenDaoManager manager = new GreenDaoManager();
        manager.init(app);
        return manager;
    }

    @Test
    public void upgradeKeepsListedTablesAndDowngradeEmptiesAll() {
        GreenDaoManager started = GreenDaoManager.getInstance();
        assertTrue(started.initialized);
        SettingAliasManager.getInstance().save(new RecordData());
        SearchRecord2 click = new SearchRecord2(null, "shoes", "com.taobao.taobao", "shoes red", 1L);
        started.getDaoSession().getThirdAppClickRecordDao().insert(click);
        PredictSuggestedHotMapping mapping = new PredictSuggestedHotMapping();
        mapping.setHot("tea");
        started.getDaoSession().insert(mapping);

        // After the upgrade from 19, the alias row and the click record with extra "shoes red" are
        // still there, while the hot-word mapping table comes back empty.
        GreenDaoManager upgraded = reopenAtVersion(started, 19);
        DaoSession session = upgraded.getDaoSession();
        assertEquals(1, session.getSettingAliasDao().count());
        assertEquals("shoes red", session.getThirdAppClickRecordDao().loadAll().get(0).getExtra());
        assertEquals(0, session.getDao(PredictSuggestedHotMapping.class).count());

        // From 21, the downgrade also empties the two tables that survived the upgrade.
        DaoSession downgraded = reopenAtVersion(upgraded, 21).getDaoSession();
        assertEquals(0, downgraded.getSettingAliasDao().count());
        assertEquals(0, downgraded.getThirdAppClickRecordDao().count());
    }
}
