/*
 * Lets the user toggle three booleans, for experience improvement, personalized recommendations
 * and personalized ads, in an AlertDialog hosted by this activity. It returns the three values as
 * an intent result when the positive button is pressed. Start values come from intent extras that
 * default to true. Saved instance state overrides them on recreation. Each row's visibility comes
 * from a support flag in AdvancedStatusStore, and child mode forces the switch off and disables
 * it. While the activity is resumed, an account config listener re-applies all rows. Any dismissal
 * of the dialog finishes the activity, except the dismissal performed in onDestroy.
 */
package com.huawei.search.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.huawei.search.ui.activity.BaseActivity;
import com.huawei.search.ui.setting.view.SettingItemView;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AdvancedStatusStore;
import unnamed.ChildModeUtil;
import unnamed.ConfigListener;
import unnamed.ConfigManager;
import unnamed.HmsAccountLogic;
import unnamed.Logger2;
import unnamed.WindowLayoutMode;
import unnamed.WindowUtil;

public class ValueAddServicesDialog extends BaseActivity {
    /**
     * The three boolean fields hold the current choices. The switch listener writes them, the sync
     * methods show them, and returnResult and onSaveInstanceState read them.
     */
    public boolean experienceForImprove;
    public SettingItemView experienceItem;
    public View mContentView;
    public boolean personalizedAd;
    public SettingItemView personalizedAdItem;
    public boolean personalizedReco;
    public SettingItemView personalizedRecoItem;
    /**
     * Assigned in onCreate before showSettingsDialog. Every sync method dereferences it, so it
     * must be set before the first sync.
     */
    public AdvancedStatusStore settingsRepo;
    /**
     * Kept so that onDestroy can dismiss the dialog without triggering finish().
     */
    private AlertDialog settingsDialog;

    @SuppressLint({"NonConstantResourceId"})
    public final CompoundButton.OnCheckedChangeListener checkedChangeListener = (button, isChecked) -> {
        Object tag = button.getTag();
        if (!(tag instanceof Integer)) {
            Logger2.error("ValueAddServicesDialog", "mCheckedChangedListener, getTag error");
            return;
        }
        int intValue = ((Integer) tag).intValue();
        if (intValue != 2131362313) {
            if (intValue != 2131363255) {
                if (intValue == 2131363273) {
                    this.personalizedAd = isChecked;
                    return;
                }
                return;
            }
            this.personalizedReco = isChecked;
            return;
        }
        this.experienceForImprove = isChecked;
    };
    /**
     * Ignores its arguments and re-applies all three rows from the current fields and support
     * flags.
     */
    public final ConfigListener refreshListener = (status, config) -> syncAllSettings();

    /**
     * Shows the experience row only when the store reports support, checked from the current
     * field.
     */
    public final void syncExperienceSetting() {
        setSwitchStates("experience_for_improve_key", this.settingsRepo.supportsExperienceImprove(), this.experienceForImprove);
    }

    /**
     * Needs mContentView to be inflated already. It binds the row, clears its horizontal margin,
     * and attaches the shared switch listener.
     */
    public final void initExperienceView() {
        SettingItemView settingItemView = (SettingItemView) this.mContentView.findViewById(2131362313);
        this.experienceItem = settingItemView;
        settingItemView.setMarginHorizontal(0);
        this.experienceItem.setTitleAndSubtitle(getString(2131820779), getString(2131820778));
        this.experienceItem.setCheckedChangedListener(this.checkedChangeListener);
    }

    public final void syncPersonalizedAdSetting() {
        setSwitchStates("personalized_ad_key", this.settingsRepo.supportsPersonalizedAd(), this.personalizedAd);
    }

    public final void initPersonalizedAdView() {
        SettingItemView settingItemView = (SettingItemView) this.mContentView.findViewById(2131363273);
        this.personalizedAdItem = settingItemView;
        settingItemView.setMarginHorizontal(0);
        this.personalizedAdItem.setTitleAndSubtitle(getString(2131821524), getString(2131821525));
        this.personalizedAdItem.setCheckedChangedListener(this.checkedChangeListener);
    }

    public final void syncPersonalizedRecoSetting() {
        setSwitchStates("personalized_reco_key", this.settingsRepo.supportsPersonalizedReco(), this.personalizedReco);
    }

    public final void initPersonalizedRecoView() {
        SettingItemView settingItemView = (SettingItemView) this.mContentView.findViewById(2131363255);
        this.personalizedRecoItem = settingItemView;
        settingItemView.setMarginHorizontal(0);
        this.personalizedRecoItem.setTitleAndSubtitle(getString(2131821502), getString(2131821501));
        this.personalizedRecoItem.setCheckedChangedListener(this.checkedChangeListener);
    }

    /**
     * Inflates the content, builds a dialog that cannot be cancelled, and shows it. It then binds
     * the three rows and runs the first sync. The negative button only dismisses, so the activity
     * finishes without calling setResult.
     */
    public final void showSettingsDialog() {
        this.mContentView = View.inflate(this, 2131559107, null);
        AlertDialog create = new AlertDialog.Builder(this).setView(this.mContentView).setCancelable(false).setPositiveButton(getString(2131821152), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The result is set before dismiss, because the dismiss listener calls finish().
                returnResult();
                dialogInterface.dismiss();
            }
        }).setNegativeButton(getString(2131821636), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        }).create();
        Window window = create.getWindow();
        if (window != null) {
            new WindowUtil.WindowParamsBuilder(window.getAttributes()).setLayoutMode(WindowLayoutMode.FULL_SCREEN);
            // FLAG_FULLSCREEN hides the status bar behind the dialog.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Every dismissal from either button ends the activity. onDestroy removes this listener
        // before it dismisses.
        create.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        create.show();
        this.settingsDialog = create;
        // Rows are bound after show() from the mContentView inflated above. syncAllSettings needs
        // these fields to be non-null.
        initExperienceView();
        initPersonalizedRecoView();
        initPersonalizedAdView();
        syncAllSettings();
    }

    /**
     * Order matches the init calls. Each step is independent and touches only its own row.
     */
    public final void syncAllSettings() {
        syncExperienceSetting();
        syncPersonalizedRecoSetting();
        syncPersonalizedAdSetting();
    }

    /**
     * Uses the intent-extra keys, not the keys used for saved state.
     */
    public final void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("experience_for_improve_key", this.experienceForImprove);
        intent.putExtra("personalized_reco_key", this.personalizedReco);
        intent.putExtra("personalized_ad_key", this.personalizedAd);
        // All three flags are always sent together.
        setResult(RESULT_OK, intent);
    }

    /**
     * visible false hides the item with GONE. visible true shows it and applies the
     * child-mode override.
     */
    public final void setSwitchAndEnable(SettingItemView settingItemView, boolean visible, boolean checked) {
        // Example: visible true, checked true and child mode on gives a visible row with its
        // switch off and disabled. With child mode off, the switch shows checked and stays
        // enabled.
        if (visible) {
            // Switches are forced off and locked while child mode is on
            boolean childMode = ChildModeUtil.isChildMode();
            settingItemView.setVisibility(View.VISIBLE);
            settingItemView.setChecked(checked && !childMode);
            settingItemView.setEnabled(!childMode);
            return;
        }
        settingItemView.setVisibility(View.GONE);
    }

    /**
     * Maps the key to its row by hashCode first, then confirms it with equals. c is 0 for reco, 1
     * for ad and 2 for experience. 65535 marks an unknown key, which returns without touching any
     * row.
     */
    public final void setSwitchStates(String key, boolean visible, boolean checked) {
        char c;
        int hashCode = key.hashCode();
        if (hashCode == -2076146802) {
            if (key.equals("personalized_reco_key")) {
                c = 0;
            } else {
                c = 65535;
            }
        } else if (hashCode != 1186073490) {
            if (hashCode == 1520190925 && key.equals("experience_for_improve_key")) {
                c = 2;
            } else {
                c = 65535;
            }
        } else {
            if (key.equals("personalized_ad_key")) {
                c = 1;
            } else {
                c = 65535;
            }
        }
        if (c == 65535) {
            return;
        }
        // c 0 picks personalizedRecoItem, 1 picks personalizedAdItem, and anything else that
        // remains (2) picks experienceItem.
        SettingItemView settingItemView = c != 0 ? c != 1 ? this.experienceItem : this.personalizedAdItem : this.personalizedRecoItem;
        setSwitchAndEnable(settingItemView, visible, checked);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        UiUtil.initWindow(this);
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            this.experienceForImprove = safeIntent.getBooleanExtra("experience_for_improve_key", true);
            this.personalizedReco = safeIntent.getBooleanExtra("personalized_reco_key", true);
            this.personalizedAd = safeIntent.getBooleanExtra("personalized_ad_key", true);
        }
        if (bundle != null) {
            this.experienceForImprove = bundle.getBoolean("experience_for_improve_key", this.experienceForImprove);
            // Ads and recommendations are saved under different keys than the intent extras. These
            // must stay in step with onSaveInstanceState.
            this.personalizedAd = bundle.getBoolean("settings_online_ads", this.personalizedAd);
            this.personalizedReco = bundle.getBoolean("settings_online_recommend", this.personalizedReco);
        }
        this.settingsRepo = ConfigManager.getInstance().getAdvancedStatusStore();
        showSettingsDialog();
    }

    @Override
    public void onDestroy() {
        if (this.settingsDialog != null) {
            // The dismiss listener is cleared so that closing the window here does not call finish().
            this.settingsDialog.setOnDismissListener(null);
            this.settingsDialog.dismiss();
            // Cleared so that a second onDestroy pass does not dismiss the dialog again.
            this.settingsDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so refreshes arrive only while the activity is in the foreground.
        HmsAccountLogic.getInstance().removeListener(this.refreshListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        HmsAccountLogic.getInstance().addListener(this.refreshListener);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Keys match the ones read back in onCreate.
        bundle.putBoolean("experience_for_improve_key", this.experienceForImprove);
        bundle.putBoolean("settings_online_ads", this.personalizedAd);
        bundle.putBoolean("settings_online_recommend", this.personalizedReco);
    }
}
