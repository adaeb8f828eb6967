/*
 * Abstract data binding for an explore card. It holds the title text view and three nested
 * bindings for the header, body and video result, plus the position, card and view model variables
 * bound to the layout. The constructor keeps only those four views and registers each nested
 * binding with setContainedBinding, so they are tied to this parent binding. The linear layout,
 * video view and space arguments are accepted but not stored.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.feed.video.view.NewsVideoView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ExploreCardBinding9 extends ViewDataBinding {
    public final ActionBarBinding cardHeader;
    public final CardBodyBinding cardBody;
    public final ResultItemBinding cardVideo;
    public final HwTextView titleView;
    public int position;
    public ExploreCard exploreCard;
    public NewsBoxViewModel viewModel;

    public ExploreCardBinding9(Object bindingComponent, View root, int localFieldCount, HwTextView titleView, LinearLayout linearLayout, ActionBarBinding cardHeader, CardBodyBinding cardBody, NewsVideoView videoView, ResultItemBinding cardVideo, Space space) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.cardHeader = cardHeader;
        setContainedBinding(this.cardHeader);
        this.cardBody = cardBody;
        setContainedBinding(this.cardBody);
        this.cardVideo = cardVideo;
        setContainedBinding(this.cardVideo);
    }
}
