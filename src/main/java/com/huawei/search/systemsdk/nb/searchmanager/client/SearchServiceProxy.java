/*
 * Routes search-manager calls to one of two vendor client proxies, chosen once in the constructor
 * by the inherited enabled flag. Only the matching proxy field is ever assigned and the other
 * stays null, so every method depends on enabled reading the same value it had at construction.
 * Vendor-specific results are wrapped in neutral holders (SearchIntentWrapper, SearchIndexEngine,
 * SearchableEntityHolder), so callers never touch either vendor's types. connect must be called
 * with a listener before connection events can be relayed, and the session returned by beginSearch
 * is the object endSearch expects back.
 */
package com.huawei.search.systemsdk.nb.searchmanager.client;

import android.content.Context;
import android.database.Cursor;

import com.hihonor.nb.searchmanager.client.SearchIntentItem;
import com.hihonor.nb.searchmanager.client.connect.ServiceConnectCallback;
import com.hihonor.nb.searchmanager.client.model.SearchableEntity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.DockedStackBase;
import unnamed.SearchCallback3;
import unnamed.SearchIntentWrapper;
import unnamed.SearchIndexEngine;
import unnamed.SearchableEntityHolder;

/**
 * Search client service proxy.
 */
public class SearchServiceProxy extends DockedStackBase {
    /**
     * Assigned only when enabled is true at construction; otherwise it remains null.
     */
    public com.hihonor.nb.searchmanager.client.SearchServiceProxy honorProxy;

    /**
     * Assigned only when enabled is false at construction; otherwise it remains null.
     */
    public com.huawei.nb.searchmanager.client.SearchServiceProxy huaweiProxy;

    /**
     * Saved by connect and read by the anonymous connection callbacks when an event fires, so a
     * later connect call redirects events from every registered callback to the newest listener.
     */
    public SearchCallback3 callback;

    /**
     * Builds exactly one backend; the unused proxy field is left null for the lifetime of the
     * object.
     */
    public SearchServiceProxy(Context context) {
        if (enabled) {
            honorProxy = new com.hihonor.nb.searchmanager.client.SearchServiceProxy(context);
        } else {
            huaweiProxy = new com.huawei.nb.searchmanager.client.SearchServiceProxy(context);
        }
    }

    public Cursor search(String keyword, String keyword1, List<String> keywordList2) {
        if (enabled) {
            // The fourth executeSearch argument is always passed as null; callers can supply only
            // the first three.
            return honorProxy.executeSearch(keyword, keyword1, keywordList2, null);
        } else {
            return huaweiProxy.executeSearch(keyword, keyword1, keywordList2, null);
        }
    }

    public List<String> recoverApps(String methodName) {
        // Only the honor backend offers app recovery; on the other backend this returns null
        // rather than an empty list, so callers must null-check.
        if (enabled) {
            return honorProxy.recoveryApps(methodName);
        } else {
            return null;
        }
    }

    public List<SearchIntentWrapper> intentSearch(String pkgName, String methodName, List<String> fieldsToConstruct, String searchKeyword) {
        // The returned list is always this non-null instance; an empty vendor result, as judged by
        // CollectionUtils2.isEmpty, returns it with no entries.
        List<SearchIntentWrapper> searchIntentWrapperList = new ArrayList<>();
        if (enabled) {
            List<SearchIntentItem> itemList = honorProxy.executeIntentSearch(pkgName, methodName, fieldsToConstruct, searchKeyword);
            if (CollectionUtils2.isEmpty(itemList)) {
                return searchIntentWrapperList;
            }
            for (SearchIntentItem intentItem : itemList) {
                SearchIntentWrapper wrapper = new SearchIntentWrapper();
                // Each vendor item goes into its own wrapper through the vendor-specific setter,
                // which preserves order and count.
                wrapper.setSearchIntentItem(intentItem);
                searchIntentWrapperList.add(wrapper);
            }
        } else {
            List<com.huawei.nb.searchmanager.client.SearchIntentItem> itemList = huaweiProxy.executeIntentSearch(pkgName, methodName, fieldsToConstruct, searchKeyword);
            if (CollectionUtils2.isEmpty(itemList)) {
                return searchIntentWrapperList;
            }
            for (com.huawei.nb.searchmanager.client.SearchIntentItem intentItem : itemList) {
                SearchIntentWrapper wrapper = new SearchIntentWrapper();
                wrapper.setHuaweiSearchIntentItem(intentItem);
                searchIntentWrapperList.add(wrapper);
            }
        }
        return searchIntentWrapperList;
    }

    public SearchIndexEngine beginSearch(String methodName, String searchKeyword) {
        // The vendor session is stored in a backend-specific slot of the holder; pass the same
        // holder to endSearch so it reads the matching slot.
        SearchIndexEngine session = new SearchIndexEngine();
        if (enabled) {
            session.setSearchSession(honorProxy.beginSearch(methodName, searchKeyword));
        } else {
            session.setSearchSessionCompat(huaweiProxy.beginSearch(methodName, searchKeyword));
        }
        return session;
    }

    public void endSearch(String pkgName, String appName, SearchIndexEngine session) {
        if (enabled) {
            // session must be non-null, because its stored vendor session is read here without a
            // check.
            honorProxy.endSearch(pkgName, appName, session.getSearchSession());
        } else {
            huaweiProxy.endSearch(pkgName, appName, session.getSearchSessionCompat());
        }
    }

    public void setAccessible(String name, boolean enable) {
        if (enabled) {
            honorProxy.setAccessable(name, enable);
        } else {
            huaweiProxy.setAccessable(name, enable);
        }
    }

    public void connect(SearchCallback3 callback) {
        // The listener is stored before connecting, so the relay callbacks find it even if the
        // backend reports connection during the connect call.
        this.callback = callback;
        if (enabled) {
            honorProxy.connect(new ServiceConnectCallback() {
                @Override
                public void onConnect() {
                    SearchServiceProxy.this.callback.onConnect();
                }

                @Override
                public void onDisconnect() {
                    SearchServiceProxy.this.callback.onDisconnect();
                }
            });
        } else {
            huaweiProxy.connect(new com.huawei.nb.searchmanager.client.connect.ServiceConnectCallback() {
                @Override
                public void onConnect() {
                    SearchServiceProxy.this.callback.onConnect();
                }

                @Override
                public void onDisconnect() {
                    SearchServiceProxy.this.callback.onDisconnect();
                }
            });
        }
    }

    public boolean disconnect() {
        if (enabled) {
            // The honor backend returns early; on every other path the result comes from the
            // huawei proxy.
            return honorProxy.disconnect();
        }
        return huaweiProxy.disconnect();
    }

    public List<SearchableEntityHolder> getSearchableEntities() {
        List<SearchableEntityHolder> holders = new ArrayList<>();
        if (enabled) {
            // Uses the same wrap pattern as intentSearch: the result is never null, and each
            // entity becomes one holder.
            List<SearchableEntity> entityList = honorProxy.getSearchableEntityList();
            if (CollectionUtils2.isEmpty(entityList)) {
                return holders;
            }
            entityList.forEach(entity -> {
                SearchableEntityHolder holder = new SearchableEntityHolder();
                holder.setEntity(entity);
                holders.add(holder);
            });
        } else {
            List<com.huawei.nb.searchmanager.client.model.SearchableEntity> entityList = huaweiProxy.getSearchableEntityList();
            if (CollectionUtils2.isEmpty(entityList)) {
                return holders;
            }
            entityList.forEach(entity -> {
                SearchableEntityHolder holder = new SearchableEntityHolder();
                holder.setHuaweiEntity(entity);
                holders.add(holder);
            });
        }
        return holders;
    }

    public void setSearchEnabled(String methodName, boolean enable) {
        if (enabled) {
            honorProxy.setSearchSwitch(methodName, enable);
        } else {
            huaweiProxy.setSearchSwitch(methodName, enable);
        }
    }

    /**
     * Checks via reflection whether executeSearch(String, String, List, List) reports a Cursor return type.
     *
     * @return true if available.
     */
    public boolean isSearchMethodAvailable() {
        // getMethod throws NoSuchMethodException when the loaded client class has no public
        // four-argument overload. Catching Throwable also turns linkage errors into a false result
        // instead of a crash.
        try {
            Method method;
            if (enabled) {
                method = honorProxy.getClass().getMethod("executeSearch", String.class, String.class, List.class, List.class);
            } else {
                method = huaweiProxy.getClass().getMethod("executeSearch", String.class, String.class, List.class, List.class);
            }
            // isAssignableFrom accepts Cursor itself or any subtype of it as the declared return
            // type.
            if (Cursor.class.isAssignableFrom(method.getReturnType())) {
                return true;
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    /**
     * Whether the Honor service reports an API version code of at least 9.
     */
    public boolean isApiVersionSupported() {
        // The result is false whenever the huawei backend is active. For the honor backend,
        // version 8 gives false and version 9 gives true.
        if (enabled && honorProxy != null) {
            return honorProxy.getApiVersionCode() >= 0x00000009;
        }
        return false;
    }
}
