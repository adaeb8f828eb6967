/*
 * Extends Glide's RequestBuilder only to narrow return types: each override calls the superclass
 * method and casts the result back to GlideRequestBuilder. Callers can then chain options in any
 * order, including after listener, without losing this type. The casts rely on the superclass
 * returning this builder or a clone of it, which keeps its runtime class. To add another chainable
 * option, override it in the same way; any option that is not overridden returns the plain
 * RequestBuilder type.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

/**
 * The RequestBuilder type that CustomGlideRequestManager hands out. The option methods callers chain
 * are overridden to keep this type, so a chain stays typed even after a raw listener.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
        Context context) {
        // The same arguments Glide passes when a request manager creates a builder; transcodeClass
        // fixes what the chain finally yields, for example Bitmap.class.
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        // Glide's listener replaces any listener set before; addListener would append one instead.
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> signature(Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Fixes the decoded size in pixels instead of taking it from the target view.
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> format(DecodeFormat format) {
        return (GlideRequestBuilder<TranscodeType>) super.format(format);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }
}
