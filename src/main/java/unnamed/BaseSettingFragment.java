/*
 * Base for settings pages. On attach it caches the shared search settings and the advanced status
 * store from ConfigManager, and keeps a typed reference to the host when that host is an
 * OverseaSettingActivity. The reference is cleared on detach. Subclasses implement loadOnVisible,
 * which runs when the page becomes visible to the user.
 */
package unnamed;

import android.content.Context;

import com.huawei.search.ui.activity.OverseaSettingActivity;

/**
 * base setting fragment
 *
 */
public abstract class BaseSettingFragment extends BaseMvpFragment {
    /**
     * Obtained from {@link ConfigManager#getSearchSettings()}
     */
    public SearchSettings mDataLoader;

    /**
     * Obtained from {@link ConfigManager#getAdvancedStatusStore()}
     */
    public AdvancedStatusStore mDataStore;

    public OverseaSettingActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ConfigManager configManager = ConfigManager.getInstance();
        this.mDataLoader = configManager.getSearchSettings();
        this.mDataStore = configManager.getAdvancedStatusStore();

        // With any other host, mActivity stays null, so subclasses must check it before use.
        if (context instanceof OverseaSettingActivity) {
            this.mActivity = (OverseaSettingActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dropped so the fragment holds no reference to the activity after it detaches.
        this.mActivity = null;
    }

    /**
     * 当用户可见时
     */
    public abstract void loadOnVisible();

    @Override
    public void onUserVisibleChanged(boolean isVisible) {
        super.onUserVisibleChanged(isVisible);

        if (isUserVisible) {
            loadOnVisible();
        }
    }

}
