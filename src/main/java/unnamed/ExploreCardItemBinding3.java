package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ExploreCardItemBinding3 extends ViewDataBinding {
    public int cardPosition;
    public boolean expanded;
    public ExploreCard exploreCard;
    public NewsBoxViewModel footerInfo;
    public final ImageView imageView;
    public final HwTextView titleView;

    /**
     * Only the two views are set here. cardPosition, expanded, exploreCard and footerInfo start at
     * 0, false and null.
     */
    public ExploreCardItemBinding3(Object obj, View view, int i, HwTextView hwTextView, ImageView imageView2) {
        super(obj, view, i);
        this.titleView = hwTextView;
        this.imageView = imageView2;
    }
}
