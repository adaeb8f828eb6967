package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtil {
    /** The asset at path, or null when it cannot be opened. */
    public static InputStream open(Context context, String path) {
        try {
            return context.getAssets().open(path);
        } catch (IOException e) {
            Logger.warn("AssetUtil", "open asset failed: " + path);
            return null;
        }
    }

    public static InputStream openAsset(Context context, String path) {
        return open(context, path);
    }
}
