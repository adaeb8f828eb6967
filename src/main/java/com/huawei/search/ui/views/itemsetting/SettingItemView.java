/*
 * Builds a generic settings row whose right side shows a more icon, a progress bar or a switch.
 * The switch is wired to one of four stored values chosen by the switch type. initSwitchClick
 * shows the switch and dispatches on the type. Each branch first restores the switch from storage,
 * showing it on only when the current region's privacy consent is given, and then attaches a
 * listener. Each listener stores the new value only while that consent holds; otherwise an attempt
 * to switch on is undone and the region privacy dialog is shown. Callers can instead install their
 * own listener with setCheckedChangedListener and change the state silently with setChecked.
 */
package com.huawei.search.ui.views.itemsetting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.view.main.HotSearchViewLayout;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.util.Optional;

import unnamed.PcActivityStack;
import unnamed.ChildAccountUtils;
import unnamed.DeviceUtil;
import unnamed.DisplayUtils;
import unnamed.Logger;
import unnamed.PrivacyKeyUtil;
import unnamed.SearchManager2;
import unnamed.SearchReporter;

/**
 * Setting item view
 */
public class SettingItemView extends RelativeLayout {
    public Context context;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView arrowIcon;
    public ImageView moreIcon;
    public HwProgressBar progressBar;
    public HwSwitch switchView;
    public RelativeLayout subtitleLayout;
    /**
     * Set by initSwitchClick and passed by reportPressedSwitch to the page refresh.
     */
    public Activity activity;

    public int switchType;
    /**
     * Kept so setChecked can reinstall it after a silent state change.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangedListener;

    /**
     * The shorter constructors chain to the four-argument one, so initViews runs exactly once per
     * instance.
     */
    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);

    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;

        initViews();
    }

    public static void reportSwitchClick(SettingItemView view, CompoundButton buttonView, String type) {
        view.reportPressedSwitch(buttonView, type);
    }

    /**
     * 初始化View
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting_item, this, true);

        this.titleText = this.findViewById(R.id.title);
        this.subtitleText = this.findViewById(R.id.sub_title);
        this.arrowIcon = this.findViewById(R.id.arrow);
        this.moreIcon = this.findViewById(R.id.more);
        this.progressBar = this.findViewById(R.id.progress_bar);
        this.switchView = this.findViewById(R.id.switch_item);
        this.subtitleLayout = this.findViewById(R.id.sub_title_layout);
        this.titleText.setLabelFor(R.id.switch_item);
    }

    /**
     * 初始化点击事件
     */
    public void initSwitchClick(Activity activity) {
        this.activity = activity;
        Logger.info("SIV", "initSwitchClick SHOW_SWITCH 2");
        // Shows the switch and hides the more icon and progress bar before the switch is wired.
        this.showRight(2);
        // 19 selects initAppSuggestionSwitch, 20 initTopSearchSwitch, 21 initHistorySwitch and 23
        // initShareDataSwitch. Any other type leaves the switch visible but with no listener.
        switch (getSwitchType()) {
            case 19:
                initAppSuggestionSwitch();
                break;
            case 20:
                initTopSearchSwitch();
                break;
            case 21:
                initHistorySwitch();
                break;
            case 23:
                initShareDataSwitch();
                break;
            default:
                Logger.error("SIV", "no this switch type");
                break;
        }
    }

    /**
     * 上拉建议应用开关
     */
    public final void initAppSuggestionSwitch() {
        if (this.context == null) {
            Logger.error("SIV", "initAppSuggestionSwitchClick mContext null");
            return;
        }
        // An empty Optional means there is no context, so no listener is attached.
        Optional<SharedPreferences> preferenceOptional = restoreAppSuggestionSwitch();
        if (!preferenceOptional.isPresent()) {
            return;
        }
        // The listener writes through the same preferences object that the restore step read from.
        final SharedPreferences preferences = preferenceOptional.get();
        this.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Consent is checked again on every toggle, using the service region looked up at
                // that moment.
                String uid = ChildAccountUtils.getRegionCode(GrsUtil.getServiceRegion(getContext()));
                if (ChildAccountUtils.isRegionPrivacyAgreed(uid)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("app_suggestion_key", isChecked);
                    // commit writes synchronously, so the value is stored before the reports run.
                    editor.commit();
                    SettingItemView.this.reportSwitchClick(SettingItemView.this, buttonView,
                            "suggested_app");
                    // The report inverts the state: on sends "0" and off sends "1".
                    SearchReporter.getInstance().reportAppSuggestionSwitch(isChecked ? "0" : "1");
                } else {
                    if (isChecked) {
                        // setChecked(false) re-runs this listener with false. Consent is still
                        // missing, so it reaches this branch again and does nothing.
                        switchView.setChecked(false);
                        DeviceUtil.showRegionPrivacyDialog(context, GrsUtil.getServiceRegion(getContext()));
                    }
                }
            }
        });
    }

    /**
     * 体验改进开关
     */
    public final void initShareDataSwitch() {
        if (!restoreExperienceSwitch()) {
            return;
        }
        this.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String uid = ChildAccountUtils.getRegionCode(GrsUtil.getServiceRegion(getContext()));
                if (ChildAccountUtils.isRegionPrivacyAgreed(uid)) {
                    // The key is derived from the current region code, so each region keeps its
                    // own value; restoreExperienceSwitch reads the same key.
                    DeviceUtil.putPreference(context, "com.huawei.search", PrivacyKeyUtil.getExperienceKey(ChildAccountUtils.getRegionCode(GrsUtil.getServiceRegion(getContext()))), isChecked);
                    SettingItemView.this.reportSwitchClick(SettingItemView.this, buttonView,
                            "share_user_data");
                } else {
                    if (isChecked) {
                        switchView.setChecked(false);
                        DeviceUtil.showRegionPrivacyDialog(context, GrsUtil.getServiceRegion(getContext()));
                    }
                }
            }
        });
    }

    /**
     * 搜索记录开关
     */
    public final void initHistorySwitch() {
        if (!restoreHistorySwitch()) {
            return;
        }
        this.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String uid = ChildAccountUtils.getRegionCode(GrsUtil.getServiceRegion(getContext()));
                if (ChildAccountUtils.isRegionPrivacyAgreed(uid)) {
                    DeviceUtil.putPreference(context, "com.huawei.search", "history_search_key", isChecked);
                    // SearchManager2 is notified only after the new value is stored.
                    SearchManager2.getInstance().onHistorySwitchChanged();
                    reportSwitchClick(SettingItemView.this, buttonView, "search_history");
                    SearchReporter.getInstance().reportHistorySwitch(isChecked);
                } else {
                    if (isChecked) {
                        switchView.setChecked(false);
                        DeviceUtil.showRegionPrivacyDialog(context, GrsUtil.getServiceRegion(getContext()));
                    }
                }
            }
        });
    }

    /**
     * 热搜开关
     */
    public final void initTopSearchSwitch() {
        if (!restoreTopSearchSwitch()) {
            return;
        }
        this.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String uid = ChildAccountUtils.getRegionCode(GrsUtil.getServiceRegion(getContext()));
                if (ChildAccountUtils.isRegionPrivacyAgreed(uid)) {
                    DeviceUtil.putPreference(context, "com.huawei.search", "top_search_key", isChecked);
                    reportSwitchClick(SettingItemView.this, buttonView, "top_search");
                    // Home search is refreshed after the new value has been stored.
                    DisplayUtils.refreshHomeSearch(context);

                    if (!isChecked) {
                        // 关闭时重置选中的热搜标签
                        HotSearchViewLayout.setSelectedIndex(0);
                        HotSearchViewLayout.setSelectedTabKey("");
                    }
                    SearchReporter.getInstance().reportTopSearchSwitch(isChecked);
                } else {
                    if (isChecked) {
                        switchView.setChecked(false);
                        DeviceUtil.showRegionPrivacyDialog(context, GrsUtil.getServiceRegion(getContext()));
                    }
                }
            }
        });
    }

    public final void reportPressedSwitch(CompoundButton buttonView, String type) {
        // isPressed filters out programmatic changes, such as setChecked or the undo in the
        // no-consent branch, so only touches refresh the page.
        if (buttonView.isPressed()) {
            PcActivityStack.getInstance().refreshPcPage(activity, 1, type);
        }
    }

    public void showArrow() {
        this.arrowIcon.setVisibility(View.VISIBLE);
    }

    public void hideArrow() {
        this.arrowIcon.setVisibility(View.GONE);
    }

    /**
     * 获取开关类型
     */
    public int getSwitchType() {
        return this.switchType;
    }

    /**
     * 恢复体验改进开关
     */
    public boolean restoreExperienceSwitch() {
        // Reads the region-specific key, defaulting to true when nothing is stored.
        Object isChecked = DeviceUtil.getPreference(context, "com.huawei.search",
            PrivacyKeyUtil.getExperienceKey(ChildAccountUtils.getRegionCode(GrsUtil.getServiceRegion(getContext()))), true);

        if (!(isChecked instanceof Boolean)) {
            Logger.error("SIV", "isExperienceImproveCheckedObject is not Boolean");
            return false;
        }
        boolean isExperienceImproveChecked = (Boolean) isChecked;

        if (this.switchView != null) {
            boolean isChild = ChildAccountUtils.isChildAccount();
            // Child accounts always see the switch off and disabled. Other accounts see the stored
            // value only while region consent holds. Example: stored true, not a child, no consent
            // gives off.
            this.switchView.setChecked(!isChild && isExperienceImproveChecked
                    && ChildAccountUtils.isRegionPrivacyAgreed(
                            ChildAccountUtils.getRegionCode(GrsUtil.getServiceRegion(getContext()))));
            this.switchView.setEnabled(!isChild);
        }

        return true;
    }

    /**
     * 搜索历史开关恢复
     */
    public boolean restoreHistorySwitch() {
        // Defaults to true when nothing is stored. A non-Boolean value stops initHistorySwitch
        // from attaching a listener.
        Object isChecked = DeviceUtil.getPreference(context, "com.huawei.search", "history_search_key", Boolean.TRUE);
        if (!(isChecked instanceof Boolean)) {
            Logger.error("SIV", "isHistoryCheckedObject is not Boolean");
            return false;
        }

        boolean isHistoryChecked = (Boolean) isChecked;
        if (this.switchView != null) {
            this.switchView.setChecked(isHistoryChecked && ChildAccountUtils.isRegionPrivacyAgreed(
                    ChildAccountUtils.getRegionCode(GrsUtil.getServiceRegion(getContext()))));
        }

        return true;
    }

    /**
     * 恢复应用建议开关状态
     */
    public Optional<SharedPreferences> restoreAppSuggestionSwitch() {
        if (this.context == null) {
            return Optional.empty();
        }
        // Reads the private "Search_Preference" file directly, with true as the default for the
        // key.
        SharedPreferences preferences = context.getSharedPreferences("Search_Preference", Context.MODE_PRIVATE);
        boolean isAppSuggestionChecked = preferences.getBoolean("app_suggestion_key", true);
        // The switch shows on only when the stored value is true and region consent holds; the
        // stored value itself is not changed.
        this.switchView.setChecked(isAppSuggestionChecked && ChildAccountUtils.isRegionPrivacyAgreed(
                ChildAccountUtils.getRegionCode(GrsUtil.getServiceRegion(getContext()))));

        // getSharedPreferences returns a preferences object, so the Optional is present whenever a
        // context exists.
        return Optional.ofNullable(preferences);
    }

    /**
     * 热搜词开关恢复
     */
    public boolean restoreTopSearchSwitch() {
        // Same restore pattern as restoreHistorySwitch, applied to the "top_search_key" value.
        final Object isChecked = DeviceUtil.getPreference(context, "com.huawei.search", "top_search_key", Boolean.TRUE);
        if (!(isChecked instanceof Boolean)) {
            Logger.error("SIV", "isTopSearchCheckedObject is not Boolean");
            return false;
        }

        final boolean isTopSearchChecked = (Boolean) isChecked;
        if (this.switchView != null) {
            this.switchView.setChecked(isTopSearchChecked && ChildAccountUtils.isRegionPrivacyAgreed(
                    ChildAccountUtils.getRegionCode(GrsUtil.getServiceRegion(getContext()))));
        }
        return true;
    }

    /**
     * set开关状态，不触发回调
     *
     * @param isChecked 是否选中
     */
    public void setChecked(boolean isChecked) {
        // The listener is detached during the change, so nothing is stored or reported. The
        // listener put back is the last one given to setCheckedChangedListener, or null, even if
        // an init method attached a different one.
        this.switchView.setOnCheckedChangeListener(null);
        this.switchView.setChecked(isChecked);
        this.switchView.setOnCheckedChangeListener(checkedChangedListener);
    }

    /**
     * 设置开关状态回调函数
     */
    public void setCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        // Kept for setChecked, and given to the switch at once when the switch exists.
        this.checkedChangedListener = listener;
        if (this.switchView != null) {
            this.switchView.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * 设置开关tag标识
     */
    public void setHwSwitchTag(Object tag) {
        if (this.switchView != null) {
            this.switchView.setTag(tag);
        }
    }

    /**
     * 设置marginHorizontal
     */
    public void setMarginHorizontal(int marginHorizontal) {
        // Gives the switch container an end margin and the text container a start margin of the
        // same pixel value. A container is skipped when it is absent or its params are not
        // MarginLayoutParams.
        ViewGroup switchLayout = this.findViewById(R.id.switch_layout);
        if (switchLayout != null) {
            ViewGroup.LayoutParams switchLayoutParams = switchLayout.getLayoutParams();
            if (switchLayoutParams instanceof MarginLayoutParams) {
                ((MarginLayoutParams) switchLayoutParams).setMarginEnd(marginHorizontal);
                // Reassigning the params makes the container lay out again with the new margin.
                switchLayout.setLayoutParams(switchLayoutParams);
            }
        }

        ViewGroup textContainer = this.findViewById(R.id.text_container);
        if (textContainer != null) {
            ViewGroup.LayoutParams textContainerLayoutParams = textContainer.getLayoutParams();
            if (textContainerLayoutParams instanceof MarginLayoutParams) {
                ((MarginLayoutParams) textContainerLayoutParams).setMarginStart(marginHorizontal);
                textContainer.setLayoutParams(textContainerLayoutParams);
            }
        }
    }

    /**
     * 根据position显示出对应的View
     */
    public void showRight(int position) {
        Logger.info("SIV", "showRight position : " + position);
        // -1 hides the more icon and progress bar but leaves the switch as it was. 0 shows only
        // the more icon, 1 only the progress bar and 2 only the switch. Other values change
        // nothing.
        switch (position) {
            case -1:
                this.moreIcon.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
                break;
            case 0:
                this.moreIcon.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
                this.switchView.setVisibility(View.GONE);
                break;
            case 1:
                this.moreIcon.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                this.switchView.setVisibility(View.GONE);
                break;
            case 2:
                this.switchView.setVisibility(View.VISIBLE);
                this.moreIcon.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置标题
     */
    public void setSettingItemViewTitle(String titleText) {
        // Blank or null titles are ignored.
        if (titleText != null && titleText.trim().length() > 0) {
            this.titleText.setText(titleText);
        }
    }

    /**
     * 设置subtitle
     */
    public void setSettingItemViewSubtitle(String subtitleText) {
        if (subtitleText != null && subtitleText.trim().length() > 0) {
            // A subtitle raises the row's minimum height to 64 dp, converted to pixels. Blank text
            // leaves the subtitle's visibility and text as they were.
            this.subtitleLayout.setMinimumHeight(ChildAccountUtils.dpToPx(context, 64));
            this.subtitleText.setVisibility(VISIBLE);
            this.subtitleText.setText(subtitleText);
        }
    }

    public void setSubTitleContentDescription(String contentDescription) {
        // Lets accessibility services read text that differs from the visible subtitle.
        this.subtitleText.setContentDescription(contentDescription);
    }

    /**
     * 设置开关类型
     */
    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }
}
