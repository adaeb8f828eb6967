/*
 * Shows a page's fullscreen video and asks the user before a page gets location access, for an
 * activity held through a weak reference. The decor view is captured once in the constructor.
 * showCustomView wraps the page's view in a black holder that takes every touch, adds it over the
 * decor view, locks landscape and hides the system bars. hideCustomView reverses those steps. The
 * two methods share customView, fullscreenContainer and customViewCallback, so another view can be
 * shown only after a hide.
 */
package com.huawei.weblibrary.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.weblibrary.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

import unnamed.AppConfig3;
import unnamed.CastUtils;
import unnamed.PermissionManager;
import unnamed.ScreenUtil;
import unnamed.WebViewLog;

public class BaseWebChromeClient extends WebChromeClient {
    /**
     * Shared by every instance; used both for the page's view inside the holder and for the holder
     * inside the decor view, so each fills its parent.
     */
    public static final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * A WeakReference does not keep the activity alive, so every use reads it again and gives up
     * with a log entry once it has been cleared.
     */
    public WeakReference<Activity> weakActivity;
    /**
     * Stays null when there was no activity or window at construction; then showCustomView turns
     * down every view and hideCustomView returns at once.
     */
    public FrameLayout decorView;
    public FrameLayout fullscreenContainer;
    /**
     * Non-null only while a view is being shown; showCustomView reads it to turn down a second
     * view.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    public BaseWebChromeClient(WeakReference<Activity> weakActivity) {
        this.weakActivity = weakActivity;
        if (this.weakActivity != null && this.weakActivity.get() != null) {
            Window window = this.weakActivity.get().getWindow();
            if (window != null) {
                // The cast requires the decor view to be a FrameLayout; any other type throws
                // ClassCastException here.
                decorView = (FrameLayout) window.getDecorView();
            }
        }
    }

    public void hideCustomView() {
        if (customView == null || decorView == null) {
            WebViewLog.error("BaseWebChromeClient", "hideCustomView mCustomVideoView or mDecorView is null");
            return;
        }
        // UNSPECIFIED lifts the landscape lock requested in showCustomView and lets the system
        // pick the orientation again.
        applyOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (fullscreenContainer != null) {
            decorView.removeView(fullscreenContainer);
            // View.VISIBLE is 0, so this clears the fullscreen, hide-navigation and immersive
            // flags set in showCustomView.
            decorView.setSystemUiVisibility(View.VISIBLE);
            fullscreenContainer = null;
        }
        if (customViewCallback != null) {
            // Lets the WebView know the fullscreen view is gone; it is called after the holder has
            // been detached.
            customViewCallback.onCustomViewHidden();
        }
        customView = null;
    }

    /**
     * Both show and hide call this, so FLAG_FULLSCREEN is cleared in either case; in fullscreen
     * the bars are hidden by the system UI flags set on the decor view instead.
     */
    public final void applyOrientation(int screenOrientation) {
        if (weakActivity == null) {
            WebViewLog.error("BaseWebChromeClient", "setRequestedOrientationState mWeakActivity is null");
            return;
        }
        Activity activity = weakActivity.get();
        if (activity == null) {
            WebViewLog.error("BaseWebChromeClient", "setRequestedOrientationState activity is null");
            return;
        }
        activity.setRequestedOrientation(screenOrientation);
        Window window = activity.getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public final void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A turned-down view is answered at once through its own callback, so the page is not left
        // waiting; callback must therefore be non-null.
        if (customView != null || decorView == null) {
            callback.onCustomViewHidden();
            return;
        }
        applyOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The holder is built from the application-wide context held by AppConfig3, not from the
        // activity.
        fullscreenContainer = new FullscreenHolder(AppConfig3.getInstance().getContext());
        // Must run after the container has been created, because applyCustomViewPadding returns
        // early when fullscreenContainer is null.
        applyCustomViewPadding();
        fullscreenContainer.addView(view, fullscreenParams);
        // IMMERSIVE_STICKY keeps the status and navigation bars hidden; a swipe shows them only
        // for a short time.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.addView(fullscreenContainer, fullscreenParams);
        // State is recorded only after both views are attached, so the early return above leaves
        // it untouched.
        customView = view;
        customViewCallback = callback;
    }

    /**
     * With a null reference, a cleared activity or an empty origin, the callback is never invoked,
     * so the page gets no answer. Otherwise a dialog that cannot be cancelled asks the user
     * whether the origin may use location.
     */
    public final void showGeolocationPermissionDialog(final String origin,
            final GeolocationPermissions.Callback callback) {
        if (weakActivity == null || TextUtils.isEmpty(origin)) {
            WebViewLog.error("BaseWebChromeClient",
                    "showGeolocationPermissionDialog mWeakActivity is null or origin is empty");
            return;
        }
        final Activity activity = weakActivity.get();
        if (activity == null) {
            WebViewLog.error("BaseWebChromeClient", "showGeolocationPermissionDialog activity is null");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Allow answers the WebView at once, without retaining, when the runtime permission is
        // already held. Otherwise it requests the runtime permission and hands the callback and
        // origin to PermissionManager to answer later.
        DialogInterface.OnClickListener allowClickListener = (dialog, which) -> {
            if (PermissionManager.hasLocationPermission(activity)) {
                callback.invoke(origin, true, false);
                return;
            }
            PermissionManager.requestLocationPermission(activity);
            PermissionManager.getInstance().setCallback(callback);
            PermissionManager.getInstance().setOrigin(origin);
        };
        builder.setPositiveButton(R.string.location_allowable, allowClickListener).setNegativeButton(
                R.string.location_disallowable,
                (dialog, which) -> callback.invoke(origin, false, false));
        AlertDialog alertDialog = builder.create();
        // The origin is passed into the location_greet format string; Locale.ROOT keeps the
        // formatting independent of the user's locale.
        String messageGreet = String.format(Locale.ROOT, activity.getResources().getString(R.string.location_greet),
                origin);
        alertDialog.setTitle(activity.getResources().getString(R.string.location_title));
        alertDialog.setMessage(messageGreet);
        // Not cancellable, so the user has to press one of the two buttons, and one of them always
        // answers or defers the callback.
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        CastUtils.applyDialogWindow(window);
    }

    /**
     * In landscape the container gets left and right padding equal to paddingSizes[1], and no top
     * or bottom padding. For example, {0, 48} gives 48 px on each side. In portrait, or when the
     * array has fewer than two entries, the padding is left as it is.
     */
    public final void applyCustomViewPadding() {
        Context context = AppConfig3.getInstance().getContext();
        if (context == null || fullscreenContainer == null) {
            WebViewLog.error("BaseWebChromeClient", "context or mFullscreenContainer is null");
            return;
        }
        if (ScreenUtil.isPortrait(context)) {
            WebViewLog.info("BaseWebChromeClient", "setCustomViewContainerPadding screen is portrait");
            return;
        }
        int[] paddingSizes = ScreenUtil.getPaddingSizes();
        if (paddingSizes != null && paddingSizes.length >= 2) {
            fullscreenContainer.setPadding(paddingSizes[1], 0, paddingSizes[1], 0);
        }
    }

    @Override
    public void onHideCustomView() {
        hideCustomView();
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        showCustomView(view, callback);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The loading view is an empty FrameLayout that fills its parent, so nothing but its
        // background appears while the video loads.
        FrameLayout frameLayout = new FrameLayout(AppConfig3.getInstance().getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        return frameLayout;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The app permission alone does not allow the origin; the user is always asked.
        showGeolocationPermissionDialog(origin, callback);
    }

    /**
     * Fills the space around the video with black and takes all touches, so the page underneath
     * cannot be touched while the video is fullscreen.
     */
    public static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context context) {
            super(context);
            // The black background is set only when a context was given.
            if (context == null) {
                WebViewLog.error("BaseWebChromeClient", "FullscreenHolder context is null");
                return;
            }
            this.setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        // Consumes all touches so they do not reach the views below the fullscreen container.
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
