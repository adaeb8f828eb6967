/*
 * A ViewGroup that hosts the search home screen: its constructor inflates the workspace layout
 * into itself, and initView then adds the drop-down search view and wires the pull-down and
 * close-button exits. Lifecycle calls from outside (pause, resume, show, destroy) reach that
 * drop-down view through the ViewCircleListener interface. Navigation-bar setting changes arrive
 * through a ContentObserver registered while the view is attached, which posts message 106 to a
 * WorkspaceHandler; the handler calls controlNavBarStatus, which sizes and shows the bottom or
 * right bar strip and tells the drop-down view. Both helpers hold the workspace weakly, and a
 * static weak reference exposes the newest instance through getCurrent.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.android.content.ContentResolverEx;
import com.huawei.android.util.NoExtAPIException;
import com.huawei.android.view.WindowManagerEx;
import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.ui.activity.HisearchServicePrivacyDeclareActivity;
import com.huawei.search.view.main.AllCategorySearchView;
import com.huawei.search.view.main.DropSearchViewImpl;
import com.huawei.search.view.main.HomeScrollView;
import com.huawei.search.view.main.SearchResultView;

import java.lang.ref.WeakReference;

import unnamed.ChildAccountUtils;
import unnamed.EventManager;
import unnamed.Logger;
import unnamed.NewsUtil;
import unnamed.WorkspaceBgManager;
import unnamed.SearchReporter;
import unnamed.ThemeManager;
import unnamed.SearchManager2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.DisplayUtils;
import unnamed.DeviceUtil;

public class Workspace extends ViewGroup {
    /**
     * Created in initWorkspace, registered in onAttachedToWindow and unregistered in
     * onDetachedFromWindow, so it listens only while the view is attached.
     */
    public NavBarObserver contentObserver;

    /**
     * WorkspaceHandler bound to the looper of the constructing thread; it carries message 106 and
     * the posted scroll-to-top, and onDestroyWorkspace clears both.
     */
    public Handler handler;

    /**
     * Looked up only during the first run of initDropSearchView, so it stays null until then and
     * both scroll helpers skip it.
     */
    public HomeScrollView homeScrollView;

    /**
     * Created once by initDropSearchView; methods check it for null because they can be called
     * before initView.
     */
    public DropSearchViewImpl dropSearchView;

    /**
     * inflate with a non-null root attaches the layout and returns that root, so this holds the
     * workspace itself; initView and setNavigationBarBg search it for the bar strips.
     */
    public View mainView;

    /**
     * The strip most recently sized and shown, the bottom bar or the right bar; the hiding
     * branches of setNavigationBarBg act on whichever view it last held.
     */
    public View navigationBar;

    /**
     * Weak, so the workspace does not keep its context alive; every use checks get() for null
     * first.
     */
    public WeakReference<Context> contextRef;

    /**
     * Set only when the drop-down view implements ViewCircleListener; every forwarding method
     * skips the call while it is null.
     */
    public ViewCircleListener viewCircleListener;

    /**
     * 0 shown, 1 animating, 2 hidden, 3 exiting; set by the drop-down search view.
     */
    public int state;

    /**
     * The workspace that initialized last; the drop-down search views reach it through getCurrent.
     */
    private static WeakReference<Workspace> current;

    /**
     * Only stored by setFastEngineInitialized and returned by getIsFastEngineInitialized here.
     */
    public boolean fastEngineInitialized = false;

    /**
     * Set to true by closeWorkspaceView before the drop-down view is hidden; nothing in this class
     * sets it back.
     */
    public boolean needCloseWorkspace = false;

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initWorkspace runs inside the constructor, so mainView, handler and contentObserver exist
     * once the view is built; initView must still be called to add the drop-down search view.
     */
    public Workspace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contextRef = new WeakReference<>(context);
        initWorkspace();
    }

    /**
     * Takes the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED, so inside an unbounded
     * parent the workspace measures 0 along that axis.
     */
    public final int resolveHeight(int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
            return heightSize;
        } else {
            return 0;
        }
    }

    /**
     * Same rule for the width spec: an EXACTLY spec of 1080 gives 1080, an UNSPECIFIED spec gives
     * 0.
     */
    public final int resolveWidth(int widthMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            return widthSize;
        } else {
            return 0;
        }
    }

    /**
     * Posts the smooth scroll through the handler so it runs on that looper after work already
     * queued; does nothing before initDropSearchView has found the scroll view.
     */
    public final void scrollHomeToTop() {
        if (handler != null && homeScrollView != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    homeScrollView.smoothScrollTo(0, 0);
                }
            });
        }
    }

    /**
     * Handles only back-key ACTION_DOWN: with results showing on the all-category tab and an empty
     * query the event goes to default dispatch; with results showing otherwise the query is
     * cleared and the event consumed; with no results showing, exit type 1 is reported, the close
     * starts and the event still goes to default dispatch. Other keys and key-up pass straight
     * through.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.d("Wks", "dispatchKeyEvent onKeyDown = " + event);
        DropSearchViewImpl keyDownView = dropSearchView;

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyDownView == null) {
                Logger.e("Wks", "back mDropSearchView is null");
                return super.dispatchKeyEvent(event);
            }
            if (keyDownView.isResultViewVisible()) {
                SearchResultView resultView = keyDownView.getResultView().getCurrentTabView();
                String query = keyDownView.getQueryParameter();
                if (resultView instanceof AllCategorySearchView && TextUtils.isEmpty(query)) {
                    return super.dispatchKeyEvent(event);
                } else {
                    Logger.d("Wks", "back");
                    keyDownView.setSearchEditContent("");
                }
            } else {
                SearchReporter.getInstance().reportExitType(1);
                closeWorkspaceView();
                return super.dispatchKeyEvent(event);
            }
            // Returning true keeps this back press, already used to clear the query, from the
            // default handling.
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 不支持旋转时拦截 MOVE 事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming MOVE means no child sees drags while DeviceUtil.isRotationEnabled() is false,
        // so the scroll view cannot be dragged; DOWN and UP still reach children, so taps keep
        // working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !DeviceUtil.isRotationEnabled()) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Needs the inflated layout that contains workspace_father and scrollview, so it must follow
     * initWorkspace; a second call skips creation but still calls the listener's onCreate again.
     */
    public final void initDropSearchView() {
        RelativeLayout workspaceFather = (RelativeLayout) findViewById(R.id.workspace_father);
        // one DropSearchView is only initialized once
        if (dropSearchView == null) {
            Logger.d("Wks", "create DropSearchView and add to Workspace");
            dropSearchView = (DropSearchViewImpl) View.inflate(workspaceFather.getContext(), R.layout.view_dropsearch, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dropSearchView.setLayoutParams(layoutParams);
            dropSearchView.updateMainLayoutParams();
            // Index 0 puts the drop-down view first among workspace_father's children, so siblings
            // from the layout draw above it.
            workspaceFather.addView(dropSearchView, 0);

            homeScrollView = (HomeScrollView) findViewById(R.id.scrollview);
            // The pull-down close reports exit type 2 and the close button reports type 3; both
            // then go through exitWorkspace.
            homeScrollView.setOnPullEventListener(new HomeScrollView.OnPullDownListener() {
                @Override
                public void onClose() {
                    SearchReporter.getInstance().reportExitType(2);
                    exitWorkspace();
                }
            });

            dropSearchView.setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //防止连续点击重复响应
                    if (DeviceUtil.isFastClick()) {
                        return;
                    }
                    SearchReporter.getInstance().reportExitType(3);
                    exitWorkspace();
                }
            });
        }

        // Lifecycle forwarding depends on this check; when it fails viewCircleListener stays null
        // and pause, resume, show and destroy forwarding become no-ops.
        if (!(dropSearchView instanceof ViewCircleListener)) {
            Logger.d("Wks", "mDropSearchView is not implement onViewCircleListener");
        } else {
            Logger.d("Wks", " initDropSearchView and DropSearchView onCreate!");
            viewCircleListener = dropSearchView;
            viewCircleListener.onCreate(this);
        }
    }

    public DropSearchViewImpl getDropSearchView() {
        return dropSearchView;
    }

    /**
     * With a null mainView the drop-down view is not created, but controlNavBarStatus still runs
     * and setNavigationBarBg then returns early.
     */
    public void initView() {
        Logger.d("Wks", "initView() and mMainView = " + mainView);
        if (null != mainView) {
            navigationBar = mainView.findViewById(R.id.navigation_bar);
            initDropSearchView();
        } else {
            Logger.e("Wks", "initView() and mMainView is null");
        }

        controlNavBarStatus(false);

        // Child mode keeps the layout's own background; otherwise the shared background drawable
        // is applied.
        if (!ChildAccountUtils.isChildMode()) {
            setBackground(WorkspaceBgManager.getInstance().getBackgroundDrawable());
        }
    }

    /**
     * User-initiated exit: marks the workspace invisible, reports the exit, flags the app as
     * closed by the user, then starts the same close as the back key.
     */
    public final void exitWorkspace() {
        DeviceUtil.setWorkspaceVisible(false);
        SearchReporter.getInstance().reportExit();
        HwSearchApp.getInstance().setClosedByUser(true);
        closeWorkspaceView();
    }

    public final void initWorkspace() {
        Logger.d("Wks", "initWorkspace");

        HisearchServicePrivacyDeclareActivity.resetInstance();

        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        ThemeManager.init(context);
        // Each construction replaces the static reference, so getCurrent returns the newest
        // workspace that is still alive.
        current = new WeakReference<>(this);

        // The handler is created before the observer because NavBarObserver is constructed with
        // it, delivers onChange on it and posts to it.
        handler = new WorkspaceHandler(this);

        contentObserver = new NavBarObserver(this, handler);

        // The style is found by name at run time; getIdentifier returns 0 when no such resource
        // exists.
        final int themeId = context.getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
        mainView = LayoutInflater.from(new ContextThemeWrapper(context, themeId)).inflate(R.layout.workspace, this);
    }

    /**
     * 关闭workspace
     *
     * @param reason 退出原因
     */
    public void closeWorkspace(int reason) {
        Logger.d("Wks", "close and type = " + reason);

        // The event is reported before the closed flag is set, and still happens when the context
        // is already gone.
        if (!HwSearchApp.getInstance().isEventReported()) {
            EventManager.getInstance().reportEvent();
        }

        HwSearchApp.getInstance().setWorkspaceClosed(true);
        if (contextRef == null) {
            return;
        }
        Context ctx = contextRef.get();
        if (null == ctx) {
            return;
        }

        // Reason 3 from a HomeActivity sends the whole task to the background; reasons 2 and -1
        // keep the task but close dialogs and may reset the search bar; any other reason only sets
        // the closed flag and logs.
        if (reason == 3
                && ctx instanceof HomeActivity) {
            HwSearchApp.getInstance().onMoveTaskToBack();
            HomeActivity activity = ((HomeActivity) ctx);
            activity.moveTaskToBack(true);
        } else if (reason == 2
                || reason == -1) {
            //NOTE: need close dialog if is showing
            HwSearchApp.getInstance().getShowingDialogs().clear();

            // The app's list of showing dialogs is emptied and a local broadcast announces the
            // close to any receivers registered in this process.
            sendCloseDialogBroadcast();

            if (ChildAccountUtils.shouldResetSearchBar()) {
                //重置搜索框
                if (null != dropSearchView) {
                    dropSearchView.resetSearchBar();
                }
            }
        } else {
            Logger.d("Wks", "close and type is not accepted, return");
        }
    }

    /**
     * 请求关闭workspace窗口
     */
    public void closeWorkspaceView() {
        Logger.d("Wks", "executeExitAnimator");
        // The flag is raised before the hide starts, so anything checking isNeedCloseWorkspace
        // during the hide already sees the close request.
        setNeedCloseWorkspace(true);
        if (dropSearchView != null) {
            dropSearchView.hideInputMethod();
            dropSearchView.hide(true);
        }
    }

    /**
     * Removing callbacks and messages with a null token clears every pending 106 and posted
     * scroll, so none runs after destroy; searches are then cancelled before the search manager is
     * released.
     */
    public void onDestroyWorkspace() {
        Logger.d("Wks", "onDestroy");

        if (viewCircleListener != null) {
            viewCircleListener.onDestroy();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        SearchManager2.getInstance().cancelSearch();
        SearchManager2.getInstance().release();
    }

    /**
     * Refreshes hot content through the listener, then posts a smooth scroll back to the top.
     */
    public void onShowHome() {
        if (viewCircleListener != null) {
            viewCircleListener.refreshHotContent();
        }
        scrollHomeToTop();
    }

    public boolean getIsFastEngineInitialized() {
        return fastEngineInitialized;
    }

    public void hideInputMethod() {
        if (dropSearchView != null) {
            dropSearchView.hideInputMethod();
        }
    }

    public void onPauseWorkspace() {
        if (viewCircleListener != null) {
            viewCircleListener.onPause();
        }

        // The app-level pause hook is skipped while the app is exiting.
        if (!HwSearchApp.isAppExiting()) {
            HwSearchApp.getInstance().onWorkspacePause();
        }
    }

    public void onResumeWorkspace() {
        if (viewCircleListener != null) {
            viewCircleListener.onResume();
        }
    }

    public boolean isNeedCloseWorkspace() {
        return needCloseWorkspace;
    }

    public void setNeedCloseWorkspace(boolean isCloseWorkspace) {
        needCloseWorkspace = isCloseWorkspace;
    }

    public void setFastEngineInitialized(boolean isFastEngineInitialized) {
        fastEngineInitialized = isFastEngineInitialized;
    }

    /**
     * A local broadcast stays inside this process; receivers must filter on the same action string
     * to react.
     */
    public final void sendCloseDialogBroadcast() {
        LocalBroadcastManager.getInstance(HwSearchApp.getInstance()).sendBroadcast(new Intent("closeIsShowingDialog"));
    }

    /**
     * Skipped in child mode or when no drawable is available; when blur is enabled, disableBlur is
     * scheduled before the drawable is set, so blur turns off about 300 ms after the new
     * background is applied.
     */
    public void setGaussionBg() {
        if (ChildAccountUtils.isChildMode()) {
            return;
        }
        Drawable bgDrawable = WorkspaceBgManager.getInstance().getBackgroundDrawable();
        if (bgDrawable == null) {
            Logger.e("Wks", "setGaussionBg is null");
            return;
        }

        if (HwSearchApp.getInstance().isBlurEnabled()) {
            disableBlur();
        }

        setBackground(bgDrawable);
    }

    /**
     * Registers the nav-bar observer on each attach; onDetachedFromWindow removes it again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context ctx = contextRef.get();
        if (ctx == null) {
            return;
        }
        initNavBarHideObserver(ctx);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bar is re-evaluated only when DeviceUtil.isRotationEnabled() is true; otherwise the
        // strip from the last evaluation stays.
        if (DeviceUtil.isRotationEnabled()) {
            controlNavBarStatus(false);
        }
    }

    /**
     * 设置导航栏的背景
     */
    public final void controlNavBarStatus(boolean isUpdateImage) {
        // isUpdateImage is only passed on to the drop-down view: initView and configuration
        // changes pass false, message 106 and layout-mode changes pass true.
        Logger.d("Wks", "controlNavBarStatus isNeedUpdateLayout " + isUpdateImage);
        setNavigationBarBg();

        if (dropSearchView != null) {
            dropSearchView.replyNavChangeEvent(isUpdateImage);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (contextRef == null) {
            return;
        }
        Context context = contextRef.get();
        if (null == context) {
            return;
        }
        if (contentObserver != null) {
            context.getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

    /**
     * 该方法设置 ViewGroup 中的所有子 view 的位置，即为子 view 在 ViewGroup 中进行位置布局
     *
     * @param changed 为 true 表示父 ViewGroup 的规格大小或位置发生了变化
     * @param l       代表 View 左边相对于父 ViewGroup 左边的距离
     * @param r       代表 View 右边相对于父 ViewGroup 左边的距离
     * @param t       代表 View 上边相对于父 ViewGroup 上边的距离
     * @param b       代表 View 下边相对于父 ViewGroup 上边的距离
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed side by side from x = 0 at top 0, each at its measured size,
        // ignoring l, t, r and b; with two children 1080 px wide the second spans 1080 to 2160.
        int count = getChildCount();
        int left = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            child.layout(left, 0, left + width, height);
            left += width;
        }
    }

    /**
     * 该方法设置 ViewGroup 和 子 view 的大小
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a default size that setMeasuredDimension below replaces;
        // measureChildren passes the parent specs to every non-GONE child, so a MATCH_PARENT child
        // gets the full size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量宽度和高度
        int height = resolveWidth(widthMeasureSpec);
        int width = resolveHeight(heightMeasureSpec);
        //测量所有子控件的宽高
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The value in height comes from widthMeasureSpec and is passed as the measured width; the
        // value in width comes from heightMeasureSpec and is the measured height.
        setMeasuredDimension(height, width);
    }

    /**
     * 设置NavigationBar背景
     */
    public final void setNavigationBarBg() {
        Context context = contextRef.get();
        if (context == null || mainView == null) {
            return;
        }

        // The setting defaults to 0 when absent, and 0 is read as the bar being shown; any other
        // value counts as minimized.
        boolean isNavShown = (Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0)) == 0;
        // Child mode hides both the bottom and the right strips and skips every other check.
        if (ChildAccountUtils.isChildMode()) {
            mainView.findViewById(R.id.navigation_bar).setVisibility(GONE);
            mainView.findViewById(R.id.navigation_bar_right).setVisibility(GONE);
            return;
        }

        boolean isNavHidden = DisplayUtils.isNavBarHidden(HwSearchApp.getInstance().getCurrentContext());
        boolean multiWindowExist = HwSearchApp.getInstance().isMultiWindowExist();

        Logger.d("Wks", "setNavigationBarBg mIsNavShown="
                + isNavShown + ",multiWindowExist=" + multiWindowExist);

        // A strip is shown only when DisplayUtils reports the bar not hidden, no multi-window
        // exists and the setting says shown; otherwise the strip held in navigationBar is hidden.
        if (!isNavHidden && !multiWindowExist && isNavShown) {
            final int oritation = getContext().getResources().getConfiguration().orientation;
            if (oritation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape, nav types 2 and 0 keep the bar at the bottom; other types use the
                // right strip unless isNavBarOnLeft is true, in which case nothing is changed.
                final int navBarXmlType = ChildAccountUtils.getNavBarType(context);
                if (navBarXmlType == 2 || navBarXmlType == 0) {
                    Logger.d("Wks", "setNavigationBarBg set nav down");
                    navigationBar = mainView.findViewById(R.id.navigation_bar);
                    setNavBackgroundLayoutParam(navigationBar, 1);
                    navigationBar.setVisibility(VISIBLE);
                } else {
                    //left不满足条件的情况
                    if (!ChildAccountUtils.isNavBarOnLeft()) {
                        Logger.d("Wks", "setNavigationBarBg set nav right");
                        navigationBar = mainView.findViewById(R.id.navigation_bar_right);
                        setNavBackgroundLayoutParam(navigationBar, 2);
                        navigationBar.setVisibility(VISIBLE);
                    } else {
                        Logger.d("Wks", "setNavigationBarBg set nav right else");
                    }
                }

            } else if (oritation == Configuration.ORIENTATION_PORTRAIT) {
                Logger.d("Wks", "setNavigationBarBg set nav down ORIENTATION_PORTRAIT");
                // Portrait hides the right strip that a landscape pass may have shown, then sizes
                // and shows the bottom one.
                mainView.findViewById(R.id.navigation_bar_right).setVisibility(GONE);
                navigationBar = mainView.findViewById(R.id.navigation_bar);
                setNavBackgroundLayoutParam(navigationBar, 1);
                navigationBar.setVisibility(VISIBLE);

            } else {
                // For an undefined orientation the strip held in navigationBar is hidden.
                navigationBar.setVisibility(GONE);
                Logger.e("Wks", "setNavigationBarBg else");
            }
        } else {
            navigationBar.setVisibility(GONE);
            Logger.e("Wks", "setNavigationBarBg set GONE");
        }
    }

    /**
     * 设置导航栏参数
     *
     * @param pos           1为底部，2为右边
     */
    public final void setNavBackgroundLayoutParam(View navigationBar, int pos) {
        //判断能否获取context
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        //判断是否存在
        if (navigationBar == null) {
            Logger.e("Wks", "setNavBackgroundLayoutParam navigationBac is null");
            return;
        }

        //对于不合规的layout,直接跳过不处理
        ViewGroup.LayoutParams layoutParams = navigationBar.getLayoutParams();
        // Only RelativeLayout parameters are edited; any other type leaves the view untouched.
        if (!(layoutParams instanceof RelativeLayout.LayoutParams)) {
            return;
        }

        //正常使用
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
        // pos 2 gives a vertical strip size px wide and full height; pos 1, or any other value,
        // gives a horizontal strip size px tall and full width.
        int size = ChildAccountUtils.getNavBarSize(context, pos);
        if (pos == 2) {
            params.width = size;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.height = size;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // The parameters go to the navigationBar field, not the argument; both callers assign the
        // field to the argument's view first, so they are the same view.
        this.navigationBar.setLayoutParams(params);
    }

    /**
     * 监听导航栏是否更改
     */
    public final void initNavBarHideObserver(Context context) {
        try {
            Logger.d("Wks", "initNavBarHideObserver()");
            // The setting's key name is read by reflection from a platform extension class; if the
            // value is missing, not a String or empty, no observer is registered.
            Object navBarObject = ChildAccountUtils.getStaticFieldValue(
                    "com.huawei.android.provider.SettingsEx$System", "NAVIGATIONBAR_IS_MIN", null);
            String navigationbarIsMin = null;
            if (navBarObject instanceof String) {
                navigationbarIsMin = (String) navBarObject;
            } else {
                Logger.e("Wks", "initNavBarHideObserver navigationbarIsMin not string");
            }

            if (TextUtils.isEmpty(navigationbarIsMin)) {
                Logger.d("Wks", "initNavBarHideObserver failed navBarIsMin is null");
                return;
            }

            Uri uri = Settings.Global.getUriFor(navigationbarIsMin);
            // Watches only this exact URI, not descendants, with user handle argument -1;
            // NoExtAPIException and any other failure are logged and leave the bar unobserved.
            ContentResolverEx.registerContentObserver(context.getContentResolver(), uri, false, contentObserver, -1);
        } catch (NoExtAPIException ex) {
            Logger.e("Wks", "initNavBarHideObserver failed NoExtAPIException");
        } catch (Exception ex) {
            Logger.e("Wks", "initNavBarHideObserver failed");
        }
    }

    /**
     * Removing a pending 106 before sending one collapses a burst of changes into a single refresh
     * on the handler's thread.
     */
    public void onNavChange() {
        Logger.d("Wks", "onChange nav!");

        handler.removeMessages(106);
        handler.sendEmptyMessage(106);
    }

    /**
     * Passing the workspace handler to ContentObserver delivers onChange on that handler's thread;
     * the weak reference lets the workspace be collected while the observer stays registered.
     */
    public static class NavBarObserver extends ContentObserver {
        public WeakReference<Workspace> workspaceRef;

        public Handler handler;

        public NavBarObserver(Workspace mAppWidget, Handler workspaceHandler) {
            super(workspaceHandler);
            handler = workspaceHandler;
            workspaceRef = new WeakReference<>(mAppWidget);
        }

        @Override
        public void onChange(boolean selfChange) {
            Logger.d("Wks", "onChange() nav!");
            if (null == workspaceRef) {
                return;
            }

            Workspace workspace = workspaceRef.get();
            if (null == workspace) {
                return;
            }

            // Same collapse as onNavChange: at most one 106 is queued at a time.
            handler.removeMessages(106);
            handler.sendEmptyMessageDelayed(106, 0);
        }
    }


    /**
     * new Handler() binds to the calling thread's looper, so this must run on a looper thread; the
     * content view is found now but null-checked only when the runnable runs 300 ms later.
     */
    public void disableBlur() {
        View rootView = getRootView();
        if (null == rootView) {
            Logger.e("Wks", "rootView null");
            return;
        }

        final View finalContentView = rootView.findViewById(android.R.id.content);
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (null == finalContentView) {
                    Logger.e("Wks", "contentView null");
                    return;
                }
                Logger.d("Wks", "setBlurEnabled false");
                WindowManagerEx.setBlurEnabled(finalContentView, false);
            }
        };
        handler.postDelayed(runnable, 300);
    }

    /**
     * Updates the nav strip before notifying the listener; with no listener the scroll view is
     * still reset, and scrollTo jumps at once instead of the posted smooth scroll of
     * scrollHomeToTop.
     */
    public void show(int showType) {
        if (viewCircleListener != null) {
            //显示时更新导航栏背景
            setNavigationBarBg();
            //更新子控件
            viewCircleListener.onWorkspaceShow(showType);
        } else {
            Logger.d("Wks", "show failed");
        }

        if (homeScrollView != null) {
            homeScrollView.scrollTo(0, 0);
            Logger.d("Wks", "show smoothScrollTo");
        }
    }

    /**
     * Null before any workspace has initialized, or once the newest one has been collected.
     */
    public static Workspace getCurrent() {
        return current == null ? null : current.get();
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Large-screen module layout (2 portrait, 3 landscape): recorded for NewsUtil, then relaid out. */
    public void updateLayoutMode(int layoutMode) {
        // Equal values do nothing; a change from 2 to 3 stores 3 and refreshes the nav bar with
        // the image update flag set.
        if (NewsUtil.layoutMode != layoutMode) {
            NewsUtil.layoutMode = layoutMode;
            controlNavBarStatus(true);
        }
    }

    /** Back to shown after a hide or exit that did not close the workspace. */
    public void resumeState() {
        state = 0;
    }

    public boolean isAnimating() {
        return state == 1;
    }

    public boolean isHidden() {
        return state == 2;
    }

    public boolean isExiting() {
        return state == 3;
    }

    /**
     * onCreate is called from initDropSearchView, onDestroy from onDestroyWorkspace, onPause and
     * onResume from the matching workspace methods, onWorkspaceShow from show and
     * refreshHotContent from onShowHome.
     */
    public interface ViewCircleListener {
        void onCreate(Workspace workspace);

        void onDestroy();

        void onPause();

        void onResume();

        void onWorkspaceShow(int type);

        void refreshHotContent();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that built the workspace; the weak
     * reference keeps queued messages from holding a destroyed workspace, and they are dropped
     * once it is collected.
     */
    public static class WorkspaceHandler extends Handler {
        public WeakReference<Workspace> workspaceRef;

        public WorkspaceHandler(Workspace workspace) {
            workspaceRef = new WeakReference<>(workspace);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == workspaceRef) {
                return;
            }

            Workspace workspace = workspaceRef.get();
            if (null == workspace) {
                return;
            }

            switch (msg.what) {
                // 106 is the nav-bar refresh posted by onNavChange and NavBarObserver; it always
                // passes true so the drop-down view updates its image.
                case 106:
                    Logger.d("Wks", "MSG_REFRESH_NAVBAR");
                    workspace.controlNavBarStatus(true);
                    break;

                default:
                    Logger.d("Wks", "handler not correct message");
                    break;
            }
        }
    }
}
