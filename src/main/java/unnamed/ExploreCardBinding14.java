/*
 * Data binding for a news explore card that binds a title, an image, an included action bar and a
 * click target to an ExploreCard and a NewsBoxViewModel. Setters and observed changes set bits in
 * dirtyFlags and request a rebind. executeBindings later copies and clears those bits under the
 * lock and updates only the views whose bits are set. The bits are 0x1 card, 0x2 action bar, 0x4
 * presenter, 0x8 position and 0x10 full invalidation. Clicks on the frame layout arrive in
 * onClick, which passes the current position to the view model.
 */
package unnamed;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class ExploreCardBinding14 extends ExploreCardBinding12 implements ClickListener.ClickCallback {

    /**
     * Six bound views in total. The view at binding slot 3 includes the action bar layout, and its
     * binding is stored at index 5.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);

    public static final SparseIntArray sViewsWithIds = null;

    public final ConstraintLayout rootLayout;

    public final FrameLayout frameLayout;

    public final View.OnClickListener clickListener;

    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x10, the only bit
     * that attaches the click listener.
     */
    public long dirtyFlags = -1L;

    static {
        includes.setIncludes(3, new String[] {"view_news_action_bar_with_src_icon"}, new int[] {5},
            new int[] {R.layout.view_news_action_bar_with_src_icon});
    }

    public ExploreCardBinding14(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, sViewsWithIds));
    }

    /**
     * Binding indices are 0 root layout, 1 click frame, 2 image, 3 container, 4 title and 5
     * included action bar. The 2 passed up is the number of observed local fields, the card and
     * the action bar. Tags are cleared after mapping because data binding uses them only to find
     * views.
     */
    public ExploreCardBinding14(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (HwTextView) bindings[4]
                , (ActionBarBinding) bindings[5]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[2]
        );
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.container.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeCard((ExploreCard) object, fieldId);
            }
            case 1: {
                return onChangeToolbar((ActionBarBinding) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final NewsBoxViewModel viewModel = this.viewModel;
        final ExploreCard exploreCard = this.exploreCard;
        String imageUrl = null;
        SpannableString hotNewsTitleSS = null;
        if ((dirtyFlags & 21L) != 0L) {
            if (viewModel != null) {
                imageUrl = viewModel.getFirstPicUrl(exploreCard);
                hotNewsTitleSS = viewModel.getHotTitle(exploreCard);
            }
        }
        if ((dirtyFlags & 21L) != 0L) {
            TextViewHelper.setTextIfChanged(this.titleView, hotNewsTitleSS);
            ImageHelper.loadImage(this.imageView, imageUrl);
        }
        if ((dirtyFlags & 16L) != 0L) {
            this.frameLayout.setOnClickListener(this.clickListener);
        }
        ViewDataBinding.executeBindingsOn(this.actionView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        actionView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (actionView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public final boolean onChangeCard(ExploreCard exploreCard, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeToolbar(ActionBarBinding toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * updateRegistration moves observation to the new card under local field 0, so the card's
     * later changes reach onChangeCard.
     */
    public void setCard(ExploreCard Card) {
        updateRegistration(0, Card);
        this.exploreCard = Card;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setPresenter(NewsBoxViewModel newsBoxViewModel) {
        this.viewModel = newsBoxViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Sets only 0x8, which no view update reads. onClick reads the position field at click time
     * instead.
     */
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (7 == variableId) {
            setPresenter((NewsBoxViewModel) value);
        }
        else if (20 == variableId) {
            setCard((ExploreCard) value);
        }
        else if (2 == variableId) {
            setPosition((int) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onClick(int sourceId, View callerView) {
        final NewsBoxViewModel viewModel = this.viewModel;
        final int position = this.position;
        boolean hasPresenter = (viewModel != null);
        if (hasPresenter) {
            viewModel.onItemClick(position);
        }
    }
}
