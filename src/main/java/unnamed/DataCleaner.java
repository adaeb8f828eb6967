/*
 * Wipes the app's local data. cleanApplicationData empties the internal cache, the external cache,
 * the shared preferences and the files directories. It also recreates all database tables through
 * GreenDaoManager and clears the MMKV stores found under the app's root path. Each directory
 * helper deletes only the direct children of a directory, and on failure it logs rather than
 * throws.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.io.File;

public class DataCleaner {
    // MMKV 打开模式
    private static final int CLEAR_INDEX_ALL_MMKV = 2;

    /**
     * 清除本应用所有的数据
     *
     * @param context 上下文
     */
    public static void cleanApplicationData(Context context) {
        // A null context stops the call before any step, so nothing is partly cleared.
        if (context == null) {
            HiSearchLog.error("DataCleanManager", "cleanApplicationData error");
            return;
        }
        //清理缓存
        cleanCacheDir(context);
        //清理外部缓存
        cleanExternalCache(context);
        GreenDaoManager.getInstance().recreateAllTables();
        cleanSharedPrefs(context);
        cleanFilesDir(context);
        cleanRootDirectory(context);
    }

    /**
     * 清除mmkv数据
     *
     * @param directory 根目录
     */
    public static void clearMmkvData(final File directory) {
        try {
            if (directory == null || !directory.exists() || !directory.isDirectory()) {
                return;
            }
            File[] files = directory.listFiles();
            if (files == null || files.length <= 0) {
                return;
            }
            for (File file : files) {
                final String fileName = file.getName();
                // Names that contain a dot are skipped, so only extensionless files are opened as
                // MMKV IDs; for example "settings" is cleared while "settings.crc" is not.
                if (fileName.contains(".")) {
                    continue;
                }
                MMKV mmkv = MMKV.mmkvWithID(fileName, CLEAR_INDEX_ALL_MMKV);
                mmkv.clearAll();
            }
        } catch (Exception e) {
            HiSearchLog.error("DataCleanManager", "clearMMKVData Exception");
        }
    }

    public static void cleanExternalCache(Context context) {
        // The external cache is touched only when external storage is mounted; otherwise the step
        // is skipped silently.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalCacheDir = context.getExternalCacheDir();
            deleteFilesInDirectory(externalCacheDir);
        }
    }

    /**
     * 删除指定目录下面的文件，自身不清理
     *
     * @param directory 指定目录
     */
    public static void deleteFilesInDirectory(File directory) {
        try {
            if (directory == null || !directory.exists() || !directory.isDirectory()) {
                return;
            }
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    // File.delete removes only files and empty directories, so a non-empty
                    // subdirectory stays in place and is logged.
                    if (file != null && !file.delete()) {
                        HiSearchLog.error("DataCleanManager", file.getName() + " no delete");
                    }
                }
            }
        } catch (Exception e) {
            HiSearchLog.error("DataCleanManager", "deleteFilesByDirectory Exception");
        }
    }

    public static void cleanFilesDir(Context context) {
        File filesDir = context.getFilesDir();
        deleteFilesInDirectory(filesDir);
    }

    /**
     * 清除本应用内部缓存
     *
     * @param context 上下文
     */
    public static void cleanCacheDir(Context context) {
        File filesDir = context.getCacheDir();
        deleteFilesInDirectory(filesDir);
    }

    public static void cleanRootDirectory(final Context context) {
        // An empty root path skips the MMKV step.
        final String rootPath = StoragePathUtil.getRootPath(context);
        if (!TextUtils.isEmpty(rootPath)) {
            clearMmkvData(new File(rootPath));
        }
    }

    public static void cleanSharedPrefs(Context context) {
        File dataDir = context.getDataDir();
        if (dataDir == null || !dataDir.exists()) {
            return;
        }
        // Shared preferences are stored as files under dataDir/shared_prefs, so deleting them
        // removes the persisted values.
        File sharedPrefs = new File(dataDir + "/shared_prefs");
        deleteFilesInDirectory(sharedPrefs);
    }
}
