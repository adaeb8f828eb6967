/*
 * Builds the settings screen, or on overseas builds hands off to a separate settings activity and
 * finishes at once. The left pane holds a SettingFragment. The right pane shows a sub-page chosen
 * by an integer id, which fragmentMap turns into a fragment class. fragmentStack records the ids
 * shown on the right: it is saved with the instance state, restored in onCreate, and drives
 * onBackPressed. In two-pane (tablet) mode both panes stay visible and a switch resets the stack.
 * In single-pane mode a switch slides the right pane over the left with a paired animation, and
 * back reverses it.
 */
package com.huawei.search.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.openalliance.ad.R;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.appwidget.WidgetCallbackReceiver;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.ui.main.view.RewardsViewHelper;
import com.huawei.search.ui.setting.SearchEngineFragment;
import com.huawei.search.ui.setting.SearchScopeFragment;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Optional;
import java.util.Stack;

import unnamed.CollectionUtils;
import unnamed.ExposureTracker;
import unnamed.PcActivityStack;
import unnamed.SettingFragment;
import unnamed.BaseFragment2;
import unnamed.AnimInterpolators;
import unnamed.Region;
import unnamed.ResourceUtil;
import unnamed.HmsAccountLogic;
import unnamed.Utilities;
import unnamed.AboutFragment;
import unnamed.DeviceUtil;
import unnamed.AdvancedFunctionFragment;
import unnamed.HiSearchLog;
import unnamed.BaseReporter;
import unnamed.AboutSettingFragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * 设置activity
 *
 */
public class SettingActivity extends BaseActivity {

    private static final String TAG = "SettingActivity";

    /**
     * fragment管理器
     */
    public FragmentManager fragmentManager;

    /**
     * fragment栈
     */
    public Stack<Integer> fragmentStack;

    /**
     * context
     */
    public Context context;

    /**
     * Assigned only in the single-pane branch of initLayout, so it stays null when tabletMode is
     * true.
     */
    public FrameLayout contentFrame;

    /**
     * 是否从主页进入设置页
     */
    public boolean fromMain = false;

    /**
     * 是否为白页家
     */
    public boolean whitePageHome = false;

    /**
     * 是否为大屏模式
     */
    public boolean tabletMode = false;

    /**
     * The left-pane fragment; addSettingFragment replaces it with a new instance on each call, and
     * it is null until initLayout runs.
     */
    public SettingFragment settingFragment;

    /**
     * Created lazily by initRewardsHelper, which setContentPadding also calls, so the helper
     * exists before its margin is set there.
     */
    public RewardsViewHelper rewardsHelper;

    /**
     * Looked up by the same id in both layouts; playSwitchAnimation and initLayout toggle its
     * visibility against rightPane.
     */
    public FrameLayout leftPane;

    public FrameLayout rightPane;

    /**
     * Maps right-pane ids 0 to 4 to fragment classes; the class name also serves as the fragment
     * tag findFragment looks up. Once onDestroy clears it, createFragment returns empty for every
     * id.
     */
    public SparseArray<Class<? extends Fragment>> fragmentMap = new SparseArray<>(16);

    /**
     * GRS地区
     */
    public String regionCountry;

    /**
     * Filled only by initRegion, which falls back to the default region when lookup by code fails.
     */
    public Region regionInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overseas path starts the other activity by explicit component name and finishes
        // without inflating a layout, so every field below stays unset there.
        if (Utilities.isOverseas()) {
            HiSearchLog.logInfo(TAG, "oversea startActivity OverseaSettingActivity!");
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.search",
                    "com.huawei.search.ui.activity.OverseaSettingActivity"));
            startActivity(intent);
            SettingActivity.this.finish();
        } else {
            UiUtil.applyTheme(this);
            // Restores the right-pane id stack that onSaveInstanceState stored under
            // "fragment_stack"; without one it starts empty, which initLayout treats as no
            // sub-page open.
            fragmentStack = (savedInstanceState != null && savedInstanceState.getSerializable("fragment_stack")
                    != null) ? ExposureTracker.toStack(savedInstanceState.getSerializable("fragment_stack"))
                    : new Stack<>();
            context = this;
            fragmentManager = getSupportFragmentManager();
            GrsUtil.setGrsClient(0);
            initRegion();
            // The map must be filled before initLayout, because initLayout may create fragments
            // through createFragment, which returns empty while the map is empty.
            initFragmentMap();
            if (this.getIntent() != null) {
                SafeIntent safeIntent = new SafeIntent(this.getIntent());
                fromMain = safeIntent.getBooleanExtra("isFromMain", false);
                whitePageHome = safeIntent.getBooleanExtra("isWhitePageHome", false);
            }
            // Two-pane mode needs all three conditions. For example, a foldable opened from the
            // main page in full screen gets two panes, while the same device opened from elsewhere
            // or in split screen gets one pane.
            tabletMode = fromMain && (DeviceUtil.isTablet() || DeviceUtil.isFoldScreen())
                    && !UiUtil.isInMultiWindow(this);
            initLayout();
            UiUtil.initWindow(this);
            UiUtil.setWindowColor(getWindow(), this.getResources().getColor(
                    R.color.preference_card_background_color, this.getTheme()));
            new WidgetCallbackReceiver().bindLifecycle(this);
            // Does nothing if setContentPadding already created the helper earlier.
            initRewardsHelper();
        }
    }

    @Override
    public void onNavChanged() {
        super.onNavChanged();
        // A navigation bar change can flip the left pane's bottom margin between 0 and the 24dp
        // value.
        updateBottomMargin();
    }

    @Override
    public void setContentPadding(int paddingStart, int paddingEnd) {
        // Gives six views the same horizontal padding by resource id. setPanePadding skips ids
        // absent from the inflated layout, so the one-pane and two-pane layouts can share this
        // list.
        setPanePadding(paddingStart, paddingEnd, 2131363551);
        setPanePadding(paddingStart, paddingEnd, 2131363510);
        setPanePadding(paddingStart, paddingEnd, 2131361912);
        setPanePadding(paddingStart, paddingEnd, 2131363484);
        setPanePadding(paddingStart, paddingEnd, 2131362234);
        setPanePadding(paddingStart, paddingEnd, 2131361807);

        // 初始化激励提示卡片
        initRewardsHelper();
        // The card's start margin follows the content padding; with paddingStart 40 and ui_64_dp
        // resolving to 160 px, the card starts at 200 px.
        rewardsHelper.setMarginStart(paddingStart + ResourceUtil.getDimensionPixelSize2(R.dimen.ui_64_dp));
    }

    @Override
    public boolean shouldApplyInsets() {
        return true;
    }

    public Region getRegionInfo() {
        return regionInfo;
    }

    public SettingFragment getSettingFragment() {
        return settingFragment;
    }

    public String getRegionCountry() {
        return regionCountry;
    }

    public boolean isFromMain() {
        return fromMain;
    }

    public boolean isTabletMode() {
        return tabletMode;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balanced by registerNetworkListener in onResume, so the receiver is registered only
        // while the activity is in the foreground.
        NetworkStatusChangedManager.getInstance().unregisterNetworkReceiver(getApplicationContext());
    }

    @Override
    public void onResume() {
        HiSearchLog.logInfo(TAG, "onResume isKill:" + DeviceUtil.isAppKilled());
        // finish() only schedules the close; the rest of onResume still runs in this call.
        if (DeviceUtil.isAppKilled() && !DeviceUtil.isTopActivity(this)) {
            HiSearchLog.logInfo(TAG, "onResume SettingActivity finish");
            finish();
        }
        // Only entries that did not come from the main page clear the resumed flag.
        if (!fromMain) {
            DeviceUtil.setResumed(false);
        }
        registerNetworkListener();
        PcActivityStack.getInstance().checkAndFinishPc(DeviceUtil.isTopActivity(this));
        // 静默登录
        HmsAccountLogic.getInstance().signInSilently();
        super.onResume();
        // 更新激励提示卡片
        RewardsViewHelper.setChannelId("3");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before super so the restored stack in onCreate reopens the same sub-page after
        // recreation.
        outState.putSerializable("fragment_stack", fragmentStack);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any createFragment call after this point returns empty.
        fragmentMap.clear();
    }

    /**
     * 根据下标获取fragment，并调用fragment方法进行刷新
     *
     * @param animationIn 动画进入
     * @param index int
     */
    public final void notifyFragmentAt(boolean animationIn, int index) {
        // Looks up the live fragment by tag rather than creating one; fragments that are not
        // BaseFragment2 are left unnotified.
        Fragment fragment = findFragment(index);
        if (fragment instanceof BaseFragment2) {
            ((BaseFragment2) fragment).notifyVisibilityChanged(animationIn, fragment);
        }
    }

    public String getPageName() {
        return "settingPage";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UiUtil.adaptLayout(contentFrame, this);
    }

    /**
     * Replaces the right pane first, then records the id, so showTopFragment and onBackPressed can
     * peek at it later.
     */
    public void pushFragment(int fragmentId, int transitionStyle) {
        replaceFragment(createFragment(fragmentId), transitionStyle);
        if (fragmentStack == null) {
            HiSearchLog.logErrorMessage(TAG, "FragmentStack is null");
            return;
        }
        fragmentStack.push(fragmentId);
    }

    /**
     * In two-pane mode the stack is cleared, so the new page is its only entry and a single back
     * press leaves the activity. In single-pane mode the left fragment is told it is hiding before
     * the right pane slides in.
     */
    public void switchFragment(int fragmentId) {
        if (tabletMode) {
            if (fragmentStack == null) {
                HiSearchLog.logErrorMessage(TAG, "FragmentStack is empty");
                return;
            }
            fragmentStack.clear();
            pushFragment(fragmentId, 0);
        } else {
            notifySettingFragment(false);
            pushFragment(fragmentId, 0);
            playSwitchAnimation(true);
        }
    }

    /**
     * Uses the full display width in pixels to build both pane animators with the same direction
     * and RTL flag, and runs them together. Animating in shows the right pane at the start and
     * hides the left pane at the end; animating out does the opposite.
     */
    public final void playSwitchAnimation(boolean animationIn) {
        HiSearchLog.logInfo(TAG, "layoutSwitchAnimation in, isOpen = " + animationIn);
        WindowManager windowManager = getWindowManager();
        if (windowManager == null) {
            HiSearchLog.logErrorMessage(TAG, "windowManager is null");
            return;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            HiSearchLog.logErrorMessage(TAG, "display is null");
            return;
        }
        Point screenSize = new Point();
        display.getSize(screenSize);
        int screenWidth = screenSize.x;
        boolean isReverse = UiUtil.isRtl();
        // 左右窗口同时播放切换动画
        Animator rightPaneAnimator = createRightPaneAnimator(animationIn, isReverse, screenWidth);
        Animator leftPaneAnimator = createLeftPaneAnimator(animationIn, isReverse, screenWidth);
        AnimatorSet switchLayoutAnimatorSet = new AnimatorSet();
        switchLayoutAnimatorSet.playTogether(rightPaneAnimator, leftPaneAnimator);
        switchLayoutAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                (animationIn ? rightPane : leftPane).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                (animationIn ? leftPane : rightPane).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Nothing to do, place holder
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Nothing to do, place holder
            }
        });
        switchLayoutAnimatorSet.start();
    }

    /**
     * The left pane drifts by a fifth of the width and dims to 0.9 alpha when a sub-page opens,
     * and reverses when it closes. For example, at width 1080 in left-to-right layout it moves
     * from 0 to -216 px; mirrored, it moves from 0 to +216 px.
     */
    public final Animator createLeftPaneAnimator(boolean animationIn, boolean isReverse, int width) {
        float leftStart = animationIn ? 0.0f : -0.2f;
        float leftEnd = animationIn ? -0.2f : 0.0f;
        if (isReverse) {
            leftStart = -leftStart;
            leftEnd = -leftEnd;
        }
        // 左窗口移动动画
        Animator leftTranslateX = ObjectAnimator.ofFloat(leftPane, "translationX", leftStart * width, leftEnd * width);
        float alphaStart = animationIn ? 1.0f : 0.9f;
        float alphaEnd = animationIn ? 0.9f : 1.0f;
        Animator leftAlpha = ObjectAnimator.ofFloat(leftPane, "alpha", alphaStart, alphaEnd);
        AnimatorSet leftPaneAnimatorSet = new AnimatorSet();
        leftPaneAnimatorSet.playTogether(leftTranslateX, leftAlpha);
        leftPaneAnimatorSet.setDuration(328L);
        leftPaneAnimatorSet.setInterpolator(animationIn
                ? AnimInterpolators.emphasizedIn : AnimInterpolators.defaultInterpolator);
        return leftPaneAnimatorSet;
    }

    /**
     * In left-to-right layout, animating in moves the right pane from half the width to 0 (540 to
     * 0 px at width 1080). Meanwhile a clip fraction runs from 0.5 to 0, so the pane reveals
     * itself as it slides.
     */
    public final Animator createRightPaneAnimator(boolean animationIn, boolean isReverse, int width) {
        float rightStart = animationIn ? 0.5f : 0.0f;
        float rightEnd = animationIn ? 0.0f : 0.5f;
        if (isReverse) {
            // 镜像布局时方向取反
            rightStart = -rightStart;
            rightEnd = -rightEnd;
        }
        // 右窗口移动动画
        Animator rightTranslateX = ObjectAnimator.ofFloat(rightPane, "translationX",
                rightStart * width, rightEnd * width);

        float rightFractionStart = animationIn ? 0.5f : 0.0f;
        float rightFractionEnd = animationIn ? 0.0f : 0.5f;
        // In a mirrored layout the fraction is turned into the kept share (0.5 to 1), matching the
        // branch setRightPaneOutline takes when isReverse is true.
        if (isReverse) {
            rightFractionStart = 1.0f - rightFractionStart;
            rightFractionEnd = 1.0f - rightFractionEnd;
        }
        // 右窗口裁剪动画
        ValueAnimator rightWidthFraction =
                ValueAnimator.ofFloat(rightFractionStart, rightFractionEnd);
        rightWidthFraction.addUpdateListener(animation -> setRightPaneOutline(animation, isReverse));
        if (animationIn) {
            rightTranslateX.setInterpolator(AnimInterpolators.emphasizedIn);
            rightWidthFraction.setInterpolator(AnimInterpolators.emphasizedIn);
        } else {
            rightTranslateX.setInterpolator(AnimInterpolators.defaultInterpolator);
            rightWidthFraction.setInterpolator(AnimInterpolators.defaultInterpolator);
        }
        // Holds alpha at 1.0 for the whole run, keeping the right pane fully opaque while it
        // moves.
        Animator rightAlpha = ObjectAnimator.ofFloat(rightPane, "alpha", 1.0f, 1.0f);
        rightAlpha.setInterpolator(AnimInterpolators.defaultInterpolator);
        AnimatorSet rightPaneAnimatorSet = new AnimatorSet();
        rightPaneAnimatorSet.playTogether(rightTranslateX, rightWidthFraction, rightAlpha);
        // The set's duration applies to all three children and matches the left pane's 328 ms, so
        // both panes finish together.
        rightPaneAnimatorSet.setDuration(328L);
        return rightPaneAnimatorSet;
    }

    /**
     * Runs on every animation frame and installs a provider that reads the current fraction. In
     * left-to-right layout it clips away the left part: width 1000 and value 0.3 give the rect 300
     * to 1000. Mirrored, it keeps 0 to value times width. Nothing removes the provider afterwards,
     * so the pane keeps the clip of the final frame.
     */
    public final void setRightPaneOutline(ValueAnimator animation, boolean isReverse) {
        if (animation == null) {
            HiSearchLog.logErrorMessage(TAG, "animation is null");
            return;
        }
        rightPane.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Object animatedValue = animation.getAnimatedValue();
                if (!(animatedValue instanceof Float)) {
                    HiSearchLog.logErrorMessage(TAG, "animatedValue error.");
                    return;
                }
                float value = (Float) animatedValue;
                if (isReverse) {
                    outline.setRect(0, 0, (int) (view.getWidth() * value), view.getHeight());
                } else {
                    outline.setRect(((int) (view.getWidth() * value)), 0, view.getWidth(), view.getHeight());
                }
                view.setClipToOutline(true);
            }
        });
    }

    /**
     * Two-pane mode always fills the left pane, and shows either default page 0 on the right or
     * the restored top page. Single-pane mode shows the right pane only when a stack was restored,
     * and hides the left pane in that case.
     */
    public final void initLayout() {
        setContentView(tabletMode ? R.layout.activity_setting_pane : R.layout.activity_setting);
        leftPane = findViewById(R.id.setting_left_pane);
        rightPane = findViewById(R.id.setting_right_pane);
        // Must come after the pane lookups above, since it reads leftPane's layout params.
        updateBottomMargin();
        if (tabletMode) {
            adjustPaneWeights();
            addSettingFragment();
            if (fragmentStack.empty()) {
                pushFragment(0, 0);
            } else {
                showTopFragment(false);
            }
        } else {
            addSettingFragment();
            findViewById(R.id.search_setting_header).setVisibility(View.GONE);
            contentFrame = findViewById(R.id.setting_content_frame);
            UiUtil.adaptLayout(contentFrame, this);
            if (fragmentStack.empty()) {
                rightPane.setVisibility(View.GONE);
            } else {
                showTopFragment(false);
                leftPane.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The margin is 0 when the navigation bar is shown and the 24dp dimension otherwise. Nothing
     * changes when there are no nav params or leftPane's params carry no margins.
     */
    public final void updateBottomMargin() {
        NavParams navParams = getNavParams();
        if (navParams == null) return;

        ViewGroup.LayoutParams params = leftPane.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin =
                    navParams.isNavShow()
                            ? 0
                            : ResourceUtil.getDimensionPixelSize2(R.dimen.ui_24_dp);
            leftPane.setLayoutParams(params);
        }
    }

    public final void setPanePadding(int paddingStart, int paddingEnd, int viewId) {
        View pane = findViewById(viewId);
        if (pane != null) {
            // Vertical padding is reset to 0; only start and end come from the caller.
            pane.setPadding(paddingStart, 0, paddingEnd, 0);
        }
    }

    /**
     * Uses replace rather than add, so repeated calls leave exactly one SettingFragment in the
     * left pane.
     */
    public final void addSettingFragment() {
        if (fragmentManager == null) {
            HiSearchLog.logErrorMessage(TAG, "mFragmentManager is null");
            return;
        }
        settingFragment = SettingFragment.newInstance(true, whitePageHome);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.setting_left_pane, settingFragment);
        transaction.commit();
    }

    /**
     * Ids outside 0 to 4 make createFragment return empty and findFragment return null.
     */
    public final void initFragmentMap() {
        fragmentMap.clear();
        fragmentMap.put(0, SearchScopeFragment.class);
        fragmentMap.put(1, AdvancedFunctionFragment.class);
        fragmentMap.put(2, SearchEngineFragment.class);
        fragmentMap.put(3, AboutSettingFragment.class);
        fragmentMap.put(4, AboutFragment.class);
    }

    public final void registerNetworkListener() {
        NetworkStatusChangedManager.getInstance().registerNetworkReceiver(getApplicationContext());
        // The receiver is registered first so the state refreshed here is not missed by it.
        NetworkStatusChangedManager.getInstance().updateNetworkState(getApplicationContext(), false);
    }

    /**
     * 通知左窗口
     *
     * @param animationIn 动画进入
     */
    public void notifyLeftPane(boolean animationIn) {
        // Skips the notification while the left pane is hidden behind an open sub-page.
        if (leftPane.getVisibility() == View.VISIBLE) {
            notifySettingFragment(animationIn);
        }
    }

    /**
     * 通知右窗口
     *
     * @param animationIn 动画进入
     * @param fragmentId  fragmentId
     */
    public void notifyRightPane(boolean animationIn, int fragmentId) {
        // The fragmentId is resolved by findFragment through the tag set in replaceFragment.
        if (rightPane.getVisibility() == View.VISIBLE) {
            notifyFragmentAt(animationIn, fragmentId);
        }
    }

    public final void notifySettingFragment(boolean animationIn) {
        BaseFragment2 fragment = settingFragment;
        if (fragment != null) {
            fragment.notifyVisibilityChanged(animationIn, fragment);
        }
    }

    public final void showTopFragment(boolean animationIn) {
        if (CollectionUtils.isEmpty(fragmentMap)) {
            HiSearchLog.logErrorMessage(TAG, "mFragmentMap is null or empty");
            return;
        }
        // peek throws on an empty stack; both callers only get here with at least one id present.
        int fragmentId = fragmentStack.peek();
        // 返回时传2，replaceFragment据此使用关闭过渡
        int transition = animationIn ? 2 : 0;
        replaceFragment(createFragment(fragmentId), transition);
    }

    private static LinearLayout.LayoutParams toLinearParams(ViewGroup.LayoutParams source) {
        // Copies margins when the source has them, so only weight changes when adjustPaneWeights
        // applies the new params.
        return source instanceof ViewGroup.MarginLayoutParams
                ? new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) source)
                : new LinearLayout.LayoutParams(source);
    }

    public final void adjustPaneWeights() {
        LinearLayout.LayoutParams leftPaneParams = toLinearParams(leftPane.getLayoutParams());
        LinearLayout.LayoutParams rightPaneParams = toLinearParams(rightPane.getLayoutParams());
        // tabletMode already requires fromMain, so this branch always runs when initLayout calls
        // it. The tablet check wins when a device is both a tablet and a foldable.
        if (fromMain) {
            // 调整左右两窗口比例，左窗口默认1，大屏时左40%，右60%，折叠屏左50%，右50%
            float leftWeight = 1.0f;
            float rightWeight = 1.0f;
            if (DeviceUtil.isTablet()) {
                leftWeight = 0.4f;
                rightWeight = 0.6f;
            } else if (DeviceUtil.isFoldScreen()) {
                leftWeight = 0.5f;
                rightWeight = 0.5f;
            }
            leftPaneParams.weight = leftWeight;
            rightPaneParams.weight = rightWeight;
            leftPane.setLayoutParams(leftPaneParams);
            rightPane.setLayoutParams(rightPaneParams);
        }
    }

    public final void initRegion() {
        // Returns at once unless overseas.
        if (!Utilities.isOverseas()) return;
        HiSearchLog.logInfo(TAG, "initRegionCountry");
        Intent intent = getIntent();
        if (null != intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            regionCountry = safeIntent.getStringExtra("region_country");
        }
        // An extra with a code that getRegionInfoByCode cannot resolve still ends with the default
        // region below. Without the extra, the country comes from the service region and
        // regionInfo is left for the fallback.
        if (!TextUtils.isEmpty(regionCountry)) {
            HiSearchLog.logInfo(TAG, "initRegionCountry ok");
            regionInfo = DeviceUtil.getRegionInfoByCode(regionCountry);
        } else {
            regionCountry = GrsUtil.getServiceRegion(context);
        }
        if (regionInfo == null) {
            regionInfo = DeviceUtil.getDefaultRegionInfo();
        }
        BaseReporter.reportRegion(regionInfo);
    }

    /**
     * Builds a new instance through the class's no-argument constructor. For example, id 2 yields
     * a SearchEngineFragment, while id 7 or a failed construction yields empty.
     */
    public Optional<Fragment> createFragment(int fragmentId) {
        if (CollectionUtils.isEmpty(fragmentMap)) {
            HiSearchLog.logErrorMessage(TAG, "mFragmentMap is null or empty");
            return Optional.empty();
        }
        Class<? extends Fragment> fragmentClass = fragmentMap.get(fragmentId);
        if (fragmentClass == null) {
            HiSearchLog.logErrorMessage(TAG, "get fragmentClass is null");
            return Optional.empty();
        }
        Fragment fragment = null;
        try {
            fragment = fragmentClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            HiSearchLog.logErrorMessage(TAG, "getFragment: fragmentClass is null");
        }
        return Optional.ofNullable(fragment);
    }

    public final Fragment findFragment(int fragmentId) {
        Class<? extends Fragment> fragmentClass = fragmentMap.get(fragmentId);
        if (null == fragmentClass) return null;
        return getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Every right-pane fragment gets the white-page flag and an "isFromSetting" marker. Only style
     * 2 sets a transition; 0 commits without one. The class name is used as the tag so
     * findFragment can locate the fragment later.
     */
    public final void replaceFragment(Optional<Fragment> fragment, int transitionStyle) {
        if (!fragment.isPresent()) {
            HiSearchLog.logErrorMessage(TAG, "replaceFragment: fragment is null");
            return;
        }
        if (fragmentManager == null) {
            HiSearchLog.logErrorMessage(TAG, "FragmentManager is null");
            return;
        }
        Fragment currentFragment = fragment.get();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isWhitePageHome", whitePageHome);
        bundle.putBoolean("isFromSetting", true);
        currentFragment.setArguments(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transitionStyle == 2) {
            transaction.setTransition(8194);
        }
        transaction.replace(R.id.setting_right_pane, currentFragment, currentFragment.getClass().getName())
                .show(currentFragment);
        transaction.commit();
    }

    /**
     * Like pushFragment, but it always uses a fixed transition and adds the fragment without a
     * tag, so findFragment does not locate fragments shown this way.
     */
    public void showSubFragment(int fragmentId) {
        if (fragmentManager == null) {
            HiSearchLog.logErrorMessage(TAG, "showSearchEngineFrag mFragmentManager is null");
            return;
        }
        Optional<Fragment> fragment = createFragment(fragmentId);
        if (!fragment.isPresent()) {
            HiSearchLog.logErrorMessage(TAG, "showSubFragment: fragment is null");
            return;
        }
        Fragment currentFragment = fragment.get();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isWhitePageHome", whitePageHome);
        bundle.putBoolean("isFromSetting", true);
        currentFragment.setArguments(bundle);

        fragmentManager
                .beginTransaction()
                .setTransition(4097)
                .replace(R.id.setting_right_pane, currentFragment)
                .commit();

        if (fragmentStack == null) {
            HiSearchLog.logErrorMessage(TAG, "showSearchEngineFrag mRightFragmentStack is null");
            return;
        }
        fragmentStack.push(fragmentId);
    }

    /**
     * 初始化激励卡片
     */
    public final void initRewardsHelper() {
        if (rewardsHelper != null) return;
        // Attaches the card to the window's content root and ties it to this activity's lifecycle.
        rewardsHelper = new RewardsViewHelper((ViewGroup) findViewById(android.R.id.content), false, "3");
        getLifecycle().addObserver(rewardsHelper);
        // 初始化后立即设置
        rewardsHelper.setMarginStart(ResourceUtil.getDimensionPixelSize2(R.dimen.ui_64_dp));
    }

    public int getTopFragmentId() {
        // Returns -1 instead of peeking when there is no top id.
        if (DeviceUtil.isEmpty(fragmentStack)) {
            return -1;
        }
        return fragmentStack.peek();
    }

    /**
     * With stack [0, 2], back pops 2 and shows 0 using the return transition. With [2] in
     * single-pane mode, it pops 2, slides back to the left pane and notifies both fragments. An
     * empty stack, or a last id in two-pane mode, falls through to super.
     */
    @Override
    public void onBackPressed() {
        if (!fragmentStack.empty()) {
            int topFragmentId = fragmentStack.pop();
            if (!fragmentStack.empty()) {
                showTopFragment(true);
                return;
            } else if (!tabletMode) {
                playSwitchAnimation(false);
                notifyFragmentAt(false, topFragmentId);
                notifySettingFragment(true);
                return;
            }
        }
        super.onBackPressed();
    }
}
