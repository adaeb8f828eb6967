/*
 * Loads font data into read-only memory-mapped ByteBuffers, either from a content URI or from a
 * raw resource copied through a temporary cache file. loadFonts walks FontInfo requests and loads
 * each distinct URI once via loadFromUri. loadFromResource chains createTempFile,
 * copyResourceToFile, copyStreamToFile and mapFile, then deletes the temp file. I/O failures yield
 * null instead of an exception.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.provider.FontsContractCompat;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FontFileLoader {
    public static File createTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }

        // Process and thread ids keep concurrent callers on different names. Up to 100 indices are
        // tried, e.g. .font1234-5678-0, then -1. Null is returned when cacheDir is missing or
        // every name is taken.
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";

        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false for an existing name, so the loop moves on instead
                // of reusing another caller's file.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // Failed to create the file, retry.
            }
        }
        return null;
    }

    @Nullable
    public static ByteBuffer loadFromResource(@NonNull Context context, @NonNull Resources res, int id) {
        File file = createTempFile(context);
        if (file == null) {
            return null;
        }

        try {
            boolean success = copyResourceToFile(file, res, id);
            if (!success) {
                return null;
            }
            // The buffer is mapped before the finally block deletes the file; a FileChannel
            // mapping stays valid once its channel is closed.
            return mapFile(file);
        } finally {
            // Runs whether the copy or the mapping succeeded or not, so the temp file is removed
            // in both cases.
            file.delete();
        }
    }

    @Nullable
    public static ByteBuffer loadFromUri(@NonNull Context context, @NonNull CancellationSignal cancellationSignal, @NonNull Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // Opened read-only with cancellationSignal; the descriptor and stream close when the block
        // exits without invalidating the returned whole-file mapping.
        try (
            ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", cancellationSignal)
        ) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = fis.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Nullable
    public static ByteBuffer mapFile(@NonNull File file) {
        // Same whole-file read-only mapping as loadFromUri, but for a local file; a missing or
        // unreadable file gives null.
        try (
            FileInputStream fis = new FileInputStream(file); 
        ) {
            FileChannel channel = fis.getChannel();
            long size = channel.size();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Swallows close errors so cleanup in a finally block cannot override the caller's result.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    public static boolean copyResourceToFile(File file, Resources res, int id) {
        InputStream is = null;
        try {
            is = res.openRawResource(id);
            return copyStreamToFile(file, is);
        } finally {
            closeQuietly(is);
        }
    }

    public static boolean copyStreamToFile(File file, InputStream is) {
        // Disk writes are temporarily allowed for this thread, and the previous policy is restored
        // in finally even on failure.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int readLen;
            // Copies in 1024-byte chunks until read returns -1; only readLen bytes of each chunk
            // are written. append=false overwrites earlier content.
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: "
                    + e.getMessage());
            return false;
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * 加载给定font 信息的font 文件。
     * @param context 上下文。
     * @param request font 信息。
     * @param cancellationSignal 取消信号。
     * @return Map Map<Uri, ByteBuffer> 将font uri映射到font data, or map to null if failed to load.
     */
    @NonNull
    public static Map<Uri, ByteBuffer> loadFonts(
            @NonNull Context context,
            @NonNull FontsContractCompat.FontInfo[] request,
            @NonNull CancellationSignal cancellationSignal) {
        HashMap<Uri, ByteBuffer> out = new HashMap<>();
        for (FontsContractCompat.FontInfo requestItem : request) {
            // A request with a non-zero result code is skipped and gets no map entry at all.
            if (requestItem.getResultCode() != 0) {
                continue;
            }
            Uri uri = requestItem.getUri();
            // A duplicate URI is loaded once. A failed load still stores null, so later copies of
            // that URI are not retried.
            if (!out.containsKey(uri)) {
                ByteBuffer buffer = loadFromUri(context, cancellationSignal, uri);
                out.put(uri, buffer);
            }
        }
        return Collections.unmodifiableMap(out);
    }
}
