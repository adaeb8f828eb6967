/*
 * A data-binding base that keeps the five views of the menu layout in final fields, each set once
 * by the constructor. It declares setters for the two bound variables, feedbackMenu and
 * cardHolder, which a subclass implements.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding of the layout layout_news_more_operation (the "report bad" and "show less" buttons of
 * the feed card menu, see MoreOperaDialog); ActionButtonsBinding binds it.
 */
public abstract class ActionButtonsBindingBase extends ViewDataBinding {
    public final ImageView settingArrow;
    public final RelativeLayout reportBadButton;
    public final RelativeLayout showLessButton;
    public final ImageView divider;
    public final HwTextView settingText;
    /**
     * These are not set by the constructor, so they stay null until something assigns them.
     */
    public NewsFeedbackMenu feedbackMenu;
    public CardHolder cardHolder;

    public ActionButtonsBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView settingArrow,
            RelativeLayout reportBadButton, RelativeLayout showLessButton, ImageView divider, HwTextView settingText) {
        // The binding base must be built before the view fields are assigned. localFieldCount is
        // passed through to it unchanged.
        super(bindingComponent, root, localFieldCount);
        this.settingArrow = settingArrow;
        this.reportBadButton = reportBadButton;
        this.showLessButton = showLessButton;
        this.divider = divider;
        this.settingText = settingText;
    }

    public abstract void setFeedbackMenu(NewsFeedbackMenu feedbackMenu);

    public abstract void setCardHolder(CardHolder cardHolder);
}
