// Stand-in for the QuickCard engine's Glide-based image loader.
package com.huawei.quickcard.image.loader;

import com.huawei.quickcard.views.image.extension.IImageLoader;

public class GlideImageLoader implements IImageLoader {
}
