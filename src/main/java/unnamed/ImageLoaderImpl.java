/*
 * Wraps Glide behind the ImageLoader2 methods. Most view-loading variants build a RequestOptions,
 * usually with automatic disk caching and the instance placeholder, and pass it to one of three
 * shared loaders: applyAndLoad for a single URL, loadImageWithFallback for a URL with an error
 * fallback, or loadLocalImage for an on-disk file whose rotation depends on its EXIF tag. Builder2
 * supplies the context and placeholder id; both are fixed per instance and shared by every
 * request. Callback variants report through Callback2, either with a listener that also fills the
 * view or with a target that holds no view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.search.utils.UiUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;

public class ImageLoaderImpl implements ImageLoader2 {
    /**
     * placeholder res
     */
    public int placeholderRes;

    /**
     * context
     */
    public Context context;

    /**
     * Both values are copied once. An unset builder gives 0 and null. Glide treats a 0 placeholder
     * id as no placeholder, and a null context makes every method that checks it return early.
     */
    public ImageLoaderImpl(Builder2 builder) {
        this.placeholderRes = Builder2.getPlaceholder(builder);
        this.context = Builder2.getContext(builder);
    }

    @Override
    public void loadWithSize(ImageView view, String url, int width, int height) {
        // override makes Glide size the request to width by height instead of waiting for the
        // view's measured size.
        RequestOptions options = new RequestOptions()
            .override(width, height)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(placeholderRes);
        applyAndLoad(view, options, url);
    }

    @Override
    public void loadWithOptionsOnly(ImageView view, String path, RequestOptions options) {
        // Null options fall back to the default load. Otherwise the caller's options keep their
        // own placeholder and only gain automatic disk caching.
        if (options == null) {
            load(view, path);
            return;
        }
        RequestOptions mergedOptions = options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        applyAndLoad(view, mergedOptions, path);
    }

    @Override
    public void loadWithOptions(ImageView view, RequestOptions options, String path) {
        // Unlike its siblings, this variant applies non-null options exactly as given, without
        // adding a disk strategy or a placeholder.
        if (options == null) {
            load(view, path);
            return;
        }
        applyAndLoad(view, options, path);
    }

    @Override
    public void clear() {
        // Only the in-memory cache is emptied. Glide requires clearMemory on the main thread, and
        // a null context skips the call.
        if (context == null) {
            return;
        }
        Glide.get(context).clearMemory();
    }

    @Override
    public void load(ImageView view, String path) {
        // This is the baseline request that each options variant uses when it receives null
        // options: automatic disk caching plus the instance placeholder.
        RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(placeholderRes);
        applyAndLoad(view, options, path);
    }

    /**
     * Shared sink for single-URL loads. A null context or view, or a null or empty path, returns
     * without touching the view, so whatever it showed stays. Any exception, including Glide
     * rejecting into() off the main thread, is logged and swallowed.
     */
    public final void applyAndLoad(ImageView view, RequestOptions options, String path) {
        try {
            if (context == null || view == null) {
                return;
            }
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // Null options mean only Glide's own defaults apply.
            RequestBuilder<Drawable> requestBuilder = options != null
                ? Glide.with(context).load(path).apply(options)
                : Glide.with(context).load(path);
            requestBuilder.into(view);
        } catch (Exception ex) {
            HiSearchLog.logErrorMessage("GIL", "loadImage error");
        }
    }

    @Override
    public void loadWithOptionsAndPlaceholder(ImageView view, String path, RequestOptions options,
        int placeholderRes) {
        // The placeholderRes parameter shadows the field, so the caller's id wins here. With null
        // options the default load runs and this id is not used.
        if (options == null) {
            load(view, path);
            return;
        }
        RequestOptions mergedOptions = options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(placeholderRes);
        applyAndLoad(view, mergedOptions, path);
    }

    @Override
    public void loadWithRequestOptions(ImageView view, String path, RequestOptions options) {
        // Like the previous variant, but the placeholder is always the instance one, replacing any
        // placeholder already set in the given options.
        if (options == null) {
            load(view, path);
            return;
        }
        RequestOptions mergedOptions = options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(placeholderRes);
        applyAndLoad(view, mergedOptions, path);
    }

    @Override
    public void preload2(String path) {
        try {
            if (context == null) {
                HiSearchLog.logErrorMessage("GIL", "preload mContext null");
                return;
            }
            RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeholderRes);
            // preload() fetches and caches the image without a view. Empty paths are not filtered
            // here, and any failure is only logged.
            Glide.with(context).load(path).apply(options).preload();
        } catch (Exception ex) {
            HiSearchLog.logErrorMessage("GIL", "preload Exception");
        }
    }

    @Override
    public Bitmap decodeBitmap(String url, int w, int h) {
        Bitmap bitmap = null;
        try {
            // Blocks the calling thread until Glide decodes at w by h. Glide throws if this wait
            // starts on the main thread before the result is ready. The method returns null when
            // the load fails or the wait is interrupted; only those two exceptions are caught, and
            // anything else reaches the caller.
            bitmap = Glide.with(context)
                .asBitmap()
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .load(url)
                .submit(w, h)
                .get();
        } catch (ExecutionException | InterruptedException e) {
            HiSearchLog.logErrorMessage("GIL", "download image fail");
        }
        return bitmap;
    }

    @Override
    public void loadWithFallback(ImageView view, String primaryUrl, String fallbackUrl) {
        RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(placeholderRes);
        loadImageWithFallback(view, options, primaryUrl, fallbackUrl);
    }

    /**
     * Only the primary URL is checked for emptiness. Glide starts the fallback request into the
     * same view only if the primary one fails, so a broken primary with a valid fallback ends
     * showing the fallback image.
     */
    public final void loadImageWithFallback(ImageView view, RequestOptions options, String primaryUrl, String fallbackUrl) {
        try {
            if (context == null || view == null) {
                return;
            }
            if (TextUtils.isEmpty(primaryUrl)) {
                return;
            }
            RequestBuilder<Drawable> fallbackRequest = Glide.with(context).load(fallbackUrl);
            // With options, the fallback request gets the same options, so it shares the primary's
            // caching, placeholder and transformations.
            RequestBuilder<Drawable> primaryRequest = options != null
                ? Glide.with(context).load(primaryUrl).apply(options).error(fallbackRequest.apply(options))
                : Glide.with(context).load(primaryUrl).error(fallbackRequest);
            primaryRequest.into(view);
        } catch (Exception ex) {
            HiSearchLog.logErrorMessage("GIL", "loadImage error");
        }
    }

    @Override
    public void loadWithCallback(ImageView view, String url, Callback2 callback) {
        try {
            if (context == null || view == null) {
                return;
            }
            RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeholderRes);
            // The listener, not the view target, puts the drawable into the view and reports
            // success or failure to the callback. The url is not checked for emptiness.
            Glide.with(context).load(url).apply(options).listener(new ViewCallbackListener(callback, view)).into(view);
        } catch (Exception ex) {
            HiSearchLog.logErrorMessage("GIL", "load Exception");
        }
    }

    @Override
    public void loadWithOptionsAndCallback(ImageView view, String url, RequestOptions options, Callback2 callback) {
        try {
            if (context == null || view == null) {
                return;
            }
            // Null options are passed straight to Glide instead of being rerouted to load().
            // Whatever Glide throws is caught and logged.
            Glide.with(context).load(url).apply(options).listener(new ViewCallbackListener(callback, view)).into(view);
        } catch (Exception ex) {
            HiSearchLog.logErrorMessage("GIL", "load Exception");
        }
    }

    @Override
    public void preloadWithCallback(String url, Callback2 callback) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // The image loads at its original size into a target that holds no view, so the caller
        // gets the result only through the callback. Exceptions from Glide, including the one for
        // a null context, reach the caller.
        Glide.with(context).load(url).apply(options).into(new CallbackTarget(url, callback));
    }

    @Override
    public void preloadWithOptions(String url, RequestOptions options, Callback2 callback) {
        // The caller's options are applied as given, with no added disk strategy.
        Glide.with(context).load(url).apply(options).into(new CallbackTarget(url, callback));
    }

    @Override
    public void loadWithFallbackOptions(ImageView view, String primaryUrl, String fallbackUrl, RequestOptions options,
        int placeholderRes) {
        // Null options skip the fallback entirely: only the primary URL loads, and it uses the
        // instance placeholder rather than the one passed in.
        if (options == null) {
            load(view, primaryUrl);
            return;
        }
        RequestOptions mergedOptions = options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(placeholderRes);
        loadImageWithFallback(view, mergedOptions, primaryUrl, fallbackUrl);
    }

    @Override
    public void loadInto(ImageView view, String url) {
        // Setting an explicit transformation stops Glide from deriving one from the view's scale
        // type, so the image is always circle-cropped.
        RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(placeholderRes)
            .transform(new CircleCrop());
        applyAndLoad(view, options, url);
    }

    @Override
    public void loadWithPlaceholder(ImageView view, String url, int topLeftRadius) {
        // RoundedCorners rounds every corner by this radius in pixels, not only the top-left one.
        RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(placeholderRes)
            .transform(new RoundedCorners(topLeftRadius));
        applyAndLoad(view, options, url);
    }

    @Override
    public void loadResized(ImageView view, String path, int maxSize, int rotation) {
        // Produces a maxSize by maxSize centre-cropped bitmap from a local file. For example,
        // maxSize 300 and a 4000 by 3000 photo give a 300 by 300 image.
        if (context == null || view == null) {
            return;
        }
        if (UiUtil.isOverrideFlag()) {
            // When the flag is on, any request already bound to the view is cancelled and its
            // resource released before the new load starts.
            Glide.with(context).clear(view);
        }
        // skipMemoryCache(false) keeps the memory cache in use for these loads.
        RequestOptions options = new RequestOptions()
            .skipMemoryCache(false)
            .override(maxSize, maxSize)
            .placeholder(placeholderRes);
        // A fresh RequestOptions is not locked, so the calls below change it in place and need no
        // reassignment. With the flag set, both source and transformed results are disk-cached and
        // decoding prefers Display P3. Without it, nothing is written to disk.
        if (UiUtil.isOverrideFlag()) {
            HiSearchLog.logInfo("GIL", "isP3Color");
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.set(Downsampler.PREFERRED_COLOR_SPACE, PreferredColorSpace.DISPLAY_P3);
        } else {
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        loadLocalImage(view, options, path, rotation);
    }

    /**
     * Null context, view or options return early. The EXIF tag picks the branch: when a tag is
     * present, Glide's decoder applies the file's own orientation, so only a centre crop is added.
     */
    public final void loadLocalImage(ImageView view, RequestOptions options, String filePath, int rotation) {
        if (context == null || view == null || options == null) {
            return;
        }
        int exifOrientation = ExifInterface.ORIENTATION_UNDEFINED;
        boolean shouldRotate = true;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // A missing tag reads as ORIENTATION_UNDEFINED, so rotation is applied when the tag
            // is missing or undefined or the file can't be read.
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // the given rotation is applied only when the file carries no EXIF orientation
            shouldRotate = exifOrientation == ExifInterface.ORIENTATION_UNDEFINED;
            HiSearchLog.logInfo("GIL", "isShouldRotate " + shouldRotate + ", exif: " + exifOrientation + " odmf: " + rotation);
        } catch (IOException e) {
            // When ExifInterface cannot open the file, both defaults above stand, and the load
            // below is still attempted.
            HiSearchLog.logErrorMessage("GIL", "ERROR");
        }
        try {
            // Example: rotation 90 on an untagged file gives Rotate(90) then CenterCrop. A file
            // tagged ORIENTATION_ROTATE_90 takes the else branch, and the 90 passed in is ignored.
            if (shouldRotate) {
                // Transformations run in the order given, so the crop is taken from the already
                // rotated image.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(new File(filePath))
                    .apply(options)
                    .transform(new Rotate(rotation), new CenterCrop());
                if (UiUtil.isOverrideFlag()) {
                    // The signature joins the cache key. In this branch exifOrientation always
                    // holds ORIENTATION_UNDEFINED.
                    requestBuilder.signature(new ObjectKey(exifOrientation));
                }
                requestBuilder.into(view);
            } else {
                // Keying on the orientation value keeps cached results apart when the same file
                // path later carries a different EXIF orientation.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(new File(filePath))
                    .apply(options)
                    .transform(new CenterCrop())
                    .signature(new ObjectKey(exifOrientation));
                requestBuilder.into(view);
            }
        } catch (Exception ex) {
            // Exceptions while building or starting the request, such as into() off the main
            // thread, are logged and not rethrown.
            HiSearchLog.logErrorMessage("GIL", "loadLocalImage error");
        }
    }

    /**
     * Holds the view weakly, so a pending request's listener does not keep a discarded view alive.
     * Callbacks fire only when the model is a String, so a null model triggers none.
     */
    public static class ViewCallbackListener implements RequestListener<Drawable> {
        public final Callback2 callback;
        public final WeakReference<ImageView> viewRef;

        public ViewCallbackListener(Callback2 callback, ImageView view) {
            this.callback = callback;
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            if (callback != null && model instanceof String) {
                callback.onError((String) model);
            }
            // Returning false lets Glide's target still handle the failure, showing any error or
            // placeholder drawable.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
            // The drawable is set here because the true returned below keeps Glide from passing it
            // to the target. If the view has been collected it is skipped, but the callback still
            // runs.
            ImageView view = viewRef.get();
            if (view != null) {
                view.setImageDrawable(resource);
            }
            if (callback != null && model instanceof String) {
                callback.onResourceReady(resource, (String) model);
            }
            return true;
        }
    }

    /**
     * Viewless target sized to the original image. It reports with the url it was created with,
     * not Glide's model.
     */
    public static class CallbackTarget extends CustomTarget<Drawable> {
        public final Callback2 callback;
        public final String url;

        public CallbackTarget(String url, Callback2 cb) {
            this.url = url;
            this.callback = cb;
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            if (callback != null) {
                callback.onError(url);
            }
        }

        /**
         * This target keeps no reference to the drawable, so clearing needs no work here.
         */
        @Override
        public void onLoadCleared(Drawable placeholder) {
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            if (callback != null) {
                callback.onResourceReady(resource, url);
            }
        }
    }

    /**
     * Setters may be called in any order before build(). The loader copies the values when built,
     * so later setter calls don't affect a loader that already exists.
     */
    public static class Builder2 {
        public int placeholderRes;
        public Context context;

        /**
         * Static accessors that the loader's constructor uses to read the builder's fields.
         */
        public static int getPlaceholder(Builder2 b) {
            return b.placeholderRes;
        }

        public static Context getContext(Builder2 b) {
            return b.context;
        }

        public Builder2 setPlaceholder(int res) {
            this.placeholderRes = res;
            return this;
        }

        public Builder2 setContext(Context ctx) {
            this.context = ctx;
            return this;
        }

        public ImageLoaderImpl build() {
            return new ImageLoaderImpl(this);
        }
    }
}
