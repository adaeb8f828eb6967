/*
 * Fetches icons by URL through a two-level cache: an in-memory LRU of 24 entries and a disk LRU of
 * 64 MB. Both levels are keyed by a SHA-256 hex of the URL plus a suffix from BitmapNetworkHelper.
 * getUrlIcon tries loadBitmap (memory, then disk). On a miss it downloads and resizes the bitmap,
 * then stores the resized bitmap in both levels. The disk cache is a shared static that is opened
 * lazily and reopened once it has been closed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.util.LruCache;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * URL图标加载工具, 直接通过URL加载网页图标
 *
 */

public class UrlIconCache {

    /**
     * A Glide LruCache counts each entry as size 1 by default, so this holds at most 24 bitmaps.
     */
    public static final LruCache<String, Bitmap> memoryCache = new LruCache<>(24L);

    public static DiskLruCache diskCache;

    public static Bitmap loadBitmap(String url) {
        String filename = computeCacheKey(url);

        // Only an empty or null URL gives an empty key, and it reads as a miss.
        if (TextUtils.isEmpty(filename)) {
            return null;
        }

        Bitmap cacheBitmap = memoryCache.get(filename);
        if (cacheBitmap != null) {
            return cacheBitmap;
        }

        // A disk hit is decoded and then promoted into memory, so the next lookup for the same key
        // skips the disk.
        byte[] cacheData = DiskCacheHelper.read(getDiskCache(), filename);

        cacheBitmap = BitmapCodec.decode(cacheData);
        if (cacheBitmap != null) {
            memoryCache.put(filename, cacheBitmap);
            return cacheBitmap;
        }
        return null;
    }

    /**
     * 获取磁盘缓存对象
     *
     * @return 磁盘缓存对象
     */
    public static DiskLruCache getDiskCache() {
        if (diskCache == null || diskCache.isClosed()) {
            String path = "UrlIcons";
            // 64 * 1024 * 1024 = 67,108,864 bytes is the maximum size of the disk cache.
            int maxSize = 64 * 1024 * 1024;
            diskCache = DiskCacheHelper.open(path, 1, 1, maxSize);
        }
        return diskCache;
    }

    /**
     * 将传入URL的bitmap保存入内存与磁盘缓存
     *
     * @param url    URL
     * @param bitmap bitmap
     */
    public static void putBitmap(String url, Bitmap bitmap) {
        String filename = computeCacheKey(url);

        if (TextUtils.isEmpty(filename) || bitmap == null) {
            return;
        }

        // The bitmap is written to memory first and then encoded and written to disk, so both
        // levels answer for the same key.
        memoryCache.put(filename, bitmap);
        DiskCacheHelper.write(getDiskCache(), filename, BitmapCodec.encode(bitmap));
    }

    /**
     * 创建唯一key，异常时返回额外key
     *
     * @return 唯一key
     */
    public static String computeCacheKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // The suffix is part of the hashed input, so when it changes, every earlier entry stops
        // matching.
        long extraKey = BitmapNetworkHelper.getKeySuffix();
        try {
            MessageDigest digest = DigestUtil.sha256Digest();
            digest.update((url + extraKey).getBytes(StandardCharsets.UTF_8));
            byte[] bytes = digest.digest();

            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xFF keeps negative bytes positive, and a single hex digit gets a
                // leading 0. For example, 0x0A becomes "0a", so each of the 32 digest bytes gives
                // two characters and the key is 64 characters long.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            HiSearchLog.logError("UrlIconUtil", "getKey", "Exception");
            // The fallback key takes the form suffix-hashCode, so the same URL and suffix still
            // map to one entry.
            return extraKey + "-" + url.hashCode();
        }
    }

    /**
     * 根据url得到图标
     *
     * @param url 图标路径
     * @return Bitmap图标
     */
    public static Bitmap getUrlIcon(String url) {
        Bitmap bitmap = loadBitmap(url);
        if (bitmap != null) {
            return bitmap;
        }

        Bitmap bit = BitmapNetworkHelper.downloadBitmap(url);
        if (bit == null) {
            HiSearchLog.logError("UrlIconUtil", "getUrlIcon", "httpBitmap is null");
            return null;
        }

        Bitmap bitmapResize = BitmapNetworkHelper.resizeBitmap(bit);
        // Only a resized bitmap is cached. If resizing returns null, the raw download is returned
        // without caching and the next call downloads again.
        if (bitmapResize != null) {
            putBitmap(url, bitmapResize);
            return bitmapResize;
        }

        return bit;
    }
}
