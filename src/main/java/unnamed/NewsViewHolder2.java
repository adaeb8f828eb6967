/*
 * Binds a news item with one fixed-size picture and keeps its text block placed against that
 * picture. setupViews finds the image and text container and keeps a copy of the container's
 * inflated RelativeLayout params. bindContent runs the base binding, then in a posted callback
 * measures title and source. Short text pins the container to the image's start and bottom edges;
 * otherwise the saved params are restored.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;

public class NewsViewHolder2 extends NewsBaseViewHolder {

    public LinearLayout llContainer;

    /**
     * Null when the inflated params were not RelativeLayout params, in which case tall text leaves
     * the container layout unchanged.
     */
    private RelativeLayout.LayoutParams defaultContainerParams;

    public NewsViewHolder2(View itemView) {
        super(itemView);
    }

    @Override
    public void bindImages(NewsModel model, ImageView[] imageViews, int source) {
        // Only the first image view is used, matching the one-element array from setupViews.
        Context context = imageViews[0].getContext();
        int width = context.getResources().getDimensionPixelSize(R.dimen.news_item_my_pic_w);
        int height = context.getResources().getDimensionPixelSize(R.dimen.news_item_my_pic_h);
        loadImageSized(model.getPic1(), imageViews[0], width, height,
                R.drawable.news_bg_defult_holder_card2, false);
    }

    @Override
    public void bindContent(final NewsModel model, int source) {
        super.bindContent(model, source);
        // Posted so the title and source heights are read later, after the text from the base
        // binding has been through layout.
        llContainer.post(() -> {
            float minHeight = DimenUtil.dpToPx(HwSearchApp.getInstance(), 64.0F);
            float titleSpace = DimenUtil.dpToPx(HwSearchApp.getInstance(), 8.0F);
            // Example: title 30 dp plus source 16 dp plus the 8 dp gap is 54 dp, under the 64 dp
            // floor, so the container is aligned to the image.
            float txtHeight = titleView.getMeasuredHeight() + sourceView.getMeasuredHeight() + titleSpace ;
            if (txtHeight < minHeight) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int id = R.id.iv_content_1;
                params.addRule(RelativeLayout.ALIGN_BOTTOM, id);
                params.addRule(RelativeLayout.START_OF, id);
                if (llContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    llContainer.setLayoutParams(params);
                }
            } else if (defaultContainerParams != null) {
                // A fresh copy each time, so the saved params object is never handed to the view
                // itself.
                llContainer.setLayoutParams(new RelativeLayout.LayoutParams(defaultContainerParams));
            }
        });
    }

    @Override
    public void setupViews() {
        imageViews = new ImageView[1];
        imageViews[0] = itemView.findViewById(R.id.iv_content_1);
        llContainer = itemView.findViewById(R.id.ll_first_page_container);
        if (llContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            defaultContainerParams = new RelativeLayout.LayoutParams(
                    (RelativeLayout.LayoutParams) llContainer.getLayoutParams());
        }
    }

}
