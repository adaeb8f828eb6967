/*
 * Wraps Glide behind the ImageLoader interface. The Builder keeps a context, and build returns a
 * loader whose two methods each start a Glide request on that context. loadInto draws a URL
 * straight into an ImageView. loadBitmap decodes the URL to a Bitmap and reports the result
 * through a callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Builds an ImageLoader bound to one context; the loading itself is done by Glide.
 */
public class ImageLoaderBuilder {

    public static class Builder {
        private Context context;

        public void setContext(Context context) {
            this.context = context;
        }

        public ImageLoader build() {
            // The context is captured here, so a later setContext on the Builder does not affect
            // loaders already built.
            final Context ctx = context;
            return new ImageLoader() {
                @Override
                public void loadInto(ImageView imageView, String url, RequestOptions requestOptions) {
                    Glide.with(ctx).load(url).apply(requestOptions).into(imageView);
                }

                @Override
                public void loadBitmap(String url, Callback callback) {
                    Glide.with(ctx).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            callback.onLoaded(bitmap);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // The error text passed on is this target's hash code written as a
                            // decimal string.
                            callback.onError(String.valueOf(hashCode()));
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                }
            };
        }
    }
}
