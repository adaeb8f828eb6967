/*
 * Holds and fills the views of one topic card: the constructor looks up the child views, makes
 * this holder the root view's click listener and rounds the corner view, and bindAction then shows
 * an action's icon, title, source and tag. Title and source prefer the localized text and fall
 * back to the first available text.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.utils.UiUtil;

/**
 * 热点依据卡片view
 *
 */
public class TopicCardViewHolder extends NewsActionHolder {

    public ImageView iconView;

    public TextView titleView;

    public TextView sourceView;

    public View tagLayout;

    public View cornerView;

    public View rootView;

    public TopicCardViewHolder(View itemView) {
        super(itemView);
        initViews();
    }

    @Override
    public void bindAction(TextAction actionBean, int position, TopicCard topicCard) {
        super.bindAction(actionBean, position, topicCard);

        loadIcon(iconView, actionBean.getPicUrl());

        // Falls back to the first text when no localized text exists; the same string becomes the
        // content description so screen readers announce what is shown.
        String title = NameConfigUtils.getLocalizedText(actionBean.getTitle());
        if (TextUtils.isEmpty(title)) {
            title = NameConfigUtils.getFirstText(actionBean.getTitle());
        }
        titleView.setText(title);
        titleView.setContentDescription(title);

        String source = NameConfigUtils.getLocalizedText(actionBean.getSource());
        if (TextUtils.isEmpty(source)) {
            source = NameConfigUtils.getFirstText(actionBean.getSource());
        }
        // GONE, not INVISIBLE, so an empty source takes no layout space; VISIBLE is set again
        // otherwise because the same holder may be bound again after an earlier item hid it.
        if (TextUtils.isEmpty(source)) {
            sourceView.setVisibility(View.GONE);
        } else {
            sourceView.setText(source);
            sourceView.setVisibility(View.VISIBLE);
        }

        // 标签
        tagLayout.setVisibility(FixedNewsManager.setTab(actionBean.getCtype()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs from the constructor, so every view field is set before any bindAction call.
     */
    public final void initViews() {
        rootView = itemView.findViewById(R.id.root_view);
        rootView.setOnClickListener(this);

        tagLayout = itemView.findViewById(R.id.layout_tag);
        iconView = itemView.findViewById(R.id.icon);
        titleView = itemView.findViewById(R.id.title);
        sourceView = itemView.findViewById(R.id.source);

        cornerView = itemView.findViewById(R.id.view_corner);

        // set corners
        cornerView.setOutlineProvider(new RoundOutlineProvider(
                UiUtil.getDimensionPixelSizeSafe(R.dimen.discover_search_dimen_vertical_ten)));
        // Clipping to the outline makes the rounded provider actually cut the corner view's
        // content; the outline alone only shapes its shadow.
        cornerView.setClipToOutline(true);
    }
}
