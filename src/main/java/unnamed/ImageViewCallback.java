/*
 * Image-load callback that shows the loaded drawable in a FixedNewsFragment's banner image; load
 * errors are ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class ImageViewCallback implements ImageLoader2.Callback2 {
    public final FixedNewsFragment holder;

    public ImageViewCallback(FixedNewsFragment fixedNewsFragment) {
        holder = fixedNewsFragment;
    }

    @Override
    public void onResourceReady(Drawable resource, String url) {
        holder.bannerImage.setImageDrawable(resource);
        // Removes the background so only the loaded drawable shows.
        holder.bannerImage.setBackground(null);
    }

    @Override
    public void onError(String msg) {
    }
}
