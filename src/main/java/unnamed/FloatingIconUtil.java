/*
 * Shows one floating icon over the current activity's content for a tab, and reports when it is
 * shown, clicked or closed. updateViewData checks device and mode gates and the tab's stored hide
 * time, then finds the tab's rule. From there it picks a rule-configured ad on the overseas path,
 * or else the first usable app of the matching resource set, and starts an image preload. The load
 * callback goes through applyIconDrawable to showIcon, which adds the view if needed, places it
 * from the rule's locator, navigation bar and offsets, and posts a delayed show report. Selection
 * state lives in fields of the shared instance; resetState and removeIconView clear it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.openalliance.ad.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.report.reportbean.IReportBean;
import com.huawei.search.model.report.reportbean.ReportBeanFloatIcon;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.OperationApp;
import com.huawei.search.model.server.OperationAppRes;
import com.huawei.search.model.server.SuggestedRule;
import com.huawei.search.ui.floatingicon.FloatingIconView;
import com.huawei.search.utils.UiUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class FloatingIconUtil {
    /**
     * The icon attached to an activity's content view, or null when none is added; removeIconView
     * detaches it and clears the reference.
     */
    public FloatingIconView iconView;
    /**
     * Tab the current data belongs to; showIcon compares the tab key captured by the image
     * callback against it to drop results for a tab that is no longer current.
     */
    public String mCurrentTabKey;

    /**
     * Rule, resource set and app chosen by updateViewData in that order, each looked up from the
     * one before; resetState clears all three.
     */
    public SuggestedRule mCurrentRule;
    public OperationAppRes mCurrentOperationAppRes;
    public OperationApp mCurrentOperationApp;

    /**
     * Set only on the overseas path; when non-null it takes precedence over the operation app for
     * clicks and reports.
     */
    public SeadIconAd seadAd;

    /**
     * Tab for which a show or event was last reported; reportIconShow compares it with
     * mCurrentTabKey, and removeIconView resets it to an empty string.
     */
    public String sourceTabKey;

    /**
     * Badge count passed to the view, reset to zero by updateViewData and kept at zero or above by
     * addUnreadCount.
     */
    public int unreadCount;

    /**
     * Recomputed by resetNavigationBarHeight before each position update and added to the bottom
     * margin, or to the right margin when hasLandscapeNavBar is set.
     */
    public int navigationBarHeight = 0;

    /**
     * Offsets from setBottomOffset and setExtraOffset; when either is positive the bottom margin
     * becomes a 24 dp base plus both offsets instead of the default dimension.
     */
    public int bottomOffset;

    public int extraOffset;

    public boolean hasLandscapeNavBar = false;

    /**
     * Lets reportIconShow report for the home tab or an already reported tab; one such report
     * clears it.
     */
    public boolean forceUpdate = false;

    /**
     * Bound to the main looper, so the delayed show report runs on the UI thread whichever thread
     * posted it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // one instance so that removeCallbacks can cancel what postDelayed scheduled
    private final Runnable reportIconShowTask = this::reportIconShow;

    /**
     * Result of the last action run by onIconClick, -1 meaning none; reportIconShow blocks the
     * forced report when it is 5 and then resets it to -1.
     */
    public int lastActionResult = -1;

    public FloatingIconUtil() {
    }

    /**
     * Returns the instance held by SingletonHolder, which is created when that holder class is
     * first initialized.
     */
    public static FloatingIconUtil getInstance() {
        return SingletonHolder.get();
    }

    public void updateViewData(Context context, String tabKey) {
        unreadCount = 0;
        // Any failing gate removes the icon and stops before any rule or app data is read.
        if (DeviceUtil5.isCompactScreen() || ChildModeUtil.isChildMode() || UiUtil.isFontScaleMax()
                || !DeviceUtil5.isIconFeatureEnabled()
                || ServiceRegistry.getLogModule().getMode() != AppType.NORMAL) {
            removeIconView();
            HiSearchLog.logErrorMessage("FloatingIconUtil", "updateViewData shouldHideView false");
            return;
        }
        // This comparison has to run before resetState, which nulls mCurrentTabKey; a tab change
        // drops the old view so a fresh one is built.
        if (!TextUtils.equals(mCurrentTabKey, tabKey)) {
            removeIconView();
        }

        // Clears the previous rule, resource set, app and ad so nothing from the last pass carries
        // into this one.
        resetState();

        mCurrentTabKey = tabKey;
        HiSearchLog.logInfo("FloatingIconUtil", "updateViewData mCurrentTabKey:" + mCurrentTabKey);

        if (mCurrentTabKey == null) {
            removeIconView();
            HiSearchLog.logErrorMessage("FloatingIconUtil", "updateViewData mCurrentTabKey null");
            return;
        }

        if (isIconHidden(mCurrentTabKey)) {
            removeIconView();
            HiSearchLog.logErrorMessage("FloatingIconUtil", "updateViewData isCurrentIconHide");
            return;
        }

        // updateSuggestedRule returns false only for a null tab key; a tab with no matching rule
        // still passes here and stops at updateOperationAppRes.
        if (!updateSuggestedRule()) {
            removeIconView();
            HiSearchLog.logErrorMessage("FloatingIconUtil", "updateViewData isUpdatedSuggestedRule false");
            return;
        }

        // On the overseas path a loadable ad wins, and the operation app lookup below is skipped.
        if (Utilities.isOverseas() && tryLoadSeadAd(context)) {
            return;
        }

        if (!updateOperationAppRes()) {
            removeIconView();
            HiSearchLog.logErrorMessage("FloatingIconUtil", "updateViewData isUpdatedOperationAppRes false");
            return;
        }

        mCurrentOperationApp = pickOperationApp();

        // No app or an empty icon URL leaves nothing to draw, so any existing icon is removed.
        if (mCurrentOperationApp == null || TextUtils.isEmpty(mCurrentOperationApp.getIconUrl())) {
            removeIconView();
            return;
        }
        // The icon appears only once the image arrives; the callback carries the tab key from now,
        // so showIcon can drop the drawable if the tab changed meanwhile.
        HwSearchApp.getInstance().getEngineConfig().preloadWithCallback(
                mCurrentOperationApp.getIconUrl(), new ImageLoadCallback(context, mCurrentTabKey));
    }

    /**
     * Returns true once an ad with a non-empty action URL exists and its preload has started;
     * otherwise seadAd is nulled so clicks and reports take the operation app path.
     */
    public final boolean tryLoadSeadAd(Context context) {
        seadAd = createSeadAd();
        String url = Optional.ofNullable(seadAd).map(SeadIconAd::getActionUrl).orElse("");
        if (seadAd == null || TextUtils.isEmpty(url)) {
            seadAd = null;
            return false;
        }
        HwSearchApp.getInstance().getEngineConfig().preloadWithCallback(
                url, new ImageLoadCallback(context, mCurrentTabKey));
        return true;
    }

    public final void showIcon(Context context, String tabKey, Drawable drawable) {
        // Stale loads are ignored: nothing is selected, or the load belongs to a tab that is no
        // longer current.
        if (seadAd == null && mCurrentOperationApp == null) {
            return;
        }
        if (!TextUtils.equals(tabKey, mCurrentTabKey)) {
            return;
        }
        // The view is created lazily; when no activity is found it stays null and the second check
        // ends the call without drawing.
        if (iconView == null) {
            addIconView(context);
        }

        if (iconView == null) {
            return;
        }
        iconView.resetPosition();

        if (mCurrentOperationApp != null) {
            // Only the string "1" turns keyboard following on; any other value, including null,
            // turns it off.
            iconView.setIsFollowKeyboard("1".equals(mCurrentOperationApp.getIsFollowKeyboard()));
        }
        iconView.setIconDrawable(drawable);

        // The rule's locator picks the corner; with no rule it is "4", which updateIconPosition
        // treats as bottom end.
        String iconPosition = getLocation();

        iconView.setTabKey(tabKey);
        updateIconPosition(iconPosition);

        // The show report waits 300 ms, and removeIconView cancels it if the icon goes away first,
        // so a quickly removed icon is not counted as shown.
        mainHandler.postDelayed(reportIconShowTask, 300);
    }

    public final void addIconView(Context context) {
        // Without an activity there is no content view to attach to, and iconView stays null.
        Activity activity = DeviceUtil5.getActivity(context);
        if (activity == null) {
            return;
        }

        iconView = new FloatingIconView(context.getApplicationContext());

        // Adding to the content root lays the icon over whatever layout the screen uses.
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        rootView.addView(iconView, createLayoutParams());
    }

    /**
     * Width, height and side margins come from dimension resources; which side margin resource is
     * used depends on whether the screen is compact.
     */
    public final ViewGroup.LayoutParams createLayoutParams() {
        int width = UiUtil.getDimensionPixelSizeSafe(2131165567);
        int height = UiUtil.getDimensionPixelSizeSafe(2131165566);

        int marginSide = UiUtil.getDimensionPixelSizeSafe(
                DeviceUtil5.isCompactScreen() ? 2131166420 : 2131166469);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, height);
        layoutParams.setMarginStart(marginSide);
        layoutParams.setMarginEnd(marginSide);
        return layoutParams;
    }

    /**
     * Needs a non-null iconView; showIcon checks this before calling.
     */
    public final void updateIconPosition(String suggestedPosition) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();

        // Codes map to corners: "1" top start, "2" top end, "3" bottom start; null, "4" or any
        // other value gives bottom end.
        switch (suggestedPosition == null ? "" : suggestedPosition) {
            case "3":
                layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case "1":
                layoutParams.gravity = Gravity.TOP | Gravity.START;
                break;
            case "2":
                layoutParams.gravity = Gravity.TOP | Gravity.END;
                break;
            default:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                break;
        }

        // Bar height is refreshed first because the margin step adds it, so an orientation change
        // since the last call is picked up.
        resetNavigationBarHeight();
        updateLayoutMargins(layoutParams);

        iconView.setLayoutParams(layoutParams);
        iconView.updateLayout(suggestedPosition, unreadCount);
    }

    /**
     * Top-gravity icons get a fixed top margin; their right margin grows by the bar height only
     * when the bar sits on the right in landscape.
     */
    public final void updateLayoutMargins(FrameLayout.LayoutParams layoutParams) {
        if ((layoutParams.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            layoutParams.topMargin = UiUtil.getDimensionPixelSizeSafe(2131166403);
            layoutParams.rightMargin = hasLandscapeNavBar
                    ? UiUtil.getDimensionPixelSizeSafe(2131166469) + navigationBarHeight
                    : UiUtil.getDimensionPixelSizeSafe(2131166469);
        } else {
            // With the bar on the right the offsets are not used, and the bar height goes into the
            // right margin instead of the bottom.
            if (hasLandscapeNavBar) {
                layoutParams.rightMargin = UiUtil.getDimensionPixelSizeSafe(2131166469) + navigationBarHeight;
                layoutParams.bottomMargin = UiUtil.getDimensionPixelSizeSafe(2131166465);
            } else {
                layoutParams.rightMargin = UiUtil.getDimensionPixelSizeSafe(2131166469);
                // Example: bottomOffset 40, extraOffset 10 and a 100 px bar give the 24 dp size +
                // 40 + 10, then + 100; with both offsets zero the default bottom dimension + 100
                // is used.
                layoutParams.bottomMargin = (bottomOffset > 0 || extraOffset > 0)
                        ? (UiUtil.getDimensionPixelSizeSafe(R.dimen.ui_24_dp) + bottomOffset + extraOffset)
                        : UiUtil.getDimensionPixelSizeSafe(2131166465);

                layoutParams.bottomMargin += navigationBarHeight;
            }
        }
    }

    public void hideIconView() {
        if (isIconShowing()) {
            iconView.resetAutoHide();
        }
    }

    /**
     * Showing means created, attached to a parent and visible; several public methods touch the
     * view only when this holds.
     */
    public boolean isIconShowing() {
        return iconView != null && iconView.getParent() != null && iconView.getVisibility() == View.VISIBLE;
    }

    public void setForceUpdate(boolean isForceUpdate) {
        forceUpdate = isForceUpdate;
    }

    public void pauseIconAnimation() {
        if (isIconShowing()) {
            iconView.scheduleShow();
        }
    }

    public void resetSourceTabKey() {
        sourceTabKey = "";
    }

    public void removeIconView() {
        // Clearing the reported tab lets the next show of any tab be reported again.
        resetSourceTabKey();
        // The reference is cleared even when the view was never attached.
        if (iconView != null && iconView.getParent() != null) {
            ViewGroup parent = (ViewGroup) iconView.getParent();
            parent.removeView(iconView);
        }

        iconView = null;

        mainHandler.removeCallbacks(reportIconShowTask);
    }

    public void addUnreadCount(int addCount) {
        // Clamped at zero: a count of 2 with addCount -5 gives -3, stored as 0.
        unreadCount += addCount;
        unreadCount = Math.max(unreadCount, 0);
        if (isIconShowing()) {
            iconView.updateForOffset(unreadCount);
        }
    }

    public void onCloseIcon() {
        if (Utilities.isOverseas()) {
            reportEvent("9131");
        }
        // The stored time makes isIconHidden keep this tab's icon off on later updateViewData
        // passes.
        saveIconHideTime(mCurrentTabKey);
        removeIconView();
    }

    public void onIconClick() {
        // On the overseas path an ad click opens the ad and reports it, skipping the app actions
        // below.
        if (Utilities.isOverseas()) {
            reportEvent("9130");
            if (Objects.nonNull(seadAd)) {
                SeadHubManager.openAd(SeadHubManager.createAdWrapper(seadAd.getSeadInfo()));
                SeadHubManager.reportAdClick(seadAd.getSeadInfo(), "0");
                return;
            }
        }

        if (mCurrentOperationAppRes == null) {
            HiSearchLog.logErrorMessage("FloatingIconUtil", "clickIconContent mCurrentOperationAppRes null");
            return;
        }

        List<OperationApp> applications = mCurrentOperationAppRes.getApplications();
        if (applications == null) {
            HiSearchLog.logErrorMessage("FloatingIconUtil", "clickIconContent applications is null");
            return;
        }

        // Sorts the returned list in place by type, so lower types are tried first and the list
        // keeps that order afterwards.
        applications.sort(Comparator.comparingInt(OperationApp::getType));

        for (OperationApp operationApp : applications) {
            if (operationApp == null) {
                continue;
            }
            // Each app's detail URL is tried in turn until one returns something other than -1;
            // that result stays in lastActionResult for the next show report.
            lastActionResult = ActionChecker.executeAction(operationApp.getDetailUrl(),
                    "", null, false, null);

            if (lastActionResult != -1) {
                break;
            }
        }
    }

    public void setExtraOffset(int offset) {
        extraOffset = offset;
        // The live params are updated and relaid out; when no icon is showing the value is only
        // stored and used at the next updateIconPosition.
        if (isIconShowing()) {
            updateLayoutMargins((FrameLayout.LayoutParams) iconView.getLayoutParams());
            iconView.requestLayout();
        }
    }

    public int getVerticalOffset() {
        return bottomOffset + extraOffset;
    }

    public void setBottomOffset(int offset) {
        // Same handling as setExtraOffset, for the other offset.
        bottomOffset = offset;
        if (isIconShowing()) {
            updateLayoutMargins((FrameLayout.LayoutParams) iconView.getLayoutParams());
            iconView.requestLayout();
        }
    }

    public final void reportEvent(String eventId) {
        // Marks the current tab as reported, the value reportIconShow compares against.
        sourceTabKey = mCurrentTabKey;
        String location = getLocation();
        IReportBean reportBean;
        if (seadAd == null) {
            // Without an app an empty ActionInfo is used, so package, recall type and URL are read
            // from an empty object rather than failing.
            ActionInfo actionInfo = Optional.ofNullable(mCurrentOperationApp)
                    .map(OperationApp::getDetailUrl).orElse(new ActionInfo());
            reportBean = ReportBeanFloatIcon.newInstance()
                    .setEventName(eventId)
                    .setLocation(location)
                    .setSource(sourceTabKey)
                    .setPackageName(actionInfo.getPackageName())
                    .setRecallType(ActionInfoUtils.getRecallType(actionInfo))
                    .setUrl(actionInfo.getUrl());
        } else {
            // Ad reports carry the slot id instead of app details; missing ad info gives a null
            // id.
            reportBean = ReportBeanFloatIcon.newInstance()
                    .setEventName(eventId)
                    .setLocation(location)
                    .setSource(sourceTabKey)
                    .setAdid(Optional.ofNullable(seadAd.getSeadInfo()).map(SEADInfo::getSlotId).orElse(null));
        }
        reportBean.report();
    }

    public final void reportIconShow() {
        // Overseas shows are reported without the tab check below, plus an exposure when an ad is
        // set.
        if (Utilities.isOverseas()) {
            if (seadAd != null) {
                SeadHubManager.reportAdExposure(seadAd.getSeadInfo(), "0", "0");
            }
            reportEvent("8059");
            return;
        }
        boolean isChildLauncher = lastActionResult == 5;
        // && binds tighter than ||: report when the tab differs from the last reported one and is
        // not "home", or when forceUpdate is set and the last click result is not 5. Example: last
        // reported "home", now "x" reports; now "home" without forceUpdate does not.
        if (!TextUtils.equals(mCurrentTabKey, sourceTabKey) && !TextUtils.equals(mCurrentTabKey, "home")
                || forceUpdate && !isChildLauncher) {
            sourceTabKey = mCurrentTabKey;

            // A report is sent only when the tab has an icon rule, whose position is passed as
            // text.
            if (getSuggestedPosition(sourceTabKey) != null) {
                if (Utilities.isOverseas()) {
                    String adId = TextUtils.isEmpty(mCurrentRule.getOfferingId())
                            ? mCurrentRule.getSeadId() : mCurrentRule.getOfferingId();

                    SearchReporter.getInstance().reportAdIconShow(getLocation(),
                            sourceTabKey, null, null, null, adId);
                } else {
                    ReporterManager.getInstance().reportIconShow(getLocation(), sourceTabKey,
                            getSuggestedPosition(sourceTabKey));
                }
            }
            // One report consumes forceUpdate, and the reset below means a click result affects
            // only the next show.
            forceUpdate = false;
        }
        lastActionResult = -1;
    }

    /**
     * Height falls back to zero when the app, resources or configuration is missing, or the bar is
     * hidden. When the height is read, hasLandscapeNavBar is cleared outside landscape.
     */
    public void resetNavigationBarHeight() {
        Application hwSearchApp = HwSearchApp.getInstance();

        if (hwSearchApp == null) {
            navigationBarHeight = 0;
            HiSearchLog.logErrorMessage("FloatingIconUtil", "resetNavigationBarHeight hwSearchApp is null");
            return;
        }

        if (UiUtil.isNavBarHidden(hwSearchApp)) {
            navigationBarHeight = 0;
            HiSearchLog.logErrorMessage("FloatingIconUtil", "resetNavigationBarHeight is gone");
            return;
        }

        Resources resources = hwSearchApp.getResources();
        if (resources == null || resources.getConfiguration() == null) {
            navigationBarHeight = 0;
            HiSearchLog.logErrorMessage("FloatingIconUtil", "resetNavigationBarHeight resources null");
            return;
        }

        int orientation = resources.getConfiguration().orientation;
        navigationBarHeight = DeviceUtil5.getNavigationBarHeight(hwSearchApp, orientation);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hasLandscapeNavBar = DeviceUtil5.isNavigationBarOnRight() && !DeviceUtil5.isLargeScreenDevice();
        } else {
            hasLandscapeNavBar = false;
        }
    }

    public final SeadIconAd createSeadAd() {
        // An ad rule is type 2 with at least one non-empty id; the offering id takes precedence
        // over getSeadId as the key into the ad map.
        boolean isSeadRule = mCurrentRule != null
                && mCurrentRule.getType() == 2
                && Arrays.asList(mCurrentRule.getOfferingId(), mCurrentRule.getSeadId())
                .stream()
                .filter(id -> !TextUtils.isEmpty(id))
                .count() > 0;

        if (!isSeadRule) {
            return null;
        }

        String adUniqueId = TextUtils.isEmpty(mCurrentRule.getOfferingId())
                ? mCurrentRule.getSeadId() : mCurrentRule.getOfferingId();
        return new SeadIconAd(
                SeadAdManager.getInstance().getAdMap().get(adUniqueId));
    }

    public final String getLocation() {
        return mCurrentRule != null ? mCurrentRule.getLocator() : "4";
    }

    public final void saveIconHideTime(String tabKey) {
        // The key is the tab key plus a fixed suffix, the same key isIconHidden reads.
        if (tabKey == null) {
            HiSearchLog.logErrorMessage("FloatingIconUtil", "saveIconHideTime tabKey null");
            return;
        }
        SharedPrefsUtil.putLong("OperationCommon", tabKey + "IconHideTime",
                System.currentTimeMillis());
    }

    // after being closed, the icon of a tab stays hidden for seven days
    public final boolean isIconHidden(String tabKey) {
        String spTabHideTime = tabKey + "IconHideTime";
        long hideTabTime = System.currentTimeMillis();
        // A stored zero, the default for a tab never closed, never hides; example: closed 3 days
        // ago gives 259200000 ms, under 604800000, so hidden.
        long hidePreTime = SharedPrefsUtil.getLong("OperationCommon", spTabHideTime, 0L);
        return hideTabTime - hidePreTime < 604800000L && hidePreTime > 0L;
    }

    public final boolean updateSuggestedRule() {
        if (mCurrentTabKey == null) {
            HiSearchLog.logErrorMessage("FloatingIconUtil", "updateSuggestedRule mCurrentTabKey is null");
            return false;
        }

        List<SuggestedRule> suggestedRules = getSuggestedRules();
        // Takes the first non-null rule whose page equals the tab; with no match mCurrentRule
        // stays null from resetState, and true is still returned.
        for (SuggestedRule suggestedRule : suggestedRules) {
            if (suggestedRule == null) {
                continue;
            }

            if (mCurrentTabKey.equals(suggestedRule.getPage())) {
                mCurrentRule = suggestedRule;
                break;
            }
        }
        return true;
    }

    public final boolean updateOperationAppRes() {
        if (mCurrentRule == null) {
            HiSearchLog.logErrorMessage("FloatingIconUtil", "updateOperationAppRes mCurrentSuggestedRule is null");
            return false;
        }

        List<OperationAppRes> operationAppResList = OperationAppCache.getOperationAppResList();

        if (CollectionUtils2.isEmpty2(operationAppResList)) {
            HiSearchLog.logErrorMessage("FloatingIconUtil",
                    "updateOperationAppRes operationAppResList is null");
            return false;
        }

        for (OperationAppRes operationAppRes : operationAppResList) {
            if (operationAppRes == null) {
                continue;
            }

            // A null set id never matches, leaving mCurrentOperationAppRes null so
            // pickOperationApp returns null.
            if (mCurrentRule.getSetId() != null
                    && mCurrentRule.getSetId().equals(operationAppRes.getSetId())) {
                mCurrentOperationAppRes = operationAppRes;
                break;
            }
        }
        return true;
    }

    public final OperationApp pickOperationApp() {
        if (mCurrentOperationAppRes == null) {
            HiSearchLog.logErrorMessage("FloatingIconUtil", "updateFloatingIconInfo is null");
            return null;
        }
        List<OperationApp> applications = mCurrentOperationAppRes.getApplications();
        if (CollectionUtils2.isEmpty2(applications)) {
            HiSearchLog.logErrorMessage("FloatingIconUtil", "updateFloatingIconInfo applications is null");
            return null;
        }
        for (OperationApp element : applications) {
            if (element == null || element.getIconUrl() == null) {
                continue;
            }
            // Widget-action apps are skipped once a widget is installed; the first remaining app
            // with an icon URL wins.
            if (ActionChecker.hasWidgetAction(Collections.singletonList(element.getDetailUrl()))
                    && WidgetManager.getInstance().hasWidgetInstalled(HwSearchApp.getInstance())) {
                continue;
            }
            return element;
        }
        return null;
    }

    public String getSuggestedPosition(String tabKey) {
        List<SuggestedRule> suggestedRules = getSuggestedRules();
        for (SuggestedRule element : suggestedRules) {
            if (element == null || element.getPage() == null) {
                continue;
            }
            if (element.getPage().equals(tabKey)) {
                // The position is returned as text, so 101 becomes "101"; a tab with no icon rule
                // gives null.
                return String.valueOf(element.getPosition());
            }
        }
        return null;
    }

    public final List<SuggestedRule> getSuggestedRules() {
        // A new list is built on each call, empty when nothing is stored.
        List<SuggestedRule> iconSuggestedRules = new ArrayList<>(10);
        List<SuggestedRule> suggestedRules = SuggestAppDao.getSuggestedRuleBySp("SuggestedRuleConfigList");
        if (DeviceUtil5.isEmptyList(suggestedRules)) {
            HiSearchLog.logErrorMessage("FloatingIconUtil", "getIconSuggestedRules suggestedRules isEmptyList");
            return iconSuggestedRules;
        }

        for (SuggestedRule element : suggestedRules) {
            if (element == null) {
                continue;
            }
            // Only rules with a position above 100 count as icon rules; a rule at exactly 100 is
            // dropped.
            if (element.getPosition() <= 100) {
                continue;
            }

            iconSuggestedRules.add(element);
        }
        return iconSuggestedRules;
    }

    public final void resetState() {
        mCurrentTabKey = null;
        mCurrentRule = null;
        mCurrentOperationAppRes = null;
        mCurrentOperationApp = null;
        seadAd = null;
    }

    /**
     * Static bridge the image callback uses to hand the loaded drawable to the shared instance.
     */
    public static void applyIconDrawable(FloatingIconUtil util, Context context,
                                         String tabKey, Drawable drawable) {
        util.showIcon(context, tabKey, drawable);
    }

    public static class SingletonHolder {
        public static final FloatingIconUtil INSTANCE = new FloatingIconUtil();

        public static FloatingIconUtil get() {
            return INSTANCE;
        }
    }

    public static class ImageLoadCallback implements ImageLoader2.Callback2 {
        /**
         * Weak so a pending image load does not hold the context; a collected context drops the
         * result.
         */
        public final WeakReference<Context> contextRef;

        public final String tabKey;

        public ImageLoadCallback(Context context, String tabKey) {
            contextRef = new WeakReference<>(context);
            this.tabKey = tabKey;
        }

        @Override
        public void onResourceReady(Drawable drawable, String url) {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            // Goes to the singleton with the tab key captured when the load was requested.
            applyIconDrawable(FloatingIconUtil.getInstance(), context, tabKey, drawable);
        }

        @Override
        public void onError(String url) {
            // Failures are only logged, and no icon is shown for this load.
            HiSearchLog.logErrorMessage("FloatingIconUtil", "load image error");
        }
    }
}
