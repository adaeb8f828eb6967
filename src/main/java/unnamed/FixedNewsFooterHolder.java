/*
 * Binds one news entry (its title, source and picture) into a list row. A row tagged "footerTag"
 * gets none of this and only forwards taps to a "more" listener. The constructor looks up the
 * child views and saves a copy of the source label's original constraint params. bindAction fills
 * the views and then calls adjustSourceLayout. After layout, that method either pins the source
 * label to the bottom of the image or restores the saved params. On footer rows the view fields
 * stay null.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;

/**
 * 固定新闻底部卡片
 *
 */
public class FixedNewsFooterHolder extends NewsActionHolder {
    public ImageView imageView;
    public TextView titleView;
    public TextView sourceView;
    /**
     * The source label's params as inflated. They are restored when a later item's text is too
     * tall to sit beside the image, which undoes any earlier bottom pinning on this recycled row.
     */
    private ConstraintLayout.LayoutParams sourceLayoutParams;

    public FixedNewsFooterHolder(View itemView) {
        super(itemView);
        // 带 footer 标记的视图不绑定子控件
        if ("footerTag".equals(itemView.getTag())) {
            return;
        }
        contentView = itemView.findViewById(R.id.card_view);
        contentView.setOnClickListener(this);
        titleView = itemView.findViewById(R.id.card_title);
        sourceView = itemView.findViewById(R.id.card_source);
        imageView = itemView.findViewById(R.id.card_img);
        if (sourceView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            // This is a separate copy, so params later applied to the live view do not change the
            // saved original.
            sourceLayoutParams = new ConstraintLayout.LayoutParams(
                    (ConstraintLayout.LayoutParams) sourceView.getLayoutParams());
        }
    }

    /** A footer-tagged view (the list's "more" entry) hands its taps to the listener. */
    public void setActionClickListener(ActionClickListener listener) {
        // Only footer rows get a click handler. On other rows this call does nothing. A null
        // listener is checked at tap time, so taps are then ignored.
        if ("footerTag".equals(itemView.getTag())) {
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onMoreClick();
                }
            });
        }
    }

    @Override
    public void bindAction(TextAction textAction, int position, TopicCard topicCard) {
        super.bindAction(textAction, position, topicCard);
        if (textAction == null) {
            return;
        }
        // Prefer the text for the current language. If there is none, fall back to the first text
        // in the list. The source below resolves the same way.
        String title = NameConfigUtils.getLocalizedText(textAction.getTitle());
        if (TextUtils.isEmpty(title)) {
            title = NameConfigUtils.getFirstText(textAction.getTitle());
        }
        titleView.setText(title);
        String source = NameConfigUtils.getLocalizedText(textAction.getSource());
        if (TextUtils.isEmpty(source)) {
            source = NameConfigUtils.getFirstText(textAction.getSource());
        }
        // When neither lookup yields a source, the label is removed from layout entirely rather
        // than shown empty.
        if (TextUtils.isEmpty(source)) {
            sourceView.setVisibility(View.GONE);
        } else {
            sourceView.setText(source);
            sourceView.setVisibility(View.VISIBLE);
        }
        // 隐藏更多按钮
        if (moreButton != null) {
            // Footer cards never show the inherited "more" button, even though the super call may
            // have set it up.
            moreButton.setVisibility(View.GONE);
        }
        HwSearchApp.getInstance().getEngineConfig().load(imageView, textAction.getPicUrl());
        // This runs on every bind because a recycled row may still carry the alignment from its
        // previous item.
        adjustSourceLayout();
    }

    /*标题和来源高度总和小于图片高度时，来源底部对齐图片底部*/
    public final void adjustSourceLayout() {
        // On tablets the layout from XML is kept unchanged.
        if (DeviceUtil.isPad()) {
            return;
        }
        // The check is posted so that it runs after layout. Before layout the measured heights are
        // still zero.
        contentView.post(() -> {
            float imageHeight = imageView.getMeasuredHeight();
            float space = DensityUtil.dpToPx(HwSearchApp.getInstance(), 6.0F);
            float consumeHeight = titleView.getMeasuredHeight() + sourceView.getMeasuredHeight() + space;
            // Example: image 72px, title 40px and source 16px, with 6dp of spacing at density 2
            // giving 12px. That is 68 < 72, so the source is moved to align with the image bottom.
            if (consumeHeight < imageHeight) {
                ConstraintSet state = new ConstraintSet();
                if (contentView instanceof ConstraintLayout) {
                    state.clone((ConstraintLayout) contentView);
                    // ConstraintSet sides 3 and 4 are TOP and BOTTOM. The vertical anchors are
                    // cleared, and the label's bottom is then tied to the image's bottom.
                    state.clear(sourceView.getId(), 3);
                    state.clear(sourceView.getId(), 4);
                    state.connect(sourceView.getId(), 4, imageView.getId(), 4);
                    state.applyTo((ConstraintLayout) contentView);
                }
            } else if (sourceLayoutParams != null) {
                // When the text fills the image height, the original anchors come back from a
                // fresh copy, so the saved copy itself is never handed to the view.
                sourceView.setLayoutParams(new ConstraintLayout.LayoutParams(sourceLayoutParams));
            }
        });
    }
}
