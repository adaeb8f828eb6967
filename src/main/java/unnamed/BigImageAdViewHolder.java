/*
 * Binds a big-image ad item. bindExtra sets the title and source, styles the download button,
 * loads the first image and then applies the background. The background step in turn clips the
 * image. The isFirst and isLast flags choose the padding and the rounding.
 */
package unnamed;

import com.huawei.search.ad.NewsAdDownloadButtonStyle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.R;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.utils.UiUtil;

/**
 * 大图广告holder
 *
 */
public class BigImageAdViewHolder extends BaseNewsAdViewHolder {

    public View imageContainer;
    public ImageView icon;

    public BigImageAdViewHolder(View view) {
        super(view);
        icon = itemView.findViewById(R.id.icon);
        imageContainer = itemView.findViewById(2131362808);
    }

    @Override
    public void applyPadding(View contentView) {
        // isLast is tested first, so an item that is both first and last gets the padded layout
        // with a bottom inset.
        if (isLast) {
            contentView.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
        } else if (isFirst) {
            contentView.setPadding(0, 0, 0, 0);
        } else {
            contentView.setPadding(sidePadding, topPadding, sidePadding, 0);
        }
    }

    /**
     * The first item rounds only the icon as a rectangle and leaves the container unclipped; the
     * others give both views the same round outline and clip both.
     */
    public final void applyImageClip(boolean isFirst) {
        if (isFirst) {
            icon.setOutlineProvider(
                    new RoundRectOutlineProvider(
                            UiUtil.getDimensionPixelSizeSafe(2131165301)));
        } else {
            int radius = UiUtil.getDimensionPixelSizeSafe(2131166389);
            imageContainer.setOutlineProvider(new RoundOutlineProvider(radius));
            icon.setOutlineProvider(new RoundOutlineProvider(radius));
        }
        icon.setClipToOutline(true);
        imageContainer.setClipToOutline(!isFirst);
    }

    @Override
    public void applyBackground(View contentView) {
        super.applyBackground(contentView);
        // Clipping is applied after the superclass background.
        applyImageClip(isFirst);
    }

    @Override
    public void bindExtra(NewsModel model, int position) {
        // 广告公共部分，此处处理标题
        super.bindExtra(model, position);
        // An empty title or source leaves whatever text the view already showed.
        if (!TextUtils.isEmpty(model.getNewsTitle())) {
            titleView.setText(model.getNewsTitle());
            titleView.setContentDescription(model.getNewsTitle());
        }
        if (!TextUtils.isEmpty(model.getSource())) {
            sourceView.setText(model.getSource());
            sourceView.setContentDescription(model.getSource());
        }
        NewsAdDownloadButtonStyle downloadButtonStyle = new NewsAdDownloadButtonStyle(itemView.getContext());
        mDownloadButton.setAppDownloadButtonStyle(downloadButtonStyle);
        bindAdImage();
        applyBackground(contentView);
    }

    public final void bindAdImage() {
        // Uses only the first image; a null first entry loads nothing.
        if (CollectionUtils2.isEmpty2(imageInfos)) {
            HiSearchLog.logInfo("BigImageAdViewHolder", "setAdImage ImageList is empty");
            return;
        }
        ImageInfo imageInfo = imageInfos.get(0);
        if (imageInfo != null) {
            loadIcon(icon, imageInfo.getUrl());
        }
    }
}
