/*
 * Opens a disk LRU cache in a named subfolder of the application cache directory and moves byte
 * values in and out of it, using file index 0 of each entry. I/O failures do not escape: open
 * returns null, read returns null and write gives up. read and write accept the null cache that a
 * failed open returns, so callers only need null checks.
 */
package unnamed;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.huawei.search.application.HwSearchApp;

import java.io.File;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Byte entries in a disk LRU cache under the app's cache folder; failures read as a miss.
 */
public class DiskCacheHelper {
    public static DiskLruCache open(String dirName, int appVersion, int valueCount, long maxSize) {
        try {
            File dir = new File(HwSearchApp.getInstance().getCacheDir(), dirName);
            // read and write only touch file index 0, so valueCount has to be at least 1 for them
            // to work.
            return DiskLruCache.open(dir, appVersion, valueCount, maxSize);
        } catch (IOException | RuntimeException e) {
            HiSearchLog.logErrorMessage("DiskCacheHelper", "open disk cache failed");
            return null;
        }
    }

    public static byte[] read(DiskLruCache cache, String key) {
        if (cache == null) {
            return null;
        }
        try {
            DiskLruCache.Value value = cache.get(key);
            if (value == null) {
                return null;
            }
            File file = value.getFile(0);
            // The whole file is loaded at once. The loop repeats because one read may return fewer
            // bytes than asked, and an early end of stream is reported as a miss.
            byte[] data = new byte[(int) file.length()];
            try (FileInputStream in = new FileInputStream(file)) {
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        return null;
                    }
                    read += n;
                }
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public static void write(DiskLruCache cache, String key, byte[] data) {
        if (cache == null || data == null) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            editor = cache.edit(key);
            if (editor == null) {
                return;
            }
            try (FileOutputStream out = new FileOutputStream(editor.getFile(0))) {
                out.write(data);
            }
            // The entry becomes visible to get only after commit. On failure, abortUnlessCommitted
            // releases the edit so the key can be edited again.
            editor.commit();
        } catch (IOException e) {
            if (editor != null) {
                editor.abortUnlessCommitted();
            }
        }
    }
}
