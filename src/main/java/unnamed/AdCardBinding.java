/*
 * Abstract data-binding holder for an ad card that keeps the inflated views and a nested
 * app-download binding. Subclasses implement the two setters that push the view model and the item
 * index into the layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class AdCardBinding extends ViewDataBinding {
    @NonNull
    public final AppDownloadCardBinding adBinding;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView close;

    @NonNull
    public final HwTextView title;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final PPSNativeView nativeView;

    public AdCardBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView  adContainer,  ImageView icon, HwTextView title, ImageView close,  LinearLayout container, PPSNativeView nativeView, AppDownloadCardBinding adBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.close = close;
        this.container = container;
        this.nativeView = nativeView;
        this.adBinding = adBinding;
        // Registering the nested binding makes it run its pending bindings together with this
        // parent binding, not on its own schedule.
        setContainedBinding(this.adBinding);
    }

    public NewsBoxViewModel viewModel;

    public int index;

    public abstract void setViewModel(@Nullable NewsBoxViewModel wrapper);

    public abstract void setIndex(@Nullable int index);
}
