package unnamed;

import android.content.Context;

import com.huawei.search.ui.setting.view.SettingItemView;

/**
 * Shows the state of the update check on the settings row: a progress bar while checking and a red
 * dot when an update is waiting.
 */
public class SettingsCardHelper {
    private final SettingItemView item;

    public SettingsCardHelper(Context context, SettingItemView item) {
        this.item = item;
    }

    public void setChecking(boolean checking) {
        if (checking) {
            item.showProgressBar();
        } else {
            item.hideProgressBar();
        }
    }

    public void setRedDotVisible(boolean visible) {
        if (visible) {
            item.showRedDot();
        } else {
            item.hideRedDot();
        }
    }

    /** The check found nothing newer. */
    public void setNoUpdate() {
        item.hideProgressBar();
        item.hideRedDot();
    }
}
