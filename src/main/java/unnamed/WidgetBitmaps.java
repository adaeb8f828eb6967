package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.util.RxUtil;

import java.lang.ref.SoftReference;
import io.reactivex.rxjava3.core.Observable;
import androidx.collection.LruCache;

/**
 * Loads bitmaps for app widgets through a small soft-referenced memory cache keyed by the
 * PooledRemoteViews text, then puts them into RemoteViews. loadBitmap tries the cache first. Only
 * if that emits nothing does it decode through the app's image loader, storing the result.
 * updateWidget subscribes, sets the image, updates the widget when the views are marked visible,
 * and recycles the pooled views.
 */
public class WidgetBitmaps {
    /**
     * Holds at most 16 entries. The soft references let the bitmaps be reclaimed under memory
     * pressure, which leaves empty references in the cache.
     */
    public static final LruCache<String, SoftReference<Bitmap>> bitmapCache = new LruCache(16);

    public static Bitmap getCachedBitmap(String url) {
        Bitmap bm = null;
        SoftReference<Bitmap> softBmp = bitmapCache.get(url);
        if (softBmp != null) {
            bm = softBmp.get();
            // A recycled bitmap cannot be drawn, so it counts as a miss.
            if (bm != null && bm.isRecycled()) {
                bm = null;
            }
        }
        return bm;
    }

    // Serves the bitmap from the memory cache if possible, else loads it on an IO thread and caches it.
    public static Observable<Bitmap> loadBitmap(PooledRemoteViews pooledRemoteViews) {
        Observable<Bitmap> localImageObservable = Observable.create(emitter -> {
            Bitmap bitmap = getCachedBitmap(pooledRemoteViews.getText());
            if (bitmap != null) {
                emitter.onNext(bitmap);
            }
            emitter.onComplete();
        });
        ImageLoader2 imageLoader = HwSearchApp.getInstance().getEngineConfig();
        // switchIfEmpty runs the decode only when the cache source completes without emitting.
        return localImageObservable.switchIfEmpty(Observable.<Bitmap>create(emitter -> {
            Bitmap bitmap = imageLoader.decodeBitmap(pooledRemoteViews.getText(), pooledRemoteViews.getKind(), pooledRemoteViews.getPriority());
            // A null decode emits nothing, so the subscriber in updateWidget is never called and
            // the widget is left as it is.
            if (bitmap != null) {
                bitmapCache.put(pooledRemoteViews.getText(), new SoftReference(bitmap));
                // Only a freshly decoded bitmap sets the visible flag; a cache hit leaves the flag
                // as it was. That flag decides whether updateWidget pushes the views.
                pooledRemoteViews.setVisible(true);
                emitter.onNext(bitmap);
            }
            emitter.onComplete();
        }).compose(RxUtil.ioToMain()));
    }

    public static void updateWidget(Context context, RemoteViews views, int id, PooledRemoteViews pooledRemoteViews) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Sets the bitmap on the image view whose id is the sequence value, then recycles the
        // pooled views after the optional widget update.
        loadBitmap(pooledRemoteViews).subscribe(bitmap -> {
            pooledRemoteViews.getViews().setImageViewBitmap(pooledRemoteViews.getSequence(), bitmap);
            if (pooledRemoteViews.isVisible()) {
                appWidgetManager.updateAppWidget(id, views);
            }
            pooledRemoteViews.recycle();
        });
    }
}
