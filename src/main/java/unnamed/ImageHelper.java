/*
 * Picks an image URL for ExploreCard items and loads images into ImageViews with Glide.
 * getImageUrl prefers the first entry of the images list when its URL is non-empty, then falls
 * back to the first pics string, and otherwise yields an empty string. The first two loaders build
 * rounded-corner options with a gray placeholder and pass them to the app engine config's loader.
 * loadImageWithOptions drives Glide directly. Exceptions thrown inside the load calls are logged
 * as warnings and not rethrown.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.feed.model.response.ExploreCard;

public class ImageHelper {
    public static String getImageUrl(ExploreCard data) {
        if (data == null) {
            return "";
        }
        // Example: images [{url:""}] with pics ["a"] skips the blank URL and returns "a".
        if (data.getImages() != null && data.getImages().size() > 0 && !TextUtils.isEmpty(data.getImages().get(0).getUrl())) {
            return data.getImages().get(0).getUrl();
        }
        // An empty or missing pics list at this point means neither source had a usable URL.
        if (data.getPics() == null || data.getPics().size() <= 0) {
            return "";
        }
        return data.getPics().get(0);
    }

    public static void loadImage(ImageView imageIv, String finalUrl) {
        // RoundedCorners(2) rounds by 2 pixels, and the gray placeholder shows until the load
        // completes.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(2));
        options.placeholder(com.huawei.hms.hbm.sdk.R.color.emui_color_gray_5);
        try {
            HwSearchApp.getInstance().getEngineConfig().loadWithRequestOptions(imageIv, finalUrl, options);
        } catch (Exception e) {
            HiSearchLog.warn("ImageHelper","glide with exception : " + e.getMessage());
        }
    }

    public static void loadImageWithUrl(ImageView imageIv, ExploreCard data) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(2));
        options.placeholder(com.huawei.hms.hbm.sdk.R.color.emui_color_gray_5);
        HiSearchLog.warn("ImageHelper","loadImageWithUrl glide with exception : " + getImageUrl(data));
        try {
            // getImageUrl is called again here, so a null card passes an empty URL to the loader
            // instead of throwing.
            HwSearchApp.getInstance().getEngineConfig().loadWithRequestOptions(imageIv, getImageUrl(data), options);
        } catch (Exception e) {
            HiSearchLog.warn("ImageHelper","loadImageWithUrl glide with exception : " + e.getMessage());
        }
    }

    public static void loadImageWithOptions(ImageView imageIv, String url, SEADInfo seadInfo,boolean roundCorner,
                                                 boolean fadeEnable, Drawable defaultDrawable, int fadeDuration){
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.centerCrop();
        // A caller drawable replaces the gray placeholder, and in that branch no error drawable is
        // set. The default branch uses the gray color for both placeholder and error.
        if (defaultDrawable != null) {
            options.placeholder(defaultDrawable);
        } else {
            options.placeholder(com.huawei.hms.hbm.sdk.R.color.emui_color_gray_5);
            options.error(com.huawei.hms.hbm.sdk.R.color.emui_color_gray_5);
        }
        // CenterCrop is passed together with RoundedCorners so the image is both cropped and
        // rounded when the transforms are applied.
        if (roundCorner) {
            options.transform(new CenterCrop(), new RoundedCorners(2));
        }

        try {
            // Both listener callbacks only log and return false, so Glide still does its normal
            // handling of putting the resource or error drawable on the target.
            RequestBuilder<Drawable> requestBuilder = Glide.with(imageIv).load(url).apply(options).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    HiSearchLog.warn("ImageHelper", "onLoadFailed: " + isFirstResource);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    HiSearchLog.info("ImageHelper", "img resouce get ready.", new Object[0]);
                    return false;
                }
            });
            if (fadeEnable) {
                // The cross-fade duration is fixed at 300 ms.
                requestBuilder.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()));
            }
            // into starts the load, so it has to come after transition for the fade to apply.
            requestBuilder.into(imageIv);

        } catch (Exception e) {
            HiSearchLog.warn("ImageHelper","glide with exception : " + e.getMessage());
        }
    }

}
