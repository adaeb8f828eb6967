package unnamed;

import com.huawei.search.model.server.SearchResult;

import java.util.ArrayList;

/**
 * Queue of search results handed in by the presenters of the drop-down search view.
 */
public class ResultList extends ArrayList<SearchResult> {
}
