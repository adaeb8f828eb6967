/*
 * Binds a news model to a card row with an icon, badge, title and source. After the text is laid
 * out, it re-anchors the source line to the icon's bottom when the text is shorter than the icon.
 * initViews runs once from the constructor, caching the views and a copy of the source's starting
 * constraint params. bindExtra runs on each bind and ends with adjustIconLayout, which restores
 * those params when the text is tall enough.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;

public class NewsCardViewHolder extends NewsViewHolder {
    public View contentView;
    public ImageView iconView;
    public ImageView badgeView;
    public TextView titleView;
    public TextView sourceView;
    private ConstraintLayout.LayoutParams defaultSourceParams;

    public NewsCardViewHolder(View view) {
        super(view);
        initViews();
    }

    public final void initViews() {
        contentView = itemView.findViewById(2131363428);
        contentView.setOnClickListener(this);
        iconView = itemView.findViewById(R.id.icon);
        badgeView = itemView.findViewById(2131363977);
        titleView = itemView.findViewById(R.id.title);
        sourceView = itemView.findViewById(2131361963);
        if (sourceView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            // A copy is kept so later binds can reset the source after a ConstraintSet has changed
            // it. It stays null when the source's params are not ConstraintLayout params.
            defaultSourceParams = new ConstraintLayout.LayoutParams(
                    (ConstraintLayout.LayoutParams) sourceView.getLayoutParams());
        }
    }

    @Override
    public void bindExtra(NewsModel newsModel, int position) {
        super.bindExtra(newsModel, position);

        loadIcon(iconView, newsModel.getPic1());
        // An empty title or source clears whatever text the reused view already had.
        if (!TextUtils.isEmpty(newsModel.getNewsTitle())) {
            titleView.setText(newsModel.getNewsTitle());
            titleView.setContentDescription(newsModel.getNewsTitle());
        } else {
            titleView.setText("");
            titleView.setContentDescription(null);
        }

        if (!TextUtils.isEmpty(newsModel.getSource())) {
            sourceView.setText(newsModel.getSource());
            sourceView.setContentDescription(newsModel.getSource());
        } else {
            sourceView.setText("");
            sourceView.setContentDescription(null);
        }

        // Badge visibility follows the inherited isFeedType flag: VISIBLE when set, GONE
        // otherwise.
        badgeView.setVisibility(this.isFeedType ? View.VISIBLE : View.GONE);
        applyBackground(contentView);
        adjustIconLayout();
    }

    public final void adjustIconLayout() {
        if (DeviceUtil.isSpecialLayoutMode()) {
            return;
        }

        // Posted so the heights are read in a later UI-thread message rather than during bind,
        // when they may not yet match the new text.
        contentView.post(() -> {
            float iconHeight = iconView.getMeasuredHeight();
            float gapPx = DensityUtil.dpToPx(HwSearchApp.getInstance(), 12.0f);
            // Example: source 40px plus title 60px plus a 12dp gap that comes to 36px gives 136. A
            // 150px icon is taller, so the source is re-anchored.
            float normalContentHeight = sourceView.getMeasuredHeight() + titleView.getMeasuredHeight() + gapPx;
            // When the text is shorter than the icon, align the source's bottom with the icon's bottom
            if (normalContentHeight < iconHeight) {
                ConstraintSet state = new ConstraintSet();
                if (contentView instanceof ConstraintLayout) {
                    ConstraintLayout newsContentLayout = (ConstraintLayout) contentView;
                    state.clone(newsContentLayout);
                    // Constants 3 and 4 are ConstraintSet.TOP and ConstraintSet.BOTTOM. The
                    // source's top link is dropped and its bottom is tied to the icon's bottom.
                    state.clear(sourceView.getId(), 3);
                    state.connect(sourceView.getId(), 4, iconView.getId(), 4);
                    state.applyTo(newsContentLayout);
                }
            } else if (defaultSourceParams != null) {
                // A fresh copy of the saved params is set each time, so the view never holds, and
                // cannot change, the stored default.
                sourceView.setLayoutParams(new ConstraintLayout.LayoutParams(defaultSourceParams));
            }
        });
    }
}
