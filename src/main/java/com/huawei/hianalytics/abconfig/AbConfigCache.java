/*
 * Reads a stored AB config response and exposes it as a flat list of AbInfoModel entries. getCache
 * looks up the string saved in the "com.huawei.abtestconfig" shared preferences under this app's
 * package name. It parses that string with JsonUtils.parseResponse and memoizes the result in a
 * concurrent map under one fixed key, so later calls skip the preference read while that entry
 * exists. getAbInfoList calls getCache and flattens the featureConfig and expConfig lists of the
 * result.
 */
package com.huawei.hianalytics.abconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcelable;

import com.huawei.hianalytics.core.log.HiLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AbConfigCache {

    /**
     * Holds at most one entry, under CACHE_MAP_KEY. Because the map is concurrent, getCache can
     * check it outside the synchronized block.
     */
    public Map<String, AbConfigResponse> cache = new ConcurrentHashMap<>();

    public Context context;

    private static final String CACHE_MAP_KEY = "cacheResponseMapKey";

    public static AbConfigCache instance;

    public AbConfigCache(Context context) {
        // Keeps the application context, so a long-lived instance does not hold on to the context
        // that was passed in.
        this.context = context.getApplicationContext();
    }


    // Feature configs first, then experiment configs whose id is not already listed
    public synchronized List<AbInfoModel> getAbInfoList() {
        List<AbInfoModel> result = new ArrayList<>();

        AbConfigResponse cacheAbConfigResponse = this.getCache();
        if (cacheAbConfigResponse != null && cacheAbConfigResponse.result != null) {
            // Holds the ids of feature items, used to drop experiment items with the same id;
            // contains uses equals, so two null ids also match. Example: feature ids [1, 2] and
            // experiment ids [2, 3] give feature 1, feature 2, experiment 3. Experiment items are
            // compared only with feature ids, so repeated ids within a single list are all kept.
            List<Object> orderKeys = new ArrayList<>();
            if (cacheAbConfigResponse.result.featureConfig != null) {
                Iterator<AbConfigItem> featureIterator = cacheAbConfigResponse.result.featureConfig.iterator();

                while(featureIterator.hasNext()) {
                    AbConfigItem e = featureIterator.next();
                    result.add(new AbInfoModel(e.key, e.version, e.dType));
                    orderKeys.add(e.id);
                }
            }

            if (cacheAbConfigResponse.result.expConfig != null) {
                Iterator<AbConfigItem> expIterator = cacheAbConfigResponse.result.expConfig.iterator();

                while(expIterator.hasNext()) {
                    AbConfigItem e = expIterator.next();
                    if (!orderKeys.contains(e.id)) {
                        result.add(new AbInfoModel(e.key, e.version, e.dType));
                    }
                }
            }
            return result;

        } else {
            HiLog.d("SharedPrefUtil", "cacheAbConfigResponse is null or cacheAbConfigResponse.getResult() is null");
            return result;
        }
    }

    public final AbConfigResponse getCache() {
        // Preferences are read only while no parsed response is cached. When parsing yields null
        // nothing is stored, so the next call reads and parses again.
        if (this.cache.get(CACHE_MAP_KEY) == null) {
            String packageName = getPackageName(this.context);
            Object result = "";
            synchronized(this) {
                SharedPreferences sp = this.context.getSharedPreferences("com.huawei.abtestconfig", Context.MODE_PRIVATE);
                if (sp == null) {
                    HiLog.w("SharedPrefUtil", "sp is null");
                } else {
                    try {
                        // Of these class comparisons only the String one is true, so the value is
                        // read with getString and defaults to an empty string. A non-string value
                        // stored under the key makes getString throw the ClassCastException caught
                        // below.
                        if (Integer.class.equals(String.class)) {
                            result = sp.getInt(packageName, ((Integer)(Object)"").intValue());
                        } else if (Long.class.equals(String.class)) {
                            result = sp.getLong(packageName, ((Long)(Object)"").longValue());
                        } else if (Float.class.equals(String.class)) {
                            result = sp.getFloat(packageName, ((Float)(Object)"").floatValue());
                        } else if (Boolean.class.equals(String.class)) {
                            result = sp.getBoolean(packageName, ((Boolean)(Object)"").booleanValue());
                        } else if (String.class.equals(String.class)) {
                            result = sp.getString(packageName, "");
                        } else {
                            result = getParcelableFromPrefs(sp, packageName, "", String.class);
                        }
                    } catch (ClassCastException e) {
                        HiLog.w("SharedPrefUtil", "save type error for key: " + packageName);
                    }
                }
            }

            // If the preferences were null or the read failed, result is still the empty string,
            // and that is what reaches the parser.
            String modelStr = result instanceof String ? (String)result : "";

            AbConfigResponse model = JsonUtils.parseResponse(modelStr);
            if (model != null) {
                this.cache.put(CACHE_MAP_KEY, model);
            }

        }
        return this.cache.get(CACHE_MAP_KEY);
    }

    /**
     * Returns def when clazz does not implement Parcelable, or when its public static CREATOR
     * field is missing or inaccessible; otherwise it decodes the Base64 string stored under key.
     * An absent key reads as an empty string, which decodes to null rather than def.
     */
    public static Object getParcelableFromPrefs(SharedPreferences sharedPreferences, String key, Object def, Class<?> clazz) {
        if (!Parcelable.class.isAssignableFrom(clazz)) {
            HiLog.e("SharedPrefUtil", "Only Support Parcelable Object");
            return def;
        } else {
            String parcelableString = sharedPreferences.getString(key, "");

            try {
                Field creator = clazz.getField("CREATOR");
                return ParcelableUtil2.decodeParcelable(parcelableString, (Parcelable.Creator)creator.get((Object)null));
            } catch (NoSuchFieldException e) {
                HiLog.e("SharedPrefUtil", "NoSuchFieldException:" + clazz);
                return def;
            } catch (IllegalAccessException e) {
                HiLog.e("SharedPrefUtil", "IllegalAccessException:" + clazz);
                return def;
            }
        }
    }

    /**
     * Returns the package name that PackageManager reports for this context's own package, or null
     * if the lookup throws NameNotFoundException.
     */
    public static String getPackageName(Context context) {
        String packageWithVersion = null;

        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            packageWithVersion = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            HiLog.w("com.huawei.abtestconfig", "package name not found");
        }

        return packageWithVersion;
    }

}
