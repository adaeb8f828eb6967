/*
 * Abstract data-binding class for an explore card. It holds the title and three rounded image
 * views, and it registers three nested bindings (`cardInfoView`, `tagView`, `footerView`) with
 * this binding. `position`, `viewModel` and `exploreCard` are plain public variables with no
 * setters, so they are written directly.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ExploreCardBinding19 extends ViewDataBinding {
    /**
     * Primitive, so it defaults to 0 until it is assigned.
     */
    public int position;

    public NewsBoxViewModel viewModel;

    /**
     * Null until it is assigned.
     */
    public ExploreCard exploreCard;
    public final RoundedImageView thumbnail;
    public final RoundedImageView coverImage;
    public final HwTextView title;

    public final CardBodyBinding tagView;
    public final BaseExploreCardBinding cardInfoView;
    public final ResultItemBinding footerView;
    public final RoundedImageView avatarImage;

    /**
     * The argument order differs from the field order. ll is not stored.
     */
    public ExploreCardBinding19(Object bindingComponent, View root, int localFieldCount, HwTextView title, RoundedImageView coverImage,
            RoundedImageView avatarImage, LinearLayout ll, BaseExploreCardBinding cardInfoView,
            CardBodyBinding tagView, ResultItemBinding footerView, RoundedImageView thumbnail) {
        super(bindingComponent, root, localFieldCount);

        this.title = title;

        this.coverImage = coverImage;
        this.avatarImage = avatarImage;

        this.cardInfoView = cardInfoView;
        // Each of the three nested bindings is registered right after it is stored, so they are
        // managed together with this binding.
        setContainedBinding(this.cardInfoView);

        this.tagView = tagView;
        setContainedBinding(this.tagView);

        this.footerView = footerView;
        setContainedBinding(this.footerView);

        this.thumbnail = thumbnail;
    }
}
