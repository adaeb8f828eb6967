/*
 * Data binding for a card's action bar: like, comment and option controls bound to an ExploreCard,
 * its list position and an ExploreCardActionListener. Setters and card field changes set bits in
 * dirtyFlags and request a rebind; executeBindings takes and clears the flags under the object
 * lock and updates only the views whose inputs changed. Clicks on the six clickable views arrive
 * through ClickListener with a source id and go to the listener with the current position and
 * card.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import androidx.databinding.DataBindingComponent;

public class ViewNewsOptionsActionBarBinding extends CardBodyBinding implements ClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    public static final SparseIntArray VIEWS_WITH_IDS;
    public final View.OnClickListener commentIconClick;
    public final View.OnClickListener optionIconClick;
    public final View.OnClickListener likeButtonClick;
    public final View.OnClickListener likeFrameClick;
    public final View.OnClickListener commentFrameClick;
    public final View.OnClickListener optionFrameClick;
    // Bits: 1 card, 2 position, 4 listener, 8 like state, 16 like count, 32 full rebind.
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;
    public final FrameLayout likeFrame;
    public final FrameLayout commentFrame;
    public final FrameLayout optionFrame;

    static {
        // Slot numbers for views found by id; the constructor casts views[9] to views[13] to the
        // container types it passes to the superclass, so a changed number here must be matched
        // there.
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.ll_explore_info, 9);
        sparseIntArray.put(R.id.tv_note_like, 10);
        sparseIntArray.put(R.id.ll_like_reply, 11);
        sparseIntArray.put(R.id.tv_note_like_reply, 12);
        sparseIntArray.put(R.id.tv_note_comment, 13);
    }

    public ViewNewsOptionsActionBarBinding(DataBindingComponent bindingComponent, View view) {
        // 14 is the slot count, indices 0 to 13, the range the three-argument constructor reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    public ViewNewsOptionsActionBarBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // localFieldCount 1 is the one observed object, the card, registered as local field 0 in
        // setCard.
        super(bindingComponent, view, 1, (LinearLayout) views[12], (LinearLayout) views[10], (LinearLayout) views[13], (ConstraintLayout) views[11], (ConstraintLayout) views[9], (ImageView) views[5], (HwTextView) views[6], (HwRadioButton) views[2], (HwTextView) views[3], (ImageView) views[8]);
        // -1 marks every bit pending during construction; invalidateAll at the end replaces it
        // with 32 and requests the first rebind.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) views[0];
        // Tags on the bound views are cleared once mapBindings has placed them in slots.
        this.rootLayout.setTag(null);
        this.likeFrame = (FrameLayout) views[1];
        this.likeFrame.setTag(null);
        this.commentFrame = (FrameLayout) views[4];
        this.commentFrame.setTag(null);
        this.optionFrame = (FrameLayout) views[7];
        this.optionFrame.setTag(null);
        this.commentIcon.setTag(null);
        this.commentCountText.setTag(null);
        this.likeButton.setTag(null);
        this.likeCountText.setTag(null);
        this.optionIcon.setTag(null);
        setRootTag(view);
        // Source ids seen by onClick: 1 like frame, 2 like button, 3 comment frame, 4 comment
        // icon, 5 option frame, 6 option icon.
        this.optionFrameClick = new ClickListener(this, 5);
        this.likeButtonClick = new ClickListener(this, 2);
        this.optionIconClick = new ClickListener(this, 6);
        this.commentIconClick = new ClickListener(this, 4);
        this.commentFrameClick = new ClickListener(this, 3);
        this.likeFrameClick = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Ids match what the setters pass to notifyPropertyChanged: 16 position, 5 listener, 12
        // card. Any other id returns false, and a value of the wrong type throws
        // ClassCastException.
        if (16 == variableId) {
            setPosition((Integer) value);
        } else if (5 == variableId) {
            setActionListener((ExploreCardActionListener) value);
        } else if (12 != variableId) {
            return false;
        } else {
            setCard((ExploreCard) value);
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the card registered in setCard, is observed.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeCard((ExploreCard) object, fieldId);
    }

    public final boolean onChangeCard(ExploreCard exploreCard, int fieldId) {
        // Field 0 means the whole card changed (bit 1); 18 sets the like-state bit 8 and 6 the
        // like-count bit 16. Other fields return false, so no rebind is requested. The lock is the
        // one executeBindings takes the flags under.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId != 6) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
    }

    @Override // unnamed.ClickListener.ClickCallback
    public final void onClick(int sourceId, View callbackView) {
        Integer currentPosition;
        ExploreCard currentCard;
        ExploreCardActionListener listener;
        // position, card and listener are read when the click happens, so the latest setter values
        // are used even before the next rebind; with no listener the click is dropped. Sources 1
        // and 2 report a like, 3 and 4 a comment, and 5 and 6 break out of the switch to report an
        // option click.
        switch (sourceId) {
            case 1:
                currentPosition = this.position;
                currentCard = this.card;
                listener = this.actionListener;
                if (listener != null) {
                    listener.onLikeClick(currentPosition, currentCard);
                    return;
                }
                return;
            case 2:
                currentPosition = this.position;
                currentCard = this.card;
                listener = this.actionListener;
                if (listener != null) {
                    listener.onLikeClick(currentPosition, currentCard);
                    return;
                }
                return;
            case 3:
                currentPosition = this.position;
                currentCard = this.card;
                listener = this.actionListener;
                if (listener != null) {
                    listener.onCommentClick(currentPosition, currentCard);
                    return;
                }
                return;
            case 4:
                currentPosition = this.position;
                currentCard = this.card;
                listener = this.actionListener;
                if (listener != null) {
                    listener.onCommentClick(currentPosition, currentCard);
                    return;
                }
                return;
            case 5:
                currentPosition = this.position;
                currentCard = this.card;
                listener = this.actionListener;
                if (listener == null) {
                    return;
                }
                break;
            case 6:
                currentPosition = this.position;
                currentCard = this.card;
                listener = this.actionListener;
                if (listener == null) {
                    return;
                }
                break;
            default:
                return;
        }
        listener.onOptionClick(currentPosition, currentCard);
    }

    public void setActionListener(ExploreCardActionListener listener) {
        this.actionListener = listener;
        synchronized (this) {
            // No mask in executeBindings tests bit 4, so a new listener changes no view and only
            // keeps hasPendingBindings true until the next pass; clicks read the field directly.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setCard(ExploreCard exploreCard) {
        // updateRegistration moves observation from the previous card to this one, so changes on
        // the new card reach onFieldChange as local field 0.
        updateRegistration(0, exploreCard);
        this.card = exploreCard;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setPosition(Integer position) {
        this.position = position;
        synchronized (this) {
            // Bit 2 is likewise tested by no mask in executeBindings; only onClick reads the
            // position.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            // Flags are taken and cleared under the lock, so a setter running during this pass
            // sets bits for the next pass and is not lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ExploreCard exploreCard = this.card;
        int likeFrameVisibility;
        int commentFrameVisibility;
        int countVisibility;
        int commentNum;
        int likeNum;
        boolean isLikeNews;
        // 57 covers bits 1, 8, 16 and 32, meaning any card change or a full rebind. Example: a
        // like-count change alone gives dirty 16, which passes 57 and 49 but not 33 or 41, so only
        // likeCountText is updated.
        if ((dirty & 57) != 0) {
            if ((dirty & 33) != 0) {
                boolean loadCard = false;
                boolean hasLike = false;
                boolean hasComment = false;
                commentNum = 0;
                // isLoadCard sets the visibility of both count texts, while hasLike and hasComment
                // set their frames.
                if (exploreCard != null) {
                    loadCard = exploreCard.isLoadCard();
                    commentNum = exploreCard.getCommentNum();
                    hasLike = exploreCard.hasLike();
                    hasComment = exploreCard.hasComment();
                }
                if ((dirty & 33) != 0) {
                    dirty |= loadCard ? 2048 : 1024;
                }
                if ((dirty & 33) != 0) {
                    dirty |= hasLike ? 512 : 256;
                }
                if ((dirty & 33) != 0) {
                    dirty |= hasComment ? 128 : 64;
                }
                // A null card hides the counts and both frames.
                countVisibility = loadCard ? View.VISIBLE : View.GONE;
                likeFrameVisibility = hasLike ? View.VISIBLE : View.GONE;
                commentFrameVisibility = hasComment ? View.VISIBLE : View.GONE;
            } else {
                // These defaults are never applied, because the block guarded by mask 33 below is
                // skipped.
                likeFrameVisibility = View.VISIBLE;
                commentFrameVisibility = View.VISIBLE;
                countVisibility = View.VISIBLE;
                commentNum = 0;
            }
            // Like state is read for bits 1, 8 or 32 and like count for bits 1, 16 or 32; a null
            // card gives false and 0.
            isLikeNews = (dirty & 41) != 0 && exploreCard != null ? exploreCard.getIsLikeNews() : false;
            likeNum = (dirty & 49) != 0 && exploreCard != null ? exploreCard.getLikeNum() : 0;
        } else {
            isLikeNews = false;
            likeFrameVisibility = View.VISIBLE;
            commentFrameVisibility = View.VISIBLE;
            countVisibility = View.VISIBLE;
            commentNum = 0;
            likeNum = 0;
        }
        // Click listeners are attached only on a full rebind, which invalidateAll sets up,
        // including the first pass after construction.
        if ((dirty & 32) != 0) {
            this.likeFrame.setOnClickListener(this.likeFrameClick);
            this.commentFrame.setOnClickListener(this.commentFrameClick);
            this.optionFrame.setOnClickListener(this.optionFrameClick);
            this.commentIcon.setOnClickListener(this.commentIconClick);
            this.likeButton.setOnClickListener(this.likeButtonClick);
            this.optionIcon.setOnClickListener(this.optionIconClick);
        }
        if ((dirty & 33) != 0) {
            this.likeFrame.setVisibility(likeFrameVisibility);
            this.commentFrame.setVisibility(commentFrameVisibility);
            this.commentCountText.setVisibility(countVisibility);
            // The comment count has no bit of its own, so it refreshes only when the card is
            // replaced or on a full rebind.
            CountTextAdapter.setCount(this.commentCountText, commentNum);
            this.likeCountText.setVisibility(countVisibility);
        }
        if ((dirty & 41) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.likeButton, isLikeNews);
        }
        if ((dirty & 49) != 0) {
            CountTextAdapter.setCount(this.likeCountText, likeNum);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is in every mask executeBindings tests, so assigning it on its own still forces
            // every view update.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including bits 2 and 4, which executeBindings applies to
            // no view.
            return this.dirtyFlags != 0;
        }
    }
}
