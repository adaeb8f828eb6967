/*
 * Holds the action bar's views, handed in once by the constructor and kept final, next to the
 * variables card, position and actionListener, which are public and can change. Only setCard is
 * abstract, so the concrete binding decides how a new card reaches the views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding of the layout view_news_options_action_bar (like, comment and option buttons of a feed
 * card); ViewNewsOptionsActionBarBinding binds it.
 */
public abstract class CardBodyBinding extends ViewDataBinding {
    public final LinearLayout likeReplyText;
    public final LinearLayout likeText;
    public final LinearLayout commentText;
    public final ConstraintLayout likeReplyLayout;
    public final ConstraintLayout exploreInfoLayout;
    public final ImageView commentIcon;
    public final HwTextView commentCountText;
    public final HwRadioButton likeButton;
    public final HwTextView likeCountText;
    public final ImageView optionIcon;
    /**
     * These three start null and are the only fields that can change after construction.
     */
    public ExploreCard card;
    public Integer position;
    public ExploreCardActionListener actionListener;

    public CardBodyBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout likeReplyText,
            LinearLayout likeText, LinearLayout commentText, ConstraintLayout likeReplyLayout,
            ConstraintLayout exploreInfoLayout, ImageView commentIcon, HwTextView commentCountText,
            HwRadioButton likeButton, HwTextView likeCountText, ImageView optionIcon) {
        // The root view and component go to ViewDataBinding before the child views are stored.
        super(bindingComponent, root, localFieldCount);
        this.likeReplyText = likeReplyText;
        this.likeText = likeText;
        this.commentText = commentText;
        this.likeReplyLayout = likeReplyLayout;
        this.exploreInfoLayout = exploreInfoLayout;
        this.commentIcon = commentIcon;
        this.commentCountText = commentCountText;
        this.likeButton = likeButton;
        this.likeCountText = likeCountText;
        this.optionIcon = optionIcon;
    }

    public abstract void setCard(ExploreCard card);
}
