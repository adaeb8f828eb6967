/*
 * Base activity for the video screens. Unless child mode is on, onCreate sets the window's cutout
 * and side-display modes, may pad the decor view by the side safe insets, and applies the notch
 * background. On resume and on configuration change, updateStatusBar hides or shows the status bar
 * depending on device type and orientation. The activity also owns one reusable more-options
 * dialog and a CompositeDisposable of Rx subscriptions, and releases both in onDestroy. Subclasses
 * hook in through initBeforeCreate, needsNotchSetup and the public flags.
 */
package com.huawei.search.shortvideo.view;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.huawei.android.os.BuildEx;
import com.huawei.search.shortvideo.dialog.MoreDialog;
import com.huawei.search.shortvideo.model.MoreInfo;
import com.huawei.search.utils.UiUtil;

import java.util.Locale;

import unnamed.TitleController;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.MoreDialogItemCallBack;
import unnamed.UnsubscribeException;
import unnamed.ScreenSizeUtils;
import unnamed.VideoUtils;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.WindowUtil;
import unnamed.ChildModeUtil;
import unnamed.ScreenConfigManager;

public class VideoBaseActivity extends FragmentActivity {
    /**
     * Read in onCreate only after initBeforeCreate, so a subclass sets it there; with an action
     * bar, inset padding is skipped and the fullscreen methods also change the decor view.
     */
    public boolean hasActionBar = false;

    /**
     * showShareOption, showDownloadOption and showFavoriteOption go, on every showMoreDialog, to
     * setCutoutEnabled, setNavigationListening and setImmersiveEnabled respectively.
     */
    public boolean showShareOption = false;

    public boolean showDownloadOption = true;

    public boolean showFavoriteOption = true;

    /**
     * Looked up by the platform's "action_bar" id only when hasActionBar is set;
     * clearFullscreenFlags zeroes its padding.
     */
    public View actionBarView;

    /**
     * The home menu item finishes the activity only while this is true.
     */
    public boolean isHomeEnabled;

    public TitleController titleManager;

    public MoreDialog moreDialog;

    public CompositeDisposable subscription;

    /**
     * Disposes everything added so far; with RxJava, anything added to a disposed
     * CompositeDisposable is disposed at once, and addSubscription does not replace it.
     */
    public void unsubscribeAll() {
        if (this.subscription != null) {
            try {
                this.subscription.dispose();
            } catch (UnsubscribeException e) {
                HiSearchLog.logError("BaseActivity", "unSubscribe error", e.getMessage());
            }
        }

    }

    /**
     * Creates the container on first use; a null disposable is ignored.
     */
    public void addSubscription(Disposable disposable) {
        if (this.subscription == null) {
            this.subscription = new CompositeDisposable();
        }

        if (disposable != null) {
            this.subscription.add(disposable);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ChildModeUtil.isChildMode()) {
            WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
            WindowUtil.WindowParamsBuilder builder = new WindowUtil.WindowParamsBuilder(layoutParams);

            // Both window settings sit inside the try so that devices lacking these fields or
            // methods only log; the attributes are written back either way.
            try {
                layoutParams.layoutInDisplayCutoutMode = 1;
                builder.setDisplaySideMode(WindowUtil.WindowParamsBuilder.DISPLAY_SIDE_MODE);
            } catch (NoSuchMethodError | NoSuchFieldError e) {
                HiSearchLog.logErrorMessage("BaseActivity", "setDisplaySideMode: " + e.getMessage());
            }

            this.getWindow().setAttributes(layoutParams);
            this.initBeforeCreate();
            // Inset padding needs EMUI SDK 21 or later, no action bar and no multi-window mode.
            if (BuildEx.VERSION.EMUI_SDK_INT >= 21 && !this.hasActionBar && !UiUtil.isInMultiWindow(this)) {
                this.setupInsets();
            } else {
                HiSearchLog.logInfo("BaseActivity", "EMUI less than 10.0", new Object[0]);
            }

            if (this.hasActionBar) {
                this.actionBarView = this.findViewById(this.getResources().getIdentifier("action_bar", "id", "android"));
            }

            this.setupNotch();
        }
    }

    /**
     * Pads the decor view left and right by the side region's safe insets, keeping top and bottom
     * at 0, and returns the insets unchanged.
     */
    public void setupInsets() {
        this.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                try {
                    Rect rect = WindowUtil.WindowParamsBuilder.getDisplaySideRegion(insets).getSafeInsets2();
                    if (rect != null) {
                        HiSearchLog.logInfo("BaseActivity", String.format(Locale.ENGLISH, "onApplyWindowInsets L %d R %d T %d B %d", rect.left, rect.right, rect.top, rect.bottom), new Object[0]);
                        VideoBaseActivity.this.getWindow().getDecorView().setPadding(rect.left, 0, rect.right, 0);
                    } else {
                        HiSearchLog.logInfo("BaseActivity", "onApplyWindowInsets sideRegion is null", new Object[0]);
                    }
                } catch (NoSuchMethodError e) {
                    HiSearchLog.logErrorMessage("BaseActivity", "onApplyWindowInsets NoSuchMethodError getDisplaySideRegion");
                }

                return insets;
            }
        });
    }

    public void initBeforeCreate() {
    }

    /**
     * Cancels and drops the dialog before disposing the subscriptions.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HiSearchLog.logInfo("BaseActivity", "onDestroy", new Object[0]);
        if (this.moreDialog != null) {
            this.moreDialog.cancel();
            this.moreDialog = null;
        }

        this.unsubscribeAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.isHomeEnabled && item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.updateStatusBar();
        super.onConfigurationChanged(newConfig);
        ScreenConfigManager.getInstance().onConfigurationChanged();
        if (this.moreDialog != null && this.isMoreDialogShowing()) {
            this.moreDialog.recreateDialog();
        }

    }

    @Override
    public void onResume() {
        this.updateStatusBar();
        super.onResume();
    }

    /**
     * Subclasses return true to have setupNotch change the background color.
     */
    public boolean needsNotchSetup() {
        return false;
    }

    public final void setupNotch() {
        if (this.needsNotchSetup()) {
            VideoUtils.modifyBackgroundColor(this);
        }

    }

    /**
     * Tablets are left alone. Orientation value 1 (logged as portrait) or an expanded foldable
     * shows the status bar, and any other case hides it with the fullscreen flags.
     */
    public void updateStatusBar() {
        if (DeviceUtil5.isTablet()) {
            HiSearchLog.logInfo("BaseActivity", "setStatusBar tablet doesn't set status bar", new Object[0]);
        } else if (ScreenSizeUtils.getOrientation() == 1) {
            this.clearFullscreenFlags();
            HiSearchLog.logInfo("BaseActivity", "setStatusBar PORTRAIT clearFlags", new Object[0]);
        } else if (DeviceUtil5.isFoldableExpanded()) {
            this.clearFullscreenFlags();
            HiSearchLog.logInfo("BaseActivity", "setStatusBar tahiti expand clearFlags", new Object[0]);
        } else {
            this.addFullscreenFlags();
            HiSearchLog.logInfo("BaseActivity", "setStatusBar phone addFlags", new Object[0]);
        }

    }

    @Override
    public void setTitle(int resId) {
        if (this.titleManager != null) {
            this.titleManager.setTitle(resId);
        }

    }

    /**
     * Reuses one dialog instance, re-applying the listener and the three option flags before each
     * show.
     */
    public void showMoreDialog(MoreInfo moreInfo, MoreDialogItemCallBack moreDialogClickListener, int offsetY) {
        if (this.moreDialog == null) {
            this.moreDialog = new MoreDialog(this);
        }

        this.moreDialog.setListener(moreDialogClickListener);
        this.moreDialog.setCutoutEnabled(this.showShareOption);
        this.moreDialog.setNavigationListening(this.showDownloadOption);
        this.moreDialog.setImmersiveEnabled(this.showFavoriteOption);
        this.moreDialog.showWithInfo(moreInfo, offsetY);
    }

    public boolean isMoreDialogShowing() {
        return this.moreDialog != null && this.moreDialog.isShowing();
    }

    /**
     * Cancels only while showing and keeps the instance for the next showMoreDialog.
     */
    public void dismissMoreDialog() {
        if (this.moreDialog != null && this.isMoreDialogShowing()) {
            this.moreDialog.cancel();
        }

    }

    public final void addFullscreenFlags() {
        // With an action bar, the matching layout-fullscreen bit is also set on the decor view.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (this.hasActionBar) {
            View actionBar = this.getWindow().getDecorView();
            actionBar.setSystemUiVisibility(actionBar.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    /**
     * With an action bar, it also resets the action bar padding and makes the decor view fit
     * system windows.
     */
    public final void clearFullscreenFlags() {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (this.hasActionBar) {
            if (this.actionBarView != null) {
                this.actionBarView.setPadding(0, 0, 0, 0);
            }

            // Clears only the layout-fullscreen bit and keeps the other system UI flags.
            int systemUiVisibility = this.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            View actionBar = this.getWindow().getDecorView();
            actionBar.setSystemUiVisibility(systemUiVisibility);
            actionBar.setFitsSystemWindows(true);
        }

    }
}
