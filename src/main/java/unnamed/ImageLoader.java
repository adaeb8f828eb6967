/*
 * Declares an image loading interface with a bitmap callback. Builder stores a context and creates
 * a Loader, which loads a URL as a bitmap with Glide for a listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public interface ImageLoader {
    void loadInto(ImageView imageView, String url, RequestOptions requestOptions);

    void loadBitmap(String url, Callback callback);

    interface Callback {
        void onLoaded(Bitmap bitmap);

        void onError(String jobId);
    }

    /**
     * Builds a {@link Loader} for the given context.
     */
    final class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Loader build() {
            return new Loader(context);
        }
    }

    /**
     * Loads a remote image as a bitmap with Glide; the listener hears on the main thread.
     */
    final class Loader {
        private final Context context;

        Loader(Context context) {
            this.context = context;
        }

        public void load(String url, ImageLoadCallback.Listener listener) {
            // The request is posted to the main looper so Glide starts on the main thread even
            // when load is called from elsewhere. Success hands the bitmap to the listener, and
            // failure passes a message naming the URL.
            new Handler(Looper.getMainLooper()).post(() -> Glide.with(context).asBitmap().load(url)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            listener.onSuccess(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            listener.onError("load failed: " + url);
                        }

                        // Nothing is released on clear, since the bitmap was already handed to the
                        // listener.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    }));
        }
    }
}
