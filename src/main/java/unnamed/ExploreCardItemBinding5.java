/*
 * Data-binding base for an explore card item. It holds the title, item layout, footer binding and
 * image views, plus variables for the bound card, the view model and the data index.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ExploreCardItemBinding5 extends ViewDataBinding {
  public final HwTextView exploreTitle;

  public final LinearLayout exploreItem;

  public final ActionBarBinding exploreFooter;

  public final ImageView img;

  public ExploreCard mExploreCard;

  public NewsBoxViewModel mCardViewModel;

  public int mDataIndex;

  public ExploreCardItemBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      HwTextView exploreTitle, LinearLayout exploreItem, ActionBarBinding exploreFooter,
      LinearLayout imgLayout, ImageView img) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exploreTitle = exploreTitle;
    this.exploreItem = exploreItem;
    this.exploreFooter = exploreFooter;
    // Registers the footer as a contained binding, which ties it to this binding's lifecycle.
    setContainedBinding(this.exploreFooter);
    this.img = img;
  }
}
