/*
 * Resolves the cache directory path and loads thumbnails and app icons into ImageViews. Each
 * loader returns without change when the view, app context or resources are missing. If a bitmap
 * is already cached, it is shown directly. Otherwise the loader starts a Glide request for a
 * NameLabelItem, with a default icon as both placeholder and error image, and both the memory and
 * disk caches are bypassed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.search.application.HwSearchApp;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import androidx.core.content.res.ResourcesCompat;

public class ThumbnailLoader {
    public static final String TAG = "tx1";

    static {
        new ConcurrentHashMap<>();
    }

    /**
     * get cache path
     *
     * @param context context
     * @return cache path
     */
    public static String getThumbnailCachePath(Context context) {
        // An empty string is returned for a null context, a missing external cache dir, or an
        // IOException from getCanonicalPath.
        if (context == null) {
            return "";
        }
        String cacheDirPath = "";
        File externalDir = context.getExternalCacheDir();
        if (externalDir == null) {
            return "";
        }
        try {
            // The canonical form resolves relative parts and symbolic links.
            cacheDirPath = externalDir.getCanonicalPath();
        } catch (IOException ex) {
            HiSearchLog.logErrorMessage(TAG, "getThumbnailCachePath failed");
        }
        return cacheDirPath;
    }

    /**
     * load thumbnail
     *
     * @param imageView imageView
     * @param url       url
     * @param cacheDir  cacheDir
     */
    public static void loadThumbnail(ImageView imageView, String url, String cacheDir) {
        Context context = HwSearchApp.getInstance();
        if (imageView == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (context.getResources() == null) {
            return;
        }
        // A null or empty URL leaves the view untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The URL itself is the cache key here.
        Bitmap bitmap = UrlIconCache.loadBitmap(url);
        if (bitmap != null) {
            // Clearing first cancels any Glide request still pending for this view, so it cannot
            // overwrite the bitmap set next.
            GlideImageLoader2.with(HwSearchApp.getInstance()).clear(imageView);
            imageView.setImageBitmap(bitmap);
            return;
        }
        Bitmap iconIcon = BitmapNetworkHelper.getDefaultIcon();
        Drawable iconDrawable;
        if (iconIcon == null) {
            // Used when no default bitmap is available.
            iconDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.voicesearch_ic_discover_more_disconnection, null);
        } else {
            iconDrawable = new BitmapDrawable(context.getResources(), iconIcon);
        }
        RequestOptions options = new RequestOptions()
            .placeholder(iconDrawable)
            .error(iconDrawable);
        // The item carries the URL and the cache directory into the Glide request.
        NameLabelItem item = new NameLabelItem(url, cacheDir);
        GlideImageLoader2.with(context)
            .load(item)
            .apply(options)
            .skipMemoryCache(true)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(imageView);
    }

    /**
     * loadAppIcon
     *
     * @param info      info
     * @param imageView imageView
     * @param cacheDir  cacheDir
     */
    public static void loadAppIcon(SuggestApp info, ImageView imageView, String cacheDir) {
        // Loads with the flag set to false.
        loadAppIconWithFlag(info, imageView, cacheDir, false);
    }

    /**
     * loadAppIconWithFlag
     *
     * @param info      info
     * @param imageView imageView
     * @param cacheDir  cacheDir
     * @param flag      flag
     */
    public static void loadAppIconWithFlag(SuggestApp info, ImageView imageView, String cacheDir, boolean flag) {
        Context context = HwSearchApp.getInstance();
        if (imageView == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (context.getResources() == null) {
            return;
        }
        // Here the cache directory is required, not a URL; it serves as the cache key and as the
        // item's first argument.
        if (TextUtils.isEmpty(cacheDir)) {
            return;
        }

        Bitmap bitmapIcon = null;
        // info is dereferenced without a null check, so the caller must pass a non-null
        // SuggestApp.
        bitmapIcon = info.getIcon();
        // First use getIcon obtain again using cache.
        if (bitmapIcon == null) {
            bitmapIcon = UrlIconCache.loadBitmap(cacheDir);
        }
        if (bitmapIcon != null) {
            GlideImageLoader2.with(HwSearchApp.getInstance()).clear(imageView);
            imageView.setImageBitmap(bitmapIcon);
            return;
        }
        Bitmap iconIcon = BitmapNetworkHelper.getDefaultIcon();
        Drawable iconDrawable;
        if (iconIcon == null) {
            iconDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.voicesearch_ic_discover_more_disconnection, null);
        } else {
            iconDrawable = new BitmapDrawable(context.getResources(), iconIcon);
        }
        RequestOptions options = new RequestOptions()
            .placeholder(iconDrawable)
            .error(iconDrawable);

        NameLabelItem item = new NameLabelItem(cacheDir, info.getDisplayName());
        // The flag becomes the item's selected state.
        item.setSelected(flag);
        GlideImageLoader2.with(context)
            .load(item)
            .apply(options)
            .skipMemoryCache(true)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(imageView);
    }
}
