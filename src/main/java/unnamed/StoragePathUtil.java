package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where the key-value store keeps its files: "mmkv" under the app's files directory.
 */
public class StoragePathUtil {
    public static String getDefaultStoragePath(Context context) {
        return new File(context.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static String getRootPath(Context context) {
        return context == null ? "" : getDefaultStoragePath(context);
    }
}
