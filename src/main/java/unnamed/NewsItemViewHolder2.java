/*
 * News list item holder that binds no images and, in day mode only, sets the title text to a fixed
 * colour; all other binding comes from NewsBaseViewHolder.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.utils.UiUtil;

public class NewsItemViewHolder2 extends NewsBaseViewHolder {
    public NewsItemViewHolder2(View view) {
        super(view);
    }

    @Override
    public void setupViews() {
        applyTitleColor();
    }

    /**
     * Left empty, so the image views passed in are never filled by this holder.
     */
    @Override
    public void bindImages(NewsModel newsModel, ImageView[] imageViews, int position) {
    }

    public final void applyTitleColor() {
        // In night mode the title keeps its current colour, and a missing title view is skipped.
        if (!UiUtil.isNightMode(HwSearchApp.getInstance())) {
            TextView textView = (TextView) this.itemView.findViewById(R.id.item_news_two_title);
            if (textView != null) {
                textView.setTextColor(UiUtil.getColorSafe(R.color.item_news_two_title_color));
            }
        }
    }
}
