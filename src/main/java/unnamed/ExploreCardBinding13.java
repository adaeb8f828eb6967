/*
 * Data-binding implementation for a news card whose root LinearLayout holds a title view and three
 * included layouts: header, related-search footer and body. The card, index and view-model setters
 * record changed inputs as bits in dirtyFlags and request a rebind, and observed changes reach the
 * same flags through onFieldChange. executeBindings takes and clears the flags under the lock,
 * recomputes only the outputs whose inputs changed, and then runs the pending bindings of the
 * three included layouts. The bits are 0x1 related search, 0x2 card, 0x4 action bar, 0x8 options
 * bar, 0x10 index, 0x20 view model and 0x40 full invalidation.
 */
package unnamed;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 资讯卡片的 DataBinding 实现：包含操作栏、相关搜索和选项操作栏
 *
 */
public class ExploreCardBinding13 extends ExploreCardBinding11 implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    public final LinearLayout rootLayout;
    public final View.OnClickListener clickListener;
    // 标记哪些绑定需要重新执行的位标志
    public long dirtyFlags = -1L;

    static {
        // Five binding slots: slot 0 is the root, which includes the three layouts at slots 2, 3
        // and 4, and slot 1 is the title view.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(0,
                        new String[]{"view_news_action_bar", "view_news_related_search", "view_news_options_action_bar"},
                        new int[]{2, 3, 4},
                        new int[]{R.layout.view_news_action_bar,
                                R.layout.view_news_related_search,
                                R.layout.view_news_options_action_bar});
        viewsWithIds = null;
    }

    public ExploreCardBinding13(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a five-element array in the slot order above, which the other
        // constructor casts by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    public ExploreCardBinding13(DataBindingComponent bindingComponent,
                                 View root, Object[] bindings) {
        // bind all views
        super(bindingComponent, root, 4, (BaseExploreCardBinding) bindings[2], (CardBodyBinding) bindings[4],
                (ResultItemBinding) bindings[3], (HwTextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Clicks on the title arrive in onClick with source id 1.
        this.clickListener = new ClickListener(this, 1);
        // Sets the full-invalidation bit so the first executeBindings writes every output.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        NewsBoxViewModel model = this.cardModel;
        int position = this.cardPosition;
        boolean hasModel = model != null;
        if (hasModel) {
            model.onItemClick(position);
        }
    }

    public void setCard(ExploreCard card) {
        // Local field id 1 ties observation of this card to case 1 of onFieldChange.
        updateRegistration(1, card);
        this.card = card;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Ids 20, 2 and 7 are the same variable ids that setVariable dispatches on.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setViewModel(NewsBoxViewModel viewModel) {
        this.cardModel = viewModel;

        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (20 == variableId) {
            setCard((ExploreCard) variable);
        }
        else if (2 == variableId) {
            setIndex(((Integer) variable).intValue());
        } else if (7 == variableId) {
            setViewModel((NewsBoxViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only field id 0, a change of the whole object, marks the binding dirty; other field ids
     * return false and are ignored.
     */
    public final boolean onChangeActionBar(BaseExploreCardBinding actionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCard(ExploreCard card, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeOptionsBar(CardBodyBinding optionsBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRelatedSearch(ResultItemBinding relatedSearch, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ExploreCard card = this.card;
        boolean hasRelatedQueries = false;
        SpannableString hotTitle = null;
        NewsBoxViewModel cardModel = this.cardModel;
        int relatedQueriesVisibility = View.VISIBLE;
        // 0x62 is card 0x2, view model 0x20 and invalidation 0x40, because title and footer depend
        // on both inputs. An index change alone (0x10) matches none of the masks here; the index
        // is used only when a click happens.
        if ((dirtyFlags & 0x62L) != 0) {
            if (cardModel != null) {
                hotTitle = cardModel.getHotTitle(card);
                hasRelatedQueries = cardModel.hasRelatedQueries(card);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if(hasRelatedQueries) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }

            // The footer is hidden when there is no model.
            relatedQueriesVisibility = hasRelatedQueries ? View.VISIBLE : View.GONE;
        }
        // The body depends only on the card, so a view-model change alone does not rebind it.
        if ((dirtyFlags & 0x42L) != 0) {
            this.bodyView.setCard(card);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.footerView.getRoot().setVisibility(relatedQueriesVisibility);
            TextViewBindingAdapter.setText(this.titleView, hotTitle);
        }
        // The listener never changes, so it is attached only on full invalidation.
        if ((dirtyFlags & 0x40L) != 0) {
            this.titleView.setOnClickListener(this.clickListener);
        }
        // Runs after this binding's own outputs are set, so the included layouts bind too.
        ViewDataBinding.executeBindingsOn(this.headerView);
        ViewDataBinding.executeBindingsOn(this.footerView);
        ViewDataBinding.executeBindingsOn(this.bodyView);
    }

    public void setIndex( int index) {
        this.cardPosition = index;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registration slots: 1 is the card; 0, 2 and 3 are the included
        // bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeRelatedSearch((ResultItemBinding) object, fieldId);
            case 1 :
                return onChangeCard((ExploreCard) object, fieldId);
            case 2 :
                return onChangeActionBar((BaseExploreCardBinding) object, fieldId);
            case 3 :
                return onChangeOptionsBar((CardBodyBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in this binding or in any included layout counts.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // 同时检查包含的子布局绑定
        if (headerView.hasPendingBindings()) {
            return true;
        }
        if (footerView.hasPendingBindings()) {
            return true;
        }
        if (bodyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every mask in executeBindings includes 0x40, so this
                // one bit covers all other pending bits.
                dirtyFlags = 0x40L;
        }
        headerView.invalidateAll();
        footerView.invalidateAll();
        bodyView.invalidateAll();
        requestRebind();
    }

}
