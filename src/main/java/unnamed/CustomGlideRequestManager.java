/*
 * Subclass of Glide's `RequestManager` that narrows return types so callers get
 * `GlideRequestBuilder` and `CustomGlideRequestManager` without casting. Every typed builder is
 * created in `as`, and the base class's `asBitmap`, `asDrawable`, `asFile`, `asGif`, `download`
 * and `load` methods reach it through `as`. That is what keeps each downcast valid. Request
 * options stored through `setRequestOptions` are always turned into a `GlideRequestOptions`.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class CustomGlideRequestManager extends RequestManager {

    public CustomGlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public CustomGlideRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        // The base method returns this manager, so the cast always matches.
        return ((CustomGlideRequestManager) super.addDefaultRequestListener(requestListener));
    }

    @Override
    public synchronized CustomGlideRequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
        // Merges the options into the existing defaults and returns this manager for chaining.
        return ((CustomGlideRequestManager) super.applyDefaultRequestOptions(requestOptions));
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        // Every typed request in this class is created here, so each builder is a
        // `GlideRequestBuilder` bound to this manager's `glide` and `context`.
        return new GlideRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The cast holds because the base `asBitmap` builds its request through the overridden
        // `as`.
        return ((GlideRequestBuilder<Bitmap>) super.asBitmap());
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return ((GlideRequestBuilder<Drawable>) super.asDrawable());
    }

    @Override
    public GlideRequestBuilder<File> asFile() {
        return ((GlideRequestBuilder<File>) super.asFile());
    }

    @Override
    public GlideRequestBuilder<GifDrawable> asGif() {
        return ((GlideRequestBuilder<GifDrawable>) super.asGif());
    }

    @Override
    public GlideRequestBuilder<File> download(Object model) {
        return ((GlideRequestBuilder<File>) super.download(model));
    }

    @Override
    public GlideRequestBuilder<File> downloadOnly() {
        return ((GlideRequestBuilder<File>) super.downloadOnly());
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Bitmap bitmap) {
        return ((GlideRequestBuilder<Drawable>) super.load(bitmap));
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Drawable resource) {
        return ((GlideRequestBuilder<Drawable>) super.load(resource));
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return ((GlideRequestBuilder<Drawable>) super.load(uri));
    }

    @Override
    public GlideRequestBuilder<Drawable> load(File file) {
        return ((GlideRequestBuilder<Drawable>) super.load(file));
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return ((GlideRequestBuilder<Drawable>) super.load(resourceId));
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Object model) {
        return ((GlideRequestBuilder<Drawable>) super.load(model));
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return ((GlideRequestBuilder<Drawable>) super.load(string));
    }

    @Deprecated
    @Override
    public GlideRequestBuilder<Drawable> load(URL url) {
        return ((GlideRequestBuilder<Drawable>) super.load(url));
    }

    @Override
    public GlideRequestBuilder<Drawable> load(byte[] bArr) {
        return ((GlideRequestBuilder<Drawable>) super.load(bArr));
    }

    @Override
    public synchronized CustomGlideRequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        return (CustomGlideRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        // A plain `RequestOptions` is merged into a new `GlideRequestOptions`; for example,
        // options carrying only a placeholder become a `GlideRequestOptions` with that same
        // placeholder. An existing `GlideRequestOptions` is passed through unchanged.
        if (!(requestOptions instanceof GlideRequestOptions)) {
            requestOptions = new GlideRequestOptions().apply(requestOptions);
        }
        super.setRequestOptions(requestOptions);
    }
}
