/*
 * Maps three views by id into slots 1 to 3 of the array that mapBindings fills, casts them to
 * their widget types, and hands them to the parent binding, which has no binding expressions to
 * run.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/** Binding of view_news_feed_action_bar, the news box's title bar: view-all text, refresh icon, load-more button. */
public class ViewNewsFeedActionBarBinding extends TitleIconActionBarBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.view_all_text, 1);
        VIEW_IDS.put(R.id.refresh_button, 2);
        VIEW_IDS.put(R.id.load_more_button, 3);
    }

    public ViewNewsFeedActionBarBinding(DataBindingComponent component, View root) {
        // The array size 4 must exceed the highest slot in VIEW_IDS, 3.
        this(component, root, mapBindings(component, root, 4, null, VIEW_IDS));
    }

    private ViewNewsFeedActionBarBinding(DataBindingComponent component, View root, Object[] views) {
        // The 0 means no fields are observed; the slot order must match the ids put in the static
        // block.
        super(component, root, 0, (HwTextView) views[1], (ImageView) views[2], (LinearLayout) views[3], null);
        setRootTag(root);
    }
}
