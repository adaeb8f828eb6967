package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.huawei.search.shortvideo.model.ChannelConstant;

/**
 * Creates the row holders of the recommended news list by view type: 4 is a news item with a
 * picture, 16 one without, 17 a title row, and any other type an ad.
 */
public final class NewsViewHolderFactory {
    private NewsViewHolderFactory() {
    }

    public static NewsBaseViewHolder create(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ChannelConstant.ITEM_TYPE_NEWS_RIGHT_IMG:
                return new NewsViewHolder2(inflater.inflate(R.layout.news_recommend_image_item, parent, false));
            case ChannelConstant.ITEM_TYPE_NEWS_NO_IMG:
            case ChannelConstant.ITEM_TYPE_NEWS_TITLE:
                return new NewsItemViewHolder2(inflater.inflate(R.layout.news_recommend_text_item, parent, false));
            default:
                return new ThreeImageNewsViewHolder(inflater.inflate(R.layout.news_recommend_ad_item, parent, false));
        }
    }
}
