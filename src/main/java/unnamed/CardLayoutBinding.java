/*
 * Data-binding base for a card layout holding three rounded images, a title, an action container,
 * a native ad view and a nested app-download card binding. The constructor stores these views as
 * fields and registers the nested binding as a child. Subclasses implement the setters for the
 * view model and the visibility state.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class CardLayoutBinding extends ViewDataBinding {

    public int visibilityState;
    public NewsBoxViewModel viewModel;
    public final ConstraintLayout rootLayout;
    public final RoundedImageView primaryImage;
    public final RoundedImageView secondaryImage;
    public final RoundedImageView thirdImage;
    public final HwTextView titleText;
    public final LinearLayout actionContainer;
    public final PPSNativeView nativeAdView;
    public final AppDownloadCardBinding innerBinding;

    /**
     * The image parameters are stored in reverse name order: imageView2 becomes primaryImage,
     * imageView1 becomes secondaryImage, and imageView becomes thirdImage.
     */
    public CardLayoutBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout2, RoundedImageView imageView2,
                                RoundedImageView imageView1, RoundedImageView imageView, HwTextView textView,
                                ConstraintLayout constraintLayout, ImageView imageView3, LinearLayout linearLayout,
                                PPSNativeView nativeAdView2, AppDownloadCardBinding appDownloadCardBinding ) {
        super( bindingComponent, root, localFieldCount );
        this.rootLayout = rootLayout2;
        this.primaryImage = imageView2;
        this.secondaryImage = imageView1;
        this.thirdImage = imageView;
        this.titleText = textView;
        this.actionContainer = linearLayout;
        this.nativeAdView = nativeAdView2;
        this.innerBinding = appDownloadCardBinding;
        // Marks innerBinding as contained in this binding, so the data binding library runs its
        // pending bindings together with this one's.
        setContainedBinding( this.innerBinding );
    }

    public abstract void setViewModel(NewsBoxViewModel viewModel );
    public abstract void setVisibilityState(int state );
}
