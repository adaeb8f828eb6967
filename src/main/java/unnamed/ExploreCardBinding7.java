/*
 * Binds one explore-style news card to its views through the Android data binding library. The
 * setters for card, position and view model each store a value, set a bit in dirtyFlags and
 * request a rebind. executeBindings later reads and clears those bits to decide which views to
 * update. The title and the related-search visibility come from the view model. Clicks on the
 * container go to the view model with the stored position, and the three child bindings are
 * flushed at the end of every pass. Change notifications from observed objects arrive through
 * onFieldChange and only set dirty bits.
 */
package unnamed;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.feed.video.view.NewsVideoView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class ExploreCardBinding7 extends NewsCardBaseBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final CardView cardView;
    /**
     * Bit set of pending work: 0x1, 0x4 and 0x8 mark whole-object changes in child bindings, 0x2
     * the card, 0x10 the position, 0x20 the view model and 0x40 a full invalidation. Every read
     * and write happens under synchronized(this).
     */
    private long dirtyFlags;
    private final ConstraintLayout containerLayout;
    /**
     * Created once in the constructor with source id 1, so the same instance is reattached
     * whenever the 0x40 bit is set.
     */
    private final View.OnClickListener clickListener;

    static {
        // Seven binding slots: the container at slot 1 hosts three included layouts placed at
        // slots 3, 4 and 5, and the view with id video_view_news is mapped to slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"view_news_action_bar", "view_news_related_search", "view_news_options_action_bar"},
            new int[]{3, 4, 5}, new int[]{R.layout.view_news_action_bar, R.layout.view_news_related_search, R.layout.view_news_options_action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_view_news, 6);
    }

    public ExploreCardBinding7(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills the seven-slot array described by sIncludes
        // and sViewsWithIds, which the other constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ExploreCardBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching localFieldId cases 0 to 3 in
        // onFieldChange; setCard registers the card in slot 1.
        super(bindingComponent, root, 4
                , (HwTextView) bindings[2]
                , (BaseExploreCardBinding) bindings[3]
                , (CardBodyBinding) bindings[5]
                , (NewsVideoView) bindings[6]
                , (ResultItemBinding) bindings[4]
        );
        this.dirtyFlags = -1;
        titleView.setTag(null);
        cardView = (CardView) bindings[0];
        cardView.setTag(null);
        containerLayout = (ConstraintLayout) bindings[1];
        containerLayout.setTag(null);
        setRootTag(root);
        clickListener = new ClickListener(this, 1);
        // Leaves dirtyFlags at 0x40 and schedules the first pass, which attaches the click
        // listener and computes title and visibility from whatever card and view model are set by
        // then.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        NewsBoxViewModel vm = viewModel;
        int position = this.position;
        boolean vmNonnull = (vm != null ? 1 : 0) != 0;
        if (vmNonnull) {
            vm.onItemClick(position);
        }
    }

    public void setCard(@Nullable ExploreCard card) {
        // Slot 1 makes later whole-object changes of this card arrive at onChangeCard; bit 0x2
        // then makes the next pass recompute title and visibility and hand the card to
        // relatedSearchBinding.
        updateRegistration(1, card);
        this.card = card;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setViewModel(@Nullable NewsBoxViewModel viewModel) {
        // 0x20 falls inside the 0x62 mask, so title and visibility are recomputed, but the click
        // listener (0x40) and relatedSearchBinding.setCard (0x42) are not touched.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 20, 2 and 7, telling the caller this binding has no
        // such variable.
        boolean variableSet = true;
        if (20 == variableId) {
            setCard((ExploreCard) variable);
        } else if (2 == variableId) {
            setPosition((Integer) variable);
        } else if (7 != variableId) {
            variableSet = false;
        } else {
            setViewModel((NewsBoxViewModel) variable);
        }
        return variableSet;
    }

    private boolean onChangeActionBar(BaseExploreCardBinding actionBar, int fieldId) {
        // Each onChange handler reacts only to BR._all, the whole-object notification: it sets its
        // bit and returns true so a rebind is scheduled, while specific field ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCard(ExploreCard card, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRelatedSearch(CardBodyBinding relatedSearch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOptionsBar(ResultItemBinding optionsBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        SpannableString title = null;
        int relatedSearchVisibility = View.VISIBLE;
        boolean hasRelatedQueries = false;

        // Flags are copied and cleared under the lock before any view work, so a setter that runs
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ExploreCard card = this.card;
        NewsBoxViewModel vm = viewModel;

        // 0x62 covers card, view model and full invalidation. Example: setPosition alone leaves
        // only 0x10, so no view is touched and the new value is used only by the next click.
        if ((dirtyFlags & 0x62L) != 0) {

            // Without a view model, title stays null and hasRelatedQueries false, so the title is
            // cleared and the related-search bar set to GONE.
            if (vm != null) {
                title = vm.getHotTitle(card);
                hasRelatedQueries = vm.hasRelatedQueries(card);
            }

            if ((dirtyFlags & 0x62L) != 0) {
                if (hasRelatedQueries) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // The related-search bar is hidden when there are no related queries.
            if (!hasRelatedQueries) { relatedSearchVisibility = View.GONE; }
        }

        if ((dirtyFlags & 0x62L) != 0) {
            TextViewHelper.setTextIfChanged(titleView, title);
            relatedSearchBinding.getRoot().setVisibility(relatedSearchVisibility);
        }
        if ((dirtyFlags & 0x40) != 0) {
            containerLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x42) != 0) {
            relatedSearchBinding.setCard(card);
        }
        // Child bindings are flushed after this one, so they already hold the card passed in this
        // same pass.
        ViewDataBinding.executeBindingsOn(actionBarBinding);
        ViewDataBinding.executeBindingsOn(optionsBarBinding);
        ViewDataBinding.executeBindingsOn(relatedSearchBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: earlier bits are replaced by 0x40, which alone satisfies every
            // mask in executeBindings.
            dirtyFlags = 0x40;
        }
        actionBarBinding.invalidateAll();
        optionsBarBinding.invalidateAll();
        relatedSearchBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or any of the three child bindings still has
        // work.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (actionBarBinding.hasPendingBindings()) {
            return true;
        }
        if (optionsBarBinding.hasPendingBindings()) {
            return true;
        }
        if (relatedSearchBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        switch (localFieldId) {
            case 0 :
                changed = onChangeOptionsBar((ResultItemBinding) object, fieldId);
                break;
            case 1 :
                changed = onChangeCard((ExploreCard) object, fieldId);
                break;
            case 2 :
                changed = onChangeActionBar((BaseExploreCardBinding) object, fieldId);
                break;
            case 3 :
                changed = onChangeRelatedSearch((CardBodyBinding) object, fieldId);
                break;
        }
        return changed;
    }


    public void setPosition(int position) {
        // 0x10 matches no mask in executeBindings; the value matters only in onClick.
        this.position = position;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

}
