package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Views of a compact native ad: small image, title and a download button in the ad line. The included download card binding runs with this one.
 */
public abstract class CompactAdBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final PPSNativeView nativeView;
    public final HwTextView titleView;
    public final AppDownloadCardBinding adLayout;

    public CompactAdBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, PPSNativeView nativeView,
            HwTextView titleView, AppDownloadCardBinding adLayout) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.nativeView = nativeView;
        this.titleView = titleView;
        this.adLayout = adLayout;
        setContainedBinding(adLayout);
    }
}
