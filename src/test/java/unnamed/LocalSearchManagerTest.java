/*
 * Checks on-device app search against a fake launcher: a shadowed SearchManager reports one
 * global-search source whose suggestion authority is served by LauncherProvider, which builds its
 * rows from the activities that install() registers in the package manager. The first test runs
 * LocalSearchManager.searchLocalApps and polls the main looper until a result pack arrives. The
 * second runs under a zh-rCN configuration, also serves the favorites table, and waits for
 * LocalAppSearcher to finish building its index before querying it. Apps must be installed and
 * providers registered before searching, because the provider reads the package manager at query
 * time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.model.suggestion.SuggestionData;
import com.huawei.search.searching.appsearcher.LocalAppSearcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Job 7: on-device search finds the installed app whose name matches the query (domestic: from its own index). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocalSearchManagerTest.LauncherSearchable.class)
public class LocalSearchManagerTest {
    /**
     * Launcher package named by the shadowed search source, used both for its search activity and
     * as the provider package written into the parcel.
     */
    private static final String LAUNCHER = "com.huawei.android.launcher";

    /** The device's launcher offers its all-apps source to global search. */
    @Implements(SearchManager.class)
    public static class LauncherSearchable {
        @Implementation
        protected List<SearchableInfo> getSearchablesInGlobalSearch() {
            // SearchableInfo has no public constructor, so it is built by writing a parcel in the
            // field order its parcel constructor reads and then reading it back; one write too
            // many or too few shifts every later field.
            Parcel p = Parcel.obtain();
            p.writeInt(0);
            ComponentName.writeToParcel(new ComponentName(LAUNCHER, LAUNCHER + ".Launcher"), p);
            for (int i = 0; i < 6; i++) {
                p.writeInt(0);
            }
            p.writeInt(1); // included in global search
            p.writeInt(0);
            p.writeInt(0);
            p.writeInt(0);
            // This string becomes the suggestion authority, the same authority the tests register
            // LauncherProvider under, so suggestion queries reach that provider.
            p.writeString(LocalSearchHelper.allAppsProviderAuthority);
            for (int i = 0; i < 4; i++) {
                p.writeString(null);
            }
            p.writeInt(0);
            p.writeInt(0);
            p.writeString(LAUNCHER);
            for (int i = 0; i < 5; i++) {
                p.writeInt(0);
            }
            // Rewinds to the start so the read begins at the first written field instead of at the
            // end of the data.
            p.setDataPosition(0);
            SearchableInfo info = SearchableInfo.CREATOR.createFromParcel(p);
            // The parcel goes back to the pool only after the info has been read out of it.
            p.recycle();
            return Collections.singletonList(info);
        }
    }

    /**
     * Stands in for the launcher's providers, answering from the package manager's launcher activities: its
     * all-apps suggestions (those whose label contains the query) and its favorites (all of them).
     */
    public static class LauncherProvider extends ContentProvider {
        /**
         * One class serves both tables: a last path segment equal to "favorites" selects the
         * favorites table, and any other last segment is taken as the search text.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            boolean favorites = "favorites".equals(uri.getLastPathSegment());
            // Matching ignores case: for "calc", the label "Calculator" lowercases to
            // "calculator", which contains it, while "notes" does not.
            String query = uri.getLastPathSegment().toLowerCase(Locale.ROOT);
            MatrixCursor cursor = new MatrixCursor(favorites
                ? new String[] {"_id", "title", "intent", "profileId", "itemType", "screen", "cellX", "cellY"}
                : new String[] {SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA,
                    SearchManager.SUGGEST_COLUMN_SHORTCUT_ID});
            PackageManager pm = getContext().getPackageManager();
            // The query returns only activities with a MAIN/LAUNCHER filter, which is what
            // install() registers.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            int id = 0; // an app's item id, the same in both tables
            for (ResolveInfo app : pm.queryIntentActivities(main, 0)) {
                String label = app.loadLabel(pm).toString();
                Intent launch = new Intent(main).setClassName(app.activityInfo.packageName, app.activityInfo.name);
                // The id is counted before the match test, so an app keeps the same id whether or
                // not it matches; with two apps, the second is 2 in both tables.
                id++;
                if (favorites) {
                    // Every app is listed here, with its launch intent as a plain URI and its id
                    // repeated in cellX.
                    cursor.addRow(new Object[] {id, label, launch.toUri(0), 0, 0, 0, id, 0});
                } else if (label.toLowerCase(Locale.ROOT).contains(query)) {
                    // a launcher's suggestion names its item type (0, an app) and user in the intent
                    launch.putExtra("itemType", 0).putExtra("user", 0);
                    // Unlike the favorites rows, the suggestion stores the intent in the intent:
                    // scheme, and its last column holds the shared id.
                    cursor.addRow(new Object[] {label, launch.toUri(Intent.URI_INTENT_SCHEME), id});
                }
            }
            // When nothing matches, an empty cursor comes back, not null.
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Reports the provider ready; the write methods below change nothing, since the tests
            // only read.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Registers a launchable activity named <package>.Main with the given label; the intent filter
     * is what lets LauncherProvider's queryIntentActivities find it.
     */
    static void install(Application app, String packageName, String label) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void installedAppMatchingQueryIsFound() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.calc", "Calculator");
        install(app, "com.example.notes", "Notes");
        // Must be registered before searching, under the authority the shadowed search source
        // names.
        Robolectric.setupContentProvider(LauncherProvider.class, LocalSearchHelper.allAppsProviderAuthority);

        // The callback may run off the test thread, so the list is synchronized for the isEmpty
        // check in the loop.
        List<SearchResultPack> packs = Collections.synchronizedList(new ArrayList<>());
        new LocalSearchManager().searchLocalApps("calc", packs::add);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds, idling the main looper each round so that work posted to it
        // runs, and stops as soon as a pack arrives.
        while (packs.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        // Of the two installed apps, only Calculator matches "calc", so the first card should hold
        // one suggestion.
        assertEquals(1, packs.size());
        List<SearchCardInfo> cards = packs.get(0).getSearchCardInfos();
        List<Suggestion> apps = cards.get(0).getSuggestionList();
        assertEquals(1, apps.size());
        assertEquals("Calculator", apps.get(0).getSuggestionText1());
        assertEquals("com.example.calc", ((SuggestionData) apps.get(0)).getPackageName());
        assertTrue(cards.get(0).isLocalSearch());
    }

    /**
     * Under the zh-rCN qualifier the app search goes through LocalAppSearcher's own index, built
     * from the favorites table.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void domesticIndexBuiltFromLauncherFavoritesFindsApp() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.calc", "Calculator");
        install(app, "com.example.notes", "Notes");
        Robolectric.setupContentProvider(LauncherProvider.class, LocalSearchHelper.allAppsProviderAuthority);
        // AppConstants.authority is parsed as a URI, and only its authority part is used to
        // register the favorites provider.
        Robolectric.setupContentProvider(LauncherProvider.class, Uri.parse(AppConstants.authority).getAuthority());

        LocalAppSearcher searcher = LocalAppSearcher.getInstance();
        // The index builds in the background; isInitFinished is polled with plain sleeps, without
        // idling the main looper.
        searcher.initAppSearchContent();
        long end = System.currentTimeMillis() + 10000;
        while (!searcher.isInitFinished() && System.currentTimeMillis() < end) {
            SystemClock.sleep(20);
        }
        List<ContentValues> rows = searcher.searchPackageWithQuery("calc", 5);
        assertEquals(1, rows.size());
        assertEquals("Calculator", rows.get(0).getAsString(SearchManager.SUGGEST_COLUMN_TEXT_1));
        assertEquals("com.example.calc", rows.get(0).getAsString("suggest_package_name"));
    }
}
