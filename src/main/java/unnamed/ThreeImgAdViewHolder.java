/*
 * Binds a three-image ad news item. It fills title and source when present, styles the download
 * button, loads up to three ad images in order and applies the content background.
 */
package unnamed;

import com.huawei.search.ad.AdAppDownloadButtonStyle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.utils.UiUtil;

/**
 * 三图样式
 */
public class ThreeImgAdViewHolder extends BaseNewsAdViewHolder {
    // 广告图片1
    public ImageView adImageView1;

    // 广告图片2
    public ImageView adImageView2;

    // 广告图片3
    public ImageView adImageView3;

    /**
     * Looks up the three image slots that bindAdImages fills in list order.
     */
    public ThreeImgAdViewHolder(View itemView) {
        super(itemView);
        adImageView1 = itemView.findViewById(R.id.app_download_ad_image1);
        adImageView2 = itemView.findViewById(R.id.app_download_ad_image2);
        adImageView3 = itemView.findViewById(R.id.app_download_ad_image3);
    }

    @Override
    public void bindExtra(NewsModel text, int position) {
        super.bindExtra(text, position);
        if (!TextUtils.isEmpty(text.getNewsTitle())) {
            titleView.setText(text.getNewsTitle());
            titleView.setContentDescription(text.getNewsTitle());
        }
        if (!TextUtils.isEmpty(text.getSource())) {
            sourceView.setText(text.getSource());
            sourceView.setContentDescription(text.getSource());
        }

        // 设置广告下载按钮样式
        mDownloadButton.setAppDownloadButtonStyle(new AdAppDownloadButtonStyle(itemView.getContext()));

        // 设置广告图片
        bindAdImages();
        applyBackground(contentView);
    }

    /**
     * 装载广告图片
     */
    public final void bindAdImages() {
        // 判空
        if (CollectionUtils2.isEmpty2(imageInfos)) {
            HiSearchLog.logErrorMessage("ThreeImgAdViewHolder", "setAdImage ImageList is empty");
            return;
        }
        ImageInfo imageInfo = imageInfos.get(0);
        if (imageInfo != null) {
            loadIcon(adImageView1, imageInfo.getUrl());
        }
        if (imageInfos.size() >= 2) {
            imageInfo = imageInfos.get(1);
        } else {
            return;
        }
        if (imageInfo == null) {
            return;
        }
        loadIcon(adImageView2, imageInfo.getUrl());
        if (imageInfos.size() >= 3) {
            imageInfo = imageInfos.get(2);
        } else {
            return;
        }
        if (imageInfo == null) {
            return;
        }
        loadIcon(adImageView3, imageInfo.getUrl());
    }
}
