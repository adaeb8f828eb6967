/*
 * Hosts one of three list fragments on a single screen, chosen by the integer "fromtype" extra
 * that onCreate reads into fromType. Static launch helpers build the intent, set the static
 * titleType and start the activity with animations that depend on screen size. onCreate then sets
 * up the title bar, adds a new fragment or reuses the one the fragment manager restored, and
 * styles the background. Background styling runs through updateBackground and resetWindowState,
 * and BgManager pushes blurred drawables onto rootView through blurListener between register in
 * onCreate and unregister in onDestroy. The navigation-bar spacer is sized after the first layout
 * and again in onNavChanged, and the network receiver is registered only between onResume and
 * onPause.
 */
package com.huawei.search.ui.download;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.component.download.DownloadManager;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.activity.BaseActivity;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.utils.UiUtil;

import java.util.List;

import unnamed.AppInstallChecker2;
import unnamed.BaseFragment;
import unnamed.BgManager;
import unnamed.CollectionUtil;
import unnamed.ContextUtil;
import unnamed.DownloadingFragment;
import unnamed.ListFragmentCompleted;
import unnamed.Logger;
import unnamed.ManagedAppsFragment;
import unnamed.ResourceUtil;
import unnamed.WindowUtil;
import unnamed.DisplayCutoutHelper;
import unnamed.EnvUtils;
import androidx.fragment.app.FragmentTransaction;

/**
 * 下载列表页
 */
public class DownLoadListActivity extends BaseActivity {
    private static final String TAG = "DownLoadListActivity";

    // 标识列表类型
    private static final String LIST_TYPE = "fromtype";

    /**
     * Set by initFragment and left null when fromType matches none of the handled values and no
     * fragment was restored, so every use checks for null first.
     */
    public BaseFragment<?> fragment;

    /**
     * Filled from extras in onCreate and stays 0 when there are no extras; 0 matches no fragment
     * branch and no title branch.
     */
    public int fromType;

    public static int titleType;

    /**
     * Handed unchanged to the new fragment as its arguments.
     */
    public Bundle extras;

    /**
     * Assigned only in initFragment, and updateBackground uses it without a null check, which is
     * why onCreate calls initUi after initFragment.
     */
    public View rootView;

    /**
     * Spacer whose height follows the navigation bar; updateNavHeight does nothing while it is
     * null.
     */
    public View navView;

    /**
     * 根据title类型跳转到不同页面
     *
     * @param context 上下文
     * @param title 页面title
     * @param fromType 列表类型
     * @param type 标题类型
     */
    public static void startWithSource(Context context, String title, int fromType, int type) {
        // titleType is static, so it outlives this call and applies to later instances.
        // startDownLoadListActivity resets it to 0, and a value of 3 overrides the title
        // chosen by fromType in initTitleBar.
        titleType = type;
        // The title goes under "source" and the list type under LIST_TYPE; onCreate reads back
        // only LIST_TYPE.
        Intent intent = new Intent(context, DownLoadListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("source", title);
        bundle.putInt(LIST_TYPE, fromType);
        intent.putExtras(bundle);
        AppInstallChecker2.startActivity(context, intent, createTransitionOptions(context));
    }

    /**
     * On large screens one animation serves as both enter and exit; otherwise an enter/exit pair
     * is used. The default options are built on every call, even when the large-screen pair
     * replaces them.
     */
    public static ActivityOptions createTransitionOptions(Context context) {
        ActivityOptions defaultAnimOptions = ActivityOptions.makeCustomAnimation(context, 2130771986,
                2130771988);
        return UiUtil.isLargeScreen() ? ActivityOptions
                .makeCustomAnimation(context, 2130771987,
                        2130771987) : defaultAnimOptions;
    }

    /**
     * start
     *
     * @param context 上下文
     * @param bundle 页面参数
     */
    public static void startDownLoadListActivity(Context context, Bundle bundle) {
        // With a null context nothing is launched and titleType keeps whatever value it had.
        if (context == null) {
            return;
        }
        // Reset so that a 3 left over from startWithSource cannot replace the fromType-based title
        // on this launch.
        titleType = 0;
        Intent intent = new Intent(context, DownLoadListActivity.class);
        // Without a bundle the activity gets no extras, so fromType stays 0 and no fragment is
        // added.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        AppInstallChecker2.startActivity(context, intent, createTransitionOptions(context));
    }

    /**
     * 创建常规字体的 Context
     *
     * @param base 原本 Context
     * @return 常规字体 Context
     */
    public static Context createNormalFontContext(Context base) {
        // The configuration object is changed in place and then restored after
        // createConfigurationContext has used it. The returned context keeps a font scale of 1.0,
        // so text on this screen ignores the system font-size setting.
        Configuration newConfig = base.getResources().getConfiguration();
        float fontScale = newConfig.fontScale;
        // 设置字体大小为 1.0f
        newConfig.fontScale = 1.0f;
        // 创建固定字体缩放的 Context
        Context newContext = base.createConfigurationContext(newConfig);
        // 还原字体大小
        newConfig.fontScale = fontScale;
        return newContext;
    }

    /**
     * Static accessors used by the anonymous listeners in this class.
     */
    public static View getRootView(DownLoadListActivity activity) {
        return activity.rootView;
    }

    public static void refreshNavHeight(DownLoadListActivity activity) {
        activity.updateNavHeight();
    }

    /**
     * Resizes the spacer whenever the navigation bar changes, after the base class has handled the
     * change.
     */
    @Override
    public void onNavChanged() {
        super.onNavChanged();
        updateNavHeight();
    }

    /**
     * 配置文字
     *
     * @param base 原本 Context
     */
    @Override
    public void attachBaseContext(Context base) {
        // Everything the activity inflates uses the context with font scale 1.0 built by
        // createNormalFontContext.
        super.attachBaseContext(createNormalFontContext(base));
    }

    /**
     * Called from updateBackground and from onConfigurationChanged. In special mode the window is
     * left untouched; in dark mode the cutout parameters and round corners are applied before
     * BgManager refreshes the background.
     */
    public final void resetWindowState() {
        if (ContextUtil.isSpecialMode()) {
            return;
        }
        if (UiUtil.isDarkMode()) {
            updateWindowParams();
        }
        BgManager.getInstance().updateBackground();
    }

    @Override
    public void finish() {
        // overridePendingTransition has to follow the finish call to replace the close animation;
        // large screens use a different pair.
        super.finish();
        int enterAnim;
        int exitAnim;
        if (UiUtil.isLargeScreen()) {
            enterAnim = 2130771982;
            exitAnim = 2130771984;
        } else {
            enterAnim = 2130771981;
            exitAnim = 2130771983;
        }
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Phones always get the real status bar height. Pads get 0 in multi-window mode. The value
     * becomes the title bar's top margin.
     */
    public final int getStatusBarHeight() {
        if (!EnvUtils.isPad()) {
            return UiUtil.getStatusBarHeight((Context) this);
        }

        if (UiUtil.isInMultiWindow(this)) {
            return 0;
        }
        return UiUtil.getStatusBarHeight((Context) this);
    }

    /**
     * Runs in onCreate and again in onConfigurationChanged, so the top margin follows status bar
     * changes.
     */
    public final void initTitleBar() {
        LinearLayout titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleRoot.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        titleRoot.setLayoutParams(layoutParams);
        // titleType 3 wins over fromType. For example, startWithSource with fromType 2 and type 3
        // shows the type-3 title. Other combinations besides fromType 2 or 6 keep the layout's
        // default text.
        if (3 == titleType) {
            ((TextView) findViewById(R.id.title_text_view)).setText(2131821136);
        } else if (fromType == 2) {
            ((TextView) findViewById(R.id.title_text_view)).setText(2131821129);
        } else if (fromType == 6) {
            ((TextView) findViewById(R.id.title_text_view)).setText(2131821234);
        }
        // The back button goes through the overridden finish, so it plays the same exit animation.
        findViewById(R.id.back_img_view).setOnClickListener(view -> finish());
    }

    public final void updateOrientation() {
        // On API 26 the requested orientation is left as it is.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return;
        }
        boolean isFoldDevice = ContextUtil.isFoldDevice();
        // Tablets and foldables may rotate freely; every other device is locked to portrait.
        boolean isLargeScreen = ContextUtil.isTablet() || isFoldDevice;
        setRequestedOrientation(
                isLargeScreen ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public final void initFragment() {
        Logger.i(TAG, "onWindowFocusChanged init");
        rootView = findViewById(R.id.fl_fragment_root);
        navView = findViewById(R.id.nav_view);
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // The list is empty on a fresh start. After recreation the manager has already restored
        // the fragment, so reusing it avoids adding a second copy on top.
        if (CollectionUtil.isEmpty(fragments)) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fromType == 2) {
                fragment = new DownloadingFragment();
            } else if (fromType == 1) {
                // Only the fromType 1 list makes titleBarLayout visible.
                findViewById(R.id.titleBarLayout).setVisibility(View.VISIBLE);
                fragment = new ManagedAppsFragment();
            } else if (fromType == 6) {
                fragment = new ListFragmentCompleted();
            }
            // fragment 为空时不加入
            if (fragment != null) {
                fragment.setArguments(extras);
                fragmentTransaction.add(R.id.fl_fragment, fragment);
            }
            // Commits even when nothing was added, which leaves the container empty.
            fragmentTransaction.commit();
        } else {
            // The first restored fragment is treated as the screen's BaseFragment.
            fragment = (BaseFragment<?>) fragments.get(0);
        }
        // The nav spacer is sized once, after the first layout, and the listener then removes
        // itself so it does not run on every pass. Later resizing comes from onNavChanged.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshNavHeight(DownLoadListActivity.this);
                if (getRootView(DownLoadListActivity.this) != null
                        && getRootView(DownLoadListActivity.this).getViewTreeObserver() != null) {
                    getRootView(DownLoadListActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    Logger.e(TAG, "getViewTreeObserver is null");
                }
            }
        });
        // In special mode this fixed color stays, because updateBackground and blurListener both
        // skip setting a background in that mode.
        if (ContextUtil.isSpecialMode()) {
            rootView.setBackgroundColor(ResourceUtil.getColor(this, 2131100620));
        }
    }

    /**
     * The radius comes from the card corner dimension. Clipping is switched on inside getOutline,
     * so it starts only once the view asks for its outline.
     */
    public final void setRoundCorner() {
        // 圆角
        rootView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        getResources().getDimension(R.dimen.emui_corner_radius_card));
                view.setClipToOutline(true);
            }
        });
    }

    /**
     * 更新窗口的刘海区参数并适配圆角
     */
    public final void updateWindowParams() {
        Logger.i(TAG, "updateWindowParams");
        Window window = getWindow();
        if (window == null) {
            Logger.e(TAG, "updateWindowParams error, window is null");
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // The wrapper receives the window's own params object, and that same object is written
        // back with setAttributes so the cutout settings take effect.
        DisplayCutoutHelper.CutoutLayoutParams cutOutParams = new DisplayCutoutHelper.CutoutLayoutParams(params);
        cutOutParams.setCutoutMode(DisplayCutoutHelper.CutoutLayoutParams.DEFAULT_CUTOUT_MODE);
        cutOutParams.setCutoutFlag(DisplayCutoutHelper.CutoutLayoutParams.DEFAULT_CUTOUT_FLAG);
        window.setAttributes(params);

        // Runs from onCreate only after initFragment has set rootView. Before that, only the
        // window attributes change.
        if (rootView != null) {
            WindowUtil.applyRoundCorner(rootView, true);
        }
    }

    public final void initUi() {
        updateBackground();
    }

    /**
     * The height is 0 when there are no nav params or the bar is hidden; for example, a shown bar
     * of 120 px gives a 120 px spacer. Calls made before initFragment sets navView do nothing.
     */
    public final void updateNavHeight() {
        // 获取导航栏高度
        NavParams navParams = getNavParams();
        int navHeight = navParams == null || !navParams.isNavShow() ? 0 : navParams.getNavHeight();
        if (navView == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) navView.getLayoutParams();
        params.height = navHeight;
        navView.setLayoutParams(params);
    }

    /**
     * Special mode gets round corners only. Otherwise light mode uses a drawable and dark mode
     * uses a solid color, and resetWindowState then refreshes the window and BgManager.
     */
    public final void updateBackground() {
        if (ContextUtil.isSpecialMode()) {
            setRoundCorner();
            return;
        }
        if (!UiUtil.isDarkMode()) {
            rootView.setBackground(getDrawable(2131232091));
        } else {
            rootView.setBackgroundColor(getColor(2131099839));
        }
        resetWindowState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initTitleBar();
        updateOrientation();
        // Blur is switched off in multi-window mode and back on outside it. The theme background
        // itself is not re-chosen here.
        BgManager.getInstance().setEnabled(!UiUtil.isInMultiWindow(this));
        resetWindowState();
    }

    /**
     * Blurred drawables replace rootView's background. They are ignored before rootView exists and
     * in special mode.
     */
    public final BgManager.Listener blurListener = new BgManager.Listener() {
        @Override
        public void onDrawableChanged(Drawable blurDrawable) {
            if (getRootView(DownLoadListActivity.this) == null || ContextUtil.isSpecialMode()) {
                return;
            }
            Logger.i(TAG, "setBlurBackGround drawable");
            getRootView(DownLoadListActivity.this).setBackground(blurDrawable);
        }

        @Override
        public void onEnabledChanged(boolean blurEnabled) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById in the init calls below.
        setContentView(2131558520);
        UiUtil.applyWindowStyle(this);
        // 毛玻璃
        BgManager.getInstance().register(UiUtil.isInMultiWindow(this), blurListener);
        Intent intent = getIntent();
        if (intent != null) {
            // If reading the extras throws, extras stays null and fromType stays 0.
            try {
                extras = intent.getExtras();
            } catch (Exception e) {
                Logger.e(TAG, "onCreate getBundle error");
            }
            if (extras != null) {
                // getInt returns 0 when the key is missing.
                fromType = extras.getInt(LIST_TYPE);
            }
        }
        // fromType must already be set here, because both the title and the fragment choice depend
        // on it.
        initTitleBar();
        initFragment();
        initUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        BgManager.getInstance().unregister();
        // Also asks DownloadManager to disconnectAgdInBackground once the screen is destroyed.
        DownloadManager.getInstance().disconnectAgdInBackground();
    }

    @Override
    public void onPause() {
        super.onPause();
        NetworkStatusChangedManager.getInstance().unregisterNetworkReceiver(getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered and unregistered with the application context so both calls refer to the same
        // context. The state update with false runs after every registration.
        NetworkStatusChangedManager.getInstance().registerNetworkReceiver(getApplicationContext());
        NetworkStatusChangedManager.getInstance()
                .updateNetworkState(getApplicationContext(), false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.i(TAG, "onWindowFocusChanged:" + hasFocus + ",mFragment:" + (fragment != null));
        // Focus is forwarded only when initFragment produced or found a fragment.
        if (fragment != null) {
            fragment.onWindowFocus(hasFocus);
        }
    }
}
