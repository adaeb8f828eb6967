/*
 * Data binding for a news card with three included layouts: an action bar, a related search and an
 * options action bar. The card, position and view model setters each set a bit in dirtyFlags3: 2
 * for the card, 16 for the position, 32 for the view model and 64 for invalidateAll. Bits 1, 4 and
 * 8 come from change notifications of observed fields. executeBindings tests these bits against
 * masks to decide which parts to refresh. The title depends on the card and the view model, while
 * the three images depend on the position and the view model. Taps on the content layout report
 * the position to the view model.
 */
package unnamed;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import androidx.databinding.DataBindingComponent;

public class NewsCardBinding2 extends ExploreCardBinding19 implements ClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener clickListener;
    public final ConstraintLayout contentLayout;
    public long dirtyFlags3;
    public final LinearLayout headerLayout;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The three layouts are included into the root, with their bindings in slots 6, 7 and 8.
        sIncludes.setIncludes(0, new String[]{"view_news_action_bar", "view_news_related_search", "view_news_options_action_bar"}, new int[]{6, 7, 8}, new int[]{R.layout.view_news_action_bar, R.layout.view_news_related_search, R.layout.view_news_options_action_bar});
        sViewsWithIds = new SparseIntArray();
        // Slot 9 is passed to the superclass as a LinearLayout.
        sViewsWithIds.put(R.id.news_card_option_line, 9);
    }

    public NewsCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public NewsCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the local field count; fields 0 to 3 are dispatched by onFieldChange.
        super(bindingComponent, root, 4, (HwTextView) bindings[2], (RoundedImageView) bindings[3], (RoundedImageView) bindings[5], (LinearLayout) bindings[9], (BaseExploreCardBinding) bindings[6], (CardBodyBinding) bindings[8], (ResultItemBinding) bindings[7], (RoundedImageView) bindings[4]);
        this.dirtyFlags3 = -1;
        this.title.setTag(null);
        this.coverImage.setTag(null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickListener(this, 1);
        // Sets bit 64 in place of the initial -1, so the first pass binds everything.
        invalidateAll();
    }

    public void setCard(ExploreCard card) {
        // Registering the card as local field 1 lets its own change notifications reach
        // onChangeCard, which sets the same bit 2.
        updateRegistration(1, card);
        this.exploreCard = card;
        synchronized (this) {
            this.dirtyFlags3 |= 2;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setPosition(int position) {
        // The position is used as the picture index and the click index.
        this.position = position;
        synchronized (this) {
            // Bit 16 triggers only the image reload, not the title.
            this.dirtyFlags3 |= 16;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setViewModel(NewsBoxViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 32 refreshes both the title and the images, since both are read from the view
            // model.
            this.dirtyFlags3 |= 32;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags3 != 0) {
                return true;
            }
        }
        // Pending work in any of the three included layouts also counts.
        if (this.cardInfoView.hasPendingBindings()) {
            return true;
        }
        if (this.footerView.hasPendingBindings()) {
            return true;
        }
        if (this.tagView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags3 = 64;
        }
        this.cardInfoView.invalidateAll();
        this.footerView.invalidateAll();
        this.tagView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRelatedSearch((ResultItemBinding) object, fieldId);
            case 1:
                return onChangeCard((ExploreCard) object, fieldId);
            case 2:
                return onChangeActionBar((BaseExploreCardBinding) object, fieldId);
            case 3:
                return onChangeOptionsBar((CardBodyBinding) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeRelatedSearch(ResultItemBinding relatedSearch, int fieldId) {
        // Each onChange handler records only fieldId 0, a whole-object change, and sets its own
        // bit: 1, 2, 4 or 8.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags3 |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCard(ExploreCard card, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags3 |= 2;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeActionBar(BaseExploreCardBinding actionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags3 |= 4;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeOptionsBar(CardBodyBinding optionsBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags3 |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (20 == variableId) {
            setCard((ExploreCard) variable);
        } else if (2 == variableId) {
            setPosition(((Integer) variable).intValue());
        } else if (7 == variableId) {
            setViewModel((NewsBoxViewModel) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String cardAvatar = null;
        String cardThumbnail = null;
        String cardCover = null;
        SpannableString hotTitle = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags3;
            this.dirtyFlags3 = 0;
        }
        com.huawei.search.feed.model.response.ExploreCard card = this.exploreCard;
        int pos = this.position;
        NewsBoxViewModel vm = this.viewModel;
        // 98 is bits 64, 32 and 2. Example: after only setCard, the flags are 2, so the title and
        // the tag view are refreshed but the images are not.
        long dirtyFlagsForTitle = dirtyFlags & 98;
        boolean dirtyFlagForUpdateImg = false;
        // 112 is bits 64, 32 and 16, so images reload on position, view model or full changes,
        // never on a card change alone.
        if ((112 & dirtyFlags) != 0) {
            dirtyFlagForUpdateImg = true;
        }
        // 114 is the union of both masks. With a null view model every value stays null, and the
        // title and images are then bound with null.
        if ((dirtyFlags & 114) != 0) {
            if (!(!dirtyFlagForUpdateImg || vm == null)) {
                // Picture index 0 feeds coverImage, index 1 feeds avatarImage and index 2 feeds
                // thumbnail, all for the current position.
                String cardCover2 = vm.getPicUrl(pos, 0);
                String cardThumbnail2 = vm.getPicUrl(pos, 2);
                cardAvatar = vm.getPicUrl(pos, 1);
                cardCover = cardCover2;
                cardThumbnail = cardThumbnail2;
            }
            if (!(dirtyFlagsForTitle == 0 || vm == null)) {
                hotTitle = vm.getHotTitle(card);
            }
        }
        if (dirtyFlagsForTitle != 0) {
            TextViewHelper.setTextIfChanged(this.title, hotTitle);
        }
        if (dirtyFlagForUpdateImg) {
            ImageHelper.loadImage(this.coverImage, cardCover);
            ImageHelper.loadImage(this.avatarImage, cardAvatar);
            ImageHelper.loadImage(this.thumbnail, cardThumbnail);
        }
        if ((dirtyFlags & 64) != 0) {
            // Bit 64 comes only from invalidateAll, so the click listener is set on full rebinds.
            this.contentLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 66) != 0) {
            // 66 is bits 64 and 2, so the card is pushed into tagView when it changes or on a full
            // rebind.
            this.tagView.setCard(card);
        }
        // Included bindings are executed after this binding's own views on every pass.
        ViewDataBinding.executeBindingsOn(this.cardInfoView);
        ViewDataBinding.executeBindingsOn(this.footerView);
        ViewDataBinding.executeBindingsOn(this.tagView);
    }

    @Override
    public final void onClick(int callbackId, View view) {
        int val = 1;
        NewsBoxViewModel vm = this.viewModel;
        // Same click path as setPosition implies: the stored position is reported to onItemClick,
        // and nothing happens while the view model is null.
        int pos = this.position;
        if (vm == null) {
            val = 0;
        }
        if (vm != null && val != 0) {
            vm.onItemClick(Integer.valueOf(pos));
        }
    }
}
