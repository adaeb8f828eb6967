package com.huawei.nb.searchmanager.client;

import com.huawei.nb.searchmanager.client.model.IndexData;

import java.util.List;

/** Stand-in for the search service's search session type; no search service here, so none is ever opened. */
public interface SearchSession {
    int getSearchHitCount(String query);

    List<IndexData> search(String query, int offset, int limit);
}
