package unnamed;

import android.widget.CompoundButton;

/**
 * The settings page as its presenter drives it.
 */
public interface SettingView extends BaseView {
    void onItemCheckedReport(CompoundButton view, String functionKey);

    void initFunctionSwitch(String functionKey, boolean isCanDisplay, boolean isChecked);

    void onHeaderUpdate(HuaweiAccount account);
}
