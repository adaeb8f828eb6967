/*
 * Abstract data-binding class for an app download card: the constructor keeps the icon, download
 * button, two text views and the root `ConstraintLayout`, and the variables are set through
 * abstract setters.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class AppDownloadCardBinding extends ViewDataBinding {
    public final ImageView icon;
    public final AppDownloadButton downloadButton;
    public NewsBoxViewModel viewModel;
    /**
     * Boxed `Integer`, unlike the `int` position in `AppCardBinding`, so it can hold null until
     * `setPosition` is called.
     */
    public Integer position;
    public final HwTextView title;
    public final HwTextView sourceView;
    public final ConstraintLayout container;

    /**
     * tv2 becomes title and tv3 the ad source line. tv and v are accepted but not kept in fields.
     */
    public AppDownloadCardBinding(
        Object object,
        View view,
        int n,
        ImageView iv,
        AppDownloadButton appDownloadButton,
        HwTextView tv,
        HwTextView tv2,
        HwTextView tv3,
        View v,
        ConstraintLayout cl
    ) {
        super(object, view, n);
        this.icon = iv;
        this.downloadButton = appDownloadButton;
        this.title = tv2;
        this.sourceView = tv3;
        this.container = cl;
    }

    /**
     * Takes an `Integer`, so null can be passed and stored.
     */
    public abstract void setPosition(Integer integer);

    public abstract void setViewModel(NewsBoxViewModel viewModel);
}
