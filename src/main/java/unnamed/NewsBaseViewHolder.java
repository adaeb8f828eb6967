/*
 * Base RecyclerView holder for news feed rows: it binds a NewsModel's title, source, category
 * label and stick icon, and loads row images through Glide. The constructor finds the shared
 * views, registers the holder as the row's click listener and then calls the subclass hook
 * setupViews. bindItem resets the background, tags the row with its model and calls bindContent,
 * which styles the category label, fills text, hands image views to a ShowCallback and wires the
 * icon action. Clicks and actions go to a ViewClickCallback with the layout position minus one,
 * and recycle undoes a bind.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.news.complaint.ComplaintActivity;
import com.huawei.search.news.model.CategorySetData;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.GifImageView;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.HashMap;

public abstract class NewsBaseViewHolder extends ItemViewHolder implements View.OnClickListener {
    /**
     * Receives row clicks from onClick and icon actions from notifyItemAction; both are dropped
     * while this is null.
     */
    public ViewClickCallback viewClickListener;

    public AdAppDownloadCallback adAppDownloadListener;
    public TextView titleView;
    public TextView sourceView;
    public View backgroundView;
    public View spacerView;
    public ImageView stickIcon;
    public TextView categoryView;
    public LinearLayout categoryContainer;
    /**
     * bindContent runs applyCategoryPadding only while this is false.
     */
    public boolean categoryInitialized = false;

    /**
     * Row images filled by the subclass; hasImageViews needs at least one entry, and recycle
     * clears the Glide load on each non-null entry.
     */
    public ImageView[] imageViews;
    /**
     * Gets the image views on every bind in bindContent; while null, images are not handed off.
     */
    public ShowCallback showListener;
    /**
     * Holds the listener of the latest loadImage call only; loadImageWithMargin does not store its
     * listener.
     */
    public ImageLoadListener imageListener;

    public NewsBaseViewHolder(View view) {
        super(view);
        // setupViews runs inside this super constructor call, so in a subclass it executes before
        // that subclass's own field initializers.
        findViews(view);
    }

    /**
     * Looks up the shared child views by resource id; a layout may lack any of them, which is why
     * later code null-checks stickIcon, backgroundView, titleView and spacerView.
     */
    public void findViews(View view) {
        categoryContainer = view.findViewById(2131363144);
        categoryView = view.findViewById(2131363152);
        sourceView = view.findViewById(2131363158);
        stickIcon = view.findViewById(2131363163);
        if (stickIcon != null) {
            // The icon's tag carries the id of the row view.
            stickIcon.setTag(view.getId());
        }
        titleView = view.findViewById(2131363162);
        backgroundView = view.findViewById(2131361971);
        spacerView = view.findViewById(2131363146);
        view.setOnClickListener(this);
        // Subclass hook; it runs last so the shared views are already found.
        setupViews();
    }

    public void setItemTopMargin(View itemView, int topMargin) {
        if (itemView == null) {
            HiSearchLog.logInfo("BaseViewHolder", "setItemViewTopPadding view is null");
            return;
        }
        // Only RelativeLayout and LinearLayout params get the margin; params of any other type are
        // written back unchanged.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).topMargin = topMargin;
        } else if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).topMargin = topMargin;
        }
        // Reassigning the params makes the view request a new layout, which changing the field
        // alone does not.
        itemView.setLayoutParams(lp);
    }

    /**
     * Rounds corners only on a GifImageView; any other ImageView is logged and left as is.
     */
    public void setCornerRadii(ImageView image, int cornerLocation, int radius) {
        GifImageView gifImageView = Utilities.castTo(image, GifImageView.class);
        if (gifImageView == null) {
            HiSearchLog.logInfo("BaseViewHolder", "image = " + image);
            return;
        }
        float[] radiuses = null;
        // cornerLocation 1 to 5 picks which of the eight radius values get the radius, e.g. 3 with
        // radius 8 gives {8,8,0,0,0,0,8,8}; any other value leaves radiuses null and passes null
        // to setRadii.
        switch (cornerLocation) {
            case 1:
                // 上圆角
                radiuses = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
                break;
            case 2:
                // 下圆角
                radiuses = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
                break;
            case 3:
                // 左圆角
                radiuses = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
                break;
            case 4:
                // 右圆角
                radiuses = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
                break;
            case 5:
                // 四角
                radiuses = new float[]{radius, radius, radius, radius, radius,
                        radius, radius, radius};
                break;
            default:
                // 不处理
                break;
        }
        gifImageView.setRadii(radiuses);
    }

    /**
     * Empty or null text hides the view with GONE so it takes no layout space; a null TextView is
     * ignored.
     */
    public void setTextOrHide(TextView textView, String text) {
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs a non-null stickIcon; bindContent calls it only when the icon exists. Outside the
     * overseas case a tap opens ComplaintActivity with the model's unlike and complaint reasons,
     * and the chosen reason comes back through the track callback.
     */
    public final void setActionListener(NewsModel news) {
        stickIcon.setOnClickListener(
                view -> {
                    if (Utilities.isOverseas()) {
                        notifyItemAction("1");
                    } else {
                        ViewTrackInfo trackInfo = new ViewTrackInfo();
                        trackInfo.setCallback((context, addition, unlikeId) -> {
                            // No application instance or an empty reason drops the action without
                            // notifying the listener.
                            if (HwSearchApp.getInstance() == null || TextUtils.isEmpty(addition)) {
                                HiSearchLog.logErrorMessage("BaseViewHolder", "setActionListener context or addition is null");
                                return;
                            }

                            // A reason equal to the localized resource string, case ignored,
                            // reports action "1"; any other reason reports "2".
                            if (addition.equalsIgnoreCase(UiUtil.getStringOrDefault(2131821661, ""))) {
                                notifyItemAction("1");
                            } else {
                                notifyItemAction("2");
                            }
                        });
                        trackInfo.setView(stickIcon);
                        trackInfo.setKey(news.getUnlikeReason());
                        trackInfo.setUrl(news.getComplainReason());
                        ComplaintActivity.open(itemView.getContext(), trackInfo, null, -1, null);
                    }
                }
        );
    }

    /**
     * The background drawable is set again on every bind because recycle() may have cleared the
     * previous background. The tag holds the bound model, and recycle() clears it.
     */
    public void bindItem(NewsModel news, int position) {
        // Without an item view nothing is bound, not even the tag.
        if (this.itemView == null) {
            return;
        }

        if (this.backgroundView != null) {
            this.backgroundView.setBackground(UiUtil.getDrawableSafe(2131230833));
        }

        this.itemView.setTag(news);
        if (titleView != null) {
            // Reset on every bind, since the same view is reused for different models.
            titleView.setMaxLines(2);
        }
        bindContent(news, position);
    }

    public abstract void bindImages(NewsModel news, ImageView[] images, int images_count);

    /**
     * Reports the icon action with the layout position minus one, e.g. layout position 3 is
     * reported as 2; with no listener the action is dropped.
     */
    public final void notifyItemAction(String pattern) {
        if (viewClickListener != null) {
            viewClickListener.onItemAction(itemView, stickIcon, getLayoutPosition() - 1, pattern);
        }
    }

    /**
     * Loads url into imageView at width by height pixels with corner rounding chosen by type, as
     * in setCornerRadii. An empty or malformed url shows the placeholder without a request, and a
     * missing context skips the load entirely.
     */
    public void loadImageWithMargin(String url, ImageView imageView, int width, int height, int placeholder, boolean isCornerBorad, int type) {
        if (imageView == null) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Context context = this.itemView.getContext();
        if (context == null) {
            HiSearchLog.logInfo("BaseViewHolder", "loadImageFromNet context is null");
            return;
        }
        // On pads the decode size is tripled, e.g. 120x80 becomes 360x240.
        if (DeviceUtil5.isPad()) {
            HiSearchLog.logInfo("BaseViewHolder", "pad to change width and height to three time");
            width *= 3;
            height *= 3;
        }
        // Runs after the empty check, so both empty and malformed urls end on the placeholder
        // without starting a request.
        if (!StringUtils.isValidUrl(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        CustomGlideRequestManager requestBuilder = GlideImageLoader2.getRequestManager(context);
        if (isCornerBorad) {
            requestBuilder.asBitmap();
        }
        // Adding 0.5 before the int cast rounds the dimension to the nearest pixel, e.g. 7.6
        // becomes 8.
        setCornerRadii(imageView, type, (int) (UiUtil.getDimensionFloat(2131166480) + 0.5f));
        // The url itself is the cache signature, so one url maps to one cached entry. Source and
        // transformed data are both disk-cached, decoding prefers RGB_565 at two bytes per pixel
        // instead of four, the placeholder doubles as the error image, and the result fades in
        // over 325 ms.
        requestBuilder.load(url).listener(new ImageLoadListener(imageView, url)).signature(new ObjectKey(url)).override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder).format(DecodeFormat.PREFER_RGB_565).error(placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(325)).transform(new CenterCropTransformation()).into(imageView);
    }

    /**
     * Same flow as loadImageWithMargin. Here width and height are the override size in pixels,
     * and the corners are clipped through UiUtil with the given radius.
     */
    public void loadImage(String url, ImageView imageView, int width, int height, int radius, int placeholder, boolean isCornerBorad) {
        if (imageView == null) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Context context = this.itemView.getContext();
        if (context == null) {
            HiSearchLog.logInfo("BaseViewHolder", "loadImageFromNet context is null");
            return;
        }
        CustomGlideRequestManager requestBuilder;
        if (DeviceUtil5.isPad()) {
            HiSearchLog.logInfo("BaseViewHolder", "pad to change width and height to three time");
            width *= 3;
            height *= 3;
        }
        if (!StringUtils.isValidUrl(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        requestBuilder = GlideImageLoader2.getRequestManager(context);
        if (isCornerBorad) {
            requestBuilder.asBitmap();
        }
        // Clipping uses the given radius in place of the GifImageView corner radii that
        // loadImageWithMargin sets.
        UiUtil.setClipCornerRadius(imageView, radius);
        // Kept in a field so the holder refers to the listener of its latest request.
        this.imageListener = new ImageLoadListener(imageView, url);
        ImageLoadListener imageListener = this.imageListener;
        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade(325);
        requestBuilder.load(url).listener(imageListener).signature(new ObjectKey(url)).override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder).format(DecodeFormat.PREFER_RGB_565).error(placeholder)
                .transition(transitionOptions).transform(new CenterCropTransformation()).into(imageView);
    }

    /**
     * Same as loadImage, with the radius taken from a dimension resource and rounded to the
     * nearest pixel.
     */
    public void loadImageSized(String url, ImageView imageView, int width, int height, int placeholder, boolean isCornerBorad) {
        if (imageView == null) {
            return;
        }
        loadImage(url, imageView, width, height, (int) (UiUtil.getDimensionFloat(2131166480) + 0.5f), placeholder, isCornerBorad);
    }


    public final boolean hasCategoryStyle(String category, HashMap<String, CategorySetData> categoryStyleMap) {
        // False for a null map, and also for a category missing from the map.
        return categoryStyleMap != null && categoryStyleMap.containsKey(category);
    }

    /**
     * Colors the label from the map entry and returns true only when the ad category's bordered
     * background was applied; the caller must make sure category is in the map. In night mode
     * three specific categories swap their color for fixed values.
     */
    public final boolean applyCategoryStyle(HashMap<String, CategorySetData> categoryStyleMap, String category, TextView categoryView, LinearLayout categoryContainer) {
        String resultColor;
        boolean addAds = false;
        CategorySetData item = categoryStyleMap.get(category);
        int resultColor2;
        String newColor = item.getColor();
        if (UiUtil.isNightMode(categoryView.getContext())) {
            if ("\u7f6e\u9876".equals(category) || "\u70ed\u70b9".equals(category)) {
                newColor = "#E64548";
            }
            if ("\u4e13\u9898".equals(category)) {
                newColor = "#3F97E9";
            }
        }
        // A non-blank color must be a format Color.parseColor accepts, such as "#3F97E9", or
        // parsing throws IllegalArgumentException.
        if (!StringUtils.isNullOrBlankText(newColor)) {
            resultColor = newColor;
            resultColor2 = Color.parseColor(resultColor);
            Drawable itemContainerDrawable = UiUtil.getDrawableSafe(2131232067);
            // If the container drawable is not a GradientDrawable, false is returned before any
            // text color is set, so the label keeps its previous color.
            if (!(itemContainerDrawable instanceof GradientDrawable)) {
                return addAds;
            }
            GradientDrawable gradientDrawable = (GradientDrawable) itemContainerDrawable;
            // Only the ad category gets a 2 px stroke in the label color; every other category
            // loses the container background and gets its text size from resources.
            if ("\u5e7f\u544a".equals(category)) {
                addAds = true;
                gradientDrawable.setStroke(2, resultColor2);
                categoryContainer.setBackground(gradientDrawable);
            } else {
                categoryContainer.setBackgroundDrawable(null);
                categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtil.getDimensionFloat(2131166361));
            }
        } else {
            // A blank color clears the background and falls back to a color resource.
            categoryContainer.setBackground(null);
            resultColor2 = UiUtil.getColorSafe(2131099768);
        }
        categoryView.setTextColor(resultColor2);
        return addAds;
    }

    /**
     * Hides label and container for an empty category; otherwise shows both and styles them from
     * the shared style map, or with a default color and no background when the map has no entry.
     * Returns applyCategoryStyle's result, else false.
     */
    public final boolean applyCategory(LinearLayout categoryContainer, TextView categoryView, String category) {
        HashMap<String, CategorySetData> categoryStyleMap = NewsListUtil.getCategorySetMap();
        boolean addAds = false;
        if (TextUtils.isEmpty(category)) {
            categoryView.setVisibility(View.GONE);
            categoryContainer.setVisibility(View.GONE);
            HiSearchLog.logInfo("BaseViewHolder", "category empty");
        } else {
            categoryView.setVisibility(View.VISIBLE);
            categoryContainer.setVisibility(View.VISIBLE);
            if (hasCategoryStyle(category, categoryStyleMap)) {
                addAds = applyCategoryStyle(categoryStyleMap, category, categoryView, categoryContainer);
            } else {
                categoryContainer.setBackgroundDrawable(null);
                categoryView.setTextColor(UiUtil.getColorSafe(2131099800));
            }
        }
        return addAds;
    }

    public void bindContent(NewsModel feedNews, int position) {
        if (!this.categoryInitialized) {
            applyCategoryPadding(feedNews);
        }
        NewsModel feedNews2 = feedNews;
        // Models of type 21 leave the source and title views as they are.
        if (feedNews2.getType() != 21) {
            setTextOrHide(this.sourceView, feedNews.getSource());
            setTextOrHide(this.titleView, feedNews.getNewsTitle());
        }
        // The subclass's image views go to the ShowCallback together with the position passed to
        // bindItem.
        if (hasImageViews()) {
            this.showListener.onShow(this, feedNews, this.imageViews, position);
        }
        if (this.stickIcon != null) {
            setActionListener(feedNews2);
        }
    }

    public final boolean hasImageViews() {
        return this.showListener != null && this.imageViews != null && this.imageViews.length > 0;
    }

    public boolean showCategory(LinearLayout categoryContainer, TextView categoryView, String category) {
        // A null container or label skips styling and reports false.
        if (categoryContainer == null || categoryView == null) {
            return false;
        }
        return applyCategory(categoryContainer, categoryView, category);
    }

    /**
     * A stick value of 0 shows the action icon and labels the row with its own category, using
     * localized text for two categories with the literal as fallback; any other value hides the
     * icon and labels the row with a fixed category key and its resource text. Returns whether the
     * ad-category style was applied.
     */
    public final boolean bindStickLabel(NewsModel news) {
        if (news.getStick() == 0) {
            if (this.stickIcon != null) {
                this.stickIcon.setVisibility(View.VISIBLE);
            }
            String category = news.getCategory();
            if ("\u4e13\u9898".equals(category)) {
                setTextOrHide(this.categoryView, UiUtil.getStringOrDefault(2131821360, "\u4e13\u9898"));
            } else if ("\u70ed\u70b9".equals(category)) {
                setTextOrHide(this.categoryView, UiUtil.getStringOrDefault(2131821359, "\u70ed\u70b9"));
            } else {
                setTextOrHide(this.categoryView, category);
            }
            return showCategory(this.categoryContainer, this.categoryView, category);
        } else {
            HiSearchLog.logInfo("BaseViewHolder", "tag stick enter");
            if (this.stickIcon != null) {
                this.stickIcon.setVisibility(View.GONE);
            }
            setTextOrHide(this.categoryView, UiUtil.getStringOrDefault(2131821361, ""));
            return showCategory(this.categoryContainer, this.categoryView, "\u7f6e\u9876");
        }
    }

    public abstract void setupViews();

    /**
     * Ad-category rows keep their current padding; for other rows a true result from
     * bindStickLabel pads the container with horizontal and vertical dimension resources, and
     * false removes all padding.
     */
    public final void applyCategoryPadding(NewsModel news) {
        boolean categoryVisible = bindStickLabel(news);
        // bindStickLabel has already run even when the container is missing; only the padding step
        // is skipped.
        if (this.categoryContainer == null) {
            HiSearchLog.logInfo("onBindView", "categoryContainer is null");
        } else if ("\u5e7f\u544a".equals(news.getCategory())) {
            // 广告标签不调整内边距
        } else {
            if (categoryVisible) {
                float categoryPadding = UiUtil.getDimensionFloat(2131166453);
                float categoryPadding2 = UiUtil.getDimensionFloat(2131166416);
                this.categoryContainer.setPadding((int) categoryPadding, (int) categoryPadding2, (int) categoryPadding, (int) categoryPadding2);
            } else {
                this.categoryContainer.setPadding(0, 0, 0, 0);
            }
        }
    }

    public void recycle() {
        if (this.imageViews != null) {
            HiSearchLog.logInfo("BaseViewHolder", "recycle " + this.imageViews.length + " ImageView");
            for (ImageView imageView : this.imageViews) {
                if (imageView != null) {
                    // Cancels any pending load and frees the image shown, so a reused view does
                    // not receive a late image from its old model.
                    Glide.with(imageView).clear(imageView);
                }
            }
            // Background and tag are cleared only inside this branch, so a holder without
            // imageViews keeps both until its next bindItem.
            if (this.backgroundView != null) {
                this.backgroundView.setBackground(null);
            }
            this.itemView.setTag(null);
        }
        if (this.stickIcon != null) {
            this.stickIcon.setOnClickListener(null);
        }
    }

    public void hideSpacer() {
        if (spacerView == null) {
            return;
        }

        ViewGroup.LayoutParams params = spacerView.getLayoutParams();
        // A zero height collapses the spacer while leaving it visible; setLayoutParams then
        // requests the new layout.
        params.height = 0;
        spacerView.setLayoutParams(params);
    }

    /**
     * 适配深色/浅色
     */
    public void applyTheme() {
        // Uses the application context; a null instance leaves every color unchanged.
        Context context = HwSearchApp.getInstance();
        if (context == null) {
            HiSearchLog.logErrorMessage("BaseViewHolder", "setViewStyle application null");
            return;
        }

        if (UiUtil.isNightMode(context)) {
            // 深色模式使用默认颜色
            return;
        }

        // In day mode title, category, source, icon tint and spacer take colors from resources;
        // views missing from the layout are skipped.
        if (titleView != null) {
            titleView.setTextColor(context.getResources().getColor(2131099769));
        }
        if (categoryView != null) {
            categoryView.setTextColor(context.getResources().getColor(2131101001));
        }

        if (sourceView != null) {
            sourceView.setTextColor(context.getResources().getColor(2131101001));
        }

        if (stickIcon != null) {
            stickIcon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(2131101001)));
        }

        if (spacerView != null) {
            spacerView.setBackgroundColor(context.getResources().getColor(2131101249));
        }
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the row itself are forwarded, with the layout position minus one; other
        // views that register this listener are ignored here.
        if (view == this.itemView && this.viewClickListener != null) {
            this.viewClickListener.onItemClick(this.itemView, view, getLayoutPosition() - 1);
        }
    }

    public void setAdAppDownloadListener(AdAppDownloadCallback callback) {
        this.adAppDownloadListener = callback;
    }

    public void setOnShowListener(ShowCallback showListener) {
        this.showListener = showListener;
    }

    public void setOnViewClickListener(ViewClickCallback listener) {
        this.viewClickListener = listener;
    }

    /**
     * Called on every bind whose holder has image views.
     */
    public interface ShowCallback {
        void onShow(NewsBaseViewHolder newsBaseViewHolder, NewsModel feedNews, ImageView[] imageViews, int position);
    }

    public interface AdAppDownloadCallback {
        void onAppStatusChanged(int position, NewsModel feedNews, AppStatus appStatus);

        void onAppAction(int position, String userAction);
    }

    /**
     * Positions given here are the layout position minus one, and pattern is "1" or "2" as chosen
     * in setActionListener.
     */
    public interface ViewClickCallback {
        void onItemClick(View itemView, View clickedView, int holderPosition);

        void onItemAction(View itemView, View actionView, int holderPosition, String pattern);
    }

    /**
     * Logs Glide failures with the url and resets the scale type when an image arrives; the view
     * is held weakly, so a pending request does not keep a detached view alive.
     */
    public static class ImageLoadListener<T> implements RequestListener<T> {
        public String mImageUrl;
        public WeakReference<ImageView> mReference;

        public ImageLoadListener(ImageView imageView, String imageUrl) {
            this.mReference = new WeakReference<>(imageView);
            this.mImageUrl = imageUrl;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
            if (e == null) {
                HiSearchLog.logErrorMessage("BaseViewHolder", "onLoadFailed mImageUrl " + this.mImageUrl);
            } else {
                HiSearchLog.logErrorMessage("BaseViewHolder", "onLoadFailed mImageUrl " + this.mImageUrl + " exception " + e.getMessage());
                e.logRootCauses("BaseViewHolder");
            }
            // Returning false lets Glide go on to show the error placeholder.
            return false;
        }

        @Override
        public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
            ImageView imageView = mReference.get();
            // The view may already be collected; then nothing is changed.
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // False lets Glide place the resource into the target itself.
            return false;
        }
    }

    /**
     * 居中裁剪后转为RGB_565位图
     */
    public static class CenterCropTransformation extends BitmapTransformation {
        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(BitmapTransformation.class.getName().getBytes(Key.CHARSET));
        }

        /**
         * Any two instances are equal and share one hash code, so Glide treats them as the same
         * transformation when matching cached results.
         */
        @Override
        public boolean equals(Object object) {
            return object instanceof CenterCropTransformation;
        }

        @Override
        public int hashCode() {
            return CenterCropTransformation.class.getName().hashCode();
        }

        /**
         * Center-crops to the requested size, then redraws the result into an RGB_565 bitmap from
         * the pool, e.g. a 400x300 source with a 200x200 target ends as a 200x200 RGB_565 bitmap.
         */
        @Override
        public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            int bitmapWidth;
            int bitmapHeight;
            // If centerCrop gives no bitmap, the source's size and pixels are used instead.
            if (bitmap != null) {
                bitmapWidth = bitmap.getWidth();
                bitmapHeight = bitmap.getHeight();
            } else {
                bitmapWidth = toTransform.getWidth();
                bitmapHeight = toTransform.getHeight();
            }

            Bitmap newBitmap = pool.get(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
            if (newBitmap == null) {
                // Without a pool bitmap the source is returned untransformed.
                return toTransform;
            }

            Canvas canvas = new Canvas(newBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            RectF rect;
            if (bitmap != null) {
                // A clamped shader drawn over a rect of the bitmap's own size copies each pixel
                // once, converting it to the 16-bit target format.
                Shader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paint.setShader(bitmapShader);
                rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            } else {
                Shader bitmapShader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paint.setShader(bitmapShader);
                rect = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
            }

            canvas.drawRect(rect, paint);
            return newBitmap;
        }
    }
}
