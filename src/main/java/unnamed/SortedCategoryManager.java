/*
 * Holds a process-wide ordering of search categories, fetched per keyword through a decision
 * request. requestSortedCategories clears the loaded flag and sends the built-in category list
 * with the keyword. The result callback sets loaded again and either replaces the categories,
 * keeps them, or on timeout restores the built-in list. In the replace, keep and timeout paths the
 * registered CategoriesCallback receives the current list; a null result does not notify it.
 */
package unnamed;

import com.huawei.search.application.HwSearchApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SortedCategoryManager {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    public static volatile SortedCategoryManager instance;

    public static final byte[] lock = new byte[0];

    /**
     * False from the start of a request until its result or timeout arrives; also set back to true
     * on a null result.
     */
    public boolean loaded = false;

    /**
     * Replaced as a whole, never edited in place; after a timeout it is a fixed-size Arrays.asList
     * view.
     */
    public List<String> categories = new ArrayList(10);

    public CategoriesCallback callback;

    public static SortedCategoryManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SortedCategoryManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the field itself, so callers see the list current at call time and share it.
     */
    public List<String> getCategories() {
        return categories;
    }

    /**
     * A non-list value gives an empty list. Each element goes through clazz.cast, so a wrong
     * element type throws ClassCastException, while null elements pass through.
     */
    public final <T> List<T> castList(Object value, Class<T> clazz) {
        List result = new ArrayList<Object>(10);
        if (value instanceof List) {
            Iterator iterator = ((List)value).iterator();
            while (iterator.hasNext())
                result.add(clazz.cast(iterator.next()));
        }
        return result;
    }

    public void requestSortedCategories(String keyWord) {
        setLoaded(false);
        Map<String, Object> params = new HashMap<String, Object>(16);
        List list;
        // The built-in list comes from one of two string-array resources chosen by the oversea
        // check; onTimeout picks the same way.
        if (DeviceUtil3.isOversea()) {
            list = Arrays.asList(HwSearchApp.getInstance().getResources().getStringArray(2130903052));
        } else {
            list = Arrays.asList(HwSearchApp.getInstance().getResources().getStringArray(2130903051));
        }
        params.put("categorys", list);
        params.put("Search_word", keyWord);
        DecisionRequester.request("com.huawei.search.function.GetSortedCategory", params, this.resultCallback, 200L);
    }

    public void setCallback(CategoriesCallback callback) {
        this.callback = callback;
    }

    public final void setLoaded(boolean b) {
        this.loaded = b;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public DecisionCallback resultCallback = new DecisionCallback() {
        @Override
        public void onResult(Map result) {
            // Set before any check, so even a null result ends the loading state.
            SortedCategoryManager.this.setLoaded(true);
            if (result == null) {
                HiSearchLog.logErrorMessage("SCReq", "DS_ORDER resultIsNull");
                return;
            }
            // Cast before the type check; when "categorys" is not a List this yields an empty list
            // that is then not used.
            List list = SortedCategoryManager.this.castList(result.get("categorys"), String.class);
            if (result.get("categorys") instanceof List) {
                HiSearchLog.logInfo("SCReq", "DS_ORDER success", new Object[0]);
                SortedCategoryManager.this.categories = (List<String>) list;
            } else {
                HiSearchLog.logErrorMessage("SCReq", "DS_ORDER ctgorysIsNull");
                // The previous categories stay, but screens waiting for the order still go on.
            }
            // Reached from both branches, so listeners are notified even when the order was not
            // updated.
            if (SortedCategoryManager.this.callback != null)
                SortedCategoryManager.this.callback.onResult(SortedCategoryManager.this.categories);
        }

        // Falls back to the built-in category order when the request times out.
        @Override
        public void onTimeout() {
            SortedCategoryManager.this.setLoaded(true);
            List list;
            if (DeviceUtil3.isOversea()) {
                list = Arrays.asList(HwSearchApp.getInstance().getResources().getStringArray(2130903052));
            } else {
                list = Arrays.asList(HwSearchApp.getInstance().getResources().getStringArray(2130903051));
            }
            SortedCategoryManager.this.categories = list;
            if (SortedCategoryManager.this.callback != null) {
                SortedCategoryManager.this.callback.onResult(SortedCategoryManager.this.categories);
            }
            HiSearchLog.logErrorMessage("SCReq", "DS_ORDER timeout");
        }
    };

    public static interface CategoriesCallback {
        void onResult(List<String> categories);
    }
}
