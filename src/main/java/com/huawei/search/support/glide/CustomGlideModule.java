/*
 * Configures Glide for the app. applyOptions sizes the disk cache, memory cache and bitmap pool,
 * and registerComponents puts a loader that turns NameLabelItem models into InputStreams ahead of
 * any existing ones. A null argument skips that step and leaves Glide's defaults in place.
 */
package com.huawei.search.support.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import unnamed.CoverLoaderFactory;
import unnamed.NameLabelItem;
import unnamed.ThumbnailLoader;

/**
 * Glide custom module
 *
 */
@GlideModule
public class CustomGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (builder == null || context == null) {
            return;
        }

        String gliderCachePath = ThumbnailLoader.getThumbnailCachePath(context);
        // 100 * 1024 * 1024 is 104,857,600 bytes on disk under the thumbnail cache path; the
        // memory cache and bitmap pool get 26,214,400 bytes each.
        builder.setDiskCache(new DiskLruCacheFactory(gliderCachePath, 100 * 1024 * 1024));
        builder.setMemoryCache(new LruResourceCache((long) 25 * 1024 * 1024));
        builder.setBitmapPool(new LruBitmapPool((long) 25 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        if (registry == null) {
            return;
        }
        // prepend makes Glide try this factory before any loader already registered for the same
        // model and data types.
        registry.prepend(NameLabelItem.class, InputStream.class, new CoverLoaderFactory());
    }
}
