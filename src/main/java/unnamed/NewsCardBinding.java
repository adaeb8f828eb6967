/*
 * Abstract data-binding base for a news card. It keeps the bound card, position and view model as
 * plain fields for subclasses, and holds the title, subtitle, icon and container views plus three
 * included sub-bindings given by the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * DataBinding base of card element.
 *
 */
public abstract class NewsCardBinding extends ViewDataBinding {

    /**
     * card
     */
    public ExploreCard card;

    /**
     * card position.
     */
    public int cardPosition;

    /**
     * viewModel
     */
    public NewsBoxViewModel viewModel;

    /**
     * card title text view
     */
    public final HwTextView titleText;

    /**
     * card subtitle text view
     */
    public final HwTextView subtitleText;

    /**
     * card icon
     */
    public final ImageView icon;

    /**
     * card container
     */
    public final LinearLayout container;

    /**
     * card action bar
     */
    public final ActionBarBinding actionBar;

    /**
     * card source bar
     */
    public final CardBodyBinding sourceBar;

    /**
     * card options bar
     */
    public final ResultItemBinding optionsBar;

    /**
     * frameLayout, arrow and centeredCard are accepted but not stored. The footer, header and
     * content arguments become actionBar, sourceBar and optionsBar.
     */
    public NewsCardBinding(Object bindingComponent, View root, int localFieldCount,
                           FrameLayout frameLayout, HwTextView titleText, HwTextView subtitleText, ImageView icon,
                           ImageView arrow, LinearLayout container, LinearLayout centeredCard, ActionBarBinding footer,
                           CardBodyBinding header, ResultItemBinding content) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.icon = icon;
        this.container = container;
        this.actionBar = footer;
        // Each included binding is registered as contained by this one, straight after it is
        // assigned.
        setContainedBinding(this.actionBar);
        this.sourceBar = header;
        setContainedBinding(this.sourceBar);
        this.optionsBar = content;
        setContainedBinding(this.optionsBar);
    }
}
