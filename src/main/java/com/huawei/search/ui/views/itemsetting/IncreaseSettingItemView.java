/*
 * Provides a settings row with a title, a subtitle and a switch. For switch type 25 the switch
 * mirrors one boolean preference stored under "hot_app_key". A caller sets the switch type, and
 * the activity used for page refresh, and then calls initSwitch. initSwitch restores the switch
 * from the stored value and only then attaches the change listener. Turning the switch on needs
 * privacy consent; without it the switch is forced back off and a dialog is shown. Stored changes
 * are reported, and changes the user presses also refresh a page through PcActivityStack.
 */
package com.huawei.search.ui.views.itemsetting;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.search.R;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import unnamed.PcActivityStack;
import unnamed.ChildAccountUtils;
import unnamed.DeviceUtil;
import unnamed.Logger;
import unnamed.SearchReporter;

/**
 * Setting item view for switch operation
 */
public class IncreaseSettingItemView extends ConstraintLayout {
    /**
     * Computed once when the class loads and does not change afterwards.
     */
    public static final boolean showHotApp = DeviceUtil.isHotAppSupported() && !ChildAccountUtils.isHotAppRestricted();
    public TextView titleText;
    public TextView subtitleText;
    public HwSwitch switchView;

    public Context context;
    public int switchType;
    /**
     * Read only by reportPressedSwitch; it stays null unless setActivity is called.
     */
    public Activity activity;

    public IncreaseSettingItemView(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    public IncreaseSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    public IncreaseSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    public static void reportSwitchClick(IncreaseSettingItemView view, CompoundButton buttonView, String type) {
        view.reportPressedSwitch(buttonView, type);
    }

    /**
     * 初始化View
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_increase_setting_item, this, true);

        this.titleText = this.findViewById(R.id.title);
        this.subtitleText = this.findViewById(R.id.sub_title);
        this.switchView = this.findViewById(R.id.switch_item);
        // Links the title to the switch, so accessibility services announce the title together
        // with the switch.
        this.titleText.setLabelFor(R.id.switch_item);
    }

    /**
     * 初始化点击事件
     */
    public void initSwitch() {
        // Only type 25 gets behaviour. Call setSwitchType first, because the default 0 only logs
        // an error.
        if (getSwitchType() != 25) {
            Logger.error("IncreaseSettingItemView", "no switch type");
        } else {
            setupHotAppSwitchListener();
        }
    }

    public final void setupHotAppSwitchListener() {
        // The listener is attached after the stored value has been applied, so restoring the state
        // does not fire it, store the value again or report.
        if (!initHotAppSwitch()) { // isChecked init failed
            return;
        }

        this.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!ChildAccountUtils.isPrivacyAgreed()) {
                    if (isChecked) {
                        // Without consent, an attempt to switch on is undone. setChecked(false)
                        // re-enters this listener with false, which returns at the same check
                        // without storing anything. Switching off without consent is not stored
                        // either.
                        switchView.setChecked(false);
                        DeviceUtil.showPrivacySettingDialog(context);
                    }
                    return;
                }

                DeviceUtil.putDefaultPreference(context, "hot_app_key", isChecked);

                // Only switching on updates the hot-app state; switching off just stores the value
                // and reports it.
                if (isChecked) {
                    ChildAccountUtils.updateHotAppState(getContext(), isChecked, ChildAccountUtils.getHotAppMode());
                }

                // 上报开关状态
                SearchReporter.getInstance().reportHotAppSwitch(isChecked);

                Logger.info("IncreaseSettingItemView", "HOT_APP_KEY isChecked =" + isChecked);
                IncreaseSettingItemView.reportSwitchClick(IncreaseSettingItemView.this, buttonView,
                        "advanced_hot");
            }
        });
    }

    public final void reportPressedSwitch(CompoundButton buttonView, String type) {
        // isPressed is true for a touch but not for a programmatic setChecked, so only user
        // changes refresh the page.
        if (buttonView.isPressed()) {
            PcActivityStack.getInstance().refreshPcPage(activity, 3, type);
        }
    }

    public boolean initHotAppSwitch() {
        // Defaults to true when nothing is stored. A non-Boolean value makes
        // setupHotAppSwitchListener skip wiring the listener.
        Object isChecked = DeviceUtil.getDefaultPreference(context, "hot_app_key", true);
        if (!(isChecked instanceof Boolean)) {
            Logger.error("IncreaseSettingItemView", "initHotAppSwitchClick is not Boolean");

            return false;
        }
        boolean isHotAppChecked = (Boolean) isChecked;
        if (this.switchView != null) {
            // Shows off without privacy consent even when the stored value is true, and leaves the
            // stored value unchanged.
            boolean targetChecked = isHotAppChecked && ChildAccountUtils.isPrivacyAgreed();
            this.switchView.setChecked(targetChecked);
        }

        return true;
    }

    /**
     * 获取subtitle
     */
    public TextView getSettingItemViewSubtitle() {
        return this.subtitleText;
    }

    /**
     * 获取开关类型
     */
    public int getSwitchType() {
        return this.switchType;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置标题
     */
    public void setSettingItemViewTitle(String titleText) {
        // Null or blank titles are ignored, and the current text is kept.
        if (titleText != null && titleText.trim().length() > 0) {
            this.titleText.setText(titleText);
        }
    }

    /**
     * 设置开关类型
     */
    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }
}
