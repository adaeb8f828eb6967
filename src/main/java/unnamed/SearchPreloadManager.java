/*
 * Holds a list of Preloader objects behind one shared instance, and preloadData runs preload() on
 * each of them in list order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchPreloadManager {
    public final List<Preloader> mPreloaders = new ArrayList(4);

    public SearchPreloadManager() {
    }

    /**
     * The interface field is implicitly static final, so the instance is created when getInstance
     * first touches this holder.
     */
    public interface SingletonHolder {
        SearchPreloadManager instance = new SearchPreloadManager();
    }

    public static SearchPreloadManager getInstance() {
        return SingletonHolder.instance;
    }

    public void preloadData() {
        HiSearchLog.logInfo("SearchPreloadManager", "preloadData start.", new Object[0]);
        Iterator<Preloader> iterator = this.mPreloaders.iterator();
        while (iterator.hasNext()) {
            iterator.next().preload();
        }
    }
}
