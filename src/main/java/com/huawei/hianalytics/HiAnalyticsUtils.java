/*
 * Collects static helpers for an analytics library: SharedPreferences access with file names from
 * buildSpName, device and process identification, validation of event ids, strings and maps, a
 * greenDAO table migration, and a file security label. Most preference helpers get their Context
 * from AppContextHolder. They return the default, or skip the write, when the name, key, context
 * or preference object is missing. Several methods use fields of ConfigManager's global config as
 * an in-memory cache in front of SharedPreferences: the first call loads from disk and later calls
 * reuse the cached value. getOrCreateUuid and needUpdatePublicKey both follow this pattern.
 */
package com.huawei.hianalytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import com.huawei.fileprotect.HwSfpPolicyManager;
import com.huawei.hianalytics.core.log.HiLog;
import com.huawei.secure.android.common.encrypt.keystore.aes.AesGcmKS;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class HiAnalyticsUtils {
    public static String cachedValue;
    
    
    /**
     * 获取实例配置中对应类型的缓存值
     *
     * @param spName 实例标识
     * @param spKey  类型标识
     * @return String 缓存值，未找到时为空字符串
     */
    public static String getCachedValue(String spName, String spKey) {
        String cachedValue = "";
        // Looks up the TypeConfig for instance spName and type spKey through getCacheEntry. When
        // either the instance or its type entry is absent, the empty string is returned; otherwise
        // configValue is returned as stored.
        TypeConfig entryX = getCacheEntry(spName, spKey);
        if (entryX != null) {
            cachedValue = entryX.configValue;
        }
        return cachedValue;
    }

    /**
     * Writes through the Context the caller passes instead of AppContextHolder's. A null context
     * or an empty name or key is only logged and nothing is written.
     */
    public static void putSpStringInContext(Context context, String spName, String spKey, String spValue) {
        if (context == null) {
            HiLog.e("SharedPreUtils", "SharedPreferences putString : context is null");
        } else if (TextUtils.isEmpty(spKey) || TextUtils.isEmpty(spName)) {
            HiLog.e("SharedPreUtils", "spName is empty,or spKey is empty");
        } else {
            SharedPreferences sp = getSharedPreferences(context, buildSpName(context, spName));
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(spKey, spValue);
                // commit writes synchronously and its boolean result is ignored, so a failed write
                // is not reported to the caller.
                editor.commit();
            }
        }
    }

    /**
     * get the file size of the SP file
     * @param context context
     * @param spName SP file name
     * @return the size of the file
     */
    public static long getSpFileSize(Context context, String spName) {
        // Goes one level up from the app's files directory into shared_prefs and uses the same
        // name buildSpName gives getSharedPreferences. For example, spName "global_v2" maps to
        // shared_prefs/hianalytics_global_v2_<package>.xml.
        File data = new File(context.getFilesDir(),
                "../shared_prefs/" + buildSpName(context, spName) + ".xml");
        // File.length returns 0 for a file that does not exist, so a missing preference file reads
        // as size zero.
        return data.length();
    }
    
    /**
     * Obtain SharedPreferences mode 0.
     *
     * @param context context
     * @param spName  The file name of the SharedPreferences
     * @return SharedPreferences object
     */
    public static SharedPreferences getSharedPreferences(Context context, String spName) {
        SharedPreferences sp = null;
        // Any exception from the platform is logged and becomes a null return, which is why every
        // caller in this class checks for null first.
        try {
            sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        } catch (IllegalStateException e) {
            HiLog.e("SharedPreUtils", "getSharedPreferences IllegalStateException e : " + e.getMessage());
        } catch (Exception e) {
            HiLog.e("SharedPreUtils", "getSharedPreferences Exception e : " + e.getMessage());
        }
        return sp;
    }

    /**
     * save string data
     *
     * @param spName  SP name, automatically spliced with the package name
     * @param spKey   SP key
     * @param spValue SP value
     */
    public static void putSpString(String spName, String spKey, String spValue) {
        // Both name and key must be non-empty; the value may be empty. Per the SharedPreferences
        // contract, putString with a null value removes the key.
        if (!TextUtils.isEmpty(spKey) && !TextUtils.isEmpty(spName)) {
            SharedPreferences sp = getSpByName(spName);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(spKey, spValue);
                editor.commit();
            }
        } else {
            HiLog.e("SharedPreUtils", "spName is empty,or spKey is empty");
        }
    }
    
    /**
     * get SP by name
     *
     * @param spName SP file name
     * @return SharedPreferences
     */
    public static SharedPreferences getSpByName(String spName) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            HiLog.e("SharedPreUtils", "getSPName : context is null");
            return null;
        }
        return getSharedPreferences(context, buildSpName(context, spName));
    }

    /**
     * 读取sp文件中String类型的值
     *
     * @param spName       sp文件名
     * @param spKey        sp键
     * @param defaultValue sp默认值
     * @return SharedPreferences中存储的值
     */
    public static String getSpString(String spName, String spKey, String defaultValue) {
        // Returns defaultValue for an empty name or key, a missing context or preference object,
        // and a key that is not stored.
        if (!TextUtils.isEmpty(spKey) && !TextUtils.isEmpty(spName)) {
            SharedPreferences sp = getSpByName(spName);
            return sp != null ? sp.getString(spKey, defaultValue) : defaultValue;
        } else {
            HiLog.e("SharedPreUtils", "spName is empty,or spKey is empty");
            return defaultValue;
        }
    }

    /**
     * Same guards and synchronous commit as putSpString, but stores a long.
     */
    public static void putSpLong(String spName, String spKey, long spValue) {
        if (!TextUtils.isEmpty(spKey) && !TextUtils.isEmpty(spName)) {
            SharedPreferences sp = getSpByName(spName);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong(spKey, spValue);
                editor.commit();
            }
        } else {
            HiLog.e("SharedPreUtils", "spName is empty,or spKey is empty");
        }
    }

    /**
     * Mirrors getSpString for long values, with the same fallbacks to defaultValue.
     */
    public static long getSpLong(String spName, String spKey, long defaultValue) {
        if (TextUtils.isEmpty(spKey) || TextUtils.isEmpty(spName)) {
            HiLog.e("SharedPreUtils", "spName is empty,or spKey is empty");
            return defaultValue;
        }
        SharedPreferences sp = getSpByName(spName);
        return sp != null ? sp.getLong(spKey, defaultValue) : defaultValue;
    }


    /**
     * Mirrors getSpString for boolean values, with the same fallbacks to defaultValue.
     */
    public static boolean getSpBoolean(String spName, String spKey, boolean defaultValue) {
        if (TextUtils.isEmpty(spKey) || TextUtils.isEmpty(spName)) {
            HiLog.e("SharedPreUtils", "spName is empty,or spKey is empty");
            return defaultValue;
        }
        SharedPreferences sp = getSpByName(spName);
        return sp != null ? sp.getBoolean(spKey, defaultValue) : defaultValue;
    }
    
    
    /**
     * 通过反射获取设备唯一标识（UDID）
     *
     * @return UDID，获取失败时为空字符串
     */
    public static String getDeviceUdid() {
        // Starts as the empty string and changes only after a successful reflective call, so every
        // caught failure returns "".
        String udid = "";
        try {
            Method method;
            // A device check picks which of two system build classes is looked up. Each is
            // expected to expose a static no-argument getUDID, which is invoked with a null
            // receiver.
            if (DeviceUtils.isHonorDevice()) {
                method = Class.forName("com.hihonor.android.os.Build").getMethod("getUDID", new Class[0]);
            } else {
                method = Class.forName("com.huawei.android.os.BuildEx").getMethod("getUDID", new Class[0]);
            }
            // The result is cast directly, so a null returned by the system method is passed on as
            // null.
            udid = (String) method.invoke(null, new Object[0]);
            HiLog.sw("DeviceIdUtils", "getUDID success.");
        } catch (ClassNotFoundException e) {
            HiLog.sw("DeviceIdUtils", "getUDID method invoke failed");
        } catch (AndroidRuntimeException e) {
            HiLog.e("DeviceIdUtils", "getUDID getudid failed, RuntimeException is AndroidRuntimeException");
        } catch (NoSuchMethodException e) {
            HiLog.e("DeviceIdUtils", "getUDID method invoke failed : NoSuchMethodException");
        } catch (IllegalAccessException e) {
            HiLog.e("DeviceIdUtils", "getUDID method invoke failed : Illegal AccessException");
        } catch (IllegalArgumentException e) {
            HiLog.e("DeviceIdUtils", "getUDID method invoke failed : Illegal ArgumentException");
        } catch (InvocationTargetException e) {
            HiLog.e("DeviceIdUtils", "getUDID method invoke failed : InvocationTargetException");
        } catch (Exception e) {
            HiLog.e("DeviceIdUtils", "getUDID method invoke failed : " + e.getMessage());
        }
        return udid;
    }


    /**
     * Synchronized on the class so two threads cannot both see an empty value and generate
     * different ids. The lookup order is the in-memory global config, then the "uuid" key of the
     * "global_v2" preferences, then a freshly generated id.
     */
    public static synchronized String getOrCreateUuid(Context context) {
        String uuid = ConfigManager.getInstance().getGlobalConfig().uuid;
        if (TextUtils.isEmpty(uuid)) {
            uuid = getSpStringInContext(context, "global_v2", "uuid", "");
            // values longer than 32 characters are stored encrypted
            if (!TextUtils.isEmpty(uuid) && uuid.length() > 32) {
                String decryptStr = AesGcmKS.decrypt("HiAnalytics_Sdk_Uuid_Sp_Key", uuid);
                if (!TextUtils.isEmpty(decryptStr)) {
                    uuid = decryptStr;
                    putSpStringInContext(context, "global_v2", "uuid", uuid);
                }
            }
            if (TextUtils.isEmpty(uuid)) {
                // UUID.toString gives 36 characters with four hyphens. Removing them leaves 32 hex
                // digits, exactly the length the check above treats as plain text.
                uuid = UUID.randomUUID().toString().replace("-", "");
                ConfigManager.getInstance().getGlobalConfig().uuid = uuid;
                putSpStringInContext(context, "global_v2", "uuid", uuid);
            } else {
                // Caching the loaded value means later calls return at the first check without
                // touching preferences.
                ConfigManager.getInstance().getGlobalConfig().uuid = uuid;
            }
        }
        return uuid;
    }

    /**
     * get sp file name
     * @param context Context of the application
     * @param spName SP name
     * @return sp file name, e.g. "hianalytics_spName_packageName"
     */
    public static String buildSpName(Context context, String spName) {
        // The package name in the global config takes precedence over the Context's own. Example:
        // spName "global_v2" with package "com.example.app" yields
        // "hianalytics_global_v2_com.example.app".
        String pkg = ConfigManager.getInstance().getGlobalConfig().packageName;
        if (TextUtils.isEmpty(pkg)) {
            pkg = context.getPackageName();
        }
        return "hianalytics_" + spName + "_" + pkg;
    }

    /**
     * get the String from sharedPreferences
     * @param context Context of the application
     * @param spName SP name
     * @param spKey SP key
     * @param defaultValue SP default value
     * @return the String
     */
    private static String getSpStringInContext(Context context, String spName, String spKey, String defaultValue) {
        // Same guards as putSpStringInContext. A null context, an empty name or key, or a null
        // preference object all return defaultValue.
        String spValue = defaultValue;
        if (context == null) {
            HiLog.e("SharedPreUtils", "SharedPreferences getString : context is null");
        } else if (TextUtils.isEmpty(spKey) || TextUtils.isEmpty(spName)) {
            HiLog.e("SharedPreUtils", "spName is empty,or spKey is empty");
        } else {
            SharedPreferences sp = getSharedPreferences(context, buildSpName(context, spName));
            if (sp != null) {
                spValue = sp.getString(spKey, defaultValue);
            }
        }
        return spValue;
    }
    
    
    /**
     * check whether the params of map are correct
     *
     * @param map :parameters
     * @return true if the map may be used
     */
    public static boolean isMapValid(Map<String, String> map) {
        // Rejects null or empty maps. Also rejects a single-entry map whose only key is
        // "constants" or "_constants" with a non-null value.
        if (map == null || map.size() == 0) {
            HiLog.w("ParamCheckUtils", "onEvent() mapValue has not data.so,The data will be empty");
            return false;
        } else if (map.size() == 1 && (map.get("constants") != null || map.get("_constants") != null)) {
            HiLog.w("ParamCheckUtils", "checkMap() the key can't be constants or _constants");
            return false;
        }
        try {
            // The upper limits are 2048 entries and 204800 characters of the map's toString text.
            // Example: 3 entries whose text is 50 characters pass; 2049 entries fail whatever
            // their length.
            if (map.size() <= 2048 && map.toString().length() <= 204800) {
                return true;
            } else {
                HiLog.w("ParamCheckUtils", "checkMap Map data is too big! size: %d , length: %d", new Object[]{Integer.valueOf(map.size()), Integer.valueOf(map.toString().length())});
                return false;
            }
        } catch (Exception e) {
            HiLog.w("ParamCheckUtils", "checkMap() failed. case : " + e.getMessage());
            return false;
        }
    }

    /**
     * check whether the params in stringParams are correct
     *
     * @param stringParams : string parameter
     * @param eventString  : HiAnalyticsEvent parameters
     * @return string data after filtering
     */
    public static String checkStringParam(String stringParams, String eventString, String paramsMatchRes, String defaultStrParam) {
        // Returns eventString only when it is non-empty and fully matches paramsMatchRes;
        // otherwise it returns defaultStrParam. stringParams is only the label used in log
        // messages.
        if (TextUtils.isEmpty(eventString)) {
            HiLog.w("ParamCheckUtils", "checkStrParameter() Parameter verification failure! Parameter:" + stringParams);
            return defaultStrParam;
        }
        // Pattern.matches requires the whole string to match, so a matching substring alone is not
        // enough.
        return !checkStringPattern(stringParams, eventString, paramsMatchRes) ? defaultStrParam : eventString;
    }

    /**
     * filter Map object parameters
     *
     * @param: mapParam Map object parameters
     * @return: Map object parameters after filtering
     */
    public static LinkedHashMap<String, String> filterMapParams(Map<String, String> mapParam) {
        // Applies fixed limits: at most 10 entries, keys of 1 to 128 characters starting with
        // "x_", and values of 1 to 512 characters. For example, {x_a=1, b=2} yields {x_a=1}, while
        // any 11-entry map yields null.
        return filterMapByLimits(mapParam, 10, 128, 512, "x_");
    }

    /**
     * check whether the params in Map are correct(except key conflict)
     *
     * @param mapValue    key and value of the parameter
     * @param maxSize     max number
     * @param maxKeyLen   max key length
     * @param maxValueLen max value length
     * @param keyStartStr required key prefix
     */
    public static LinkedHashMap<String, String> filterMapByLimits(
            Map<String, String> mapValue, int maxSize, long maxKeyLen, long maxValueLen, String keyStartStr) {
        // null means the map was rejected as a whole (null, empty or too many entries). An empty
        // LinkedHashMap instead means every entry was dropped one by one.
        if (mapValue == null || mapValue.size() == 0) {
            HiLog.w("ParamCheckUtils", "checkMap():headers is empty");
            return null;
        } else if (mapValue.size() > maxSize) {
            HiLog.w("ParamCheckUtils", "checkMap(): map size is too big");
            return null;
        } else {
            LinkedHashMap<String, String> filterMap = new LinkedHashMap<>();
            // The size limit is applied to the input count before filtering. Invalid entries are
            // skipped individually, and LinkedHashMap keeps the input's iteration order.
            for (Map.Entry<String, String> entry : mapValue.entrySet()) {
                String key = entry.getKey();
                if (TextUtils.isEmpty(key) || ((long) key.length()) > maxKeyLen) {
                    HiLog.w("ParamCheckUtils", "checkMap():key check failure");
                } else if (!TextUtils.isEmpty(keyStartStr) && !key.startsWith(keyStartStr)) {
                    HiLog.w("ParamCheckUtils", "checkMap() key is not starts with x_");
                } else {
                    String mapValueOfKey = entry.getValue();
                    // Empty values are dropped as well as values that are too long.
                    if (TextUtils.isEmpty(mapValueOfKey) || ((long) mapValueOfKey.length()) > maxValueLen) {
                        HiLog.w("ParamCheckUtils", "checkMap():value check failure");
                    } else {
                        filterMap.put(key, entry.getValue());
                    }
                }
            }
            return filterMap;
        }
    }

    /**
     * Determine whether the eventId is empty or too long.
     *
     * @param eventIdString eventId
     * @return true if the eventId fails the check
     */
    public static boolean isEventIdInvalid(String eventIdString) {
        // Valid ids have 1 to 256 characters. For example, a 257-character id or an empty id
        // returns true, meaning invalid.
        return !checkStringLength("eventId", eventIdString, 256);
    }

    /**
     * Returns true only for a non-empty string of at most maxLength characters; stringParams only
     * labels the log message.
     */
    public static boolean checkStringLength(String stringParams, String eventString, int maxLength) {
        if (TextUtils.isEmpty(eventString)) {
            HiLog.w("ParamCheckUtils", "checkString() Parameter is empty : " + stringParams);
            return false;
        } else if (eventString.length() <= maxLength) {
            return true;
        } else {
            HiLog.w("ParamCheckUtils", "checkString() Failure of parameter length check! Parameter:" + stringParams);
            return false;
        }
    }

    /**
     * The pattern is compiled on every call, and a malformed expression throws
     * PatternSyntaxException to the caller.
     */
    public static boolean checkStringPattern(String stringParams, String eventString, String paramMatchRex) {
        if (TextUtils.isEmpty(eventString)) {
            HiLog.w("ParamCheckUtils", "checkString() Parameter is null! Parameter:" + stringParams);
            return false;
        } else if (Pattern.compile(paramMatchRex).matcher(eventString).matches()) {
            return true;
        } else {
            HiLog.w("ParamCheckUtils", "checkString() Parameter verification failure! Parameter:" + stringParams);
            return false;
        }
    }

    /**
     * Works in three dependent phases. First it renames every listed DAO table to <name>_TEMP,
     * then it creates the new EVENT table, then for each DAO it copies rows from the temp table
     * into its table and drops the temp table. Because the CREATE statement is fixed to EVENT,
     * each listed DAO's table name must be EVENT for the insert to find its target. No transaction
     * is opened here, so a failure part-way leaves renamed or half-copied tables unless the caller
     * wraps the call in one.
     */
    public static void migrateTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        HiLog.d("MigrationHelper", "【Generate temp table】start");
        for (Class<? extends AbstractDao<?, ?>> cl : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, cl);
            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename + "_TEMP";
            // Renaming instead of dropping keeps the old rows available for the restore phase.
            db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tempTableName);
        }
        HiLog.d("MigrationHelper", "【Generate temp table】complete");
        db.execSQL("CREATE TABLE " + "" + "\"EVENT\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"EVTID\" TEXT,\"EVTTYPE\" TEXT,\"CONTENT\" TEXT,\"EVTTIME\" TEXT,\"SERVICETAG\" TEXT,\"SESSIONID\" TEXT,\"SESSIONNAME\" TEXT,\"EVT_EX_HASH_CODE\" TEXT,\"PROCESSNAME\" TEXT,\"IS_ENCRYPTED\" INTEGER)");
        HiLog.d("MigrationHelper", "【Restore data】start");
        HiLog.si("MigrationHelper", "restoreData run");
        for (Class<? extends AbstractDao<?, ?>> cl : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, cl);
            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            ArrayList<String> newInsertColumns = new ArrayList<>();
            ArrayList<String> preInsertColumns = new ArrayList<>();
            List<String> preColumns = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Only the column names are needed, so one row is enough; a query on an empty
                // table still reports its columns.
                cursor = db.rawQuery("SELECT * FROM " + tempTableName + " limit 1", (String[]) null);
                if (cursor != null) {
                    preColumns = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
                }
            } catch (Exception e) {
                // If reading the columns fails, preColumns stays empty, every column counts as
                // new, and all copied values come from the type defaults below.
                HiLog.e("MigrationHelper", "getColumns error msg = " + e.getMessage(), "tableName:" + tempTableName);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Builds two parallel lists: target column names and the matching SELECT expressions.
            // Example: old columns _id and EVTID plus a new Integer property X give INSERT INTO
            // EVENT (_id,EVTID,X) SELECT _id,EVTID,1 as X FROM EVENT_TEMP.
            for (int i = 0; i < daoConfig.properties.length; i++) {
                String columnName = daoConfig.properties[i].columnName;
                if (preColumns.contains(columnName)) {
                    newInsertColumns.add(columnName);
                    preInsertColumns.add(columnName);
                } else {
                    try {
                        // A new column gets a literal default by type: 1 for INTEGER, 0 for
                        // BOOLEAN, and '' for TEXT. A property whose type getSqlType maps to null
                        // is left out of both lists, so that column stays NULL in the copied rows.
                        if ("INTEGER".equals(getSqlType(daoConfig.properties[i].type))) {
                            preInsertColumns.add("1 as " + columnName);
                            newInsertColumns.add(columnName);
                        } else if ("BOOLEAN".equals(getSqlType(daoConfig.properties[i].type))) {
                            preInsertColumns.add("0 as " + columnName);
                            newInsertColumns.add(columnName);
                        } else if ("TEXT".equals(getSqlType(daoConfig.properties[i].type))) {
                            preInsertColumns.add("'' as " + columnName);
                            newInsertColumns.add(columnName);
                        }
                    } catch (Exception e) {
                        HiLog.e("MigrationHelper", "restoreData error msg = " + e.getMessage(), "tableName:" + tableName);
                    }
                }
            }
            StringBuilder insertTableStringBuilder = new StringBuilder();
            insertTableStringBuilder.append("INSERT INTO ");
            insertTableStringBuilder.append(tableName);
            insertTableStringBuilder.append(" (");
            insertTableStringBuilder.append(TextUtils.join(",", newInsertColumns));
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", preInsertColumns));
            insertTableStringBuilder.append(" FROM ");
            insertTableStringBuilder.append(tempTableName);
            insertTableStringBuilder.append(";");
            db.execSQL(insertTableStringBuilder.toString());
            // The temp table is dropped only after its rows were inserted; an exception from the
            // insert stops before this drop.
            db.execSQL("DROP TABLE " + tempTableName);
            HiLog.si("MigrationHelper", "restoreData run success");
        }
        HiLog.d("MigrationHelper", "【Restore data】complete");
    }

    /**
     * Maps boxed and primitive Long and Integer to INTEGER, Boolean to BOOLEAN, and String to
     * TEXT. Any other type, and null, gives null, which migrateTables treats as "no default".
     */
    public static String getSqlType(Class<?> typeClass) {
        if (typeClass == null) {
            return null;
        }
        if (typeClass.equals(String.class)) {
            return "TEXT";
        }
        if (typeClass.equals(Long.class) || typeClass.equals(Integer.class) || typeClass.equals(Long.TYPE) || typeClass.equals(Integer.TYPE)) {
            return "INTEGER";
        }
        if (typeClass.equals(Boolean.class) || typeClass.equals(Boolean.TYPE)) {
            return "BOOLEAN";
        }
        return null;
    }


    /**
     * set the security level label of a database file
     */
    public static void setProtectionLabel(Context context, String dbPath, String policyLabel, int level) {

        // getDatabasePath places a bare database name in the app's database directory; if that
        // file does not exist the method only logs.
        File targetFile = context.getDatabasePath(dbPath);
        if (targetFile != null && targetFile.exists()) {
            String filePath = targetFile.getPath();
            if (TextUtils.isEmpty(filePath)) {
                HiLog.e("HWPU","setProtectionLabel param is null");
                return;
            }
            try {
                HwSfpPolicyManager policyManager = HwSfpPolicyManager.getDefault();
                if (policyManager == null) {
                    HiLog.e("HWPU", "setProtectionLabel policyManager is null");
                    return;
                }
                // An existing non-empty label is never overwritten. A matching label returns
                // silently, and a different one is only logged.
                String currentLabel = policyManager.getLabel(context, filePath, "SecurityLevel");
                if (!TextUtils.isEmpty(currentLabel)) {
                    if (!TextUtils.equals(currentLabel, policyLabel)) {
                        HiLog.e("HWPU", "setProtectionLabel failed, currentLabel: ",currentLabel, "expectedLabel: ",policyLabel);
                    }
                    return;
                }
                // setLabel is called only for an unlabeled file. A result other than 0 is logged,
                // but the method finishes the same way either way.
                int result = policyManager.setLabel(context, filePath, "SecurityLevel", policyLabel, level);
                if (result != 0) {
                    HiLog.e("HWPU", "setProtectionLabel failed. result:" + result);
                }
                HiLog.d("HWPU", "setProtectionLabel end");
                return;
            } catch (NoClassDefFoundError e) {
                HiLog.e("HWPU", "setProtectionLabel: System no such class.");
            } catch (NoSuchMethodError e) {
                HiLog.e("HWPU", "setProtectionLabel: System no such method.");
            } catch (RuntimeException e) {
                HiLog.e("HWPU", "setProtectionLabel: RuntimeException");
            } catch (Exception e) {
                HiLog.e("HWPU", "setProtectionLabel: exception");
            }
            return;
        }
        HiLog.e("HWPU", "file does not exist");
    }

    public static boolean deleteSpFile(Context context, String spName) {
        File spFile = new File(context.getFilesDir(), "../shared_prefs/" + buildSpName(context, spName) + ".xml");
        // Deletes the file at the same path getSpFileSize measures. Returns false when the file
        // does not exist or the deletion fails.
        boolean deleted = spFile.exists() && spFile.delete();
        if (deleted) {
            HiLog.w("SharedPreUtils", "delete sp file");
        }
        return deleted;
    }



     /**
      * The lookup order is the name cached in AppContextHolder, Application.getProcessName on API
      * 28 and later, ActivityThread.currentProcessName through reflection on older releases, and
      * finally the package name. A name found here is not written back to AppContextHolder.
      */
     public static String getProcessName(Context context) {
            if (context == null) {
                HiLog.e("HAUtils", "getProcessName context is null.");
                return "";
            } else if (!TextUtils.isEmpty(AppContextHolder.getProcessName())) {
                return AppContextHolder.getProcessName();
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return getProcessNameByApplicationV28();
                }
                try {
                    return (String) Class.forName("android.app.ActivityThread").getMethod("currentProcessName", new Class[0]).invoke(null, new Object[0]);
                } catch (Throwable th) {
                    return context.getPackageName();
                }
            } catch (Exception e) {
                HiLog.e("HAUtils", "HiAnalyticsUtils getProcessName e : " + e.getMessage());
            }
            return context.getPackageName();
        }
    
    /**
     * get process name by Application
     * @return process name
     */
    private static String getProcessNameByApplicationV28() {
        // Application.getProcessName exists only from API 28, which is why getProcessName reaches
        // this only behind the SDK check.
        return Application.getProcessName();
    }
    
    public static boolean needUpdatePublicKey() {
        // Defaults to true, so a missing or unparsable interval or last time asks for an update.
        boolean z = true;
        String interval = ConfigManager.getInstance().getGlobalConfig().publicKeyTimeInterval;
        // Each value is read from the global config first. If it is empty there, it is read from
        // the "Privacy_MY" preferences and the result, possibly empty, is cached back.
        if (TextUtils.isEmpty(interval)) {
            interval = getSpString("Privacy_MY", "public_key_time_interval", "");
            ConfigManager.getInstance().getGlobalConfig().publicKeyTimeInterval = interval;
        }
        String lastTime = ConfigManager.getInstance().getGlobalConfig().publicKeyTimeLast;
        if (TextUtils.isEmpty(lastTime)) {
            lastTime = getSpString("Privacy_MY", "public_key_time_last", "");
            ConfigManager.getInstance().getGlobalConfig().publicKeyTimeLast = lastTime;
        }
        if (!TextUtils.isEmpty(interval) && !TextUtils.isEmpty(lastTime)) {
            try {
                int minutes = Integer.parseInt(interval);
                // Returns false only when now minus the stored last time is at most the parsed
                // interval, compared as raw numbers. Example: with interval "600" and lastTime
                // 1000, now 1500 gives 500 <= 600, so no update is needed. At now 1700 the
                // difference 700 exceeds 600 and true is returned.
                if (System.currentTimeMillis() - Long.parseLong(lastTime) <= ((long) minutes)) {
                    z = false;
                }
            } catch (NumberFormatException e) {
                HiLog.sw("GetPublicKey", "checkCachePubKey NumberFormatException :" + e.getMessage());
            }
        }
        return z;
    }

    public static String getChannel2(Context context, String spName, String channel) {
        String typeChannel = "";
        // A non-empty channel on the instance's type entry wins. Otherwise the app-wide channel
        // from the global config is used, loaded once from the manifest's CHANNEL meta-data.
        TypeConfig entryX = getCacheEntry(spName, channel);
        if (!TextUtils.isEmpty(entryX != null ? entryX.channel : typeChannel)) {
            // The entry is looked up a second time before its channel is read and returned.
            TypeConfig entryX2 = getCacheEntry(spName, channel);
            if (entryX2 != null) {
                typeChannel = entryX2.channel;
            }
            return typeChannel;
        }
        GlobalConfig state = ConfigManager.getInstance().getGlobalConfig();
        if (TextUtils.isEmpty(state.channel)) {
            // "Unknown" is kept when the meta-data or key is missing, the package is not found, or
            // the value is longer than 256 characters.
            String channelValue = "Unknown";
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (!(ai == null || ai.metaData == null)) {
                    // Bundle.get returns the raw stored object, so numeric meta-data becomes text
                    // through toString.
                    Object object = ai.metaData.get("CHANNEL");
                    if (object != null) {
                        String channelString = object.toString();
                        if (channelString.length() <= 256) {
                            channelValue = channelString;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                HiLog.e("DeviceIdUtils", "getChannel(): The packageName is not correct!");
            }
            // A non-empty channel of up to 256 characters, or "Unknown", is cached so later calls
            // skip the package manager. An empty meta-data value fails checkStringLength, stores
            // "", and makes the lookup repeat on the next call.
            state.channel = checkStringLength("channel", channelValue, 256) ? channelValue : "";
        }
        return state.channel;
    }

    public static TypeConfig getCacheEntry(String spName, String channel) {
        // Returns null when ConfigManager has no instance named spName or that instance has no
        // entry for the given type.
        InstanceConfig instanceConfig = ConfigManager.getInstance().getInstanceConfig(spName);
        return instanceConfig != null ? instanceConfig.getTypeConfig(channel) : null;
    }
}
