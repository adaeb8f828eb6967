package unnamed;

import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.search.net.util.RxUtil;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Base of the suggested-app data source: loads run on the IO pool and deliver on the main thread.
 */
public abstract class BaseProvider {
    public abstract Observable<List<SuggestApp>> loadSuggestApps(boolean boost);

    public <T> UpstreamTransformer<T, T> applySchedulers() {
        return RxUtil.ioToMain();
    }

    public Observable<List<SuggestApp>> observeSuggestApps(boolean boost) {
        return loadSuggestApps(boost);
    }

    /** The apps again once new ad (PPS) apps arrived. */
    public Observable<List<SuggestApp>> observePpsUpdates() {
        return loadSuggestApps(false);
    }

    /** The base holds nothing to release. */
    public void release() {
    }
}
