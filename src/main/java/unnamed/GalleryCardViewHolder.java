package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.search.net.bean.NewsModel;

/**
 * News card of the home feed: title and first picture of the news; a tap on the card reaches the
 * click listener. The other card styles differ only in their layouts.
 */
public class GalleryCardViewHolder extends NewsViewHolder {
    public final TextView titleView;
    public final ImageView imageView;

    public GalleryCardViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        imageView = itemView.findViewById(R.id.icon);
        itemView.setOnClickListener(v -> notifyClick(newsModel, position));
    }

    @Override
    public void bindExtra(NewsModel item, int position) {
        super.bindExtra(item, position);
        if (titleView != null) {
            titleView.setText(item.getNewsTitle());
        }
        if (imageView != null) {
            loadIcon(imageView, item.getPic1());
        }
        applyBackground(itemView);
    }
}
