/*
 * Presents one data-service client API over two client implementations, of which the constructor
 * creates only the one picked by the inherited enabled flag. Every method reads the flag again to
 * choose the matching client field and the matching ManagedObjectHolder accessors: getObject and
 * setObject for one family, getOdmfObject and setOdmfObject for the other. Query results are
 * turned into holders by wrapHonorEntities or wrapHuaweiEntities. For delete and update, the two
 * extract methods turn holders back into entities. connect stores the caller's callback in
 * connectCallback and forwards the client's events to it.
 */
package com.huawei.search.systemsdk.nb.client;

import android.content.Context;

import com.hihonor.odmf.core.AManagedObject;
import com.huawei.nb.client.ServiceConnectCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.EntityClassUtil;
import unnamed.FeatureFlags;
import unnamed.HiSearchLog;
import unnamed.ManagedObjectHolder;
import unnamed.QueryBuilder2;

/**
 * DataServiceProxy
 *
 */
public class DataServiceProxy extends FeatureFlags {
    /**
     * Read when an event arrives rather than when connect runs, so a later connect call sends
     * events from earlier connections to the newest callback too; a null callback fails only at
     * that moment.
     */
    public ServiceConnectCallback connectCallback;

    /**
     * Only the client that matches the flag at construction is non-null; the other field stays
     * null.
     */
    public com.hihonor.nb.client.DataServiceProxy hihonorProxy;

    public com.huawei.nb.client.DataServiceProxy huaweiProxy;

    public DataServiceProxy(Context context) {
        if (enabled) {
            hihonorProxy = new com.hihonor.nb.client.DataServiceProxy(context);
        } else {
            huaweiProxy = new com.huawei.nb.client.DataServiceProxy(context);
        }
    }

    /**
     * queryBuilder must be non-null. A null query for the active family returns 0, so 0 means
     * either no query or no matching rows.
     */
    public long count(QueryBuilder2 queryBuilder) {
        if (enabled) {
            if (queryBuilder.getQuery() != null) {
                return hihonorProxy.executeCountQuery(queryBuilder.getQuery());
            }
        } else {
            if (queryBuilder.getNbQuery() != null) {
                return huaweiProxy.executeCountQuery(queryBuilder.getNbQuery());
            }
        }
        return 0;
    }

    /**
     * The result is a fresh instance of the holder class mapped from the inserted entity, holding
     * that entity. Null input, an unmapped class or a failed instantiation (logged) all yield null.
     */
    public <T extends ManagedObjectHolder> T insert(T object) {
        if (object == null) {
            return null;
        }

        try {
            ManagedObjectHolder holder = null;
            AManagedObject honorObject = null;
            com.huawei.odmf.core.AManagedObject huaweiObject = null;

            Class<? extends ManagedObjectHolder> holderClz;
            if (enabled) {
                // Only the active family's entity variable is filled, so the holder built below
                // gets that entity and null for the other family.
                honorObject = object.getObject();
                honorObject = hihonorProxy.executeInsert(honorObject);
                // The holder class is looked up from the entity the client returned, not from the
                // class of the holder passed in.
                holderClz = EntityClassUtil.getHonorHolderClass(honorObject);
            } else {
                huaweiObject = object.getOdmfObject();
                huaweiObject = huaweiProxy.executeInsert(huaweiObject);
                holderClz = EntityClassUtil.getHuaweiHolderClass(huaweiObject);
            }
            if (holderClz != null) {
                holder = holderClz.newInstance();
                holder.setObject(honorObject);
                holder.setOdmfObject(huaweiObject);
            }
            return (T) holder;
        } catch (IllegalAccessException | InstantiationException e) {
            HiSearchLog.logErrorMessage("WrapperDataServiceProxy", "executeInsert error");
        }
        return null;
    }

    public void connect(ServiceConnectCallback callback) {
        connectCallback = callback;
        if (enabled) {
            hihonorProxy.connect(new com.hihonor.nb.client.ServiceConnectCallback() {
                @Override
                public void onConnect() {
                    connectCallback.onConnect();
                }

                @Override
                public void onDisconnect() {
                    connectCallback.onDisconnect();
                }
            });
        } else {
            huaweiProxy.connect(new ServiceConnectCallback() {
                @Override
                public void onConnect() {
                    connectCallback.onConnect();
                }

                @Override
                public void onDisconnect() {
                    connectCallback.onDisconnect();
                }
            });
        }
    }

    public boolean disconnect() {
        if (enabled) {
            return hihonorProxy.disconnect();
        } else {
            return huaweiProxy.disconnect();
        }
    }

    /**
     * A null class returns false without calling the client; otherwise the holder class is mapped
     * to the active family's entity class and the client's delete-all runs on it.
     */
    public <T extends ManagedObjectHolder> boolean deleteAll(Class<T> tClass) {
        if (tClass == null) {
            return false;
        }

        if (enabled) {
            Class<AManagedObject> honorClass = EntityClassUtil.getHonorEntityClass(tClass);
            return hihonorProxy.executeDeleteAll(honorClass);
        } else {
            Class<com.huawei.odmf.core.AManagedObject> huaweiClass =
                    EntityClassUtil.getHuaweiEntityClass(tClass);
            return huaweiProxy.executeDeleteAll(huaweiClass);
        }
    }

    /** Deletes the stored entities the holders wrap. */
    public <T extends ManagedObjectHolder> boolean delete(List<T> holders) {
        if (enabled) {
            // Holders that are null or carry no entity for the active family are skipped; a null
            // or empty list reaches the client as null.
            return hihonorProxy.executeDelete(extractHonorEntities(holders));
        }
        return huaweiProxy.executeDelete(extractHuaweiEntities(holders));
    }

    /**
     * Reports the version code of whichever client is active.
     */
    public int getApiVersionCode() {
        if (enabled) {
            return hihonorProxy.getApiVersionCode();
        } else {
            return huaweiProxy.getApiVersionCode();
        }
    }

    /**
     * The result is null for a null builder and an empty list when the builder has no query for
     * the active family. It is null again when the query returns nothing or its entity class has
     * no holder mapping, because the wrap methods return null in those cases.
     */
    public <T extends ManagedObjectHolder> List<T> query(QueryBuilder2 queryBuilder) {
        if (queryBuilder == null) {
            return null;
        }

        List<T> result = new ArrayList<T>();
        if (enabled) {
            if (queryBuilder.getQuery() != null) {
                List<AManagedObject> honorObjects = hihonorProxy.executeQuery(queryBuilder.getQuery());

                result = (List<T>) wrapHonorEntities(honorObjects);
            }
        } else {
            if (queryBuilder.getNbQuery() != null) {
                List<com.huawei.odmf.core.AManagedObject> nbObjects = huaweiProxy.executeQuery(
                        queryBuilder.getNbQuery());
                result = (List<T>) wrapHuaweiEntities(nbObjects);
            }
        }
        return result;
    }

    public final <T extends ManagedObjectHolder> List<T> wrapHuaweiEntities(
            List<com.huawei.odmf.core.AManagedObject> objects) {
        // Null or empty input returns null rather than an empty list.
        if (CollectionUtils2.isEmpty2(objects)) {
            return null;
        }

        List<T> holders = null;
        // The holder class comes from the first entity only and every entity is wrapped in it, so
        // the list is taken to hold a single entity class.
        Class<? extends ManagedObjectHolder> holderClz = EntityClassUtil.getHuaweiHolderClass(objects.get(0));
        if (holderClz == null) {
            return null;
        }

        holders = new ArrayList<T>();
        try {
            for (com.huawei.odmf.core.AManagedObject object : objects) {
                ManagedObjectHolder holder = holderClz.newInstance();
                holder.setOdmfObject(object);

                holders.add((T) holder);
            }
        } catch (IllegalAccessException | InstantiationException e) {
            // An instantiation failure ends the loop and the holders made so far are returned;
            // failing on the third of five entities gives a list of two.
            HiSearchLog.logErrorMessage("WrapperDataServiceProxy", "new instance error");
        }
        return holders;
    }

    public final <T extends ManagedObjectHolder> List<T> wrapHonorEntities(
            List<AManagedObject> objects) {
        if (CollectionUtils2.isEmpty2(objects)) {
            return null;
        }

        List<T> holders = null;
        // Same steps as wrapHuaweiEntities, but each entity is handed over through setObject.
        Class<? extends ManagedObjectHolder> holderClz = EntityClassUtil.getHonorHolderClass(objects.get(0));
        if (holderClz == null) {
            return null;
        }

        holders = new ArrayList<T>();
        try {
            for (AManagedObject object : objects) {
                ManagedObjectHolder holder = holderClz.newInstance();
                holder.setObject(object);

                holders.add((T) holder);
            }
        } catch (IllegalAccessException | InstantiationException e) {
            HiSearchLog.logErrorMessage("WrapperDataServiceProxy", "new instance error");
        }
        return holders;
    }

    public final <T extends AManagedObject, K extends ManagedObjectHolder> List<T> extractHonorEntities(
            List<K> holders) {
        if (CollectionUtils2.isEmpty2(holders)) {
            return null;
        }

        List<T> objs = new ArrayList<T>();
        // Null holders and holders without an entity for this family are skipped. Input made only
        // of such holders gives an empty list, while null or empty input gives null.
        for (K k : holders) {
            if (k == null || k.getObject() == null) {
                continue;
            }

            objs.add((T) k.getObject());
        }
        return objs;
    }

    public final <T extends com.huawei.odmf.core.AManagedObject, K extends ManagedObjectHolder> List<T> extractHuaweiEntities(
            List<K> holders) {
        if (CollectionUtils2.isEmpty2(holders)) {
            return null;
        }

        List<T> objs = new ArrayList<T>();
        for (K k : holders) {
            // Same filtering as extractHonorEntities, applied to the getOdmfObject entity.
            if (k == null || k.getOdmfObject() == null) {
                continue;
            }

            objs.add((T) k.getOdmfObject());
        }
        return objs;
    }

    public <T extends ManagedObjectHolder> boolean update(List<T> holders) {
        // The holders go through the same extraction as delete, so any skipped holder is not
        // updated.
        if (enabled) {
            List<AManagedObject> honorObjects = extractHonorEntities(holders);
            return hihonorProxy.executeUpdate(honorObjects);
        } else {

            List<com.huawei.odmf.core.AManagedObject> huaweiObjects = extractHuaweiEntities(
                    holders);

            return huaweiProxy.executeUpdate(huaweiObjects);
        }
    }
}
