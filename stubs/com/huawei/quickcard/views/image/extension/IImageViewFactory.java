// Stand-in for the QuickCard engine's image view factory hook.
package com.huawei.quickcard.views.image.extension;

import android.widget.ImageView;

public interface IImageViewFactory<T extends ImageView> {
}
