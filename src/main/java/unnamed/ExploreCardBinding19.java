package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ExploreCardBinding19 extends ViewDataBinding {
    public int position;

    public NewsBoxViewModel viewModel;

    public ExploreCard exploreCard;
    public final RoundedImageView thumbnail;
    public final RoundedImageView coverImage;
    public final HwTextView title;

    public final CardBodyBinding tagView;
    public final BaseExploreCardBinding cardInfoView;
    public final ResultItemBinding footerView;
    public final RoundedImageView avatarImage;

    /**
     * The argument order differs from the fields: riv is the cover, riv2 the avatar and riv3 the
     * thumbnail. ll is not stored.
     */
    public ExploreCardBinding19(Object object, View view, int n, HwTextView hwTextView, RoundedImageView riv,
            RoundedImageView riv2, LinearLayout ll, BaseExploreCardBinding actionBarViewModel,
            CardBodyBinding cardBodyBinding, ResultItemBinding resultItemBinding, RoundedImageView riv3) {
        super(object, view, n);

        this.title = hwTextView;

        this.coverImage = riv;
        this.avatarImage = riv2;

        this.cardInfoView = actionBarViewModel;
        // Each included binding is registered as contained, so it rebinds with this one.
        setContainedBinding(this.cardInfoView);

        this.tagView = cardBodyBinding;
        setContainedBinding(this.tagView);

        this.footerView = resultItemBinding;
        setContainedBinding(this.footerView);

        this.thumbnail = riv3;
    }
}
