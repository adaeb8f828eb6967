package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.SearchResultPack;

import java.util.ArrayList;

/**
 * Presenter of a configured H5 tab (category 100 and above). The tab's page runs the search
 * itself, so each query publishes an empty, finished pack that tells the tab to show the query.
 */
public class H5TabPresenter implements AdActionListener {
    public final ResultPresenter resultPresenter;
    public final int category;
    public String tag;

    public H5TabPresenter(ResultPresenter resultPresenter, int category) {
        this.resultPresenter = resultPresenter;
        this.category = category;
    }

    public final void publish(String query) {
        if (TextUtils.isEmpty(query) || !TextUtils.equals(query, resultPresenter.getCurrentQuery())) {
            return;
        }
        SearchResultPack pack = new SearchResultPack(new ArrayList<>(), 0, category, true, true);
        pack.setUniqSearchUuid(tag);
        resultPresenter.onSearchResult(pack);
    }

    @Override
    public void onResult(String query, String value, int pageNumber, int entry) {
        publish(query);
    }

    @Override
    public void onStateChanged(String query, int count, int score, int offset, int pageNumber) {
        publish(query);
    }

    @Override
    public void onMessage(String uuid) {
        this.tag = uuid;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public String getTag() {
        return tag;
    }
}
