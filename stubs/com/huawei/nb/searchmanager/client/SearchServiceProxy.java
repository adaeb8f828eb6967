package com.huawei.nb.searchmanager.client;

import android.content.Context;
import android.database.Cursor;

import com.huawei.nb.searchmanager.client.connect.ServiceConnectCallback;
import com.huawei.nb.searchmanager.client.model.SearchableEntity;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the search service client: a plain device has no search service, so it never connects
 * and finds nothing.
 */
public class SearchServiceProxy {
    public SearchServiceProxy(Context context) {
    }

    public static int getApiVersion() {
        return 0;
    }

    /** Reports at once that the service is not there. */
    public void connect(ServiceConnectCallback callback) {
        // onDisconnect runs at once inside connect and onConnect never runs; the real client binds
        // to the search service and reports the connection later.
        callback.onDisconnect();
    }

    public boolean disconnect() {
        return false;
    }

    public int getApiVersionCode() {
        return 0;
    }

    public Cursor executeSearch(String pkgName, String query, List<String> fields, List<String> filters) {
        return null;
    }

    public List<SearchIntentItem> executeIntentSearch(String pkgName, String methodName, List<String> fields,
            String query) {
        return Collections.emptyList();
    }

    public SearchSession beginSearch(String methodName, String query) {
        return null;
    }

    public void endSearch(String pkgName, String appName, SearchSession session) {
    }

    public void setAccessable(String name, boolean accessible) {
    }

    public void setSearchSwitch(String methodName, boolean enabled) {
    }

    public List<SearchableEntity> getSearchableEntityList() {
        return Collections.emptyList();
    }
}
