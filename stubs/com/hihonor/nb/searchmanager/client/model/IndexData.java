package com.hihonor.nb.searchmanager.client.model;

/** Stand-in for the Honor search service's index record type. */
public class IndexData {
}
