package com.hihonor.nb.searchmanager.client.model;

/**
 * Stand-in for the second ROM line's search service's searchable-app type; no search service here, so
 * none is ever made.
 */
public interface SearchableEntity {
    String getPackageName();
}
