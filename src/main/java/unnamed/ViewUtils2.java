/*
 * Collects null-tolerant static helpers for Android views: visibility, text, foreground drawables,
 * margins, system UI flags, Glide image loading, child replacement and running work on the main
 * thread. Most helpers return quietly on a null view; the add-view helpers report failure as
 * false, and the drawable and image helpers log and swallow the exceptions they catch. The one
 * piece of shared state is mainHandler, created on first use and reused by both main-thread
 * helpers.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import java.util.Optional;

/**
 * ViewUtils
 *
 */
public abstract class ViewUtils2 {
    /**
     * Bound to the main looper when created, so anything posted through it runs on the main
     * thread; volatile makes a handler created on one thread visible to others.
     */
    public static volatile Handler mainHandler;

    /**
     * 删除子视图并返回第一个子视图
     *
     * @param viewGroup ViewGroup
     * @return Optional<View>
     */
    public static Optional<View> removeAndGetFirstChild(ViewGroup viewGroup) {
        // Returns empty for a null or childless group and leaves it untouched.
        if (viewGroup == null || viewGroup.getChildCount() == 0) {
            return Optional.empty();
        }
        View view = viewGroup.getChildAt(0);
        // Every child is removed, not just the first, and only the first is returned.
        viewGroup.removeAllViews();
        return Optional.ofNullable(view);
    }

    /**
     * setViewAlpha
     *
     * @param alpha alpha
     * @param view  View
     */
    public static void setViewAlpha(float alpha, View view) {
        if (view == null) {
            return;
        }
        view.setAlpha(alpha);
    }

    /**
     * loadImage
     *
     * @param context  Context
     * @param imageview 图片控件
     * @param imageurl 图片url
     */
    public static void loadImage(Context context, ImageView imageview, final String imageurl) {
        try {
            // An invalid URL returns before Glide is called, so the view keeps whatever image it
            // had and gets no placeholder.
            if (!StringUtils.isValidUrl(imageurl)) {
                return;
            }
            // The URL is also the cache signature, disk caching keeps both source and transformed
            // images, and the image cross-fades in over 325 ms after a center crop; decoding
            // prefers RGB_565, which has no alpha channel and uses half the memory of ARGB_8888.
            GlideImageLoader2.with(context).load(imageurl)
                    .listener(new LoadImgRequestListener(imageurl)).signature(new ObjectKey(imageurl))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade(325))
                    .transform(new CenterCrop())
                    .placeholder(R.drawable.queryicon_network_web_backdrop_bg)
                    .format(DecodeFormat.PREFER_RGB_565).into(imageview);
        } catch (IllegalStateException illegalStateException) {
            // An IllegalStateException from the load is logged and swallowed, leaving the view as
            // it was.
            HiSearchLog.logErrorMessage("ViewUtils",
                    "setImage IllegalStateException error.");
        }
    }

    /**
     * 设置view前景图片
     *
     * @param view    传人view
     * @param layerId 图片id
     */
    public static void setViewForeground(View view, int layerId) {
        if (view == null) {
            return;
        }
        try {
            // The drawable is loaded with no theme, so theme attributes in it are not resolved; a
            // missing id is logged as a warning and the foreground stays unchanged.
            view.setForeground(view.getResources().getDrawable(layerId, null));
        } catch (Resources.NotFoundException e) {
            HiSearchLog.logWarn("ViewUtils",
                    "setViewForeground Resources.NotFoundException");
        }
    }

    /**
     * setViewTransition
     *
     * @param view         view
     * @param layerId      layerId
     * @param animDuration animDuration
     */
    public static void setViewTransitionDrawable(View view, int layerId,
                                                 int animDuration) {
        if (view == null) {
            return;
        }
        try {
            Drawable drawable = view.getContext().getResources().getDrawable(layerId, null);
            // Only a TransitionDrawable is applied; any other drawable type is ignored and the
            // foreground is not changed.
            if (drawable instanceof TransitionDrawable) {
                TransitionDrawable transitionDrawable = (TransitionDrawable) drawable;
                // Cross-fade makes the first layer fade out while the second fades in, instead of
                // the second drawing over the first.
                transitionDrawable.setCrossFadeEnabled(true);
                view.setForeground(transitionDrawable);
                // Started after being set as foreground so the animation from the first to the
                // second layer runs on the view, over animDuration milliseconds.
                transitionDrawable.startTransition(animDuration);
            }
        } catch (Resources.NotFoundException e) {
            HiSearchLog.logWarn("ViewUtils",
                    "setViewTransitionDrawable Resources.NotFoundException");
        }
    }

    /**
     * 状态栏沉浸
     *
     * @param window   窗口
     * @param isImmers 是否需要沉浸处理
     */
    public static void setStatusBarImmersive(Window window, boolean isImmers) {
        // A null window or decor view leaves the flags unchanged.
        if (window == null || window.getDecorView() == null) {
            return;
        }
        View decorView = window.getDecorView();
        int uiOptions;
        if (isImmers) {
            // When Utilities.isScopedStorageEnabled() is true the current flags are kept and the
            // immersive ones added; otherwise every other flag is dropped. E.g. a current
            // LIGHT_STATUS_BAR (0x2000) plus the five flags (0x1306) gives 0x3306.
            uiOptions = Utilities.isScopedStorageEnabled()
                    ? decorView.getSystemUiVisibility()
                    : 0;
            // The flags are reset to 0 after the old value was read, and the combined value is
            // applied at the end.
            decorView.setSystemUiVisibility(0);
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else if (!Utilities.isScopedStorageEnabled()) {
            // Leaving immersive mode without scoped storage clears every flag at once and returns
            // early.
            decorView.setSystemUiVisibility(0);
            return;
        } else {
            // With scoped storage only the five immersive flags are cleared, and any other flag,
            // such as a light status bar, is kept.
            uiOptions = decorView.getSystemUiVisibility()
                    & ~(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * 设置info页面内容margin边距
     *
     * @param linearLayout linearLayout
     * @param width        width
     * @param height       height
     */
    public static void setLayoutMargins(LinearLayout linearLayout, int width, int height) {
        if (linearLayout == null) {
            return;
        }
        ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
        // Only margin-capable layout params are changed; others are left as they are.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) lp;
            // Left and bottom are set to 0, top comes from width and right from height, each
            // through VideoUtils.getDimensionOffset.
            mlp2.setMargins(0,
                    VideoUtils.getDimensionOffset(width),
                    VideoUtils.getDimensionOffset(height),
                    0);
            // The end margin is also set from height, and a relative end margin takes precedence
            // over left or right once the layout direction is resolved.
            mlp2.setMarginEnd(VideoUtils.getDimensionOffset(height));
            // Reassigning the params makes the view request a new layout with the changed margins.
            linearLayout.setLayoutParams(mlp2);
        }
    }

    /**
     * setTextRes
     *
     * @param tv tv
     * @param id id
     */
    public static void setTextRes(TextView tv, int id) {
        if (tv == null) {
            return;
        }
        tv.setText(id);
    }

    /**
     * setText
     *
     * @param tv        tv
     * @param charStrie charStrie
     */
    public static void setText(TextView tv, String charStrie) {
        if (tv == null) {
            return;
        }
        tv.setText(charStrie);
    }

    /**
     * 在主线程执行runnable
     *
     * @param runnable runnable
     */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns; from any other
        // thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        // Created lazily on first use off the main thread; the check is not locked, but any
        // instance made here targets the main looper.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /**
     * runOnMainThreadDelayed
     *
     * @param runnable    runnable
     * @param delayMillis delayMillis
     */
    public static void runOnMainThreadDelayed(Runnable runnable,
                                              long delayMillis) {
        // Unlike runOnMainThread, this always posts, even when already on the main thread, so the
        // runnable never runs inside this call.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * isVisible
     *
     * @param view view
     * @return boolean
     */
    public static boolean isVisible(View view) {
        // Checks only this view's own flag; a visible view inside a hidden parent still returns
        // true.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * 安全地添加view
     *
     * @param targetView  目标ViewGroup
     * @param contentView 内容View
     * @return true if success,false if execption occurs.
     */
    public static boolean addViewSafely(ViewGroup targetView, View contentView) {
        boolean result = false;
        if (targetView == null || contentView == null) {
            return false;
        }
        try {
            try {
                // Replaces all current children with contentView. On IllegalStateException the
                // same steps run once more, and a second failure returns false; an
                // IllegalArgumentException from either attempt also returns false. result turns
                // true only after addView returns.
                targetView.removeAllViews();
                targetView.addView(contentView);
                result = true;
            } catch (IllegalStateException e) {
                try {
                    targetView.removeAllViews();
                    targetView.addView(contentView);
                    result = true;
                } catch (IllegalStateException innerE) {
                    // 重试仍失败，返回false
                }
            }
        } catch (IllegalArgumentException illegalArgumentE) {
            // 参数非法，返回false
        }
        return result;
    }

    /**
     * 安全地添加view并设置布局参数
     *
     * @param targetView  目标ViewGroup
     * @param contentView 内容View
     * @param layoutParam LayoutParams, such as RelativeLayout.LayoutParams
     * @return true if success,false if execption occurs.
     */
    public static boolean addViewWithParams(ViewGroup targetView, View contentView,
                                            RelativeLayout.LayoutParams layoutParam) {
        boolean result = false;
        if (targetView == null || contentView == null) {
            return false;
        }
        try {
            try {
                // The first attempt keeps existing children; only the retry after an
                // IllegalStateException clears them before adding again.
                targetView.addView(contentView, layoutParam);
                result = true;
            } catch (IllegalStateException e) {
                try {
                    targetView.removeAllViews();
                    targetView.addView(contentView, layoutParam);
                    result = true;
                } catch (IllegalStateException innerE) {
                    // 重试仍失败，返回false
                }
            }
        } catch (IllegalArgumentException illegalArgumentE) {
            // 参数非法，返回false
        }
        return result;
    }

    /**
     * setGone
     *
     * @param view view
     */
    public static void setGone(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * setTextSizeDp
     *
     * @param tv tv
     * @param textsizeDp textsizeDp
     */
    public static void setTextSizeDp(TextView tv, int textsizeDp) {
        if (tv == null) {
            return;
        }
        // The size is read as dp, so it scales with screen density but not with the user's font
        // scale, unlike sp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textsizeDp);
    }

    /**
     * setInvisible
     *
     * @param view view
     */
    public static void setInvisible(View view) {
        if (view == null) {
            return;
        }
        // INVISIBLE keeps the view's layout space, unlike the GONE used by setGone.
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * setVisible
     *
     * @param view view
     */
    public static void setVisible(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * LoadImgRequestListener
     *
     */
    public static class LoadImgRequestListener implements RequestListener<Drawable> {
        /**
         * 下载的Url
         */
        public String imageUrl;

        /**
         * LoadImgRequestListener
         * @param imageUrl imageUrl
         */
        public LoadImgRequestListener(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
            // A null exception logs only the URL; otherwise the message is logged and Glide's
            // logRootCauses writes each root cause under this tag.
            if (e == null) {
                HiSearchLog.logErrorMessage("LoadImgRequestListener", "onLoadFailed mImageUrl "
                        + imageUrl);
            } else {
                HiSearchLog.logErrorMessage("LoadImgRequestListener", "onLoadFailed mImageUrl "
                        + imageUrl + " ex " + e.getMessage());
                e.logRootCauses("LoadImgRequestListener");
            }
            // Returning false lets Glide go on with its normal failure handling on the target,
            // such as showing an error drawable.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            // Returning false lets Glide set the loaded drawable on the target as usual, including
            // the cross-fade.
            return false;
        }
    }
}
