package com.hihonor.nb.searchmanager.client;

import com.hihonor.nb.searchmanager.client.model.IndexData;

import java.util.List;

/**
 * Stand-in for the second ROM line's search service's search session type; no search service here, so
 * none is ever opened.
 */
public interface SearchSession {
    int getSearchHitCount(String query);

    List<IndexData> search(String query, int offset, int limit);
}
