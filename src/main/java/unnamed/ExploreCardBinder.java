/*
 * Binds one explore feed card to a data-binding layout supplied by the caller. The constructor
 * uses the numeric view type to pick which nested binding acts as footerBinding, but only when the
 * layout binding has the matching class. For type 10015 it also rounds the corners of two images.
 * bind hands the position and the click view model to whichever binding class the layout is, wires
 * the footer and flushes pending bindings. For ad cards it then points the ad click listener at
 * the same position, card and view model.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreAdCard;
import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.search.utils.UiUtil;

public class ExploreCardBinder extends BaseCardBinder<ExploreCard> {
    public ViewDataBinding binding;
    /**
     * Nested binding for the footer; it stays null for default types and when a type arrives with
     * a binding of another class, and bindAll then skips the footer step.
     */
    public ViewDataBinding footerBinding;
    /**
     * View model taken from layoutInfo, or null when layoutInfo is null; the same object is given
     * to the layout, the footer and the ad click listener.
     */
    public NewsBoxViewModel clickHandler;

    public ExploreCardBinder(ViewDataBinding binding, int type, LayoutInfo layoutInfo) {
        // The superclass receives whatever binding.getRoot() returns, before any field here is set.
        super(binding.getRoot());

        this.binding = binding;
        // Computed for every type but read only by the 10015 branch; it is the size2_dp dimension
        // plus half a unit.
        float radius = UiUtil.getDimensionFloat(R.dimen.size2_dp) + 0.5f;
        if (layoutInfo != null) {
            clickHandler = layoutInfo.getViewModel();
        }

        // Each case returns right after its check, so one type sets at most one footer; a binding
        // of the wrong class leaves footerBinding null without error.
        switch (type) {
            case 10016 :
                if (binding instanceof AppCardBinding) {
                    footerBinding = ((AppCardBinding) binding).viewData;
                }
                return;
            case 10003 :
                if (binding instanceof PlainCardBinding) {
                    footerBinding = ((PlainCardBinding) binding).innerBinding;
                }
                return;
            case 10005 :
                if (binding instanceof NativeAdBinding) {
                    footerBinding = ((NativeAdBinding) binding).adLayout;
                }
                return;
            case 10004 :
                if (binding instanceof AdCardBinding) {
                    footerBinding = ((AdCardBinding) binding).adBinding;
                }
                return;
            case 92 :
                if (binding instanceof TextCardBinding) {
                    footerBinding = ((TextCardBinding) binding).innerBinding;
                }
                return;
            case 91 :
                if (binding instanceof VideoCardBinding) {
                    footerBinding = ((VideoCardBinding) binding).innerBinding;
                }
                return;
            case 10015 :
                if (binding instanceof CardLayoutBinding) {
                    CardLayoutBinding layoutBinding = (CardLayoutBinding) binding;
                    RoundedImageView primaryImg = layoutBinding.primaryImage;
                    RoundedImageView thirdImg = layoutBinding.thirdImage;

                    // round the outer corners of both images, mirrored for right-to-left layouts
                    if (UiUtil.isRtlLayout()) {
                        primaryImg.setCornerRadius(1, radius);
                        primaryImg.setCornerRadius(2, radius);
                        thirdImg.setCornerRadius(0, radius);
                        thirdImg.setCornerRadius(3, radius);
                    } else {
                        primaryImg.setCornerRadius(0, radius);
                        primaryImg.setCornerRadius(3, radius);
                        thirdImg.setCornerRadius(1, radius);
                        thirdImg.setCornerRadius(2, radius);
                    }

                    footerBinding = layoutBinding.innerBinding;
                }
                return;
            default :
        }
    }

    @Override
    public void bind(ExploreCard card, int pos) {
        boolean isExploreAd = card instanceof ExploreAdCard;

        // bindAll runs and flushes the views before the ad click listener receives its position,
        // card and view model.
        bindAll(card, pos);
        if (isExploreAd) ((ExploreAdCard) card).getAdClickListener().setPosition(pos);
        if (isExploreAd) ((ExploreAdCard) card).getAdClickListener().setCard(card);
        if (isExploreAd) ((ExploreAdCard) card).getAdClickListener().setViewModel(clickHandler);
    }

    public void bindAll(ExploreCard card, int pos) {
        // A fresh holder for each bind, not expanded and with sub-position -1; it reaches the
        // views only when the footer is a CardActionBinding.
        CardHolder holder = new CardHolder();
        holder.setCard(card);
        holder.setPosition(pos);
        holder.setExpanded(false);
        holder.setSubPosition(-1);

        // Called for every card, ad or not, with the whole layout binding.
        AdsManager.getInstance().bindAdView(card, binding);

        // The first matching class wins; CardLayoutBinding takes the position through
        // setVisibilityState and AdCardBinding through setIndex, while the others use setPosition.
        if (binding instanceof NativeAdBinding) {
            ((NativeAdBinding) binding).setPosition(pos);
            ((NativeAdBinding) binding).setViewModel(clickHandler);
        } else if (binding instanceof TextCardBinding) {
            ((TextCardBinding) binding).setPosition(pos);
            ((TextCardBinding) binding).setViewModel(clickHandler);
        } else if (binding instanceof VideoCardBinding) {
            ((VideoCardBinding) binding).setViewModel(clickHandler);
            ((VideoCardBinding) binding).setPosition(pos);
        } else if (binding instanceof PPSNativeBinding) {
            ((PPSNativeBinding) binding).setViewModel(clickHandler);
            ((PPSNativeBinding) binding).setPosition(pos);
        } else if (binding instanceof CardLayoutBinding) {
            ((CardLayoutBinding) binding).setViewModel(clickHandler);
            ((CardLayoutBinding) binding).setVisibilityState(pos);
        } else if (binding instanceof PlainCardBinding) {
            ((PlainCardBinding) binding).setPosition(pos);
            ((PlainCardBinding) binding).setViewModel(clickHandler);
        } else if (binding instanceof AdCardBinding) {
            ((AdCardBinding) binding).setViewModel(clickHandler);
            ((AdCardBinding) binding).setIndex(pos);
        } else if (binding instanceof AppCardBinding) {
            ((AppCardBinding) binding).setViewModel(clickHandler);
            ((AppCardBinding) binding).setPosition(pos);
        }

        if (footerBinding != null) {
            if (footerBinding instanceof AppDownloadCardBinding) {
                ((AppDownloadCardBinding) footerBinding).setViewModel(clickHandler);
                ((AppDownloadCardBinding) footerBinding).setPosition(pos);
            } else if (footerBinding instanceof CardActionBinding) {
                ((CardActionBinding) footerBinding).setViewModel(clickHandler);
                ((CardActionBinding) footerBinding).setCardHolder(holder);
            }
        }

        // Applies the variables set above immediately instead of on the next frame, so the views
        // show this card when bind returns.
        binding.executePendingBindings();
    }
}
