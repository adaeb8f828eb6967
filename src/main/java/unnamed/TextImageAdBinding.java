package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Views of a native ad with a title beside a small image. The included download card binding runs with this one.
 */
public abstract class TextImageAdBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final PPSNativeView nativeView;
    public final HwTextView titleView;
    public final AppDownloadCardBinding adLayout;

    public TextImageAdBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, PPSNativeView nativeView,
            HwTextView titleView, AppDownloadCardBinding adLayout) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.nativeView = nativeView;
        this.titleView = titleView;
        this.adLayout = adLayout;
        setContainedBinding(adLayout);
    }
}
