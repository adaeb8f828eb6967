/*
 * Binds an ExploreCard and a NewsBoxViewModel to a card layout that embeds three child bindings:
 * related search, options bar and action bar. Setters and child change callbacks OR bits into
 * mDirtyFlags under the object lock, then request a rebind. executeBindings takes a snapshot of
 * those bits and clears them. It recomputes the title, image and body visibility only when the
 * card, the view model or a full invalidation is pending, then runs the child bindings. Clicks on
 * the card container pass through ClickListener to onClick, which forwards the stored position to
 * the view model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class ExploreCardBinding6 extends ExploreCardBindingBase2 implements ClickListener.ClickCallback {

    /**
     * Describes the 11 mapped views: root view 0 holds the related-search and options-bar includes
     * at binding slots 7 and 8, and view 3 holds the action-bar include at slot 6.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by tag, placed in binding slots 9 and 10.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener mCallback;
    public final LinearLayout mCardContainer;
    /**
     * Pending-change bits, guarded by this object's lock: 1 related search, 2 card, 4 action bar,
     * 8 options bar, 16 position, 32 view model, 64 full invalidation.
     */
    public long mDirtyFlags;
    public final LinearLayout mRelatedContainer;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"view_news_related_search", "view_news_options_action_bar"}, new int[]{7, 8}, new int[]{R.layout.view_news_related_search, R.layout.view_news_options_action_bar});
        sIncludes.setIncludes(3, new String[]{"view_news_action_bar_with_src_icon"}, new int[]{6}, new int[]{R.layout.view_news_action_bar_with_src_icon});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.reference_wrapper, 9);
        sViewsWithIds.put(R.id.card_view, 10);
    }

    public ExploreCardBinding6(DataBindingComponent dataBindingComponent, View root) {
        // Maps the root view into an 11-slot array whose indexes match the casts in the next
        // constructor.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public ExploreCardBinding6(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 4, (CardView) bindings[10], (ConstraintLayout) bindings[4], (HwTextView) bindings[2], (LinearLayout) bindings[9], (ImageView) bindings[5], (LinearLayout) bindings[0], (ActionBarBinding) bindings[6], (CardBodyBinding) bindings[8], (ResultItemBinding) bindings[7]);
        // Starts with every bit set; invalidateAll below narrows it to the full-invalidation bit.
        this.mDirtyFlags = -1;
        // Clears the tags that mapBindings used to locate these views.
        this.bodyContainer.setTag(null);
        this.titleView.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout.setTag(null);
        this.mCardContainer = (LinearLayout) bindings[1];
        this.mCardContainer.setTag(null);
        this.mRelatedContainer = (LinearLayout) bindings[3];
        this.mRelatedContainer.setTag(null);
        setRootTag(root);
        // onClick ignores the source id, so every click takes the same path.
        this.mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Only field id 0, a whole-object change, marks the action bar dirty; any other id returns
     * false and no rebind is triggered.
     */
    public final boolean onChangeActionBar(ActionBarBinding actionBarBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
            return true;
        }
    }

    public final boolean onChangeCard(ExploreCard exploreCard, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
            return true;
        }
    }

    public final boolean onChangeOptionsBar(CardBodyBinding cardBodyBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
            return true;
        }
    }

    public final boolean onChangeRelatedSearch(ResultItemBinding resultItemBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
            return true;
        }
    }

    @Override
    public void executeBindings() {
        String firstPicUrl;
        boolean hasPicsAndTemplate;
        CharSequence hotTitle;
        long boundFlags;
        String imageUrl;
        long dirtyFlags;
        int bodyVisibility = View.VISIBLE;
        // Taking the snapshot and clearing it under the lock means a change made during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ExploreCard exploreCard = this.mCard;
        NewsBoxViewModel newsBoxViewModel = this.mViewModel;
        // 98 is 64 | 32 | 2, so the title, image and visibility are recomputed only after a full
        // invalidation, a new view model or a new card. For example, after setPosition alone the
        // flags are 16 and this block is skipped.
        if ((dirtyFlags & 98) != 0) {
            // With no view model the values fall back to null and false, which hides the body.
            if (newsBoxViewModel != null) {
                firstPicUrl = newsBoxViewModel.getFirstPicUrl(exploreCard);
                hotTitle = newsBoxViewModel.getHotTitle(exploreCard);
                hasPicsAndTemplate = newsBoxViewModel.hasPicsAndTemplate(exploreCard);
            } else {
                firstPicUrl = null;
                hasPicsAndTemplate = false;
                hotTitle = null;
            }
            if ((dirtyFlags & 98) != 0) {
                dirtyFlags |= hasPicsAndTemplate ? 256 : 128;
            }
            // The body stays visible only when the card has pictures and a template.
            if (!hasPicsAndTemplate) {
                bodyVisibility = View.GONE;
            }
        } else {
            hasPicsAndTemplate = false;
            hotTitle = null;
            firstPicUrl = null;
        }
        if ((98 & dirtyFlags) != 0) {
            boundFlags = dirtyFlags;
            imageUrl = firstPicUrl;
            this.bodyContainer.setVisibility(bodyVisibility);
            TextViewHelper.setTextIfChanged(this.titleView, hotTitle);
            ImageHelper.loadImage(this.imageView, imageUrl);
        } else {
            boundFlags = dirtyFlags;
            imageUrl = firstPicUrl;
        }
        // The listener is attached only on full invalidation because mCallback is final and never
        // changes.
        if ((boundFlags & 64) != 0) {
            this.mCardContainer.setOnClickListener(this.mCallback);
        }
        // 66 is 64 | 2, so the related-search child receives the card on full invalidation or on a
        // card change.
        if ((boundFlags & 66) != 0) {
            this.relatedSearchBinding.setCard(exploreCard);
        }

        // The child bindings run on every pass, even when none of this binding's bits are set, so
        // their own pending changes are flushed.
        ViewDataBinding.executeBindingsOn(this.actionBarBinding);
        ViewDataBinding.executeBindingsOn(this.optionsBarBinding);

        ViewDataBinding.executeBindingsOn(this.relatedSearchBinding);

    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are registration slots; setCard registers the card at slot 1.
        if (localFieldId == 0) {
            return onChangeRelatedSearch((ResultItemBinding) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeCard((ExploreCard) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeActionBar((ActionBarBinding) object, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeOptionsBar((CardBodyBinding) object, fieldId);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or if any of the three child
        // bindings has pending work.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.actionBarBinding.hasPendingBindings() || this.optionsBarBinding.hasPendingBindings() || this.relatedSearchBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any existing bits with bit 64, which every mask in executeBindings
            // includes.
            this.mDirtyFlags = 64;
        }
        this.actionBarBinding.invalidateAll();
        this.optionsBarBinding.invalidateAll();
        this.relatedSearchBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // Ids 20, 2 and 7 match the notifyPropertyChanged ids used by the card, position and
        // view-model setters; any other id returns false.
        if (20 == variableId) {
            setCard((ExploreCard) obj);
            return true;
        } else if (2 == variableId) {
            // obj must be a non-null Integer, or the unboxing throws.
            setPosition(((Integer) obj).intValue());
            return true;
        } else if (7 != variableId) {
            return false;
        } else {
            setViewModel((NewsBoxViewModel) obj);
            return true;
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Reads the fields into locals; if there is no view model, the click is dropped.
        NewsBoxViewModel newsBoxViewModel = this.mViewModel;
        int position = this.mPosition;
        if (newsBoxViewModel != null) {
            newsBoxViewModel.onItemClick(Integer.valueOf(position));
        }
    }

    public void setCard(ExploreCard card) {
        // Moves observation to the new card so that its notifications reach onChangeCard through
        // slot 1.
        updateRegistration(1, card);
        this.mCard = card;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setPosition(int position) {
        this.mPosition = position;
        synchronized (this) {
            // Bit 16 appears in none of the masks in executeBindings; onClick reads the position
            // directly.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setViewModel(NewsBoxViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 32 causes the title, image and body visibility to be recomputed on the next
            // pass.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
}
