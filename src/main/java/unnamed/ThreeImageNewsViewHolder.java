/*
 * Holder for three-image ad items. setupViews collects the three image views and, in overseas
 * builds, shows three why-this-ad icons; bindImages then loads the model's three pictures into
 * those views at a fixed size.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.utils.UiUtil;

/**
 * Three Img News View Holder
 */
public class ThreeImageNewsViewHolder extends BaseAdViewHolder {
    public ThreeImageNewsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindImages(NewsModel news, ImageView[] iv, int type) {
        // Nothing is loaded unless exactly three views are given.
        if (news == null || iv == null || iv.length != 3) {
            return;
        }
        int imageWidth = iv[0].getContext().getResources().getDimensionPixelSize(R.dimen.ad_three_imgs_image_width);
        int imageHeight = iv[0].getContext().getResources().getDimensionPixelSize(R.dimen.ad_three_imgs_image_height);
        ImageView img;
        // In right-to-left layouts the outer views swap, so pic1 goes to iv[2] and pic3 to iv[0];
        // the middle picture always uses iv[1].
        img = UiUtil.isRtlLayout() ? iv[2] : iv[0];
        loadImageWithMargin(news.getPic1(), img, imageWidth, imageHeight, R.drawable.ad_three_image_default, false,
                3);
        loadImageWithMargin(news.getPic2(), iv[1], imageWidth, imageHeight, R.drawable.ad_three_image_default, true,
                -1);
        img = UiUtil.isRtlLayout() ? iv[0] : iv[2];
        loadImageWithMargin(news.getPic3(), img, imageWidth, imageHeight, R.drawable.ad_three_image_default, true,
                4);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        imageViews = new ImageView[3];
        imageViews[0] = (ImageView) itemView.findViewById(R.id.ad_single_pic_img_1);
        imageViews[1] = (ImageView) itemView.findViewById(R.id.ad_single_pic_img_2);
        imageViews[2] = (ImageView) itemView.findViewById(R.id.ad_single_pic_img_3);
        if (Utilities.isOverseas()) {
            // All three icons share one listener that opens the why-this-ad page.
            View.OnClickListener whyThisAddListener = v -> gotoWhyThisAdPage();
            ImageView whyThisAdImgView1 = (ImageView) itemView.findViewById(R.id.why_this_ad_img1);
            whyThisAdImgView1.setVisibility(View.VISIBLE);
            whyThisAdImgView1.setOnClickListener(whyThisAddListener);
            ImageView whyThisAdImgView2 = (ImageView) itemView.findViewById(R.id.why_this_ad_img2);
            whyThisAdImgView2.setVisibility(View.VISIBLE);
            whyThisAdImgView2.setOnClickListener(whyThisAddListener);
            ImageView whyThisAdImgView3 = (ImageView) itemView.findViewById(R.id.why_this_ad_img3);
            whyThisAdImgView3.setVisibility(View.VISIBLE);
            whyThisAdImgView3.setOnClickListener(whyThisAddListener);
        }
    }
}
