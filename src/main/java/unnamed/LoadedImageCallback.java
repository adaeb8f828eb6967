/*
 * Delivers image load results to one banner holder: on success it shows the drawable, removes the
 * image view's background and calls notifyDismiss; on error it only calls notifyFallback and
 * leaves the image as it was.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * LoadedImageCallback 加载图片回调
 *
 */
public class LoadedImageCallback implements ImageLoader2.Callback2 {
    public final RotatorBannerPageAdapter.ImageBannerHolder holder;

    /**
     * 构造函数
     *
     * @param holder holder
     */
    public LoadedImageCallback(RotatorBannerPageAdapter.ImageBannerHolder holder) {
        this.holder = holder;
    }

    /**
     * onResourceReady
     *
     * @param drawable drawable
     * @param url      图片的Url
     */
    @Override
    public void onResourceReady(Drawable drawable, String url) {
        holder.mSeadImage.setImageDrawable(drawable);
        holder.mSeadImage.setBackground(null);
        holder.notifyDismiss();
    }

    /**
     * 加载失败回调
     */
    @Override
    public void onError(String url) {
        holder.notifyFallback();
    }
}
