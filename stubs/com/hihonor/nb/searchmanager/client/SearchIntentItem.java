package com.hihonor.nb.searchmanager.client;

/**
 * Stand-in for the second ROM line's search service's intent result type; no search service here, so
 * none is ever made.
 */
public interface SearchIntentItem {
    String getBusinessType();

    String getName();
}
