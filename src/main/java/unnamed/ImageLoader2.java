/*
 * Declares an image loading contract keyed by URL strings: most methods load into an ImageView,
 * with variants that add Glide RequestOptions, a placeholder resource id, a target size, a
 * fallback URL or a Callback2 for the outcome, while the preload methods and decodeBitmap take no
 * view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

public interface ImageLoader2 {
    void clear();

    void load(ImageView imageView, String url);

    void loadWithOptionsOnly(ImageView imageView, String url, RequestOptions options);

    /**
     * Receives either the URL of a failed load, or the ready Drawable together with its URL.
     */
    interface Callback2 {
        void onError(String url);

        void onResourceReady(Drawable resource, String url);
    }

    /**
     * Unlike the load methods, returns the Bitmap to the caller instead of setting it on a view.
     */
    Bitmap decodeBitmap(String url, int maxWidth, int maxHeight);

    void loadInto(ImageView imageView, String url);

    void loadWithPlaceholder(ImageView imageView, String url, int placeholderResId);

    void loadResized(ImageView imageView, String url, int width, int height);

    void loadWithRequestOptions(ImageView imageView, String url, RequestOptions options);

    /**
     * Takes options before url, the reverse of loadWithRequestOptions, so arguments must be passed
     * in this order.
     */
    void loadWithOptions(ImageView imageView, RequestOptions options, String url);

    void loadWithOptionsAndPlaceholder(ImageView imageView, String url, RequestOptions options, int placeholderResId);

    void loadWithOptionsAndCallback(ImageView imageView, String url, RequestOptions options, Callback2 callback);

    void loadWithFallback(ImageView imageView, String url, String fallbackUrl);

    void loadWithFallbackOptions(ImageView imageView, String url, String fallbackUrl, RequestOptions options, int placeholderResId);

    void loadWithCallback(ImageView imageView, String url, Callback2 callback);

    void preload2(String url);

    void preloadWithOptions(String url, RequestOptions options, Callback2 callback);

    void preloadWithCallback(String url, Callback2 callback);

    void loadWithSize(ImageView imageView, String url, int width, int height);
}
