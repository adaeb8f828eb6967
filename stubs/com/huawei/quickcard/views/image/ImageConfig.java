// Stand-in for the QuickCard engine's image settings.
package com.huawei.quickcard.views.image;

import android.widget.ImageView;

import com.huawei.quickcard.views.image.extension.IImageLoader;
import com.huawei.quickcard.views.image.extension.IImageViewFactory;

public final class ImageConfig {
    /**
     * Both stay null until their setters run.
     */
    private static volatile IImageViewFactory<? extends ImageView> imageFactory;
    private static volatile IImageLoader imageLoader;

    private ImageConfig() {
    }

    public static IImageViewFactory<? extends ImageView> getImageFactory() {
        return imageFactory;
    }

    public static void setImageFactory(IImageViewFactory<? extends ImageView> factory) {
        imageFactory = factory;
    }

    public static IImageLoader getImageLoader() {
        return imageLoader;
    }

    public static void setImageLoader(IImageLoader loader) {
        imageLoader = loader;
    }
}
