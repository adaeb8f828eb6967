package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Views of a native ad with one large image, a title and the ad source line. The included download card binding runs with this one.
 */
public abstract class ImageAdBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final PPSNativeView nativeView;
    public final HwTextView titleView;
    public final AppDownloadCardBinding adLayout;
    public final LinearLayout container;

    public ImageAdBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, PPSNativeView nativeView,
            HwTextView titleView, AppDownloadCardBinding adLayout, LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.nativeView = nativeView;
        this.titleView = titleView;
        this.adLayout = adLayout;
        this.container = container;
        setContainedBinding(adLayout);
    }
}
