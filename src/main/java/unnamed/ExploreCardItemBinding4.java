/*
 * Keeps one explore card item's views in step with four inputs: a card, an expanded flag, a
 * position and a presenter. Each setter stores its value, sets a dirty bit under the object lock,
 * notifies the property and asks for a rebind. executeBindings then takes and clears the bits in
 * one locked step and updates only the views those bits affect. Clicks on the image and the
 * container arrive through ClickListener source ids 2 and 1 and are passed to the presenter.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Dirty bits: 0x1 card, 0x2 expanded, 0x4 position, 0x8 presenter, and 0x10 the initial bind set
 * by invalidateAll().
 */
public class ExploreCardItemBinding4 extends ExploreCardItemBinding3 implements ClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public final ConstraintLayout containerLayout;
    public final ImageView thumbnailView;
    /**
     * All bits set, so hasPendingBindings() reports pending changes before the first bind.
     */
    public long mDirtyFlags = -1L;
    public final View.OnClickListener onTextClick;
    public final View.OnClickListener onContainerClick;

    public ExploreCardItemBinding4(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers four views, indices 0 to 3, with no included layouts and no id
        // table, since both statics are null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ExploreCardItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, matching the single observed field id 0 handled in
        // onFieldChange; bindings[2] becomes titleView and bindings[3] becomes imageView.
        super(bindingComponent, root, 1, (HwTextView) bindings[2], (ImageView) bindings[3]);

        this.titleView.setTag(null);
        this.imageView.setTag(null);

        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);

        this.thumbnailView = (ImageView) bindings[1];
        this.thumbnailView.setTag(null);

        // Stores this binding in the root view's tag so it can be found from the view later.
        setRootTag(root);

        // The source ids pick the branch in onClick: 2 logs the description click and 1 reports an
        // item click.
        this.onTextClick = new ClickListener(this, 2);
        this.onContainerClick = new ClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public final void onClick(int mSourceId, View callbackArg1) {
        switch (mSourceId) {
            case 1: {
                // Fields are read when the click happens, so the latest setter values are used; a
                // null presenter makes the click do nothing.
                NewsBoxViewModel footerInfo = this.footerInfo;
                ExploreCard exploreCard = this.exploreCard;
                int position = this.cardPosition;
                boolean footerInfoNull = footerInfo != null;
                if (footerInfoNull) {
                    footerInfo.onItemClick(Integer.valueOf(position), exploreCard);
                }
                break;
            }
            case 2: {
                NewsBoxViewModel footerInfo = this.footerInfo;
                boolean footerInfoNull = footerInfo != null;
                if (footerInfoNull) {
                    footerInfo.logAdDescriptionClick();
                }
                break;
            }
        }
    }

    public void setCard(ExploreCard exploreCard) {
        setVariable(0, exploreCard);

        this.exploreCard = exploreCard;
        synchronized (this) {
            // The bit is set under the same lock executeBindings uses to read and clear the flags,
            // so a change made during a bind pass is kept for the next one.
            mDirtyFlags = mDirtyFlags | 0x1L;
        }
        // The property ids 20, 7, 2 and 19 match the variable ids handled in setVariable(int, Object).
        notifyPropertyChanged(20);
        // requestRebind schedules executeBindings instead of running it, so several setter calls
        // before the next frame are handled in one pass.
        super.requestRebind();
    }

    public void setPresenter(NewsBoxViewModel newsBoxViewModel) {
        this.footerInfo = newsBoxViewModel;
        synchronized (this) {
            // Bit 0x8 is in mask 0x1d, so a new presenter reloads the thumbnail with its picture
            // URL.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setPosition(int cardPosition) {
        this.cardPosition = cardPosition;
        synchronized (this) {
            // Bit 0x4 is only in mask 0x1d, so a new position reloads the thumbnail but leaves
            // visibility alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            // Bit 0x2 is only in mask 0x12, so toggling expanded changes visibility without
            // reloading the thumbnail.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A null value for ids 19 or 2 throws NullPointerException on unboxing, and a value of the
        // wrong type throws ClassCastException; unknown ids return false.
        if (20 == variableId) {
            setCard( (ExploreCard) variable);
        }
        else if (19 == variableId) {
            setExpanded( ((Boolean) variable).booleanValue());
        }
        else if (2 == variableId) {
            setPosition( ((Integer) variable).intValue());
        }
        else if (7 == variableId) {
            setPresenter( (NewsBoxViewModel) variable);
        }
        else {
            return false;
        }
        return true;
    }

    public final boolean onChangeCard(ExploreCard card, int fieldId) {
        // Only field id 0, a change of the whole card, marks the card dirty; returning true tells
        // the caller a rebind is needed.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and resetting in one locked step means bits set by setters after this point
            // start a later pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ExploreCard exploreCard = this.exploreCard;
        boolean expanded = this.expanded;
        int cardPosition = this.cardPosition;
        NewsBoxViewModel footerInfo = this.footerInfo;
        String imageSrc = null;
        SEADInfo sEADInfo = null;
        int videosVisibility = View.VISIBLE;


        // 0x1d is card 0x1, position 0x4, presenter 0x8 and initial 0x10; for example setPosition
        // alone gives 0x4, which passes here and reloads the thumbnail.
        if ((dirtyFlags & 0x1dL) != 0L) {

            // With no card the ad info stays null; with no presenter the image URL stays null, and
            // the card passed to getFirstPicUrl may itself be null.
            if (exploreCard != null) {
                // read card.seadInfo
                sEADInfo = exploreCard.getSeadInfo();
            }
            // read footerInfo.getFirstPicUrl(card)
            if (footerInfo != null) {
                imageSrc = footerInfo.getFirstPicUrl(exploreCard);
            }
        }
        if ((dirtyFlags & 0x12L) != 0L) {

            if ((dirtyFlags & 0x12L) != 0L) {
                dirtyFlags |= expanded ? 0x40L : 0x20L;
            }
            // For example expanded false gives View.GONE, hiding both titleView and imageView
            // below; when neither 0x2 nor 0x10 is set the views are left untouched.
            videosVisibility = expanded ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x12L) != 0L) {
            this.titleView.setVisibility(videosVisibility);
            this.imageView.setVisibility(videosVisibility);
        }
        // Click listeners are attached only on passes where bit 0x10 is set, which invalidateAll() sets.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.imageView.setOnClickListener(this.onTextClick);
            this.containerLayout.setOnClickListener(this.onContainerClick);
        }
        if ((dirtyFlags & 0x1dL) != 0L) {
            ImageHelper.loadImageWithOptions(this.thumbnailView, imageSrc, sEADInfo, true, false, null, cardPosition);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCard((ExploreCard) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true from construction until the first executeBindings clears the flags, and
            // after any setter until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x10, which matches both masks 0x1d and 0x12, so the next
            // executeBindings() runs every section.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
