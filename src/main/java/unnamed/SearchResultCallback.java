package unnamed;

import com.huawei.search.model.SearchResultPack;

/** Receives a finished local search; null when there is nothing to show. */
public interface SearchResultCallback {
    void accept(SearchResultPack resultPack);
}
