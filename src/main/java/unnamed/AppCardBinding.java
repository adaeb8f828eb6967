/*
 * Abstract data-binding class for an app card: the constructor stores the views and one nested
 * binding as final fields, and the `position` and `viewModel` variables are set only through the
 * abstract setters that a concrete subclass implements.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class AppCardBinding extends ViewDataBinding {
    public int position;
    public NewsBoxViewModel viewModel;
    public final AppDownloadButton downloadButton;
    public final LinearLayout container;
    public final PPSNativeView nativeView;
    public final ImageView icon;
    public final HwTextView title;
    public final AppCardContentBinding viewData;

    /**
     * The `cardView`, `ll4` and `ll5` arguments are accepted but not kept in any field.
     */
    public AppCardBinding(
        Object object,
        View view,
        int n,
        AppDownloadButton appDownloadButton,
        CardView cardView,
        ImageView iv,
        HwTextView tv,
        LinearLayout container,
        LinearLayout ll4,
        LinearLayout ll5,
        PPSNativeView nativeView,
        AppCardContentBinding viewData
    ) {
        super(object, view, n);
        this.downloadButton = appDownloadButton;
        this.icon = iv;
        this.title = tv;
        this.container = container;
        this.nativeView = nativeView;
        this.viewData = viewData;
        // Registers `viewData` as an included binding so that it is managed together with this
        // binding.
        setContainedBinding(this.viewData);
    }

    /**
     * Uses a primitive `int`, so a position can never be null here.
     */
    public abstract void setPosition(int n);

    public abstract void setViewModel(NewsBoxViewModel viewModel);
}
