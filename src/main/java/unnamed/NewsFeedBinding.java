package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.view.LoadRecyclerView;
import com.huawei.search.feed.view.MoreLoadRecyclerView;
import com.huawei.search.ui.views.InterceptionClickEventTextView;

/**
 * Binding for the news feed layout. Bit 0x1 of mDirtyFlags marks the included action bar as
 * changed, and bit 0x2 is the value g() sets.
 */
public class NewsFeedBinding extends FeedViewBinding {
    public static final ViewDataBinding.i INCLUDES;

    public static final SparseIntArray VIEW_IDS;

    public long mDirtyFlags;

    static {
        INCLUDES = new ViewDataBinding.i(6);
        INCLUDES.a(0, new String[]{"view_news_feed_action_bar"}, new int[]{1}, new int[]{R.layout.view_news_feed_action_bar});
        // VIEW_IDS slots 2 to 5 are the indices cast in the second constructor, so changing a slot
        // here means changing the matching cast there.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.ad_disclaimer_text, 2);
        VIEW_IDS.put(R.id.list_body, 3);
        VIEW_IDS.put(R.id.list_view, 4);
        VIEW_IDS.put(R.id.pull_view, 5);
    }

    public NewsFeedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    public NewsFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (InterceptionClickEventTextView) bindings[2], (LinearLayout) bindings[0], (LoadRecyclerView) bindings[4], (RelativeLayout) bindings[3], (MoreLoadRecyclerView) bindings[5], (TitleIconActionBarBinding) bindings[1]);
        // All bits set, so f() reports pending changes until b() clears them.
        mDirtyFlags = -1;
        this.container.setTag(null);
        a(root);
        g();
    }

    /**
     * Only fieldId 0 marks bit 0x1. Any other field returns false and leaves the flags untouched.
     */
    public final boolean onChangeViewModel(TitleIconActionBarBinding viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void b() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.d(this.viewState);
    }

    @Override
    public boolean f() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.viewState.f()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean b(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only tracked field, which is the included action bar binding.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((TitleIconActionBarBinding) object, fieldId);
    }

    @Override
    public boolean a(int variableId, Object variable) {
        return true;
    }

    @Override
    public void g() {
        // This assigns rather than ORs, so any earlier bits are replaced by 2.
        synchronized (this) {
            mDirtyFlags = 2;
        }
        this.viewState.g();
        h();
    }
}
