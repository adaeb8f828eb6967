/*
 * A settings row that inflates a title, a subtitle and an HwSwitch, and binds the switch to one
 * stored preference chosen by switchType. switchType comes from the XML switchType attribute, and
 * is 0 when that is absent or when the one-argument constructor is used. The constructors only
 * inflate the views, so a caller must invoke initSwitch afterwards to load the state and attach a
 * listener. Five of the six init methods read a stored Boolean and show it checked only while
 * AppUtils.isLogin() is true. On a toggle they either persist and report the new value or, when
 * logged out, undo a switch-on and show the login guide; initPersonalizationSwitch instead writes
 * a consent status with no login check.
 */
package com.huawei.search.ui.views.itemsetting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.search.R;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import unnamed.ReportManager;
import unnamed.AppUtils;
import unnamed.ClickUtils;
import unnamed.ConsentManager;
import unnamed.RecentTaskUtil;
import unnamed.Logger;

public class AdvancedFunctionItemView extends ConstraintLayout {
    public static final String TAG = AdvancedFunctionItemView.class.getSimpleName();

    /**
     * Both defaults are evaluated once, when the class loads, and are true only when the
     * feature-default flag is set and the build is not restricted; they are passed as the default
     * argument when reading the personalized-search and video-distribution values.
     */
    public static final boolean personalizedSearchDefault =
            ClickUtils.isFeatureDefaultEnabled() && !AppUtils.isRestrictedVersion();
    public static final boolean videoDistributeDefault =
            ClickUtils.isFeatureDefaultEnabled() && !AppUtils.isRestrictedVersion();
    /**
     * Selects the switch wired by initSwitch: 1 hot app, 2 tao command, 3 recent task, 4 video
     * distribution, 5 personalized search, 6 personalization consent; any other value, including
     * the default 0, only logs a warning.
     */
    public int switchType;
    public HwSwitch switchView;
    public TextView title;
    public TextView subtitle;

    /**
     * advancedFunctionItem 构造方法
     *
     * @param context 应用上下文信息
     */
    public AdvancedFunctionItemView(Context context) {
        // No attributes are read here, so switchType stays 0 unless the caller assigns it before
        // calling initSwitch.
        super(context);
        initViews();
    }

    public final void initHotAppSwitch() {
        // The stored value comes back as an Object; anything other than a Boolean leaves the
        // switch untouched and without a listener, and only a warning is logged.
        Object isChecked = ClickUtils.getValue(getContext(), "hot_app_key", true);
        if (isChecked instanceof Boolean) {
            // The switch shows checked only when both the stored value and the login check are
            // true; for example, a stored true while logged out displays off, and the stored true
            // is kept.
            switchView.setChecked((boolean) isChecked && AppUtils.isLogin());
            switchView.setOnCheckedChangeListener((compoundButton, checked) -> {
                boolean isLogin = AppUtils.isLogin();
                if (isLogin) {
                    // The value is persisted before syncing and reporting; syncSwitchState runs
                    // only when the switch is turned on, not when it is turned off.
                    ClickUtils.putValue(getContext(), "hot_app_key", checked);
                    if (checked) {
                        AppUtils.syncSwitchState(getContext(), checked, AppUtils.getSyncParam());
                    }
                    ReportManager.getInstance().reportHotAppSwitch(checked);
                    Logger.debug(TAG, "isChecked =" + checked);
                } else {
                    // A logged-out user turning the switch on is reverted and sent to the login
                    // guide, and nothing is stored. Turning it off while logged out does nothing
                    // here, which also covers a listener call caused by the revert, if the switch
                    // fires one.
                    if (checked) {
                        switchView.setChecked(false);
                        ClickUtils.showLoginGuide(getContext());
                    }
                }
            });
        } else {
            Logger.warn(TAG, "initHotAppSwitch is not Boolean");
        }
    }

    public final void initPersonalizationSwitch() {
        // The switch is checked only when the stored consent status equals PERSONALIZED, and any
        // other stored value shows off; unlike the other switches, this one ignores login state
        // both when shown and when toggled.
        boolean isConsent = ConsentManager.getConsentStatus(getContext(), "consent_key") == ConsentStatus.PERSONALIZED.getValue();
        switchView.setChecked(isConsent);
        switchView.setOnCheckedChangeListener((compoundButton, isPersonalizedClick) -> {
            if (isPersonalizedClick) {
                ConsentManager.saveConsentStatus(getContext(), ConsentStatus.PERSONALIZED);
                // The reported code is "0" for switching to personalized and "1" for switching to
                // non-personalized.
                ReportManager.getInstance().reportPersonalizationSwitch("0");
            } else {
                ConsentManager.saveConsentStatus(getContext(), ConsentStatus.NON_PERSONALIZED);
                ReportManager.getInstance().reportPersonalizationSwitch("1");
            }
        });
    }

    public final void initRecentTaskSwitch() {
        // Same pattern as initHotAppSwitch, except that a non-Boolean stored value is ignored
        // without any log.
        Object isChecked = ClickUtils.getValue(getContext(), "recent_task_key", true);
        if (isChecked instanceof Boolean) {
            switchView.setChecked((boolean) isChecked && AppUtils.isLogin());
            switchView.setOnCheckedChangeListener((compoundButton, checked) -> {
                boolean isLogin = AppUtils.isLogin();
                if (isLogin) {
                    String switchState = "";
                    // Checked turns the recent-task exclusion off and reports "1"; unchecked turns
                    // it on and reports "0".
                    if (checked) {
                        RecentTaskUtil.setExcludeFromRecent(getContext(), false);
                        switchState = "1";
                    } else {
                        RecentTaskUtil.setExcludeFromRecent(getContext(), true);
                        switchState = "0";
                    }
                    // The preference is written after the exclusion is applied, and only for
                    // logged-in users.
                    ClickUtils.putValue(getContext(), "recent_task_key", checked);
                    ReportManager.getInstance().reportRecentTaskSwitch(switchState);
                } else {
                    if (checked) {
                        switchView.setChecked(false);
                        ClickUtils.showLoginGuide(getContext());
                    }
                }
            });
        }
    }

    public TextView getSubtitle() {
        return subtitle;
    }

    /**
     * Call this after construction, once switchType holds its final value. Each init method sets
     * the checked state before attaching its listener, so loading the state does not trigger the
     * listener attached by the same call.
     */
    public void initSwitch() {
        switch (switchType) {
            case 1:
                initHotAppSwitch();
                break;
            case 2:
                initTaoCommandSwitch();
                break;
            case 3:
                initRecentTaskSwitch();
                break;
            case 4:
                initVideoDistributionSwitch();
                break;
            case 5:
                initPersonalizedSearchSwitch();
                break;
            case 6:
                initPersonalizationSwitch();
                break;
            default:
                Logger.warn(TAG, "no switch type");
                break;
        }
    }

    /**
     * On a toggle this only persists the value, with no sync or report; a non-Boolean stored value
     * is ignored without a log.
     */
    public final void initTaoCommandSwitch() {
        Object isChecked = ClickUtils.getValue(getContext(), "tao_command_key", true);
        if (isChecked instanceof Boolean) {
            switchView.setChecked((boolean) isChecked && AppUtils.isLogin());
            switchView.setOnCheckedChangeListener((compoundButton, checked) -> {
                boolean isLogin = AppUtils.isLogin();
                if (isLogin) {
                    ClickUtils.putValue(getContext(), "tao_command_key", checked);
                } else {
                    if (checked) {
                        switchView.setChecked(false);
                        ClickUtils.showLoginGuide(getContext());
                    }
                }

            });
        }
    }

    public final void initVideoDistributionSwitch() {
        // The stored value is read with videoDistributeDefault as the default argument instead of
        // true.
        Object isChecked = ClickUtils.getValue(
                getContext(), "global_search_video_distribute", videoDistributeDefault);
        if (isChecked instanceof Boolean) {
            switchView.setChecked((boolean) isChecked && AppUtils.isLogin());
            switchView.setOnCheckedChangeListener((compoundButton, checked) -> {
                boolean isLogin = AppUtils.isLogin();
                if (isLogin) {
                    ClickUtils.putValue(getContext(), "global_search_video_distribute", checked);
                    if (checked) {
                        AppUtils.syncSwitchState(getContext(), checked, AppUtils.getSyncParam());
                    }
                    ReportManager.getInstance().reportVideoDistributeSwitch("global_search_video_distribute", checked);
                    Logger.debug(TAG, "isChecked =" + checked);
                } else {
                    if (checked) {
                        switchView.setChecked(false);
                        ClickUtils.showLoginGuide(getContext());
                    }
                }

            });
        } else {
            Logger.warn(TAG, "initVideoDistributionSwitch is not Boolean");
        }
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view and the
     * findViewById lookups below can find them; this must run before any init*Switch or setTitle
     * call, because those dereference these fields.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.advanced_function_item_layout, this, true);
        title = (TextView) findViewById(R.id.item_function_title);
        subtitle = (TextView) findViewById(R.id.item_function_subtitle);
        switchView = (HwSwitch) findViewById(R.id.item_switch);
        // Makes the title the accessibility label of the switch.
        title.setLabelFor(R.id.item_switch);
    }

    /**
     * Null, empty or whitespace-only names are ignored and the previous text stays; for example, "
     * " trims to length 0. A non-blank name is set untrimmed.
     */
    public void setTitle(String titleName) {
        if (titleName != null && titleName.trim().length() > 0) {
            title.setText(titleName);
        }
    }

    /**
     * advancedFunctionItem 构造方法
     *
     * @param context 应用上下文信息
     * @param attrs   属性集合
     */
    public AdvancedFunctionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads switchType from this view's styleable, with 0 when it is unset; the TypedArray is
        // recycled once read, so it must not be used after recycle.
        TypedArray functionAttr = context.obtainStyledAttributes(attrs, R.styleable.AdvancedFunctionItemView);

        switchType = functionAttr.getInteger(R.styleable.AdvancedFunctionItemView_switchType, 0);
        initViews();
        functionAttr.recycle();
    }

    /**
     * advancedFunctionItem 构造方法
     *
     * @param context      应用上下文信息
     * @param attrs        属性集合
     * @param defStyleAttr 样式
     */
    public AdvancedFunctionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same as the two-argument constructor, except that attribute values are also resolved
        // through the defStyleAttr theme attribute.
        TypedArray functionAttr = context.obtainStyledAttributes(attrs,
                R.styleable.AdvancedFunctionItemView, defStyleAttr, 0);

        switchType = functionAttr.getInteger(R.styleable.AdvancedFunctionItemView_switchType, 0);
        initViews();
        functionAttr.recycle();
    }

    public final void initPersonalizedSearchSwitch() {
        // Unlike the other switches, both this read and the write below pass an explicit store
        // name, with personalizedSearchDefault as the default argument.
        Object isChecked = ClickUtils.getSharedValue(
                getContext(), "com.huawei.search", "personalized_search_experience_key", personalizedSearchDefault);
        if (isChecked instanceof Boolean) {
            switchView.setChecked((boolean) isChecked && AppUtils.isLogin());
            switchView.setOnCheckedChangeListener((compoundButton, isPersonalizedClick) -> {
                boolean isLogin = AppUtils.isLogin();
                if (isLogin) {
                    ClickUtils.putSharedValue(getContext(), "com.huawei.search",
                            "personalized_search_experience_key", isPersonalizedClick);
                    if (isPersonalizedClick) {
                        AppUtils.syncSwitchState(getContext(), isPersonalizedClick, AppUtils.getSyncParam());
                    }
                    ReportManager.getInstance().reportPersonalizedSearchSwitch(
                            "personalized_search_experience_key", isPersonalizedClick);
                } else {
                    if (isPersonalizedClick) {
                        switchView.setChecked(false);
                        ClickUtils.showLoginGuide(getContext());
                    }
                }
            });
        } else {
            Logger.warn(TAG, "isPersonalizedSearchExperienceChecked is not Boolean");
        }
    }
}
