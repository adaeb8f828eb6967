/*
 * Produces the background drawable for a search screen from the current wallpaper and pushes it to
 * a single registered Listener. init stores the application context, reads the wallpaper status
 * into two static flags, starts a background load and registers a receiver for wallpaper changes.
 * Each change, or each explicit updateBackground call, repeats the status read and the load. A
 * load either picks a fixed drawable or runs an Observable that fetches, shrinks, blurs and
 * overlays the wallpaper bitmap, and dispatchDrawable hands the result to the listener and keeps
 * it in a weak cache. Call init before register, and call release to end the subscription and the
 * receiver.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.huawei.search.net.util.RxUtil;
import com.huawei.search.utils.UiUtil;

import java.lang.ref.WeakReference;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

public class BgManager {
    /**
     * True when WallpaperManager reports wallpaper info, which it does for a live wallpaper;
     * static, so every instance shares it, and rewritten by updateWallpaperStatus.
     */
    public static boolean isLiveWallpaper;
    /**
     * Result of isBlurFeatureAvailable at the last status update; it selects the blur radius and
     * scale used when building the drawable.
     */
    public static boolean isBlurEnabled;
    /**
     * The current background load; updateBackground disposes it before replacing it.
     */
    public Disposable subscription;
    public boolean receiverRegistered;
    /**
     * Application context set by init; it is null until then, which register, unregister and
     * updateBackground check for.
     */
    public Context context;
    public boolean floatWindow;
    /**
     * Starts true; setEnabled notifies the listener only on a real change, while
     * setEnabledSilently never notifies.
     */
    public boolean enabled = true;
    public Listener listener;
    /**
     * Last dispatched drawable, held weakly so this cache never keeps it alive;
     * notifyCachedDrawable replays it.
     */
    public WeakReference<Drawable> cachedDrawable;

    /**
     * On a wallpaper change this refreshes the status and reloads the background; updateBackground
     * then reads the status once more itself.
     */
    public final BroadcastReceiver wallpaperReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HiSearchLog.logInfo("BgManager", "Wallpaper is change", new Object[0]);
            BgManager.refreshWallpaperStatus(BgManager.this.context);
            BgManager.this.updateBackground();
        }
    };

    public BgManager() {
    }

    public static void refreshWallpaperStatus(Context context) {
        updateWallpaperStatus(context);
    }

    /**
     * Returns false under isEmui90, in dark mode, with a live wallpaper, or when the window blur
     * feature is off. A NoSuchMethodError from getBlurFeatureEnabled also counts as unavailable.
     * Because it reads the static live flag, that flag must be current before this is called.
     */
    public static boolean isBlurFeatureAvailable(Context context) {
        if (Utilities.isEmui90()) {
            return false;
        } else {
            try {
                return !UiUtil.isDarkMode(context) && !isLiveWallpaperStatic() && WindowUtil.getBlurFeatureEnabled();
            } catch (NoSuchMethodError e) {
                HiSearchLog.logErrorMessage("BgManager", "getBlurFeatureEnabled NoSuchMethodError");
                return false;
            }
        }
    }

    public static void updateWallpaperStatus(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        // The live flag has to be written before isBlurEnabled is computed below, because
        // isBlurFeatureAvailable reads it.
        if (wallpaperManager != null && wallpaperManager.getWallpaperInfo() != null) {
            isLiveWallpaper = true;
        } else {
            isLiveWallpaper = false;
        }

        isBlurEnabled = isBlurFeatureAvailable(context);
        HiSearchLog.logInfo("BgManager", "updateStatus, isLive:%s, isBlurEnable:%s", isLiveWallpaper, isBlurEnabled);
    }

    public static BgManager getInstance() {
        return BgManager.SingletonHolder.getInstance();
    }

    public static boolean isBlurEnabledStatic() {
        return isBlurEnabled;
    }

    public static boolean isLiveWallpaperStatic() {
        return isLiveWallpaper;
    }

    /**
     * Decodes a drawable resource and merges it over the given bitmap through mergeBitmap. A null
     * or recycled input returns null. A decode failure leaves the layer null, so mergeBitmap also
     * returns null and the caller falls back to its fixed drawable.
     */
    public final Bitmap addBlackLayer(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap layerBitmap = null;

            try {
                layerBitmap = BitmapFactory.decodeResource(this.context.getResources(), 2131232031);
            } catch (Exception e) {
                HiSearchLog.logErrorMessage("BgManager", "addBlackLayerBitmap decode error");
            }

            return this.mergeBitmap(bitmap, layerBitmap);
        } else {
            HiSearchLog.logErrorMessage("BgManager", "addBlackLayerBitmap null");
            return null;
        }
    }

    /**
     * Returns a new mutable ARGB_8888 copy of base with layer stretched over its whole area; base
     * itself is never drawn on. For example, a 40x80 layer over a 68x146 base is scaled to 68x146.
     * Returns null when base or layer is null or recycled, or when the copy fails.
     */
    public final Bitmap mergeBitmap(Bitmap base, Bitmap layer) {
        if (base != null && !base.isRecycled()) {
            if (layer != null && !layer.isRecycled()) {
                Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
                if (result != null && !result.isRecycled()) {
                    Canvas canvas = new Canvas(result);
                    Rect rect = new Rect(0, 0, base.getWidth(), base.getHeight());
                    canvas.drawBitmap(layer, new Rect(0, 0, layer.getWidth(), layer.getHeight()), rect, (Paint) null);
                    return result;
                } else {
                    HiSearchLog.logErrorMessage("BgManager", "mergeBitmap copy null ");
                    return null;
                }
            } else {
                HiSearchLog.logErrorMessage("BgManager", "mergeBitmap null ");
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The context must be set first, because the status read, the load and the receiver
     * registration all use it; register also depends on this having run.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        updateWallpaperStatus(this.context);
        this.updateBackground();
        this.registerWallpaperReceiver(true);
    }

    public final void disposeSubscription() {
        if (this.subscription != null && !this.subscription.isDisposed()) {
            this.subscription.dispose();
        }
    }

    /**
     * Called for each drawable the background observable emits.
     */
    public final void dispatchDrawable(Drawable drawable) {
        this.cachedDrawable = new WeakReference<>(drawable);
        if (this.listener != null) {
            this.listener.onDrawableChanged(drawable);
        }
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (this.listener != null) {
                this.listener.onEnabledChanged(enabled);
            }
        }
    }

    public void setEnabledSilently(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Without a context from init, neither the listener nor floatWindow is stored. floatWindow
     * takes effect on the next load, where it chooses the mask used with a live wallpaper.
     */
    public void register(boolean floatWindow, Listener listener) {
        if (this.context == null) {
            HiSearchLog.logErrorMessage("BgManager", "register error, mContext is null");
        } else {
            this.floatWindow = floatWindow;
            this.listener = listener;
        }

    }

    /**
     * True only when home is the enter page, the screen is not landscape, and none of isEmui90,
     * simple mode, dark mode or a live wallpaper applies.
     */
    public boolean shouldShowBackground() {
        return ServiceRegistry.getLogModule().isEnterPageHome() && !UiUtil.isLandscape(this.context) && !Utilities.isEmui90() && !DeviceUtil5.isSimpleMode() && !UiUtil.isDarkMode(this.context) && !isLiveWallpaper;
    }

    public boolean canShowWallpaper() {
        // True outside simple and dark mode when home is not the enter page, the wallpaper is live, or
        // isEmui90 holds.
        return !DeviceUtil5.isSimpleMode() && !UiUtil.isDarkMode(this.context) && (!ServiceRegistry.getLogModule().isEnterPageHome() || isLiveWallpaper || Utilities.isEmui90());
    }

    /**
     * isEmui90 always gets a fixed drawable. Otherwise, dark mode without blur support gets a
     * second fixed drawable, and every other case goes to createWorkspaceObservable.
     */
    public final Observable<Drawable> createBackgroundObservable() {
        if (Utilities.isEmui90()) {
            return Observable.just(ColorUtils2.getDrawable(this.context, 2131232029));
        } else {
            boolean isBlurSupported = WallpaperBlurCompat.isBlurSupported();
            return !UiUtil.isDarkMode(this.context) || isBlurSupported ? this.createWorkspaceObservable() : Observable.just(ColorUtils2.getDrawable(this.context, 2131232030));
        }
    }

    /**
     * For a static wallpaper, builds the blurred drawable inside Observable.create, composed with
     * RxUtil.ioToMain. The emitter calls onNext once and never completes, so the subscription
     * stays open until it is disposed. For a live wallpaper, emits one of two fixed drawables
     * chosen by floatWindow.
     */
    public final Observable<Drawable> createWorkspaceObservable() {
        if (!isLiveWallpaperStatic()) {
            return Observable.<Drawable>create((qk) -> {
                qk.onNext(this.createBackgroundDrawable());
            }).compose(RxUtil.ioToMain());
        } else {
            HiSearchLog.logInfo("BgManager", "initWorkspaceBackground use live wallpaper mask, mIsFloatWindow:%s", this.floatWindow);
            return this.floatWindow ? Observable.just(ColorUtils2.getDrawable(this.context, 2131232027)) : Observable.just(ColorUtils2.getDrawable(this.context, 2131232028));
        }
    }

    public boolean shouldApply() {
        return this.enabled && this.shouldShowBackground();
    }

    /**
     * Leaves the listener in place; unregister is what clears it.
     */
    public void release() {
        this.disposeSubscription();
        this.registerWallpaperReceiver(false);
    }

    /**
     * Only the listener is cleared; a running load keeps going and still updates the weak cache.
     */
    public void unregister() {
        if (this.context == null) {
            HiSearchLog.logErrorMessage("BgManager", "unregister error, mContext is null");
        } else {
            this.listener = null;
        }

    }

    /**
     * Replays the cached drawable first, so the listener has something to show while the new one
     * loads. Disposing the old subscription before subscribing stops a slower earlier load from
     * dispatching over a newer one. Load errors are only logged.
     */
    public void updateBackground() {
        if (this.context == null) {
            HiSearchLog.logErrorMessage("BgManager", "updateBgDrawable error, activity is null");
        } else {
            this.notifyCachedDrawable();
            updateWallpaperStatus(this.context);
            this.disposeSubscription();
            Observable<Drawable> observable = this.createBackgroundObservable();
            this.subscription = observable.subscribe(this::dispatchDrawable, (e) -> HiSearchLog.logErrorMessage("BgManager", "getBlurBgRxError"));
        }

    }

    public final void notifyCachedDrawable() {
        if (this.listener != null && this.cachedDrawable != null) {
            Drawable drawable = this.cachedDrawable.get();
            if (drawable != null) {
                this.listener.onDrawableChanged(drawable);
            }
        }

    }

    /**
     * Does nothing under isEmui90. The receiverRegistered flag stops unregisterReceiver from being
     * called for a receiver that was never registered, which Context rejects with an
     * IllegalArgumentException.
     */
    public final void registerWallpaperReceiver(boolean register) {
        if (!Utilities.isEmui90()) {
            if (register) {
                this.context.registerReceiver(this.wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
                this.receiverRegistered = true;
            } else if (this.receiverRegistered) {
                this.context.unregisterReceiver(this.wallpaperReceiver);
                this.receiverRegistered = false;
            }

        }
    }

    /**
     * Builds the drawable in steps: get the wallpaper bitmap at the real screen size, resize it,
     * downscale it by getBlurScale, blur it by getBlurRadius, then overlay the layer through
     * addBlackLayer. If any step yields a null or recycled bitmap, a fixed fallback drawable is
     * returned.
     */
    public final Drawable createBackgroundDrawable() {
        int screenWidth = ScreenMetrics.getInstance().getRealWidth();
        int screenHeight = ScreenMetrics.getInstance().getRealHeight();
        Bitmap originBitmap = WallpaperBitmapUtil.getWallpaperBitmap(this.context, screenWidth, screenHeight);
        originBitmap = BitmapProcessUtil.resizeBitmap(originBitmap, screenHeight, screenWidth);
        float scale = this.getBlurScale();
        Bitmap tempBitmap = WallpaperBitmapUtil.scaleBitmap(originBitmap, scale);
        // The original is recycled once scaleBitmap has returned, whether or not scaling produced
        // a bitmap.
        if (originBitmap != null && !originBitmap.isRecycled()) {
            HiSearchLog.logInfo("BgManager", "originWallBitmap recycle", new Object[0]);
            originBitmap.recycle();
        } else {
            HiSearchLog.logErrorMessage("BgManager", "writeWallPaperCache error, originWallBitmap is null");
        }

        if (tempBitmap != null && !tempBitmap.isRecycled()) {
            int blurRadius = this.getBlurRadius();
            Bitmap bgBitmap = BitmapProcessUtil.blurBitmap(tempBitmap, blurRadius).orElse(null);
            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                HiSearchLog.logInfo("BgManager", "in.getWidth=" + bgBitmap.getWidth() + "in.getHeight=" + bgBitmap.getHeight(), new Object[0]);
                bgBitmap = this.addBlackLayer(bgBitmap);
                if (bgBitmap != null && !bgBitmap.isRecycled()) {
                    if (!tempBitmap.isRecycled()) {
                        HiSearchLog.logInfo("BgManager", "tempBitmap recycle", new Object[0]);
                        tempBitmap.recycle();
                    }

                    // A freshly created bitmap of the same size and config is blank, so sameAs
                    // only logs when the result has no drawn pixels; the bitmap is returned either
                    // way.
                    Bitmap emptyBitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), bgBitmap.getConfig());
                    if (bgBitmap.sameAs(emptyBitmap)) {
                        HiSearchLog.logErrorMessage("BgManager", "bgBitmap sameAs emptyBitmap");
                    }

                    return new BitmapDrawable(this.context.getResources(), bgBitmap);
                } else {
                    HiSearchLog.logErrorMessage("BgManager", "bgBitmap is isRecycled or null");
                    return ColorUtils2.getDrawable(this.context, 2131232032);
                }
            } else {
                HiSearchLog.logErrorMessage("BgManager", "bgBitmap is null or isRecycled");
                return ColorUtils2.getDrawable(this.context, 2131232032);
            }
        } else {
            HiSearchLog.logErrorMessage("BgManager", "tempBitmap is null or isRecycled");
            return ColorUtils2.getDrawable(this.context, 2131232032);
        }
    }

    /**
     * A smaller radius when blur is enabled, paired with the stronger 1/16 downscale from
     * getBlurScale.
     */
    public final int getBlurRadius() {
        return isBlurEnabledStatic() ? 22 : 50;
    }

    /**
     * 0.0625 is 1/16 and 0.125 is 1/8 of each side; at 1/16 a 1080-pixel width becomes 67.5 before
     * any rounding done by scaleBitmap.
     */
    public final float getBlurScale() {
        return isBlurEnabledStatic() ? 0.0625F : 0.125F;
    }

    /**
     * onDrawableChanged receives every dispatched or replayed drawable; onEnabledChanged fires
     * only from setEnabled on a real change.
     */
    public interface Listener {
        void onDrawableChanged(Drawable drawable);

        void onEnabledChanged(boolean enabled);
    }

    /**
     * INSTANCE is created when SingletonHolder is first used, so every getInstance call shares one
     * BgManager along with its stored context.
     */
    public static class SingletonHolder {
        @SuppressLint({"StaticFieldLeak"})
        public static final BgManager INSTANCE = new BgManager();

        public static BgManager getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }
}
