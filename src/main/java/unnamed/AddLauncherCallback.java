package unnamed;

import com.huawei.hag.abilitykit.dispatch.callback.AddToFavoriteCallBack;
import com.huawei.search.ui.views.item.SearchFaItemView;

/**
 * Told how adding an ability card (from a tap on its title in the ability panel) to the launcher
 * went; a failure is logged with the ability's name.
 */
public class AddLauncherCallback implements AddToFavoriteCallBack {
    private static final String TAG = "AddLauncherCallback";

    public final SearchFaItemView view;
    public final AbilityInfo info;

    public AddLauncherCallback(SearchFaItemView view, AbilityInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg, String result) {
        Logger.warn(TAG, "add " + info.getAbilityName() + " to launcher failed: " + errorCode + " " + errorMsg);
    }
}
