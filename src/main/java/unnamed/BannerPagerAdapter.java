/*
 * Pager adapter that builds each page in code. instantiateItem makes an ImageView for the banner
 * at that position, adds it to the container and returns the view itself as the page key.
 * isViewFromObject compares against that key, and destroyItem removes it. setData replaces the
 * list and notifies the pager. Because getItemPosition always answers POSITION_NONE, every page is
 * rebuilt on each change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ShoppingBanner;
import com.huawei.search.model.server.ShoppingMainImage;
import com.huawei.search.model.server.ShoppingProductIcon;
import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;

import java.util.List;
import java.util.Optional;

/**
 * Pages of the shopping banner card: one image per banner, inset by the margin; a tap reports the
 * click and opens the banner's detail link.
 */
public class BannerPagerAdapter extends HwPagerAdapter {
    public List<ShoppingBanner> banners;
    public int margin;

    public void setData(List<ShoppingBanner> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no list set, getCount is 0, so the pager asks for no page before setData runs.
        ShoppingBanner banner = banners.get(position);
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setPadding(margin, 0, margin, 0);
        // A banner with no main image or no large variant gets an empty url instead of failing.
        String url = Optional.ofNullable(banner.getMainImage()).map(ShoppingMainImage::getLarge)
                .map(ShoppingProductIcon::getUrl).orElse("");
        HwSearchApp.getInstance().getEngineConfig().load(image, url);
        image.setOnClickListener(v -> {
            ExposureUtil.reportClick(banner.getDetailUrl());
            ExposureUtil.jumpToDetail(banner.getDetailUrl());
            // The reported position is 1-based, so page 0 is reported as 1.
            ReporterManager.getInstance().reportItemClick(3, position + 1, -1, banner.getTitle());
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }
}
