/*
 * Abstract data-binding class for a native ad item: it keeps the text, video, container, native
 * and nested download-card views, while viewModel and position hold the bound variables that
 * subclasses set through the two abstract setters.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class NativeAdBinding extends ViewDataBinding {
    // variables
    public NewsBoxViewModel viewModel;

    public Integer position;

    // fields
    public final HwTextView textView;

    public final NativeVideoView videoView;

    public final LinearLayout container;

    public final PPSNativeView nativeView;

    public final AppDownloadCardBinding adLayout;

    public NativeAdBinding(Object bindingComponent, View rootView, int localFieldCount,
                              HwTextView textView, NativeVideoView videoView, CardView cvAd, ImageView adImage,
                              LinearLayout container, PPSNativeView nativeView, AppDownloadCardBinding adLayout) {
        super(bindingComponent, rootView, localFieldCount);
        this.textView = textView;
        this.videoView = videoView;
        this.container = container;
        this.nativeView = nativeView;
        this.adLayout = adLayout;
        // Registers adLayout as a contained binding so data binding treats it as nested under this
        // root.
        setContainedBinding(this.adLayout);
    }

    /**
     * Both setters accept null.
     */
    public abstract void setViewModel(@Nullable NewsBoxViewModel vm);

    public abstract void setPosition(@Nullable Integer p);
}
