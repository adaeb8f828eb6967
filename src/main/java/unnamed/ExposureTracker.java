package unnamed;

import android.content.Context;

import com.huawei.search.application.HwSearchApp;

import java.io.Serializable;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which page the user is on and came from, for the page reports. Exposure start marks are not
 * kept: nothing reads them, and exposure is not sent anywhere.
 */
public final class ExposureTracker {
    private static final Map<Integer, String> LAST_PAGES = new ConcurrentHashMap<>();

    private static volatile String currentPage;

    private static volatile String lastPage;

    private ExposureTracker() {
    }

    public static Context getContext() {
        return HwSearchApp.getInstance();
    }

    /** Makes page the current one; the one before becomes the last page. */
    public static void setCurrentPage(String page) {
        lastPage = currentPage;
        currentPage = page;
    }

    /** The page a new search or report comes from: the current page. */
    public static String getCurrentSource() {
        return currentPage;
    }

    public static String getLastPage() {
        return lastPage;
    }

    /** The page last recorded at the given page index, or null. */
    public static String getLastPage(int pageIndex) {
        return LAST_PAGES.get(pageIndex);
    }

    public static void recordPage(String page, int pageIndex) {
        if (page != null) {
            LAST_PAGES.put(pageIndex, page);
        }
    }

    /** The page entered the given state (e.g. 3 for playing); it becomes the current page. */
    public static void updatePageState(String page, int state) {
        setCurrentPage(page);
    }

    public static void markExposureStart(String key) {
    }

    public static void onExposureStart(String key) {
    }

    public static void startExposure(String key) {
    }

    public static void startPageExposure(String pageName) {
    }

    /** The fragment stack saved in an instance state, or an empty one. */
    @SuppressWarnings("unchecked")
    public static Stack<Integer> cast(Serializable saved) {
        return saved instanceof Stack ? (Stack<Integer>) saved : new Stack<>();
    }

    public static Stack<Integer> toStack(Serializable saved) {
        return cast(saved);
    }
}
