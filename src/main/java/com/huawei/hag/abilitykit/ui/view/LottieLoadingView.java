/*
 * Shows a loading state made of a Lottie animation and an icon image, both found in a layout that
 * init inflates into this view; every constructor calls init. setLottieAnimationLoadingColor takes
 * the vibrant Palette color of a bitmap, or a resource default, and registers a composition-loaded
 * listener that tints every key path through updateKeyPathColor. setLottieAnimationLoadingIcon
 * crops the bitmap's center, loads the crop into the icon with Glide and fades it in through
 * animateAlpha. The two setters share no state beyond the views, so they may be called in either
 * order.
 */
package com.huawei.hag.abilitykit.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hag.abilitykit.R;

import java.lang.ref.WeakReference;
import java.util.List;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.RenderMode;
import androidx.palette.graphics.Palette;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import unnamed.LogUtil;
import unnamed.ResourceUtil;

/**
 * Loading view with a Lottie animation tinted from an icon and the icon fading in.
 */
public class LottieLoadingView extends RelativeLayout {
    private static final String TAG = "LottieLoadingView";

    /**
     * Milliseconds, as ValueAnimator.setDuration expects.
     */
    private static final int ALPHA_ANIMATION_DURATION = 500;

    /**
     * The fade uses three keyframes, 0, 0.2 and 1. ValueAnimator places them at fractions 0, 0.5
     * and 1, so alpha is 0.2 halfway through the interpolated progress and reaches fully opaque at
     * the end.
     */
    private static final float ALPHA_DEFAULT_VALUE = 0f;

    private static final float ALPHA_MIDDLE_VALUE = 0.2f;

    private static final float ALPHA_MAX_VALUE = 1f;

    /**
     * Inflating with this view as the root attaches the layout and returns the root, so this field
     * refers to this view itself.
     */
    public View mRootView;

    /**
     * Holds the same context as mContext, but weakly. Only the Glide call in
     * setLottieAnimationLoadingIcon reads it; resources and colors come from mContext.
     */
    public WeakReference<Context> mContextRef;

    public Context mContext;

    public LottieAnimationView mLottieAnimationView;

    public ImageView mIconView;

    /**
     * Most recently registered composition listener, kept so the next color call can remove it
     * before adding a new one. It is null until the first call.
     */
    private LottieOnCompositionLoadedListener mColorListener;

    public LottieLoadingView(Context context) {
        super(context);
        init(context);
    }

    public LottieLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LottieLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Animates the alpha of the view from startValue through midValue to endValue.
     *
     * @param alphaView view to animate
     * @param startValue start alpha
     * @param endValue end alpha
     * @param duration duration in milliseconds
     * @param midValue intermediate alpha
     */
    public final void animateAlpha(View alphaView, float startValue, float endValue, int duration,
                                     float midValue) {
        if (alphaView == null) {
            LogUtil.error(TAG, "crossFadeBezier: view is null");
            return;
        }
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(startValue, midValue, endValue);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object valueObj = animation.getAnimatedValue();
                if (!(valueObj instanceof Float)) {
                    LogUtil.error(TAG, "alphaAnimator value is null");
                    return;
                }
                alphaView.setAlpha((float) valueObj);
            }
        });
        alphaAnimator.setDuration(duration);
        // Each call starts its own animator, and earlier ones are not cancelled here.
        // ValueAnimator.start needs a thread with a Looper.
        alphaAnimator.start();
    }

    /**
     * Applies the color to every key path of the animation.
     *
     * @param color color to apply
     */
    private void updateKeyPathColor(final int color, LottieComposition composition) {
        // The "**" glob matches key paths at any depth, so every layer and shape of the animation
        // is resolved.
        final KeyPath options = new KeyPath("**");
        final List<KeyPath> keyPathList = mLottieAnimationView.resolveKeyPath(options);
        // When no paths resolve, no callbacks are added and the animation keeps its own colors.
        if (keyPathList == null || keyPathList.isEmpty()) {
            LogUtil.error(TAG, "keyPathList is invalid");
            return;
        }
        for (KeyPath keypath : keyPathList) {
            LogUtil.info(TAG, keypath.keysToString());
            // Fill and stroke colors are both overridden with the same constant on every frame,
            // because the callback ignores frameInfo.
            mLottieAnimationView.addValueCallback(keypath, LottieProperty.COLOR, frameInfo -> color);
            mLottieAnimationView.addValueCallback(keypath, LottieProperty.STROKE_COLOR, frameInfo -> color);
        }
    }

    public final void init(Context context) {
        mContextRef = new WeakReference<>(context);
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.kit_lottie_loading_layout, this);
        mLottieAnimationView = mRootView.findViewById(R.id.lottie_animation_view);
        mLottieAnimationView.setRenderMode(RenderMode.HARDWARE);
        mIconView = (ImageView) mRootView.findViewById(R.id.lottie_loading_icon);
    }

    /**
     * Tints the loading animation with the vibrant color of the bitmap, or the default color.
     *
     * @param bitmap source of the color
     */
    public void setLottieAnimationLoadingColor(Bitmap bitmap) {
        if (mLottieAnimationView == null) {
            LogUtil.error(TAG, "mLottieAnimationView is null");
            return;
        }
        int defaultColor = ResourceUtil.getColor(mContext, R.color.kit_form_manager_loading_icon_default_color);
        if (bitmap == null) {
            LogUtil.warn(TAG, "bitmap is null, use default");
        } else {
            // Palette.generate runs synchronously on the calling thread. getVibrantSwatch returns
            // null when the bitmap yields no vibrant color, and the resource default is then kept.
            Palette.Swatch vibrantSwatch = Palette.from(bitmap).generate().getVibrantSwatch();
            if (vibrantSwatch == null) {
                LogUtil.warn(TAG, "vibrantSwatch is null, use default");
            } else {
                defaultColor = vibrantSwatch.getRgb();
            }
        }
        // A final copy is needed because defaultColor is reassigned above, and a lambda may only
        // capture effectively final locals.
        final int loadDotColor = defaultColor;
        // Each call replaces the listener added by the previous call.
        if (mColorListener != null) {
            mLottieAnimationView.removeLottieOnCompositionLoadedListener(mColorListener);
        }
        // Once a composition is loaded, the listener runs updateKeyPathColor with the color
        // captured at this call.
        mColorListener = composition -> updateKeyPathColor(loadDotColor, composition);
        mLottieAnimationView.addLottieOnCompositionLoadedListener(mColorListener);
    }

    /**
     * Shows the center part of the bitmap as loading icon and fades it in.
     *
     * @param bitmap icon bitmap
     */
    public void setLottieAnimationLoadingIcon(Bitmap bitmap) {
        if (mIconView == null) {
            LogUtil.error(TAG, "setLottieAnimationLoadingIcon: mIconView is null");
            return;
        }
        if (bitmap == null) {
            LogUtil.error(TAG, "setLottieAnimationLoadingIcon: bitmap is null");
            return;
        }
        // Worked example for a 96x96 bitmap: iconSize = 96*44/64 = 66 and cx = 15, giving a 66x66
        // crop at (15,15). Each offset centers the crop along its own side.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int latticeCount = 64;
        int blurLatticeCount = 44;
        // The float division keeps the fraction until the cast truncates it. A 100 px short side
        // gives 68.75, stored as 68. A 1 px short side gives 0, and Bitmap.createBitmap then
        // throws IllegalArgumentException.
        int iconSize = (int) (size * blurLatticeCount / (float) latticeCount);
        int cx = (bitmap.getWidth() - iconSize) / 2;
        // For a non-square 200x100 bitmap, iconSize is 68, so cx = 66 and cy = 16.
        int cy = (bitmap.getHeight() - iconSize) / 2;
        Bitmap icon = Bitmap.createBitmap(bitmap, cx, cy, iconSize, iconSize);
            // The placeholder and the error image are the same default drawable. The corner radius
            // is the pixel size of a dimension resource.
            RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_hag_default)
                .transform(new RoundedCorners(
                    mContext.getResources().getDimensionPixelSize(R.dimen.ui_48_dp)))
                .error(R.drawable.ic_hag_default);
        // Glide loads asynchronously, so the fade below starts at once and may first apply to the
        // placeholder. RGB_565 is only a preferred format, not a required one.
        Glide.with(mContextRef.get()).load(icon).format(DecodeFormat.PREFER_RGB_565).apply(requestOptions)
            .into(mIconView);
        animateAlpha(mIconView, ALPHA_DEFAULT_VALUE, ALPHA_MAX_VALUE, ALPHA_ANIMATION_DURATION,
                ALPHA_MIDDLE_VALUE);
    }
}
