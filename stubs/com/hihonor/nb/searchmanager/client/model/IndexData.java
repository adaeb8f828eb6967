package com.hihonor.nb.searchmanager.client.model;

/** Stand-in for the second ROM line's search service's index record type. */
public class IndexData {
}
