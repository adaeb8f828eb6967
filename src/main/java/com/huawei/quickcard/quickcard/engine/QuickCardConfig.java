package com.huawei.quickcard.quickcard.engine;

import android.widget.ImageView;

import com.huawei.quickcard.views.image.extension.IImageLoader;
import com.huawei.quickcard.views.image.extension.IImageViewFactory;

/**
 * QuickCardConfig
 */
public class QuickCardConfig {
    /**
     * Null here means ImageConfig keeps its current value, because config() copies only non-null
     * fields.
     */
    public IImageViewFactory<? extends ImageView> imageViewFactory;
    public IImageLoader imageLoader;

    public QuickCardConfig() {
    }

    /**
     * getImageLoader
     *
     * @return IImageLoader
     */
    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * getImageViewFactory
     *
     * @return IImageViewFactory
     */
    public IImageViewFactory<? extends ImageView> getImageViewFactory() {
        return imageViewFactory;
    }

    /**
     * Builder
     */
    public static class Builder {
        public IImageViewFactory<? extends ImageView> imageViewFactory;
        public IImageLoader imageLoader;

        /**
         * setImageLoader, default is GlideImageLoader
         * it must be set before initialize
         *
         * @param imageLoader image loader
         * @return Builder
         */
        public Builder setImageLoader(IImageLoader imageLoader) {
            // This takes effect only when the built config reaches QuickCardPlatform.initialize or
            // config(). Null leaves the current loader in place.
            this.imageLoader = imageLoader;
            return this;
        }

        /**
         * setImageViewFactory, default is FlexImageView.FACTORY
         * it must be set before inialize
         *
         * @param imageViewFactory imageViewFactory
         * @return Builder
         */
        public Builder setImageViewFactory(IImageViewFactory<? extends ImageView>
                imageViewFactory) {
            this.imageViewFactory = imageViewFactory;
            return this;
        }

        /**
         * build QuickCardConfig
         *
         * @return QuickCardConfig
         */
        public QuickCardConfig builder() {
            // Each call returns a new config holding the values set so far. Later setter calls do
            // not change configs already built.
            QuickCardConfig quickCardConfig = new QuickCardConfig();
            quickCardConfig.imageViewFactory = imageViewFactory;
            quickCardConfig.imageLoader = imageLoader;
            return quickCardConfig;
        }
    }

}
