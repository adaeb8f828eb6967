package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.search.application.HwSearchApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Icons fetched by URL: downloads them (OkHttp), scales them to the icon size and names the size
 * in the cache keys, so a change of display density misses the icons cached for the old one.
 */
public final class BitmapNetworkHelper {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    private BitmapNetworkHelper() {
    }

    private static int getIconSize() {
        return Math.round(48 * Resources.getSystem().getDisplayMetrics().density);
    }

    public static long getKeySuffix() {
        return getIconSize();
    }

    /** No default icon bitmap is kept; callers fall back to their bundled drawable. */
    public static Bitmap getDefaultIcon() {
        return null;
    }

    /** The bitmap at url, or null when it cannot be fetched or decoded. Runs on the caller's thread. */
    public static Bitmap downloadBitmap(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            return response.isSuccessful() && body != null ? BitmapFactory.decodeStream(body.byteStream()) : null;
        } catch (IOException | IllegalArgumentException e) {
            HiSearchLog.logErrorMessage("BitmapNetworkHelper", "downloadBitmap failed");
            return null;
        }
    }

    /** The bitmap scaled to the icon size; null stays null. */
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        int size = getIconSize();
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /** A bitmap bundled in the app's assets under name, or null. */
    public static Bitmap loadBitmap(String name) {
        try (InputStream in = HwSearchApp.getInstance().getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
