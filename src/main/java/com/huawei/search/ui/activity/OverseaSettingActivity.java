/*
 * Runs a settings screen with a menu fragment in the left panel and detail pages in the right
 * panel, side by side in two-pane mode or one at a time in single-pane mode. The detail pages are
 * tracked as a stack of integer keys into fragmentMap, and the top key is the page currently
 * shown. onCreate restores or creates that stack, resolves the region, builds the key-to-fragment
 * map, and decides the pane mode from the intent flag, the device type and the multi-window state
 * before it builds the layout. Pushing a key replaces the right panel and records the key, and a
 * back press pops it and shows the new top. In single-pane mode, opening the first page or backing
 * out of the last one slides both panels with a paired animation. The stack is written to the
 * saved state, so the open page is shown again after recreation.
 */
package com.huawei.search.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.ui.appwidget.WidgetCallbackReceiver;
import com.huawei.search.ui.setting.SearchEngineFragment;
import com.huawei.search.ui.setting.SearchScopeFragment;
import com.huawei.search.utils.UiUtil;
import com.huawei.updatesdk.R;

import java.util.HashMap;
import java.util.Stack;

import unnamed.AboutSettingFragment;
import unnamed.AnimInterpolators;
import unnamed.AuthorityManagementFragment;
import unnamed.BaseReporter;
import unnamed.ExposureTracker;
import unnamed.HiSearchLog;
import unnamed.NotificationFragment;
import unnamed.OdmfManager;
import unnamed.OverseaAdvancedFunctionFragment;
import unnamed.OverseaSettingFragment;
import unnamed.PcActivityStack;
import unnamed.PrivacyCenterFragment;
import unnamed.Region;
import unnamed.SearchDeviceUtil;
import unnamed.ServiceImprovementFragment;
import unnamed.SubSettingFragment;
import unnamed.Utilities;
import unnamed.ResultCallback3;
import androidx.fragment.app.FragmentTransaction;

/**
 * 海外版设置页, 支持单栏与双分栏布局
 */
public class OverseaSettingActivity extends BaseActivity {
    private static final String TAG = "OverseaSettingActivity";
    /**
     * Length of each panel animation set, in milliseconds.
     */
    private static final long ANIMATION_DURATION = 328L;
    /**
     * Horizontal travel of the left panel, as a fraction of the display width.
     */
    private static final float LEFT_ANIMATION_PERCENT = -0.2f;
    /**
     * Horizontal travel of the right panel, and the starting clip fraction, as a fraction of the
     * display width.
     */
    private static final float RIGHT_ANIMATION_PERCENT = 0.5f;
    private static final float LEFT_PANEL_ALPHA_MIN = 0.9f;
    private static final float LEFT_PANEL_ALPHA_MAX = 1.0f;
    /**
     * The right panel's minimum and maximum alpha are equal, so its alpha animation keeps it at
     * 1.0 throughout.
     */
    private static final float RIGHT_PANEL_ALPHA_MIN = 1.0f;
    private static final float RIGHT_PANEL_ALPHA_MAX = 1.0f;
    /**
     * Bundle key under which the page stack is saved and restored.
     */
    private static final String FRAGMENT_STACK = "fragment_stack";

    /**
     * Set to this activity in onCreate, before initRegion and the navigation bar height lookup use
     * it.
     */
    public Context context;

    /**
     * 是否来自于主界面的跳转
     */
    public boolean isFromMain = false;

    /**
     * 当前是否为双分栏模式
     */
    public boolean isTwoPane = false;

    /**
     * Comes from the "region_country" intent extra, or from GrsUtil when that extra is empty;
     * exposed through getRegionCountry.
     */
    public String regionCountry;

    /**
     * Remains null when the device is not overseas, because initRegion then returns early.
     */
    public Region country;

    public FragmentManager fragmentManager;

    public FrameLayout leftPanel;

    public FrameLayout rightPanel;

    public FrameLayout mainLayout;

    /**
     * A new instance is created on every addLeftFragment call.
     */
    public OverseaSettingFragment leftFragment;

    /**
     * Holds fragmentMap keys for the right panel, with the top key being the visible page. It is
     * null until onCreate and must be set before initLayout runs.
     */
    public Stack<Integer> fragmentStack;

    /**
     * WidgetCallbackReceiver
     */
    public WidgetCallbackReceiver widgetCallbackReceiver;

    /**
     * Each key from 0 to 8 maps to a single instance, which is reused every time that key is
     * pushed again.
     */
    public HashMap<Integer, Fragment> fragmentMap = new HashMap<>(16);

    /**
     * initFragmentMap()
     */
    public final void initFragmentMap() {
        // Clearing first means a repeated call leaves exactly the nine fresh instances.
        fragmentMap.clear();
        fragmentMap.put(0, new SearchScopeFragment());
        fragmentMap.put(1, new OverseaAdvancedFunctionFragment());
        fragmentMap.put(2, new SearchEngineFragment());
        fragmentMap.put(3, new AboutSettingFragment());
        fragmentMap.put(4, new PrivacyCenterFragment());
        fragmentMap.put(5, new SubSettingFragment());
        fragmentMap.put(6, new ServiceImprovementFragment());
        fragmentMap.put(7, new NotificationFragment());
        fragmentMap.put(8, new AuthorityManagementFragment());
    }

    public final void initLayout() {
        // Two-pane mode and single-pane mode use different layout resources, and both of them
        // provide the left and right panels.
        setContentView(isTwoPane ? 2131559046 : 2131559047);

        // 初始化左右容器
        leftPanel = findViewById(R.id.left_panel);
        rightPanel = findViewById(R.id.right_panel);
        if (isTwoPane) {
            adjustPanelWeights();
            addLeftFragment(); // 添加左侧 Fragment
            // A restored stack is shown again without a transition, while an empty one gets key 1,
            // the advanced function page, pushed without animation.
            if (fragmentStack.empty()) {
                // 双栏布局且栈为空时, 默认显示一个右侧详情 fragment
                pushFragment(1, 0);
            } else {
                showTopFragment(false);
            }
        } else {
            addLeftFragment();// 添加左侧 Fragment
            // 单栏布局, 隐藏分割线, 默认隐藏右侧视图
            findViewById(R.id.divider).setVisibility(View.GONE);
            mainLayout = findViewById(R.id.scaled_container);
            UiUtil.adaptLayout(mainLayout, this);
            // A non-empty restored stack means a detail page was open, so that page is shown and
            // the menu is hidden instead of playing the open animation.
            if (fragmentStack.empty()) {
                rightPanel.setVisibility(View.GONE);
            } else {
                showTopFragment(false);
                leftPanel.setVisibility(View.GONE);
            }
            // Padding is applied only in this branch, because mainLayout is assigned only in
            // single-pane mode.
            applyMainPadding();
        }
    }


    public final void initRegion() {
        // Outside overseas builds, both regionCountry and country stay null and no region is
        // reported.
        if (!Utilities.isOverseas()) {
            return;
        }
        HiSearchLog.logInfo(TAG, "initRegionCountry");
        Intent intent = getIntent();
        if (intent != null) {
            regionCountry = intent.getStringExtra("region_country");
        }

        // 检索当前首屏应用的地区
        if (!TextUtils.isEmpty(regionCountry)) {
            HiSearchLog.logInfo(TAG, "initRegionCountry ok");
            country = SearchDeviceUtil.getRegion(regionCountry);
        } else {
            // In this branch country is not derived from the looked-up code, so it stays null and
            // the default region below is used. An extra whose getRegion lookup returns null also
            // falls through to that default.
            regionCountry = GrsUtil.getServiceRegion(context);
        }

        if (country == null) {
            country = SearchDeviceUtil.getDefaultRegion();
        }
        BaseReporter.setRegion(country);
    }

    /**
     * addLeftFragment
     */
    public final void addLeftFragment() {
        // The left panel is replaced rather than added to, so rebuilding the layout never leaves
        // two menu fragments in it.
        if (fragmentManager == null) {
            HiSearchLog.logErrorMessage(TAG, "mFragmentManager is null");
            return;
        }
        leftFragment = new OverseaSettingFragment();
        final FragmentTransaction wrapper = fragmentManager.beginTransaction();
        wrapper.replace(R.id.left_panel, leftFragment);
        wrapper.commit();
    }

    /**
     * 调整双分栏布局时两个面板的权重
     */
    public final void adjustPanelWeights() {
        // The existing params are copied into LinearLayout params so that only the weights change.
        LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(leftPanel.getLayoutParams());
        LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(rightPanel.getLayoutParams());

        if (!isFromMain) {
            return;
        }
        float weight;
        // On a foldable the split is 40/60. In PC mode it is 0.5/0.5, and otherwise it is 1/1;
        // both of these give equal halves.
        if (SearchDeviceUtil.isFoldable()) {
            leftParam.weight = 0.4f;
            weight = 0.6f;
        } else if (SearchDeviceUtil.isPcMode()) {
            weight = 0.5f;
            leftParam.weight = weight;
        } else {
            weight = 1.0f;
            leftParam.weight = weight;
        }

        rightParam.weight = weight;
        leftPanel.setLayoutParams(leftParam);
        rightPanel.setLayoutParams(rightParam);
    }

    /**
     * pushFragment
     *
     * @param fragmentTag fragmentTag
     * @param animFlag int
     */
    public void pushFragment(int fragmentTag, int animFlag) {
        // Unknown tags return before the panel or the stack is touched. An animFlag of 2 selects
        // the closing transition in replaceFragment, and any other value uses none.
        if (fragmentMap == null) {
            HiSearchLog.logErrorMessage(TAG, "FragmentMap is null");
            return;
        }

        Fragment fragment = fragmentMap.get(fragmentTag);
        if (fragment == null) {
            HiSearchLog.logErrorMessage(TAG, "get fragment is null");
            return;
        }

        replaceFragment(fragment, animFlag);
        if (fragmentStack == null) {
            HiSearchLog.logErrorMessage(TAG, "FragmentStack is null");
            return;
        }
        fragmentStack.push(fragmentTag);
    }

    /**
     * switchFragment
     *
     * @param fragmentTag fragmentTag
     */
    public void switchFragment(int fragmentTag) {
        // In two-pane mode the stack is cleared first, so it holds only the new key and a back
        // press from that page finishes the activity. In single-pane mode the key is pushed onto
        // the stack and the right panel slides in over the menu.
        if (isTwoPane) {
            if (fragmentStack == null) {
                HiSearchLog.logErrorMessage(TAG, "FragmentStack is empty");
                return;
            }
            fragmentStack.clear();
            pushFragment(fragmentTag, 0);
        } else {
            pushFragment(fragmentTag, 0);
            playLayoutSwitchAnimation(true); // 单分栏播放切换动画
        }
    }

    /**
     * 播放单分栏时的布局切换动画, 显示或隐藏左右面板
     *
     * @param isOpen 是打开还是关闭页面, 打开页面是隐藏左边布局同时显示右边布局, 关闭页面时反向
     */
    public final void playLayoutSwitchAnimation(boolean isOpen) {
        HiSearchLog.logInfo(TAG, "layoutSwitchAnimation in, isOpen = " + isOpen);
        WindowManager manager = getWindowManager();
        if (manager == null) {
            HiSearchLog.logErrorMessage(TAG, "windowManager is null");
            return;
        }
        Display display = manager.getDefaultDisplay();
        if (display == null) {
            HiSearchLog.logErrorMessage(TAG, "display is null");
            return;
        }
        Point outSize = new Point();
        display.getSize(outSize);
        // The full display width in pixels scales every translation, for example 0.5 × 1080 = 540
        // px.
        int width = outSize.x;

        boolean isRtl = UiUtil.isRtlLayout();
        Animator rightAnim = createRightAnimator(isOpen, isRtl, width);
        Animator leftAnim = createLeftAnimator(isOpen, isRtl, width);

        AnimatorSet animatorSet = new AnimatorSet();
        // Both sets run in parallel. The incoming panel is made visible when they start, and the
        // outgoing panel is set to GONE when they end.
        animatorSet.playTogether(rightAnim, leftAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 打开时显示右侧, 关闭时显示左侧
                (isOpen ? OverseaSettingActivity.this.rightPanel : OverseaSettingActivity.this.leftPanel)
                        .setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 打开时隐藏左侧, 关闭时隐藏右侧
                (isOpen ? OverseaSettingActivity.this.leftPanel : OverseaSettingActivity.this.rightPanel)
                        .setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    public final Animator createRightAnimator(boolean toRight, boolean isRtl, int width) {
        float start;
        float end;
        // 从左到右时, 从隐藏到展示, 由屏幕 50% 位置, 滑动到 0%的位置
        // 其他情况同理
        start = toRight ? RIGHT_ANIMATION_PERCENT : 0;
        // Opening slides from 0.5 to 0; closing reverses this. The same values drive both the
        // translation fraction and the clip fraction.
        end = toRight ? 0 : RIGHT_ANIMATION_PERCENT;
        float translationStart = start;
        float translationEnd = end;
        // When the layout is right to left, the translation is mirrored and the clip fraction is
        // measured from the opposite edge. For example, an opening run goes from −540 px to 0 px,
        // and the clip goes from 0.5 to 1.0.
        if (isRtl) {
            // Rtl 时位移方向相反, 裁剪比例按全屏 100% 反算
            translationStart = -start;
            translationEnd = -end;
            start = 1.0f - start;
            end = 1.0f - end;
        }
        ObjectAnimator right = ObjectAnimator
                .ofFloat(rightPanel, "translationX", translationStart * width, translationEnd * width);
        ValueAnimator scaleInAnim = ValueAnimator.ofFloat(start, end);
        boolean finalIsRtl = isRtl;
        // isRtl is passed as applyClipOutline's fromStart. For a left-to-right opening run, the
        // visible rect is [w×value, w], which shrinks its left edge from half the width to 0 until
        // the whole panel shows.
        scaleInAnim.addUpdateListener(valueAnimator -> applyClipOutline(valueAnimator, finalIsRtl));
        // The emphasized-in curve is used when the panel opens, and the emphasized-out curve when
        // it closes.
        right.setInterpolator(toRight ? AnimInterpolators.emphasizedIn : AnimInterpolators.emphasizedOut);
        scaleInAnim.setInterpolator(toRight
                ? AnimInterpolators.emphasizedIn : AnimInterpolators.emphasizedOut);
        ObjectAnimator alpha = ObjectAnimator
                .ofFloat(rightPanel, "alpha", RIGHT_PANEL_ALPHA_MAX, RIGHT_PANEL_ALPHA_MIN);
        alpha.setInterpolator(AnimInterpolators.emphasizedOut);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(right, scaleInAnim, alpha);
        animatorSet.setDuration(ANIMATION_DURATION);
        return animatorSet;
    }

    public final Animator createLeftAnimator(boolean toRight, boolean isRtl, int width) {
        // 由右向左, 从显示到隐藏, 左侧从 0% 滑动到 -20%位置, 由右向左从隐藏到显示时, 从-20%位置
        // 到0%的位置
        float start = toRight ? 0 : LEFT_ANIMATION_PERCENT;
        float end = toRight ? LEFT_ANIMATION_PERCENT : 0;
        if (isRtl) {
            // RTL 反过来
            start = -start;
            end = -end;
        }
        ObjectAnimator left = ObjectAnimator
                .ofFloat(leftPanel, "translationX", start * width, end * width);
        float alphaStart = toRight ? LEFT_PANEL_ALPHA_MAX : LEFT_PANEL_ALPHA_MIN;
        float alphaEnd = toRight ? LEFT_PANEL_ALPHA_MIN : LEFT_PANEL_ALPHA_MAX;
        ObjectAnimator alpha = ObjectAnimator.ofFloat(leftPanel, "alpha", alphaStart, alphaEnd);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(left, alpha);
        animatorSet.setDuration(ANIMATION_DURATION);
        // The interpolator set on the AnimatorSet is applied to both of its child animators.
        animatorSet.setInterpolator(toRight ? AnimInterpolators.emphasizedIn : AnimInterpolators.emphasizedOut);
        return animatorSet;
    }

    public final void applyClipOutline(ValueAnimator animator, boolean fromStart) {
        if (animator == null) {
            HiSearchLog.logErrorMessage(TAG, "animation is null");
            return;
        }
        // The new provider reads the animator's current value each time the outline is queried, so
        // calling this on every frame tracks the animation. A non-Float value leaves the outline
        // unchanged.
        rightPanel.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Object object = animator.getAnimatedValue();
                if (!(object instanceof Float)) {
                    HiSearchLog.logErrorMessage(TAG, "animatedValue error.");
                    return;
                }
                float value = (Float) object;
                // fromStart keeps [0, w×value], and otherwise [w×value, w] is kept. An opening run
                // ends at the full width in both directions, so clipping to the outline that is
                // left on hides nothing afterwards.
                if (fromStart) {
                    outline.setRect(0, 0, (int) (view.getWidth() * value), view.getHeight());
                } else {
                    outline.setRect((int) (view.getWidth() * value), 0, view.getWidth(), view.getHeight());
                }
                view.setClipToOutline(true);
            }
        });
    }

    public final void setPaddingById(int paddingLeft, int paddingRight, int id) {
        View view = findViewById(id);
        if (view != null) {
            // Ids that are absent from the current hierarchy are skipped, and the top and bottom
            // padding are always reset to 0.
            view.setPadding(paddingLeft, 0, paddingRight, 0);
        }
    }

    public final ResultCallback3<Boolean> paddingCallback = new ResultCallback3<Boolean>() {
        @Override
        public void onResult(Boolean value) {
            // The navigation bar height is looked up for the current orientation. A result of true
            // reserves it at the bottom, and false reserves it at the right edge.
            int realNavHeight = SearchDeviceUtil.getNavigationBarHeight(context,
                    getResources().getConfiguration().orientation);
            if (value) {
                mainLayout.setPadding(0, 0, 0, realNavHeight);
            } else {
                mainLayout.setPadding(0, 0, realNavHeight, 0);
            }
        }
    };

    public final void applyMainPadding() {
        // mainLayout is null in two-pane mode, so no padding is applied there.
        if (mainLayout == null) {
            return;
        }
        if (UiUtil.isNavBarShown()) {
            UiUtil.checkNavBarPosition(this, paddingCallback);
        } else {
            // 关闭了虚拟导航按钮, 也需要清除预留的空白
            mainLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * getRegionCountry
     *
     * @return String
     */
    public String getRegionCountry() {
        return regionCountry;
    }

    /**
     * isFromMain
     *
     * @return boolean
     */
    public boolean isFromMain() {
        return isFromMain;
    }

    /**
     * isTwoPane
     *
     * @return boolean
     */
    public boolean isTwoPane() {
        return isTwoPane;
    }

    /**
     * get top fragment id
     *
     * @return int
     */
    public int getTopFragmentId() {
        // Returns −1 when SearchDeviceUtil.isEmpty reports the stack empty; otherwise it returns
        // the key of the visible page without removing it.
        if (SearchDeviceUtil.isEmpty(fragmentStack)) {
            return -1;
        }
        return fragmentStack.peek();
    }

    /**
     * Unlike pushFragment, this uses the fragment-open transition (4097, TRANSIT_FRAGMENT_OPEN)
     * and commitAllowingStateLoss, so it can run after state has been saved. It also does not set
     * the primary navigation fragment.
     */
    public void showRightFragment(int fragmentTag) {
        if (fragmentMap == null || fragmentManager == null) {
            HiSearchLog.logErrorMessage(TAG, "showSearchEngineFrag mFragmentManager or mFragmentMap is null");
        } else {
            Fragment fragment = fragmentMap.get(fragmentTag);
            if (fragment == null) {
                HiSearchLog.logErrorMessage(TAG, "get fragment is null");
                return;
            }
            fragmentManager.beginTransaction().setTransition(4097).replace(R.id.right_panel, fragment).commitAllowingStateLoss();
            if (fragmentStack == null) {
                HiSearchLog.logErrorMessage(TAG, "showSearchEngineFrag mRightFragmentStack is null");
                return;
            }
            fragmentStack.push(fragmentTag);
        }
    }

    public final void showTopFragment(boolean isGoBack) {
        if (fragmentMap == null || fragmentMap.isEmpty()) {
            HiSearchLog.logErrorMessage(TAG, "mFragmentMap is null or empty");
            return;
        }
        // peek throws on an empty stack, which is why both callers of this method check that the
        // stack is non-empty first.
        int top = fragmentStack.peek();
        int anim = isGoBack ? 2 : 0;
        replaceFragment(fragmentMap.get(top), anim);
    }

    public final void replaceFragment(Fragment fragment, int animFlag) {
        if (fragment == null) {
            HiSearchLog.logErrorMessage(TAG, "replaceFragment: fragment is null");
            return;
        }
        if (fragmentManager == null) {
            HiSearchLog.logErrorMessage(TAG, "FragmentManager is null");
            return;
        }
        final FragmentTransaction wrapper = fragmentManager.beginTransaction();
        // 8194 is FragmentTransaction.TRANSIT_FRAGMENT_CLOSE.
        if (animFlag == 2) {
            // 返回时使用关闭动画
            wrapper.setTransition(8194);
        }
        // Making the page the primary navigation fragment lets it handle child back-stack
        // navigation first.
        wrapper.replace(R.id.right_panel, fragment).setPrimaryNavigationFragment(fragment);
        wrapper.commit();
    }

    @Override
    public boolean shouldApplyInsets() {
        return true;
    }

    @Override
    public void setContentPadding(int paddingLeft, int paddingRight) {
        // The same horizontal padding is applied to each listed view that exists, including views
        // that live inside the fragments' layouts.
        setPaddingById(paddingLeft, paddingRight, R.id.content_layout);
        setPaddingById(paddingLeft, paddingRight, R.id.scroll_view);
        setPaddingById(paddingLeft, paddingRight, R.id.header);
        setPaddingById(paddingLeft, paddingRight, R.id.header_banner);
        setPaddingById(paddingLeft, paddingRight, R.id.normal_title);
        setPaddingById(paddingLeft, paddingRight, R.id.about_setting_title);
        setPaddingById(paddingLeft, paddingRight, R.id.about_setting_content);
        setPaddingById(paddingLeft, paddingRight, R.id.break_news_top_layout);
        setPaddingById(paddingLeft, paddingRight, R.id.break_news_insert_root_id);
    }

    @Override
    public void onBackPressed() {
        // Example with stack [2, 5]: popping leaves [2], and page 2 is shown with the close
        // transition. In single-pane mode, popping [2] slides back to the menu while the activity
        // stays. In two-pane mode, or with an empty stack, the default back handling runs.
        if (!fragmentStack.empty()) {
            fragmentStack.pop();
            if (!fragmentStack.empty()) {
                showTopFragment(true);
                return;
            }
            if (!isTwoPane) {
                playLayoutSwitchAnimation(false);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout and the navigation-bar padding are recomputed because the bar's position and
        // size can change with the orientation.
        UiUtil.adaptLayout(mainLayout, this);
        applyMainPadding();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored stack keeps its keys, so initLayout can show the last page again.
        if (savedInstanceState != null && savedInstanceState.getSerializable(FRAGMENT_STACK) != null) {
            fragmentStack = ExposureTracker.cast(savedInstanceState.getSerializable(FRAGMENT_STACK));
        } else {
            fragmentStack = new Stack<>();
        }

        // context and fragmentManager must be set before initRegion and initLayout run, because
        // those methods read them.
        context = this;
        fragmentManager = getSupportFragmentManager();
        GrsUtil.setGrsClient(0);

        initRegion();
        initFragmentMap();

        // 检查开启双分栏所需的条件
        Intent intent = getIntent();
        if (intent != null) {
            isFromMain = intent.getBooleanExtra("isFromMain", false);
        }

        // Two-pane mode requires an entry from the main screen, a foldable or PC-mode device, and
        // no multi-window mode.
        isTwoPane = isFromMain
                && (SearchDeviceUtil.isFoldable() || SearchDeviceUtil.isPcMode())
                && !UiUtil.isInMultiWindow(this);

        initLayout();

        // This receiver is a separate instance from the widgetCallbackReceiver field that onStart
        // registers.
        new WidgetCallbackReceiver().bindLifecycle(this);

        UiUtil.enableDisplayCutoutMode(this);

        UiUtil.setWindowBackgroundColor(getWindow(), getResources().getColor(2131099828, getTheme()));

        if (SearchDeviceUtil.isOdmfEnabled()) {
            OdmfManager.initOdmfAsync();
        }

    }

    @Override
    public void onResume() {
        HiSearchLog.logInfo(TAG,
                "onResume isKill:" + SearchDeviceUtil.isKill());
        // After a kill, the restore state is set to 3 and the flag is cleared. If agreement is
        // missing the activity finishes, but the rest of onResume still runs.
        if (SearchDeviceUtil.isKill()) {
            SearchDeviceUtil.setRestoreState(3);
            SearchDeviceUtil.setKill(false);
            if (!SearchDeviceUtil.isAgreed(this)) {
                finish();
            }
        }
        PcActivityStack.getInstance().checkAndFinishPc(SearchDeviceUtil.isAgreed(this));
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The stack is saved so that onCreate can restore the visible page after recreation.
        outState.putSerializable(FRAGMENT_STACK, fragmentStack);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        // 注册回调
        super.onStart();
        // Created once and then reused across every start and stop cycle.
        if (widgetCallbackReceiver == null) {
            widgetCallbackReceiver = new WidgetCallbackReceiver();
        }
        // Only broadcasts from senders holding the given permission are delivered.
        registerReceiver(widgetCallbackReceiver,
                new IntentFilter("com.huawei.search.action.widgetCallback"),
                "com.huawei.search.READ_AGREE_STATUS_PERMISSION", null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so the receiver is registered only while the
        // activity is started.
        if (widgetCallbackReceiver != null) {
            unregisterReceiver(widgetCallbackReceiver);
        }
    }
}
