/*
 * Holder for a single news row with a thumbnail, title, source and ad marker. setupViews finds the
 * views, makes this holder the click listener of the row container and clips the image container
 * to a rounded outline; bindExtra fills them after the superclass bind.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.utils.UiUtil;

/**
 * 单条新闻ViewHolder
 */
public class NewsItemViewHolder extends NewsViewHolder {
    public TextView sourceView;
    public TextView titleView;
    public ImageView thumbnailView;
    public View adMarker;
    public View imageContainer;
    public View itemContainer;

    public NewsItemViewHolder(View itemView) {
        super(itemView);
        // The layout must contain itemContainer and imageContainer, since setupViews calls methods
        // on both without null checks.
        this.setupViews();
    }

    @Override
    public void bindExtra(NewsModel newsModel, int position) {
        super.bindExtra(newsModel, position);

        loadIcon(thumbnailView, newsModel.getPic1());
        // An empty title or source leaves whatever text the view already shows; the content
        // description follows the same value for accessibility.
        if (!TextUtils.isEmpty(newsModel.getNewsTitle())) {
            titleView.setText(newsModel.getNewsTitle());
            titleView.setContentDescription(newsModel.getNewsTitle());
        }
        if (TextUtils.isEmpty(newsModel.getSource()) == false) {
            sourceView.setText(newsModel.getSource());
            sourceView.setContentDescription(newsModel.getSource());
        }

        // isFeedType comes from the superclass and decides the marker; GONE also removes it from
        // the layout.
        adMarker.setVisibility(isFeedType ? View.VISIBLE : View.GONE);
        applyBackground(itemContainer);
    }

    public final void setupViews() {
        itemContainer = itemView.findViewById(2131363428);
        itemContainer.setOnClickListener(this);

        adMarker = itemView.findViewById(2131362875);
        thumbnailView = itemView.findViewById(R.id.icon);
        titleView = itemView.findViewById(R.id.title);
        sourceView = itemView.findViewById(2131361963);

        imageContainer = itemView.findViewById(2131362808);
        imageContainer.setOutlineProvider(new RoundOutlineProvider(
                UiUtil.getDimensionPixelSizeSafe(2131166389)));
        imageContainer.setClipToOutline(true);
    }
}
