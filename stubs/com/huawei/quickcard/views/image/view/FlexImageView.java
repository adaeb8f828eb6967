// Stand-in for the QuickCard engine's default image view; FACTORY is its factory.
package com.huawei.quickcard.views.image.view;

import android.widget.ImageView;

import com.huawei.quickcard.views.image.extension.IImageViewFactory;

public final class FlexImageView {
    public static final IImageViewFactory<ImageView> FACTORY = new IImageViewFactory<ImageView>() {
    };

    private FlexImageView() {
    }
}
